/*
 * Each request goes through handle: GET /ip or GET / answers the caller's address as plain text,
 * and any other request has its body parsed by Json and is dispatched by route while the server
 * object is locked, so the four pool threads never touch the maps at the same time. Route and its
 * helpers return a Reply or throw HttpError, whose status is sent back. Any other
 * RuntimeException, such as a parse failure or a bad cast, becomes a 400 with its message in an
 * error object. Ids for users, devices and channels all come from one counter, so the first is
 * 1001, and tokens and passwords are 32 hex characters.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (the routes of app.net.owlr.interceptors.ApiService): user
 * accounts and login sessions, camera devices with the mail settings their alerts go out with,
 * notification channels and their mute, port checks, purchases, and a public-IP lookup (GET /ip or
 * GET /, answering the address the request came from). Everything is kept in memory and built from
 * what the calls send; calls under /user/{userId}/ need the bearer token that login gave that user.
 * Port checks only ever connect to loopback addresses: any other host is reported closed.
 *
 * Plain JDK (com.sun.net.httpserver) with its own small JSON reader and writer. Run:
 *   java stubs/server/BackendServer.java [port]     (listens on 127.0.0.1, port 8181 by default)
 */
public final class BackendServer {

  static final String SMTP_HOST = "smtp.camhub.example";
  static final String JSON_TYPE = "application/vnd.com.app-1.0+json";

  private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
  private final Map<String, Long> tokens = new LinkedHashMap<>();
  private final Map<Long, Map<String, Object>> devices = new LinkedHashMap<>();
  private final Map<Long, Map<String, Object>> channels = new LinkedHashMap<>();
  private final Map<Long, List<Object>> purchases = new LinkedHashMap<>();
  private final AtomicLong ids = new AtomicLong(1000);
  private final SecureRandom random = new SecureRandom();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
    HttpServer server = start(port);
    System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
  }

  /** Starts the stand-in on 127.0.0.1 at the port (0: any free port). */
  public static HttpServer start(int port) throws IOException {
    BackendServer backend = new BackendServer();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", backend::handle);
    server.setExecutor(Executors.newFixedThreadPool(4));
    server.start();
    return server;
  }

  /** An answer: status and JSON body (null: no body). */
  static final class Reply {
    final int status;
    final Object body;

    Reply(int status, Object body) {
      this.status = status;
      this.body = body;
    }
  }

  static final class HttpError extends RuntimeException {
    final int status;

    HttpError(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private static final Pattern USER_PATH = Pattern.compile("^/user/(\\d+)(/.*)$");
  private static final Pattern DEVICE_PATH = Pattern.compile("^/device/(\\d+)(/.*)?$");
  private static final Pattern CHANNEL_PATH = Pattern.compile("^/notification_channel/(\\d+)$");

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    Reply reply;
    try {
      if ("GET".equals(method) && ("/ip".equals(path) || "/".equals(path))) {
        sendText(exchange, exchange.getRemoteAddress().getAddress().getHostAddress());
        return;
      }
      Object body = readBody(exchange);
      synchronized (this) {
        reply = route(method, path, body, exchange.getRequestHeaders().getFirst("authorization"));
      }
    } catch (HttpError e) {
      reply = new Reply(e.status, error(e.getMessage()));
    } catch (RuntimeException e) {
      reply = new Reply(400, error(String.valueOf(e.getMessage())));
    }
    send(exchange, reply);
  }

  private Reply route(String method, String path, Object body, String authorization) {
    if ("POST".equals(method) && "/user/create".equals(path)) {
      return createUser(asObject(body));
    }
    if ("POST".equals(method) && "/user/login".equals(path)) {
      return login(asObject(body));
    }
    Matcher user = USER_PATH.matcher(path);
    if (!user.matches()) {
      throw new HttpError(404, "No route " + method + " " + path);
    }
    long userId = Long.parseLong(user.group(1));
    checkToken(userId, authorization);
    String rest = user.group(2);
    if ("/device/create".equals(rest) && "POST".equals(method)) {
      return new Reply(200, saveDevice(userId, null, asObject(body)));
    }
    if ("/device/portcheck".equals(rest) && "POST".equals(method)) {
      return new Reply(200, portCheck(asObject(body)));
    }
    if ("/purchases".equals(rest) && "GET".equals(method)) {
      Map<String, Object> result = new LinkedHashMap<>();
      result.put("purchases", new ArrayList<>(purchases.getOrDefault(userId, new ArrayList<>())));
      return new Reply(200, result);
    }
    if ("/purchase".equals(rest) && "POST".equals(method)) {
      purchases.computeIfAbsent(userId, k -> new ArrayList<>()).add(asObject(body));
      return new Reply(204, null);
    }
    Matcher device = DEVICE_PATH.matcher(rest);
    if (device.matches()) {
      long deviceId = Long.parseLong(device.group(1));
      Map<String, Object> stored = devices.get(deviceId);
      if (stored == null || !Long.valueOf(userId).equals(stored.get("userId"))) {
        throw new HttpError(404, "No device " + deviceId);
      }
      String deviceRest = device.group(2) == null ? "" : device.group(2);
      if (deviceRest.isEmpty() && !"GET".equals(method)) {
        return new Reply(200, saveDevice(userId, deviceId, asObject(body)));
      }
      if ("/notification_channel".equals(deviceRest) && "POST".equals(method)) {
        return new Reply(200, saveChannel(deviceId, null, asObject(body)));
      }
      if ("/notification_channels/mute".equals(deviceRest) && !"GET".equals(method)) {
        return new Reply(200, mute(deviceId, asObject(body)));
      }
      Matcher channel = CHANNEL_PATH.matcher(deviceRest);
      if (channel.matches() && !"GET".equals(method)) {
        return new Reply(200, saveChannel(deviceId, Long.parseLong(channel.group(1)), asObject(body)));
      }
    }
    throw new HttpError(404, "No route " + method + " " + path);
  }

  private Reply createUser(Map<String, Object> request) {
    if (!(request.get("publicKey") instanceof String) || !(request.get("keyId") instanceof Number)) {
      throw new HttpError(400, "publicKey and keyId are required");
    }
    long id = ids.incrementAndGet();
    String password = secret();
    Map<String, Object> account = new LinkedHashMap<>();
    account.put("id", id);
    account.put("password", password);
    account.put("publicKey", request.get("publicKey"));
    account.put("keyId", request.get("keyId"));
    users.put(id, account);
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("id", id);
    result.put("password", password);
    return new Reply(200, result);
  }

  private Reply login(Map<String, Object> request) {
    Object id = request.get("id");
    Map<String, Object> account = id instanceof Number ? users.get(((Number) id).longValue()) : null;
    if (account == null || !account.get("password").equals(request.get("password"))) {
      throw new HttpError(401, "Wrong user or password");
    }
    String token = secret();
    long userId = ((Number) id).longValue();
    tokens.put(token, userId);
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("id", userId);
    result.put("token", token);
    return new Reply(200, result);
  }

  private void checkToken(long userId, String authorization) {
    String token = authorization != null && authorization.startsWith("Bearer ")
        ? authorization.substring("Bearer ".length()).trim() : null;
    Long owner = token == null ? null : tokens.get(token);
    if (owner == null || owner != userId) {
      throw new HttpError(401, "Not logged in as user " + userId);
    }
  }

  /** Creates (deviceId null) or updates a device; a new device gets its own mail account. */
  private Map<String, Object> saveDevice(long userId, Long deviceId, Map<String, Object> request) {
    Map<String, Object> device;
    if (deviceId == null) {
      long id = ids.incrementAndGet();
      device = new LinkedHashMap<>();
      device.put("id", id);
      device.put("userId", userId);
      Map<String, Object> smtp = new LinkedHashMap<>();
      smtp.put("host", SMTP_HOST);
      smtp.put("port", 25L);
      smtp.put("from", "camera-" + id + "@" + SMTP_HOST);
      smtp.put("to", "alerts-" + id + "@" + SMTP_HOST);
      smtp.put("useSSL", false);
      smtp.put("username", "camera-" + id);
      smtp.put("password", secret());
      device.put("smtp", smtp);
      devices.put(id, device);
    } else {
      device = devices.get(deviceId);
    }
    for (String field : new String[] {"deviceId", "name", "location", "model", "manufacturer"}) {
      if (request.containsKey(field)) {
        device.put(field, request.get(field));
      }
    }
    Map<String, Object> result = new LinkedHashMap<>(device);
    result.remove("userId");
    return result;
  }

  /** Creates (channelId null) or updates a channel of the device. */
  private Map<String, Object> saveChannel(long deviceId, Long channelId, Map<String, Object> request) {
    Map<String, Object> channel;
    if (channelId == null) {
      long id = ids.incrementAndGet();
      channel = new LinkedHashMap<>();
      channel.put("id", id);
      channel.put("deviceId", deviceId);
      channel.put("type", request.getOrDefault("type", "push"));
      channel.put("enabled", request.getOrDefault("enabled", true));
      channel.put("recipient", request.get("recipient"));
      channel.put("platform", request.get("platform"));
      channel.put("muteFrom", null);
      channel.put("muteUntil", null);
      channels.put(id, channel);
    } else {
      channel = channels.get(channelId);
      if (channel == null || !Long.valueOf(deviceId).equals(channel.get("deviceId"))) {
        throw new HttpError(404, "No notification channel " + channelId);
      }
      for (String field : new String[] {"enabled", "recipient", "platform"}) {
        if (request.containsKey(field)) {
          channel.put(field, request.get(field));
        }
      }
    }
    return new LinkedHashMap<>(channel);
  }

  /** Mutes every channel of the device for the minutes sent from now; 0 lifts the mute. */
  private List<Object> mute(long deviceId, Map<String, Object> request) {
    Object minutesValue = request.get("minutes");
    long minutes = minutesValue instanceof Number ? ((Number) minutesValue).longValue() : 0L;
    long now = System.currentTimeMillis();
    List<Object> result = new ArrayList<>();
    for (Map<String, Object> channel : channels.values()) {
      if (Long.valueOf(deviceId).equals(channel.get("deviceId"))) {
        channel.put("muteFrom", minutes > 0 ? now : null);
        channel.put("muteUntil", minutes > 0 ? now + minutes * 60_000L : null);
        result.add(new LinkedHashMap<>(channel));
      }
    }
    return result;
  }

  /** Tries each port of the host; only loopback hosts are ever connected to. */
  private Map<String, Object> portCheck(Map<String, Object> request) {
    String host = request.get("host") instanceof String ? (String) request.get("host") : "";
    Object portsValue = request.get("ports");
    List<Object> ports = portsValue instanceof List ? asList(portsValue) : new ArrayList<>();
    InetAddress address = loopbackAddress(host);
    List<Object> results = new ArrayList<>();
    for (Object port : ports) {
      int number = ((Number) port).intValue();
      boolean open = false;
      if (address != null && number > 0 && number < 65536) {
        try (Socket socket = new Socket()) {
          socket.connect(new InetSocketAddress(address, number), 1000);
          open = true;
        } catch (IOException e) {
          open = false;
        }
      }
      Map<String, Object> status = new LinkedHashMap<>();
      status.put("port", (long) number);
      status.put("open", open);
      results.add(status);
    }
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("host", host);
    result.put("ports", results);
    return result;
  }

  private static InetAddress loopbackAddress(String host) {
    if ("localhost".equalsIgnoreCase(host)) {
      return InetAddress.getLoopbackAddress();
    }
    if (!host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
      return null;
    }
    try {
      InetAddress address = InetAddress.getByName(host);
      return address.isLoopbackAddress() ? address : null;
    } catch (IOException e) {
      return null;
    }
  }

  private String secret() {
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    StringBuilder text = new StringBuilder();
    for (byte b : bytes) {
      text.append(String.format("%02x", b));
    }
    return text.toString();
  }

  private static Map<String, Object> error(String message) {
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("error", message);
    return body;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> asObject(Object body) {
    if (!(body instanceof Map)) {
      throw new HttpError(400, "A JSON object is required");
    }
    return (Map<String, Object>) body;
  }

  @SuppressWarnings("unchecked")
  private static List<Object> asList(Object value) {
    return (List<Object>) value;
  }

  private static Object readBody(HttpExchange exchange) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (InputStream in = exchange.getRequestBody()) {
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        bytes.write(buffer, 0, read);
      }
    }
    String text = bytes.toString(StandardCharsets.UTF_8.name()).trim();
    return text.isEmpty() ? null : Json.parse(text);
  }

  private static void send(HttpExchange exchange, Reply reply) throws IOException {
    if (reply.body == null) {
      exchange.sendResponseHeaders(reply.status, -1);
      exchange.close();
      return;
    }
    byte[] bytes = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
    exchange.sendResponseHeaders(reply.status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static void sendText(HttpExchange exchange, String text) throws IOException {
    byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /**
   * A small JSON reader and writer: objects become LinkedHashMap, arrays ArrayList, whole numbers
   * Long, other numbers Double. The UserVoice stand-in uses it too.
   */
  public static final class Json {

    private final String text;
    private int at;

    private Json(String text) {
      this.text = text;
    }

    public static Object parse(String text) {
      Json json = new Json(text);
      Object value = json.value();
      json.space();
      if (json.at != text.length()) {
        throw json.fail("Unexpected text after the value");
      }
      return value;
    }

    public static String write(Object value) {
      StringBuilder out = new StringBuilder();
      write(value, out);
      return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
      if (value == null) {
        out.append("null");
      } else if (value instanceof String) {
        string((String) value, out);
      } else if (value instanceof Number || value instanceof Boolean) {
        out.append(value);
      } else if (value instanceof Map) {
        out.append('{');
        boolean first = true;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
          if (!first) {
            out.append(',');
          }
          first = false;
          string(String.valueOf(entry.getKey()), out);
          out.append(':');
          write(entry.getValue(), out);
        }
        out.append('}');
      } else if (value instanceof List) {
        out.append('[');
        boolean first = true;
        for (Object item : (List<?>) value) {
          if (!first) {
            out.append(',');
          }
          first = false;
          write(item, out);
        }
        out.append(']');
      } else {
        string(value.toString(), out);
      }
    }

    private static void string(String value, StringBuilder out) {
      out.append('"');
      for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        switch (c) {
          case '"': out.append("\\\""); break;
          case '\\': out.append("\\\\"); break;
          case '\n': out.append("\\n"); break;
          case '\r': out.append("\\r"); break;
          case '\t': out.append("\\t"); break;
          default:
            if (c < 0x20) {
              out.append(String.format("\\u%04x", (int) c));
            } else {
              out.append(c);
            }
        }
      }
      out.append('"');
    }

    private Object value() {
      space();
      if (at >= text.length()) {
        throw fail("Unexpected end");
      }
      char c = text.charAt(at);
      if (c == '{') {
        return object();
      }
      if (c == '[') {
        return array();
      }
      if (c == '"') {
        return string();
      }
      if (text.startsWith("true", at)) {
        at += 4;
        return Boolean.TRUE;
      }
      if (text.startsWith("false", at)) {
        at += 5;
        return Boolean.FALSE;
      }
      if (text.startsWith("null", at)) {
        at += 4;
        return null;
      }
      return number();
    }

    private Map<String, Object> object() {
      Map<String, Object> map = new LinkedHashMap<>();
      at++;
      space();
      if (peek() == '}') {
        at++;
        return map;
      }
      while (true) {
        space();
        if (peek() != '"') {
          throw fail("A name is expected");
        }
        String name = string();
        space();
        expect(':');
        map.put(name, value());
        space();
        char c = next();
        if (c == '}') {
          return map;
        }
        if (c != ',') {
          throw fail("',' or '}' is expected");
        }
      }
    }

    private List<Object> array() {
      List<Object> list = new ArrayList<>();
      at++;
      space();
      if (peek() == ']') {
        at++;
        return list;
      }
      while (true) {
        list.add(value());
        space();
        char c = next();
        if (c == ']') {
          return list;
        }
        if (c != ',') {
          throw fail("',' or ']' is expected");
        }
      }
    }

    private String string() {
      at++;
      StringBuilder out = new StringBuilder();
      while (true) {
        char c = next();
        if (c == '"') {
          return out.toString();
        }
        if (c != '\\') {
          out.append(c);
          continue;
        }
        char e = next();
        switch (e) {
          case 'b': out.append('\b'); break;
          case 'f': out.append('\f'); break;
          case 'n': out.append('\n'); break;
          case 'r': out.append('\r'); break;
          case 't': out.append('\t'); break;
          case 'u':
            if (at + 4 > text.length()) {
              throw fail("Bad escape");
            }
            out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
            at += 4;
            break;
          default: out.append(e);
        }
      }
    }

    private Object number() {
      int start = at;
      while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
        at++;
      }
      String number = text.substring(start, at);
      if (number.isEmpty()) {
        throw fail("A value is expected");
      }
      if (number.matches("-?\\d+")) {
        return Long.parseLong(number);
      }
      return Double.parseDouble(number);
    }

    private void space() {
      while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
        at++;
      }
    }

    private char peek() {
      if (at >= text.length()) {
        throw fail("Unexpected end");
      }
      return text.charAt(at);
    }

    private char next() {
      char c = peek();
      at++;
      return c;
    }

    private void expect(char c) {
      if (next() != c) {
        throw fail("'" + c + "' is expected");
      }
    }

    private IllegalArgumentException fail(String message) {
      return new IllegalArgumentException(message + " at " + at);
    }
  }
}
