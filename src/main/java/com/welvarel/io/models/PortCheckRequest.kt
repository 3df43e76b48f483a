package com.welvarel.io.models

/**
 * Asks the backend to connect from outside to these ports of the camera's external address.
 */
data class PortCheckRequest(
        val host: String,
        val ports: List<Int>,
        val version: String?
)
