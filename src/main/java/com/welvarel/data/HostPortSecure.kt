/*
 * Immutable host and port, with the port kept as text; secure defaults to false.
 */
package com.welvarel.data

data class HostPortSecure(
    val host: String,
    val port: String,
    val secure : Boolean = false
)
