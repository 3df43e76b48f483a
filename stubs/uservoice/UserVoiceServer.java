/*
 * Serves a loopback HTTP endpoint that accepts feedback tickets and lists them again. handle
 * routes on path and method. A POST must first pass checkSignature, which rebuilds the OAuth base
 * string from the Authorization parameters and the query (sorted and percent-encoded), signs it
 * with HMAC-SHA1 keyed by the encoded secret plus an empty token, and compares the result. Only
 * then is the JSON body parsed and passed to createTicket, which checks the e-mail and message and
 * stores the ticket under the next id. The ticket list and id counter are shared by the two pool
 * threads, so createTicket and tickets() are synchronized and GET answers with a copy. Every
 * reply, errors included, is written as JSON, and an IllegalArgumentException raised while
 * handling becomes a 400.
 */
package stubs.uservoice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.BackendServer.Json;

/**
 * Stand-in for UserVoice's ticket API, the service the app's feedback screen sends to through the
 * UserVoice client (stubs/com/uservoice/Client, called by app.diagnostics.UserVoiceFeedbackApi).
 *
 *   POST /api/v1/tickets.json   body {"email":..., "name":..., "ticket":{"subject":..., "message":...}},
 *                               signed with an OAuth 1.0a (HMAC-SHA1, two-legged) Authorization header.
 *                               Keeps the ticket and answers {"ticket":{...}} with its id.
 *   GET  /api/v1/tickets.json   answers {"tickets":[...]}: every ticket kept so far (for checks).
 *
 * A request whose signature does not match the consumer key and secret is refused (401); a ticket
 * without an e-mail or message is refused (422). Tickets are kept in memory only.
 * The app reaches it through the manifest meta-data com.welvarel.uservoice.site (127.0.0.1:8282) and
 * signs with com.welvarel.uservoice.apiKey / apiSecret, the defaults below.
 *
 * Plain JDK (com.sun.net.httpserver) with the backend stand-in's small JSON reader and writer. Run:
 *   java -cp target/classes stubs.uservoice.UserVoiceServer [port [apiKey apiSecret]]
 * (listens on 127.0.0.1, port 8282 by default).
 */
public final class UserVoiceServer {

  static final String DEFAULT_KEY = "feedback-stand-in-key";
  static final String DEFAULT_SECRET = "feedback-stand-in-secret";

  private final String apiKey;
  private final String apiSecret;
  private final List<Map<String, Object>> tickets = new ArrayList<>();
  private long nextId = 1;

  UserVoiceServer(String apiKey, String apiSecret) {
    this.apiKey = apiKey;
    this.apiSecret = apiSecret;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8282;
    String key = args.length > 2 ? args[1] : DEFAULT_KEY;
    String secret = args.length > 2 ? args[2] : DEFAULT_SECRET;
    HttpServer server = start(port, key, secret);
    System.out.println("UserVoice ticket stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
  }

  /** Starts the stand-in on 127.0.0.1 at the port (0: any free port). */
  public static HttpServer start(int port, String apiKey, String apiSecret) throws IOException {
    UserVoiceServer service = new UserVoiceServer(apiKey, apiSecret);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", service::handle);
    server.setExecutor(Executors.newFixedThreadPool(2));
    server.start();
    return server;
  }

  /** The tickets kept so far (copies). */
  public synchronized List<Map<String, Object>> tickets() {
    return new ArrayList<>(tickets);
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status;
    Object body;
    try {
      String path = exchange.getRequestURI().getPath();
      String method = exchange.getRequestMethod();
      if (!"/api/v1/tickets.json".equals(path)) {
        status = 404;
        body = error("no route " + method + " " + path);
      } else if ("POST".equals(method)) {
        String failure = checkSignature(exchange);
        if (failure != null) {
          status = 401;
          body = error(failure);
        } else {
          Object parsed = Json.parse(readBody(exchange.getRequestBody()));
          Object[] reply = createTicket(parsed);
          status = (Integer) reply[0];
          body = reply[1];
        }
      } else if ("GET".equals(method)) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("tickets", tickets());
        status = 200;
        body = list;
      } else {
        status = 405;
        body = error("method " + method + " not allowed");
      }
    } catch (IllegalArgumentException e) {
      status = 400;
      body = error(e.getMessage());
    }
    byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  @SuppressWarnings("unchecked")
  private synchronized Object[] createTicket(Object parsed) {
    if (!(parsed instanceof Map)) {
      return new Object[] {400, error("the body is not a JSON object")};
    }
    Map<String, Object> params = (Map<String, Object>) parsed;
    Object ticketValue = params.get("ticket");
    Map<String, Object> sent = ticketValue instanceof Map ? (Map<String, Object>) ticketValue : new LinkedHashMap<>();
    String email = stringOf(params.get("email"));
    String message = stringOf(sent.get("message"));
    if (email.trim().isEmpty() || !email.contains("@")) {
      return new Object[] {422, error("email is missing or not an e-mail address")};
    }
    if (message.trim().isEmpty()) {
      return new Object[] {422, error("ticket.message is missing")};
    }
    Map<String, Object> contact = new LinkedHashMap<>();
    contact.put("name", stringOf(params.get("name")));
    contact.put("email", email);
    SimpleDateFormat iso = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);
    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
    Map<String, Object> ticket = new LinkedHashMap<>();
    long id = nextId++;
    ticket.put("id", id);
    ticket.put("ticket_number", id);
    ticket.put("subject", stringOf(sent.get("subject")));
    ticket.put("message", message);
    ticket.put("state", "open");
    ticket.put("contact", contact);
    ticket.put("created_at", iso.format(new Date()));
    tickets.add(ticket);
    System.out.println("ticket " + id + " from " + email + ": " + ticket.get("subject"));
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("ticket", ticket);
    return new Object[] {200, reply};
  }

  /** Checks the OAuth 1.0a header against the key and secret; null when it matches. */
  private String checkSignature(HttpExchange exchange) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    if (header == null || !header.startsWith("OAuth ")) {
      return "no OAuth Authorization header";
    }
    Map<String, String> oauth = new LinkedHashMap<>();
    for (String part : header.substring(6).split(",")) {
      int eq = part.indexOf('=');
      if (eq < 0) continue;
      String name = decode(part.substring(0, eq).trim());
      String value = part.substring(eq + 1).trim();
      if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
        value = value.substring(1, value.length() - 1);
      }
      oauth.put(name, decode(value));
    }
    if (!apiKey.equals(oauth.get("oauth_consumer_key"))) {
      return "unknown consumer key";
    }
    if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
      return "unsupported signature method";
    }
    String signature = oauth.remove("oauth_signature");
    if (signature == null) {
      return "no oauth_signature";
    }
    List<String[]> pairs = new ArrayList<>();
    for (Map.Entry<String, String> e : oauth.entrySet()) {
      pairs.add(new String[] {encode(e.getKey()), encode(e.getValue())});
    }
    String query = exchange.getRequestURI().getRawQuery();
    if (query != null && !query.isEmpty()) {
      for (String part : query.split("&")) {
        int eq = part.indexOf('=');
        String name = decode(eq < 0 ? part : part.substring(0, eq));
        String value = eq < 0 ? "" : decode(part.substring(eq + 1));
        pairs.add(new String[] {encode(name), encode(value)});
      }
    }
    pairs.sort((a, b) -> {
      int c = a[0].compareTo(b[0]);
      return c != 0 ? c : a[1].compareTo(b[1]);
    });
    StringBuilder normalized = new StringBuilder();
    for (String[] pair : pairs) {
      if (normalized.length() > 0) normalized.append('&');
      normalized.append(pair[0]).append('=').append(pair[1]);
    }
    String host = exchange.getRequestHeaders().getFirst("Host");
    String baseUri = "http://" + host + exchange.getRequestURI().getRawPath();
    String baseString = exchange.getRequestMethod() + "&" + encode(baseUri) + "&" + encode(normalized.toString());
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec((encode(apiSecret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
      String expected = Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
      return expected.equals(signature) ? null : "signature does not match";
    } catch (GeneralSecurityException e) {
      return "could not check the signature: " + e.getMessage();
    }
  }

  private static Map<String, Object> error(String message) {
    Map<String, Object> detail = new LinkedHashMap<>();
    detail.put("message", message);
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("errors", detail);
    return reply;
  }

  private static String stringOf(Object value) {
    return value == null ? "" : String.valueOf(value);
  }

  private static String readBody(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }

  /** Percent-encoding of RFC 3986 as OAuth wants it: only A-Z a-z 0-9 - . _ ~ stay as they are. */
  private static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String decode(String value) {
    try {
      return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
