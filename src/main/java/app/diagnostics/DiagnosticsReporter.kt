/*
 * Builds a plain-text diagnostics report covering the app, its cameras and the device's current
 * network, and hands it out Base64-encoded through an Rx Observable. getDebugFeedback checks the
 * feature flag, takes the first camera list from the lazily resolved camera service manager, and
 * passes it to buildReport. buildReport walks the list twice. The first pass covers cameras whose
 * state name is not "ADDED". The second covers those whose state name is "ADDED" or empty, so a
 * camera with an empty state name lands in both sections. It then appends device Wi-Fi and
 * connectivity details read from system services.
 */
package app.diagnostics

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.config.FeatureFlags
import app.res.AppUtils
import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.getDeviceSmtpObject
import com.welvarel.io.managers.CameraServiceManager
import dagger.Lazy
import okio.ByteString.Companion.encodeUtf8
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The camera manager is wrapped in Lazy, so it is resolved only when a report is actually built
 * and never when reporting is disabled.
 */
class DiagnosticsReporter(
  private val configurationManager: FeatureFlags,
  val application: Application,
  private val discoveredCameraDataManager: Lazy<CameraServiceManager>
) : FeedbackDebugController {

  // The debug report is only built when the configuration allows it
  fun isReportingEnabled(): Boolean = configurationManager.isYoursEnabled()
  /**
   * When disabled, emits a single empty string without touching the camera manager. Otherwise
   * first() keeps only the first emitted list, so exactly one report is produced and the
   * Observable then completes. If the source completes without emitting, first() signals an error
   * instead.
   */
  override fun getDebugFeedback(): Observable<String> =
    if (!isReportingEnabled())
      Observable.just("")
    else
      discoveredCameraDataManager.get().getCurrentDiscoveredCamera(false)
        .first()
        .map { list ->
          // Report text as Base64 of its UTF-8 bytes
          buildReport(application, list).encodeUtf8().base64()
        }

  companion object {
    /**
     * The single formatter is created on first use and shared by every report. The pattern gives
     * day, abbreviated English month, two-digit year and 24-hour time.
     */
    val dateFormat by lazy {
      SimpleDateFormat(
        "dd/MMM/yy HH:mm",
        Locale.ENGLISH
      )
    }

    private fun getWifiSsid(application: Application): String {
      val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val wifiInfo = wifiManager.connectionInfo
      // The SSID is read only once the supplicant has finished association (COMPLETED). In any
      // other state the report shows a single space.
      return if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
        wifiInfo.ssid
      } else {
        " "
      }
    }

    private fun getDeviceIpAddress(application: Application): String {
      val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val wifiInfo = wifiManager.connectionInfo
      // formatIpAddress turns the integer address into dotted form. With no Wi-Fi address the
      // integer is 0, which prints as 0.0.0.0.
      return Formatter.formatIpAddress(wifiInfo.ipAddress)
    }

    private fun getInstallDate(application: Application): String {
      val lastUpdateTime =
        application.packageManager.getPackageInfo(application.packageName, 0).lastUpdateTime
      val firstInstallTime =
        application.packageManager.getPackageInfo(application.packageName, 0).firstInstallTime
      val date = Date(firstInstallTime)

      // The two timestamps are equal only if the package was never updated after installing. In
      // that case a fixed version line is printed. Otherwise the first install time is formatted
      // with the shared pattern.
      return if (firstInstallTime == lastUpdateTime)
        "  New Install: 2.8.2.2"
      else
        "  Origin Install Date: ${dateFormat.format(date)}"
    }

    fun buildReport(application: Application, cameras: List<DiscoveredCamera>): String {

      val stringBuffer = StringBuilder().apply {
        appendLine("---")
        appendLine("APP PARAMETERS")
        appendLine("  App Name: ${AppUtils.getAppName(application)}")
        appendLine("  App Version: Android 2.8.2.2 (900022896)")
        appendLine(getInstallDate(application))
        appendLine("  Device: ${android.os.Build.DEVICE} - ${android.os.Build.MANUFACTURER} - ${android.os.Build.BRAND} - ${android.os.Build.MODEL}")
        appendLine("  OS Version: ${android.os.Build.VERSION.SDK_INT}")
        appendLine()
        appendLine("INSTALLED CAMERAS")
      }

      // Installed section. Each camera whose state name differs from "ADDED" gets a name line with
      // "M" for manual type or "A" otherwise.
      for (i in cameras.indices) {
        val camera = cameras[i]
        if (camera.state.name != "ADDED") {
          stringBuffer.appendLine(
            "  Cam Name:  ${camera.name} (${camera.cameraManufacturer} / ${camera.cameraModel}) [${if (camera.type == com.welvarel.data.Type.MANUAL) "M" else "A"}]"
          )

          // The internal address and HTTP port share one line. RTSP and HTTPS are appended to that
          // same line only when the lookup returns non-null.
          stringBuffer.append("  IIP: ${camera.ipAddress}")
            .append("  HTTP: ${camera.findExternalHttpPort(true)}")
          val rtsp = camera.findExternalRtspPort(true)
          if (rtsp != null) stringBuffer.append("  RTSP: $rtsp")
          val https = camera.findExternalHttpsPort(true)
          if (https != null) stringBuffer.append("  HTTPS: $https")
          // The external block is written only for cameras in an active state that also have a
          // non-blank external address.
          if (camera.state.activeState() && !camera.ipAddressExternal.isNullOrBlank()) {
            stringBuffer.appendLine()
              .append("  EIP: ${camera.ipAddressExternal}")
              .append("  HTTP: ${camera.findExternalHttpPort(false)}")
            val rtspEx = camera.findExternalRtspPort(false)
            if (rtspEx != null) stringBuffer.append("  RTSP: $rtspEx")
            val httpsEx = camera.findExternalHttpsPort(false)
            if (httpsEx != null) stringBuffer.append("  HTTPS: $httpsEx")
            stringBuffer.appendLine()
              .append("  Ext Access: NEED TO BE PROGRAMMED IN APP")
            stringBuffer.appendLine()
          }

          stringBuffer.appendLine("  Setup Params:")
            .append("      AP BSSID / SSID: ${camera.bssid} / UNKNOWN")
            .appendLine()
            .append("      GW MAC / IP: ${camera.gatewayMac} / ${camera.gatewayIp}")
            .appendLine()
            .append("      Date / App Version: ${dateFormat.format(camera.createdAt)} / ${camera.appVersionName}")
            .appendLine()

          // The motion line needs both a supported state and an SMTP object. The UID is the
          // username up to '@', then up to the first '.'. For example, "ab.cd@host" becomes "ab".
          if (camera.motionDetectionState.isSupported()) {
            val smtpObject = camera.getDeviceSmtpObject()
            if (smtpObject != null) {
              stringBuffer
                .append("  Motion Detection: ${camera.motionDetectionState}")
              if (camera.owlrCameraId != null) {
                stringBuffer.append(
                  " // UID: [${
                  smtpObject.username.split('@').firstOrNull()?.substringBefore('.')
                  }] / DEVID: [${camera.owlrCameraId}]"
                )
              }
            }
          }
          stringBuffer.appendLine()
        }
        // Blank line after each camera entry
        if (i < cameras.size) {
          stringBuffer.appendLine("")
        }
      }

      stringBuffer.apply {
        appendLine("DISCOVERED CAMERAS")
      }

      for (i in cameras.indices) {
        val camera = cameras[i]
        // Discovered section. Unlike the installed section, the IIP line ends with a line break,
        // so the ports start on the following line, wrapped in brackets.
        if (camera.state.name == "ADDED" || camera.state.name.isEmpty()) {
          stringBuffer.appendLine(
            "  Cam Name:  ${camera.username} (${camera.name} / ${camera.cameraManufacturer} / ${camera.cameraModel}) [${if (camera.type == com.welvarel.data.Type.MANUAL) "M" else "A"}]"
          )
          stringBuffer.appendLine("  IIP: ${camera.ipAddress}")

            .append("  HTTP:[${camera.findExternalHttpPort(true)}]")
          val rtsp = camera.findExternalRtspPort(true)
          if (rtsp != null) stringBuffer.append("  RTSP:[$rtsp]")

          val https = camera.findExternalHttpsPort(true)
          if (https != null) stringBuffer.append("  HTTPS:[$https]")

          stringBuffer.appendLine()
            .appendLine("  Setup Params:")
            .append("      AP BSSID / SSID: [${camera.bssid}]")
            .appendLine()
            .append("      GW MAC / IP: [ ${camera.gatewayMac} ${camera.gatewayIp}  ]")
            .appendLine()
            .append("      Date / App Version: ${dateFormat.format(camera.createdAt)} / ${camera.appVersionName}")
            .appendLine()
            .appendLine()
        }
        // Because i always lies within cameras.indices, this appends a blank line for every
        // camera, including those skipped by the condition above.
        if (i < cameras.size) {
          stringBuffer.appendLine("")
        }
      }

      // The network section reflects the device's state at build time, and its date line is the
      // current time.
      return stringBuffer.apply {
        append("CURRENT DEVICE NETWORK PARAMS")
          .appendLine()
          .appendLine("  Date: ${dateFormat.format(Date())}")
          .append("  Device IIP: ${getDeviceIpAddress(application)}")
          .appendLine()
          .append("  Device EIP: NEED TO SET UP IN APPLICATION")
          .appendLine()
          .append("  Device Network Type: ${getNetworkType(application)}")
          .appendLine()
          .append("  Device AP BSSID / SSID: ${getWifiSsid(application)}")
          .appendLine()
      }
        .toString()
    }

    /**
     * Returns null when there is no active network. The string template then renders it as "null".
     */
    private fun getNetworkType(application: Application): String? {
      val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val netInfo = cm.activeNetworkInfo
      return netInfo?.subtypeName
    }
  }
}
