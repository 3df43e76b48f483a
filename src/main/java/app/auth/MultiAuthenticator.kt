/*
 * Dispatches authentication to per-scheme authenticators registered through the Builder under
 * lowercased scheme names. On a challenge response it uses the first challenge whose scheme is
 * registered and, when a signed request comes back, remembers that scheme per host:port. The
 * request-only authenticate then signs later requests with the remembered scheme, but only through
 * authenticators that are also CachedAuthenticator.
 */
package app.auth

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class MultiAuthenticator private constructor(private val authenticators: Map<String, RequestAuthenticator>) : CachedAuthenticator {

    private val authenticatedSchemes = mutableMapOf<String, String>() // PAIR<Host:Port, AuthenticationScheme>
    /**
     * Subset of authenticators that can sign without a challenge, filled once in init.
     */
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

    init {
        schemeAuthenticators = mutableMapOf()
        authenticators
            .filter { it.value is CachedAuthenticator }
            .forEach { schemeAuthenticators[it.key] = it.value as CachedAuthenticator }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        // A 407 proxy challenge is never answered, so null ends the attempt.
        if (response.code() == 407) {
            timber.log.Timber.w("Failed to authenticate Proxy")
            return null
        }
        challenges.forEach { challenge ->
            challenge.scheme()?.let {
                authenticators[it.lowercase()]
            }?.let { authenticator ->
                // the first challenge with a registered authenticator decides the result
                return authenticator.authenticate(route, response)
                    ?.also {
                        // The scheme is stored as the server wrote it; the later lookup lowercases
                        // it.
                        response.request().url().let { "${it.host()}:${it.port()}" }
                            .also { key ->
                                authenticatedSchemes[key] = challenge.scheme()
                            }
                    }
            }
        }
        // When no challenge names a registered scheme, including an empty list, this returns
        // null so the response reaches the caller.
        timber.log.Timber.w("Failed to auth: $response")
        return null
    }

    override fun authenticate(request: Request): Request? {
        val hostPort = request.url().let { "${it.host()}:${it.port()}" }
        return authenticatedSchemes[hostPort]
            ?.let { scheme -> schemeAuthenticators[scheme.lowercase()] }
            ?.authenticate(request)
    }
}
