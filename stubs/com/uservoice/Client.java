// Stand-in for the UserVoice Java client: Client(subdomain, apiKey, apiSecret). post(path, params)
// sends the params as a JSON body to the ticket service with OkHttp, signed with OAuth 1.0a
// (HMAC-SHA1, two-legged: the API key and secret, no token), and returns the reply parsed as JSON.
// There is no address setting: the service is at http://<subdomain>, so the subdomain argument is
// the host (host:port, or a whole base URL when it has a scheme, e.g. "http://127.0.0.1:8089").
package com.uservoice;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Client {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String baseUrl;
    private final String apiKey;
    private final String apiSecret;
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public Client(String subdomain, String apiKey, String apiSecret) {
        String base = subdomain.contains("://") ? subdomain : "http://" + subdomain;
        this.baseUrl = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    public JSONObject post(String path, Map<String, Object> params) {
        HttpUrl url = HttpUrl.parse(baseUrl + path);
        if (url == null) {
            throw new APIError("Not a URL: " + baseUrl + path);
        }
        Request.Builder request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .post(RequestBody.create(JSON, new JSONObject(params).toString()));
        if (apiKey != null) {
            request.header("Authorization", oauthHeader("POST", url));
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new APIError("HTTP " + response.code() + " from " + url.encodedPath() + ": " + body);
            }
            return new JSONObject(body);
        } catch (IOException e) {
            throw new APIError("Could not reach " + url.host() + ": " + e.getMessage(), e);
        } catch (JSONException e) {
            throw new APIError("The reply from " + url.encodedPath() + " is not a JSON object", e);
        }
    }

    /** OAuth 1.0a (RFC 5849) Authorization header, signed with HMAC-SHA1 over method, URL and parameters. */
    private String oauthHeader(String method, HttpUrl url) {
        byte[] nonceBytes = new byte[16];
        RANDOM.nextBytes(nonceBytes);
        StringBuilder nonce = new StringBuilder();
        for (byte b : nonceBytes) {
            nonce.append(String.format("%02x", b));
        }
        List<String[]> oauth = new ArrayList<>();
        oauth.add(new String[] {"oauth_consumer_key", apiKey});
        oauth.add(new String[] {"oauth_nonce", nonce.toString()});
        oauth.add(new String[] {"oauth_signature_method", "HMAC-SHA1"});
        oauth.add(new String[] {"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
        oauth.add(new String[] {"oauth_version", "1.0"});

        List<String[]> pairs = new ArrayList<>();
        for (String[] p : oauth) {
            pairs.add(new String[] {encode(p[0]), encode(p[1])});
        }
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            pairs.add(new String[] {encode(url.queryParameterName(i)), encode(value == null ? "" : value)});
        }
        // Sorted by encoded name, then by encoded value.
        Collections.sort(pairs, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int c = a[0].compareTo(b[0]);
                return c != 0 ? c : a[1].compareTo(b[1]);
            }
        });
        StringBuilder normalized = new StringBuilder();
        for (String[] pair : pairs) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(pair[0]).append('=').append(pair[1]);
        }
        String baseUri = url.newBuilder().query(null).fragment(null).build().toString();
        String baseString = method + "&" + encode(baseUri) + "&" + encode(normalized.toString());
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            String key = encode(apiSecret == null ? "" : apiSecret) + "&";
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new APIError("Could not sign the request", e);
        }
        oauth.add(new String[] {"oauth_signature", signature});
        StringBuilder header = new StringBuilder("OAuth ");
        for (int i = 0; i < oauth.size(); i++) {
            if (i > 0) {
                header.append(", ");
            }
            header.append(encode(oauth.get(i)[0])).append("=\"").append(encode(oauth.get(i)[1])).append('"');
        }
        return header.toString();
    }

    /** Percent-encoding of RFC 3986 as OAuth wants it: only A-Z a-z 0-9 - . _ ~ stay as they are. */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
