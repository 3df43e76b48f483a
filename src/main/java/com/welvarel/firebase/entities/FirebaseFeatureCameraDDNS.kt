/*
 * Converts the Firebase DDNS feature, whose providers arrive as a keyed map, into
 * FeatureCameraDDNS with a list of converted providers.
 */
package com.welvarel.firebase.entities

import com.welvarel.data.DDNSProvider
import com.welvarel.data.FeatureCameraDDNS

data class FirebaseFeatureCameraDDNS(
    val supported: Boolean = false,
    val providers: Map<String, FirebaseDDNSProvider> = emptyMap()
) {
    fun toModel(): FeatureCameraDDNS {
        val list = mutableListOf<DDNSProvider>()
        // Map keys are dropped, list order follows the map's iteration order, and an empty map
        // gives an empty list.
        providers.forEach { (_, firebaseDDNSProvider) ->
            list.add(firebaseDDNSProvider.toModel())
        }
        return FeatureCameraDDNS(supported, list)
    }
}
