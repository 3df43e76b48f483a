/*
 * Describes one DDNS provider option: a name, a value and an optional identifier.
 */
package com.welvarel.data

data class DDNSProvider(
        val name: String= "",
        val value: String = "",
        val identifier: ProviderIdentifier? = null
)
