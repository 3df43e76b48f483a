/*
 * Converts a Firebase DDNS provider record to DDNSProvider, resolving its identifier string to a
 * ProviderIdentifier constant.
 */
package com.welvarel.firebase.entities

import com.welvarel.data.DDNSProvider
import com.welvarel.data.ProviderIdentifier

data class FirebaseDDNSProvider(
    val name: String = "",
    val value: String = "",
    val identifier: String? = null
) {
    fun toModel(): DDNSProvider {
        var ddnsProviderIdentifier: ProviderIdentifier? = null
        // Matching needs the exact constant name, so a null or unmatched identifier leaves the
        // result null.
        this.identifier?.let { ddnsIdentifier ->
            ddnsProviderIdentifier = ProviderIdentifier.values().find { it.name == ddnsIdentifier }
        }
        return DDNSProvider(name, value, ddnsProviderIdentifier)
    }
}
