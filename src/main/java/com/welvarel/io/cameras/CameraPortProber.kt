/*
 * Probes camera network ports: it finds an RTSP port in text with a regex and confirms it with a
 * raw-socket OPTIONS request, and it checks HTTPS reachability while capturing the server
 * certificate pin. The RTSP path runs findRtspPort, then checkRtspPort, probeRtspUri and
 * sendRtspOptions. The HTTPS path runs findHttpsCertificate, which registers a hostname-verifier
 * callback on SslConfig and then calls probeHttpsHost and testSslConnection. The callback and the
 * caller share only the local certSha, which the caller reads after the probe returns.
 */
package com.welvarel.io.cameras

import app.res.StringUtils
import app.auth.SslConfig
import java.io.IOException
import java.net.Socket
import java.net.URI
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession
import okhttp3.CertificatePinner
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import okio.BufferedSink
import okio.ByteString.Companion.encodeUtf8
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

internal interface CameraPortProber {

    /**
     * Returns a port only when every input is present, the regex's first capture group yields a
     * port different from mediaPort, and an OPTIONS probe to hostname on that port succeeds. For
     * example, a captured "8554" with mediaPort "80" is probed, while a captured "80" returns null
     * without any network call.
     */
    fun findRtspPort(target: String?, uriExpression: Regex?, mediaPort: String, hostname: String?): String? {
        if (target == null)
            return null

        if (uriExpression == null)
            return null

        if (mediaPort.isBlank())
            return null

        if (hostname.isNullOrBlank())
            return null

        val matchResult = uriExpression.find(target) ?: return null

        // Group 1 must hold the port, so a match whose first group did not take part gives null.
        val foundPort = matchResult.groups[1]?.value ?: return null

        Timber.d("<rtsp> Has RTSP Port")
        if (foundPort == mediaPort) {
            Timber.d("<rtsp> Same as MediaPort")
            return null
        }

        return if(checkRtspPort(hostname, foundPort)) {
            Timber.d("<rtsp> Port returned valid result")
            foundPort

        } else {
            null
        }
    }

    /**
     * Returns the port and pin only when the HTTPS probe counts as reachable and the callback
     * stored a non-blank pin. If no verification ran, certSha stays null and the result is null.
     */
    fun findHttpsCertificate(lookupInput: String?, portOverride: String?, okHttpClient: OkHttpClient, secureConnectionManager: SslConfig): PortTestHttpsResult? {
        if (lookupInput.isNullOrBlank()) return null
        if (portOverride.isNullOrBlank()) return null
        if (!StringUtils.isValidPort(portOverride)) return null

        // Filled in by the hostname verifier with the pin of the peer's first certificate
        var certSha: String? = null
        // The callback is registered before probing because certSha is read only after
        // probeHttpsHost returns.
        secureConnectionManager.addHostnameVerifierCallback(object: (String, SSLSession) -> Boolean {
            override fun invoke(hostname: String, session: SSLSession): Boolean {
                Timber.d("<https> Verify Host: " + hostname)

                val cert = session.peerCertificates.firstOrNull()
                if (cert != null)
                {
                    certSha = CertificatePinner.pin(cert).toString()
                    Timber.d("<https> Found Sha: " + certSha)
                    return true

                } else {
                    // A peer that sent no certificate is rejected and certSha stays unset.
                    return false
                }
            }
        })

        return if (probeHttpsHost(okHttpClient, lookupInput, portOverride) && !certSha.isNullOrBlank()) {
            PortTestHttpsResult(portOverride!!, certSha!!)
        } else {
            null
        }
    }

    fun checkRtspPort(hostName: String?, port: String?): Boolean {
        if (hostName.isNullOrBlank() || port.isNullOrBlank()) {
            return false
        }

        if (probeRtspUri(hostName, port)) {
            return true
        } else {
            return false
        }
    }

    private fun probeRtspUri(hostName: String?, portOverride: String?): Boolean {
        return try {
                // A null port becomes 0 in the URI. Only UnsupportedOperationException is mapped
                // to false here, because sendRtspOptions already turns I/O failures into false.
                sendRtspOptions(URI("rtsp", null, hostName, portOverride?.toInt() ?: 0, null, null, null))

            } catch (e: UnsupportedOperationException) {
                false
            }
    }

    fun probeHttpsHost(okHttpClient: OkHttpClient, hostName: String?, port: String?): Boolean {
        if (hostName.isNullOrBlank() || port.isNullOrBlank()) {
            return false
        }

        if (!StringUtils.isValidPort(port)) {
            return false
        }

        val buildUrl = HttpUrl.Builder().apply {
            scheme("https")
            host(hostName)
            this.port(port.toInt())
        }.build()

        return testSslConnection(okHttpClient, buildUrl)
    }

    private fun sendRtspOptions(uri: URI): Boolean {
        val associateValues = Buffer()
        var socket: Socket? = null
        var bufferedInputStream: Source? = null
        var bufferedOutputStream: BufferedSink? = null
        try {
            socket = Socket(uri.host, uri.port)

            bufferedInputStream = socket.inputStream.source().buffer()

            bufferedOutputStream = socket.outputStream.sink().buffer()

            // Sends a minimal request: an OPTIONS line with the full URI, CSeq 0, and the blank
            // line that ends the headers.
            bufferedOutputStream.write(("OPTIONS $uri RTSP/1.0\r\n" + "CSeq: 0\r\n\r\n").encodeUtf8())
            bufferedOutputStream.flush()

            // Makes a single read of at most 2048 bytes, and only what arrived in that read is
            // examined.
            bufferedInputStream.read(associateValues, 2048)
            val readUtf8 = associateValues.readUtf8()

            // "RTSP/1.0 200 OK\r\nCSeq: 0" matches anywhere in the text, while "RTSP/1.0 401
            // Unauthorized" does not.
            return Pattern.compile("RTSP/1\\.0\\s200\\sOK").matcher(readUtf8)
                    .find()

        } catch (e: IOException) {
            return false
        } finally {
            // The socket and streams are closed on every path, and close errors are swallowed so
            // they cannot replace the returned result.
            try {
                socket?.close()
                bufferedInputStream?.close()
                bufferedOutputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    private fun testSslConnection(okHttpClient: OkHttpClient, buildUrl: HttpUrl): Boolean {
        Timber.d("<https> Test SSL")

        val request = Request.Builder().apply{
            url(buildUrl)
        }.build()

        return try {
                // Any completed response counts as reachable whatever its status code, and closing
                // it releases the body.
                okHttpClient.newCall(request).execute().close()
                true
            } catch (e: SSLException) {
                Timber.d("<https> Connected, SSL Exception " + e.message)
                true
            } catch (e: IOException) {
                Timber.d("<https> Connection failed: " + e.message)
                false
            }
    }
}
