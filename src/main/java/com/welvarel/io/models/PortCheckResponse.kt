/*
 * The parsed answer to a port check, with one PortStatus entry for each probed port.
 */
package com.welvarel.io.models

/**
 * Which of the ports asked for could be reached from outside.
 */
data class PortCheckResponse(
        val host: String,
        val ports: List<PortStatus>
) {
    data class PortStatus(
            val port: Int,
            val open: Boolean
    )
}
