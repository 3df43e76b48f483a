package app.auth

import g.c0
import g.e0
import g.g0

/**
 * Schemes are matched case-insensitively, because keys are lowercased on insert and on lookup.
 */
class MultiAuthenticator private constructor(private val authenticators: Map<String, RequestAuthenticator>) : CachedAuthenticator {

    /**
     * Remembers which scheme succeeded per host, so later requests can be authenticated
     * preemptively.
     */
    private val authenticatedSchemes = mutableMapOf<String, String>() // PAIR<Host:Port, AuthenticationScheme>
    private val schemeAuthenticators: MutableMap<String, CachedAuthenticator>

    class Builder {

        fun addAuthenticator(scheme: String, authenticator: RequestAuthenticator): Builder {
            authenticators[scheme.lowercase()] = authenticator
            return this
        }

        fun build(): MultiAuthenticator {
            return MultiAuthenticator(authenticators)
        }

        private val authenticators = mutableMapOf<String, RequestAuthenticator>()
    }

    /**
     * Only cached authenticators can add headers before a challenge, so the others are left out
     * here.
     */
    init {
        schemeAuthenticators = mutableMapOf()
        authenticators
            .filter { it.value is CachedAuthenticator }
            .forEach { schemeAuthenticators[it.key] = it.value as CachedAuthenticator }
    }

    override fun authenticate(route: g0?, response: e0): c0? {
        val challenges = response.c()
        // Proxy challenges are never answered.
        if (response.d() == 407) {
            k.a.a_2.e("Failed to authenticate Proxy")
            return null
        }
        challenges.forEach { challenge ->
            challenge.a()?.let {
                authenticators[it.lowercase()]
            }?.let { authenticator ->
                // the first challenge with a registered authenticator decides the result
                return authenticator.authenticate(route, response)
                    ?.also {
                        response.y().g().let { "${it.g()}:${it.l()}" }
                            .also { key ->
                                authenticatedSchemes[key] = challenge.a()
                            }
                    }
            }
        }
        // When no challenge names a registered scheme, including an empty list, this throws
        // instead of returning null.
        k.a.a_2.e("Failed to auth: $response")
        throw IllegalArgumentException("Unsupported auth scheme $challenges")
    }

    override fun authenticate(request: c0): c0? {
        val hostPort = request.g().let { "${it.g()}:${it.l()}" }
        // Null until a scheme has succeeded for this host, or when that scheme's authenticator
        // isn't cached.
        return authenticatedSchemes[hostPort]
            ?.let { scheme -> schemeAuthenticators[scheme.lowercase()] }
            ?.authenticate(request)
    }
}
