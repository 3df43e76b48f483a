/*
 * Finds the MAC address for an IP address. findHardwareAddress pings the host up to four times,
 * then scans the ARP table file line by line. Each line is tested against a whole-line regex that
 * buildIpPattern builds for that IP, and matchArpLine pulls out the MAC. Blank input returns null,
 * while no match or an IOException returns a fixed placeholder MAC.
 */
package app.discovery

import android.os.SystemClock
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.util.regex.Pattern

class ArpHardwareAddressFinder : HardwareAddressFinder {

    companion object {
        private var pingTimeoutMs = 10000
        /**
         * This only matches lines whose second and third columns are literally 0x1 and 0x2 and
         * whose fifth is "*". Group 1 captures the MAC, and %s receives the escaped IP.
         */
        private var ipPatternFormat = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$"
        private var arpFilePath = "/proc/net/arp"
    }

    override fun findHardwareAddress(ipAddress: String?): String? {
        if (ipAddress == null || ipAddress.isBlank()) {
            return null
        }

        Timber.d("MAC: Finding IP Address: $ipAddress")
        try {
            Timber.d("MAC: Second attempt IMCP Ping")
            val inetAddress = InetAddress.getByName(ipAddress)

            // Each failed isReachable blocks up to pingTimeoutMs before a 1 s sleep. With count
            // starting at 3, the host is probed at most four times (about 43 s worst case), and a
            // reachable host exits the loop early.
            var count = 3
            while (!inetAddress.isReachable(pingTimeoutMs)) {
                Timber.d("MAC: Is not reachable [%s]", inetAddress)

                if (count <= 0) {
                    break
                }

                SystemClock.sleep(1000)
                count--
            }

            // The table is read even when the host never answered.
            val mac = readArpTable(arpFilePath, ipAddress)
            if (mac.isNullOrBlank() == false) {
                return mac
            }

        } catch (e: IOException) {
            Timber.v(e, "Failed to ping address")
        }

        // This is reached when no ARP line matched or pinging threw, so callers get this fixed
        // string rather than null.
        return "02:00:00:00:00:00"
    }

    private fun buildIpPattern(ipAddress: String): Pattern {
        val formattedIp = ipAddress.replace(".", "\\.")
        val regex = String.format(ipPatternFormat, formattedIp)
        val pattern = Pattern.compile(regex)

        return pattern
    }

    private fun readArpTable(filePath: String, ipAddress: String): String? {
        if (ipAddress.isBlank()) {
            return null
        }

        val rgx = buildIpPattern(ipAddress)

        var arpFile = File(filePath)
        try {
            val source = arpFile.source().buffer()
            source.use { source ->
                while (true) {
                    val line = source.readUtf8Line()
                    // End of file (null) or a blank line ends the scan.
                    if (line.isNullOrBlank()) {
                        break
                    }

                    val mac = matchArpLine(rgx, line)
                    if(mac.isNullOrBlank() == false) {

                        Timber.d("MAC: Found MAC [%s] for [%s]", mac, ipAddress)
                        return mac
                    }
                }
            }

        } catch (e: IOException) {
            Timber.v(e, "Failed to read ARP File [%s]", filePath)
            return null
        }

        return null
    }

    private fun matchArpLine(pattern: Pattern, line: String): String? {
        val matcher = pattern.matcher(line)
        // matches() requires the whole line to fit the pattern, so extra columns or trailing text
        // make the line miss.
        if (matcher.matches()) {
            return matcher.group(1)
        }

        return null
    }
}
