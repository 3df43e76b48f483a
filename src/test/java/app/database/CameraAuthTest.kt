package app.database

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ConcurrentHashMap

/** Cameras' HTTP logins: the app's authenticator answers a camera's 401 challenge, or hands the 401 back. */
class CameraAuthTest {

    private val authenticator = NetworkModule().createAuthenticator(ConcurrentHashMap())

    private fun unauthorized(url: String, challenge: String): Response = Response.Builder()
        .request(Request.Builder().url(url).build()).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized")
        .header("WWW-Authenticate", challenge).build()

    @Test
    fun digestAnswerNamesTheRequestedUriAndTheWholeNonce() {
        val answer = authenticator.authenticate(null, unauthorized("http://admin:secret@127.0.0.1:8090/cgi-bin/snapshot.cgi?channel=1",
            "Digest realm=\"camera\", qop=\"auth,auth-int\", nonce=\"MTcwMDAwMDAwMA==\", opaque=\"5ccc\""))!!
        val header = answer.header("Authorization")!!
        assertTrue(header, header.contains("uri=\"/cgi-bin/snapshot.cgi?channel=1\""))
        assertTrue(header, header.contains("nonce=\"MTcwMDAwMDAwMA==\""))
        assertTrue(header, header.contains("qop=auth"))
    }

    @Test
    fun challengeOfAnUnknownSchemeGoesBackToTheCaller() {
        assertNull(authenticator.authenticate(null, unauthorized("http://admin:secret@127.0.0.1:8090/", "NTLM")))
    }
}
