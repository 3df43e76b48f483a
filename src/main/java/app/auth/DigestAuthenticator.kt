/*
 * Answers HTTP Digest challenges: the response-driven authenticate signs a retry and caches the
 * parsed challenge fields per host:port, and the request-only authenticate reuses those fields to
 * sign later requests before any challenge. Both end in the three-argument authenticate, which
 * builds the MD5 hashes and the Authorization header and advances the cached nc counter in place.
 */
package app.auth

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.Headers
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class DigestAuthenticator : CachedAuthenticator {

	// <Host:Port, <AuthField, Value>>
	private val challenges = mutableMapOf<String, MutableMap<String, String>>()
	private val charset = Charset.forName("ISO-8859-1")

	companion object {
		// One SecureRandom, created on first use, is shared by every instance for cnonce bytes.
		private val secureRandomLazy = lazy(::SecureRandom)
	}

	override fun authenticate(route: Route?, response: Response): Request? {
		val mapKey = response.request().url().let { "${it.host()}:${it.port()}" }
		// If the rejected request already carried this cached nonce, the credentials themselves
		// failed, so the entry is dropped and null gives up.
		if (challenges[mapKey]?.get("nonce")?.let {
				Helpers.checkPreviousDigestFailed(response.request(), it)
			} == true) {
			timber.log.Timber.w("Previous Digest authentication failed, returning null")
			challenges.remove(mapKey)
			return null
		}
		// substring(7) drops the "Digest " prefix; fields are cached only when signing produced a
		// request.
		return Helpers.selectDigestHeader(response.headers())
			?.let { Helpers.parseAuthFields(it.substring(7)) }
			?.let { fields -> authenticate(fields, response.request())?.also { challenges[mapKey] = fields } } // if digest fails it returns null
	}

	override fun authenticate(request: Request): Request? {
		val mapKey = request.url().let { "${it.host()}:${it.port()}" }
		return challenges[mapKey]
			?.let {
				// Without realm or nonce no hash can be formed, so no preemptive header is added.
				if (it["realm"] == null || it["nonce"] == null) {
					return null
				}
				return authenticate(it, request)
			}
	}

	fun authenticate(authFields: MutableMap<String, String>, request: Request): Request? {
		val credentials = Credentials(request)
		val username = credentials.userName
		val password = credentials.password
		var nc = ""
		var cnonce = ""

		// MD5-sess or a qop of auth or auth-int needs a client nonce and counter; otherwise both
		// stay empty and are left out of the header.
		if (authFields["algorithm"] == "MD5-sess" || authFields["qop"] == "auth" || authFields["qop"] == "auth-int") {
			cnonce = Helpers.sharedRandom.let {
				val arr = ByteArray(16)
				it.nextBytes(arr)
				arr
			}.toHex()

			// A missing nc gives "00000001", and the next signing with the same map gives
			// "00000002".
			val snc = (authFields["nc"]?.toInt() ?: 0) + 1
			nc = snc.toString().padStart(8, '0')
			// Writing nc back into the cached map is what advances the counter per request.
			authFields["nc"] = nc
		}

		val hash: MessageDigest = try {
			MessageDigest.getInstance("MD5")
		} catch (e: NoSuchAlgorithmException) {
			return null
		}

		// HA1 is MD5 of user:realm:password, rehashed with nonce and cnonce for MD5-sess.
		var ha1 = "$username:${authFields["realm"]}:$password".let { hash.md5Hex(it) }
		if (authFields["algorithm"] == "MD5-sess")
			ha1 = listOf(ha1, authFields["nonce"], cnonce).joinToString(":").let { hash.md5Hex(it) }

		val httpURL = request.url()
		// HA2 hashes method and encoded path plus query, e.g. "GET:/a?b=1", the same text sent as
		// uri.
		val ha2 = "${request.method()}:${httpURL.encodedPath()}${httpURL.encodedQuery()?.let { "?$it" } ?: ""}".let { hash.md5Hex(it) }

		val digestResponse = when (authFields["qop"]) {
			"auth", "auth-int" -> listOf(ha1, authFields["nonce"], nc, cnonce, authFields["qop"], ha2).joinToString(":")
			else -> listOf(ha1, authFields["nonce"], ha2).joinToString(":")
		}.let { hash.md5Hex(it) }

		fun payloadField(key: String, value: String?, quote: Boolean = true): String {
			return when (quote) {
				false -> "$key=${value ?: ""}, "
				true -> "$key=\"${value ?: ""}\", "
			}
		}

		val authValueStub = "Digest ${payloadField("username", username)}${
			payloadField(
				"realm",
				authFields["realm"].toString()
			)
		}${
			payloadField("nonce", authFields["nonce"].toString())
		}${
			payloadField("uri", "${httpURL.encodedPath()}${httpURL.encodedQuery()?.let { "?$it" } ?: ""}")
		}${payloadField("qop", authFields["qop"], false)}"

		val authValueTerminator = "${payloadField("response", digestResponse)}opaque=\"${authFields["opaque"] ?: ""}\""

		val authValue = when (cnonce.isBlank()) {
			true -> "$authValueStub$authValueTerminator"
			false -> "${authValueStub}${payloadField("nc", nc, false)}${
				payloadField(
					"cnonce",
					cnonce
				)
			}$authValueTerminator"
		}

		return request.newBuilder().header("Authorization", authValue).build()
	}

	private object Helpers {

		/**
		 * Splits only at the first '=' and trims quotes, tabs and spaces, so realm="x",
		 * nonce="ab==" yields x and ab==; a repeated key keeps its last value.
		 */
		fun parseAuthFields(authString: String): MutableMap<String, String> {
			val map = mutableMapOf<String, String>()
			val unquoter: (String) -> String = { it.trim('\"', '\t', ' ') }

			authString.split(',')
				.filter { it.isNotBlank() && it.contains('=') }
				.forEach {
					val (key, value) = it.split('=', limit = 2).take(2).map(unquoter)
					map[key] = value
				}

			return map
		}

		fun selectDigestHeader(headers: Headers): String? {
			return headers.values("WWW-Authenticate").find {
				it.startsWith("Digest ")
			}
		}

		/**
		 * True only when the earlier request sent a Digest header whose nonce equals the cached
		 * one.
		 */
		fun checkPreviousDigestFailed(request: Request, nonce: String): Boolean {
			request.header("Authorization")?.apply {
				if (this.startsWith("Digest")) {
					val map = this.substring(7).let(::parseAuthFields)
					timber.log.Timber.d("Last Request nonce: ${map["nonce"]}")
					return map["nonce"]?.let { it == nonce } ?: return false
				}
			}
			return false
		}

		val sharedRandom: SecureRandom by secureRandomLazy
	}

	/**
	 * reset() lets one MessageDigest serve all three hashes of a signing.
	 */
	private fun MessageDigest.md5Hex(text: String): String = text.toByteArray(charset).let {
		reset()
		update(it)
		return digest().toHex()
	}

	private fun ByteArray.toHex() = okio.ByteString.of(*this).hex()
}
