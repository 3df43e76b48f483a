/*
 * Holds whether a camera supports DDNS and its optional provider list.
 */
package com.welvarel.data

data class FeatureCameraDDNS(
        val supported: Boolean = false,
        val providers: List<DDNSProvider>? = null
)
