/*
 * Acts as a single camera that answers the discovery requests and HTTP commands of four camera
 * brands at once, which no single real camera does. start() opens the HTTP server, then the RTSP
 * listener, then the three UDP discovery listeners. Every handler reads and writes one settings
 * map, one password and one pan/tilt state, so a change sent through one brand's commands shows in
 * the other brands' reads and in the next snapshot.
 */
package stubs.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for an IP camera on the local network, for the app's discovery (app.discovery.*) and
 * its camera scripts (assets/camera_scripts_v2.json, camera_features_v2.json).
 *
 * It listens on 127.0.0.1 only and answers:
 * - the D-Link UDP discovery packet (DLinkCameraDiscoverer) with its own address and HTTP port,
 *   sent from 127.0.0.2;
 * - the UPnP (SSDP) search for urn:axis-com:service:BasicService:1 (AxisCameraFinder) with a
 *   LOCATION that serves its device description;
 * - the WS-Discovery Probe for the Amcrest scope (AmcrestCameraFinder) with a ProbeMatch;
 * - over HTTP, the CGI commands of the D-Link, Axis, Amcrest and Foscam (CGIProxy) scripts: login
 *   and admin checks, model and firmware, snapshot (a small JPEG drawn from its state), an MJPEG
 *   stream of that picture, PTZ, IR mode, mirror/flip, port mapping (UPnP), SMTP and motion
 *   settings and password change. Settings are kept in memory and read back by the get commands;
 * - over RTSP (a port of its own, the camera's RTSP port), OPTIONS and DESCRIBE of the Amcrest
 *   stream (/cam/realmonitor) with an SDP naming a 320x240 video track and an audio track. It sets
 *   up no session and sends no media.
 *
 * Usage: java stubs.camera.CameraStandIn [httpPort [dlinkUdpPort [ssdpPort [wsDiscoveryPort [user [password [rtspPort]]]]]]]
 * Defaults: 8090 62976 1900 3702 admin admin 0 (rtsp on a free port, printed at start).
 */
public final class CameraStandIn {

    private final InetAddress address = InetAddress.getLoopbackAddress();
    private final int httpPort;
    private final String user;
    private volatile String password;
    private final Map<String, String> settings = new TreeMap<>();
    /**
     * Taken from the clock, so the serial, and the name-based deviceId and onvifEndpointId made
     * from it, change on every start, unlike a device's fixed serial number.
     */
    private final String serial = "SIM" + Long.toHexString(System.nanoTime() & 0xffffffL).toUpperCase();
    private final UUID deviceId = UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8));
    private final UUID onvifEndpointId = UUID.nameUUIDFromBytes((serial + "/onvif").getBytes(StandardCharsets.UTF_8));
    private volatile String ptz = "stop";
    private volatile int pan = 0;
    private volatile int tilt = 0;
    private final List<DatagramSocket> sockets = new CopyOnWriteArrayList<>();
    private volatile HttpServer http;
    private volatile boolean stopped;
    private ServerSocket rtsp;

    private CameraStandIn(int httpPort, String user, String password) {
        this.httpPort = httpPort;
        this.user = user;
        this.password = password;
        // Amcrest
        settings.put("table.VideoInOptions[0].Flip", "false");
        settings.put("table.VideoInOptions[0].Mirror", "false");
        settings.put("table.VideoInOptions[0].NightOptions.SwitchMode", "2");
        settings.put("table.UPnP.Enable", "false");
        // The UPnP port map that getPortInfo reads: the web service, and the RTSP service once its port is open (startRtsp)
        settings.put("table.UPnP.MapTable[0].ServiceName", "WebService");
        settings.put("table.UPnP.MapTable[0].InnerPort", String.valueOf(httpPort));
        settings.put("table.UPnP.MapTable[0].OuterPort", String.valueOf(httpPort));
        settings.put("table.Email.Enable", "false");
        settings.put("table.Email.Address", "");
        settings.put("table.MotionDetect[0].Enable", "false");
        // Axis
        settings.put("root.Brand.Brand", "AXIS");
        settings.put("root.Brand.ProdNbr", "M1065-L");
        settings.put("root.Properties.Firmware.Version", "8.40.1");
        settings.put("root.System.BoaPort", String.valueOf(httpPort));
        settings.put("root.System.AlternateBoaPort", "0");
        settings.put("root.HTTPS.Port", "443");
        settings.put("root.Network.UPnP.NATTraversal.Enabled", "no");
        settings.put("root.Image.I0.Appearance.MirrorEnabled", "no");
        settings.put("root.Image.I0.Appearance.Rotation", "0");
        settings.put("root.ImageSource.I0.DayNight.IrCutFilter", "auto");
        // D-Link
        settings.put("dlink.image.mirror", "off");
        settings.put("dlink.image.flip", "off");
        settings.put("dlink.icr.mode", "auto");
        settings.put("dlink.motion.enable", "off");
        settings.put("dlink.motion.sensitivity", "50");
        settings.put("dlink.smtp.smtp_server", "");
        settings.put("dlink.smtp.smtp_port", "25");
        settings.put("dlink.network.httpport", String.valueOf(httpPort));
        settings.put("dlink.network.rtspport", "554");
        settings.put("dlink.network.upnpenable", "off");
        settings.put("dlink.upnp.enable", "0");
        settings.put("dlink.upnp.port", String.valueOf(httpPort));
        // Foscam (CGIProxy)
        settings.put("foscam.isMirror", "0");
        settings.put("foscam.isFlip", "0");
        settings.put("foscam.infraLed", "auto");
        settings.put("foscam.isEnable", "0");
        settings.put("foscam.sensitivity", "1");
        settings.put("foscam.server", "");
        settings.put("foscam.port", "25");
        settings.put("foscam.webPort", String.valueOf(httpPort));
        settings.put("foscam.mediaPort", String.valueOf(httpPort));
        settings.put("foscam.httpsPort", "443");
        settings.put("foscam.rtspPort", "554");
        settings.put("foscam.upnp", "0");
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int dlinkPort = args.length > 1 ? Integer.parseInt(args[1]) : 62976;
        int ssdpPort = args.length > 2 ? Integer.parseInt(args[2]) : 1900;
        int wsdPort = args.length > 3 ? Integer.parseInt(args[3]) : 3702;
        String user = args.length > 4 ? args[4] : "admin";
        String password = args.length > 5 ? args[5] : "admin";
        int rtspPort = args.length > 6 ? Integer.parseInt(args[6]) : 0;
        CameraStandIn camera = start(httpPort, dlinkPort, ssdpPort, wsdPort, user, password, rtspPort);
        System.out.println("Camera stand-in on " + camera.address.getHostAddress() + ": http " + httpPort
                + ", rtsp " + camera.rtsp.getLocalPort() + ", D-Link udp " + dlinkPort + ", ssdp " + ssdpPort
                + ", ws-discovery " + wsdPort + ", serial " + camera.serial);
    }

    /**
     * Starts a camera on these ports (as main does, without the banner; RTSP on a free port for 0);
     * {@link #stop} ends it.
     */
    public static CameraStandIn start(int httpPort, int dlinkPort, int ssdpPort, int wsdPort, String user, String password,
            int rtspPort) throws IOException {
        System.setProperty("java.awt.headless", "true");
        CameraStandIn camera = new CameraStandIn(httpPort, user, password);
        camera.startHttp();
        camera.startRtsp(rtspPort);
        camera.startDLink(dlinkPort);
        camera.startSsdp(ssdpPort);
        camera.startWsDiscovery(wsdPort);
        return camera;
    }

    /** Stops answering: closes the HTTP and RTSP servers and the discovery sockets. */
    public void stop() throws IOException {
        stopped = true;
        http.stop(0);
        if (rtsp != null) {
            rtsp.close();
        }
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
    }

    // ---------------------------------------------------------------- discovery

    private void startDLink(int port) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!stopped) {
                try (DatagramSocket socket = bound(port)) {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    if (request.getLength() < 2 || (buffer[0] & 0xff) != 0xfd || (buffer[1] & 0xff) != 0xfd
                            || request.getLength() > 64) {
                        continue;
                    }
                    InetAddress to = request.getAddress();
                    int toPort = request.getPort();
                    // Let go of the port before answering: the finder listens on the same port, and
                    // a socket bound to this address would otherwise take the reply for itself.
                    socket.close();
                    byte[] reply = dlinkReply();
                    // Sent from another loopback address: a camera is another host than the phone, and
                    // the finder drops what comes from the phone's own address (127.0.0.1 here too).
                    InetAddress from = InetAddress.getByAddress(new byte[]{127, 0, 0, 2});
                    try (DatagramSocket sender = new DatagramSocket(new InetSocketAddress(from, 0))) {
                        sender.send(new DatagramPacket(reply, reply.length, to, toPort));
                    }
                    log("D-Link discovery answered to " + to.getHostAddress() + ":" + toPort);
                } catch (IOException e) {
                    log("D-Link: " + e);
                    sleep(200);
                }
            }
        }, "dlink-discovery");
        thread.setDaemon(false);
        thread.start();
    }

    private DatagramSocket bound(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, port));
        sockets.removeIf(DatagramSocket::isClosed);
        sockets.add(socket);
        if (stopped) socket.close();
        return socket;
    }

    private byte[] dlinkReply() {
        byte[] reply = new byte[340];
        reply[0] = (byte) 0xfd;
        reply[1] = (byte) 0xfd;
        reply[2] = 0x02;
        put(reply, 150, 32, "DCS-Simulated");
        byte[] ip = address.getAddress();
        System.arraycopy(ip, 0, reply, 290, 4);
        reply[294] = (byte) (httpPort & 0xff);
        reply[295] = (byte) ((httpPort >> 8) & 0xff);
        put(reply, 305, 23, serial);
        return reply;
    }

    private static void put(byte[] into, int offset, int max, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, into, offset, Math.min(bytes.length, max));
    }

    private void startSsdp(int port) {
        Thread thread = new Thread(() -> {
            try (DatagramSocket socket = bound(port)) {
                byte[] buffer = new byte[2048];
                while (true) {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    String text = new String(buffer, 0, request.getLength(), StandardCharsets.US_ASCII);
                    if (!text.startsWith("M-SEARCH")) {
                        continue;
                    }
                    Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(text);
                    String target = st.find() ? st.group(1) : "";
                    // Only these three search targets are answered, and at once. A UPnP device
                    // waits a random time of up to the request's MX seconds before replying, and
                    // it also answers searches for its own device type or uuid.
                    if (!target.equals("ssdp:all") && !target.equals("urn:axis-com:service:BasicService:1")
                            && !target.equals("upnp:rootdevice")) {
                        continue;
                    }
                    String reply = "HTTP/1.1 200 OK\r\n"
                            + "CACHE-CONTROL: max-age=1800\r\n"
                            + "EXT:\r\n"
                            + "LOCATION: http://" + address.getHostAddress() + ":" + httpPort + "/upnp/description.xml\r\n"
                            + "SERVER: Linux/3.0 UPnP/1.0 Camera-Stand-In/1.0\r\n"
                            + "ST: " + target + "\r\n"
                            + "USN: uuid:" + deviceId + "::" + target + "\r\n\r\n";
                    byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
                    socket.send(new DatagramPacket(bytes, bytes.length, request.getAddress(), request.getPort()));
                    log("SSDP answered " + target + " to " + request.getAddress().getHostAddress() + ":" + request.getPort());
                }
            } catch (IOException e) {
                log("SSDP stopped: " + e);
            }
        }, "ssdp");
        thread.start();
    }

    private void startWsDiscovery(int port) {
        Thread thread = new Thread(() -> {
            try (DatagramSocket socket = bound(port)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    String text = new String(buffer, 0, request.getLength(), StandardCharsets.UTF_8);
                    // Every Probe is answered, whatever Types and Scopes it names, while a
                    // WS-Discovery service replies only to Probes it matches.
                    if (!text.contains("Probe") || text.contains("ProbeMatch")) {
                        continue;
                    }
                    Matcher id = Pattern.compile("MessageID[^>]*>([^<]+)<").matcher(text);
                    String relatesTo = id.find() ? id.group(1) : "uuid:" + UUID.randomUUID();
                    String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\""
                            + " xmlns:a=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                            + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                            + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
                            + "<s:Header><a:MessageID>uuid:" + UUID.randomUUID() + "</a:MessageID>"
                            + "<a:RelatesTo>" + relatesTo + "</a:RelatesTo>"
                            + "<a:To>http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous</a:To>"
                            + "<a:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</a:Action></s:Header>"
                            + "<s:Body><d:ProbeMatches><d:ProbeMatch>"
                            + "<a:EndpointReference><a:Address>urn:uuid:" + onvifEndpointId + "</a:Address></a:EndpointReference>"
                            + "<d:Types>dn:NetworkVideoTransmitter</d:Types>"
                            + "<d:Scopes>onvif://www.onvif.org/name/Amcrest onvif://www.onvif.org/hardware/IP2M-841"
                            + " onvif://www.onvif.org/type/video_encoder</d:Scopes>"
                            + "<d:XAddrs>http://" + address.getHostAddress() + ":" + httpPort + "/onvif/device_service</d:XAddrs>"
                            + "<d:MetadataVersion>1</d:MetadataVersion>"
                            + "</d:ProbeMatch></d:ProbeMatches></s:Body></s:Envelope>";
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, request.getAddress(), request.getPort()));
                    log("WS-Discovery answered to " + request.getAddress().getHostAddress() + ":" + request.getPort());
                }
            } catch (IOException e) {
                log("WS-Discovery stopped: " + e);
            }
        }, "ws-discovery");
        thread.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void startHttp() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        http = server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (path.equals("/upnp/description.xml")) {
                send(exchange, 200, "text/xml", description());
                return;
            }
            boolean authorized = authorized(exchange, query);
            if (!authorized && path.startsWith("/cgi-bin/CGIProxy.fcgi")) {
                // Foscam's CGIProxy answers a missing or wrong usr/pwd with HTTP 200 and result -2, not 401.
                send(exchange, 200, "text/plain", "<CGI_Result>\n<result>-2</result>\n</CGI_Result>\n");
                return;
            }
            if (!authorized) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"camera\"");
                send(exchange, 401, "text/plain", "Unauthorized\n");
                return;
            }
            switch (path) {
                case "/image/jpeg.cgi":
                case "/axis-cgi/jpg/image.cgi":
                case "/cgi-bin/snapshot.cgi":
                case "/snapshot.cgi":
                    sendBytes(exchange, "image/jpeg", snapshot());
                    return;
                case "/video/mjpg.cgi":
                case "/axis-cgi/mjpg/video.cgi":
                case "/cgi-bin/mjpg/video.cgi":
                case "/cgi-bin/CGIStream.cgi":
                case "/videostream.cgi":
                    stream(exchange);
                    return;
                default:
                    break;
            }
            String body;
            if (path.startsWith("/cgi-bin/CGIProxy.fcgi")) {
                if ("snapPicture2".equals(query.get("cmd"))) {
                    sendBytes(exchange, "image/jpeg", snapshot());
                    return;
                }
                body = foscam(query);
            } else if (path.startsWith("/cgi-bin/")) {
                body = amcrest(path, query);
            } else if (path.startsWith("/axis-cgi/")) {
                body = axis(path, query);
            } else {
                body = dlink(path, query);
            }
            if (body == null) {
                send(exchange, 404, "text/plain", "Not Found\n");
            } else {
                send(exchange, 200, "text/plain", body);
            }
        } catch (IOException e) {
            log("HTTP: " + e);
        } finally {
            exchange.close();
        }
    }

    private boolean authorized(HttpExchange exchange, Map<String, String> query) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            return basicAuthorized(header);
        }
        String queryUser = query.containsKey("loginuse") ? query.get("loginuse") : query.get("usr");
        String queryPass = query.containsKey("loginpas") ? query.get("loginpas") : query.get("pwd");
        return user.equals(queryUser) && password.equals(queryPass);
    }

    private boolean basicAuthorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon >= 0 && decoded.substring(0, colon).equals(user) && decoded.substring(colon + 1).equals(password);
    }

    private synchronized String amcrest(String path, Map<String, String> query) {
        String action = query.getOrDefault("action", "");
        switch (path) {
            case "/cgi-bin/magicBox.cgi":
                if (action.equals("getDeviceType")) return "type=IP2M-841\r\n";
                if (action.equals("getSoftwareVersion")) return "version=2.420.AC00.15.R\r\n";
                return null;
            case "/cgi-bin/userManager.cgi":
                if (action.equals("getUserInfo")) return "name=" + user + "\r\ngroup=admin\r\n";
                if (action.equals("modifyPassword")) {
                    if (!password.equals(query.get("pwdOld"))) return "Error\r\n";
                    password = query.getOrDefault("pwd", password);
                    return "OK\r\n";
                }
                return null;
            case "/cgi-bin/configManager.cgi":
                if (action.equals("getConfig")) return list("table." + query.getOrDefault("name", ""), "\r\n");
                if (action.equals("setConfig")) {
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        if (!entry.getKey().equals("action")) settings.put("table." + entry.getKey(), entry.getValue());
                    }
                    return "OK\r\n";
                }
                return null;
            case "/cgi-bin/ptz.cgi":
                move(action.equals("stop") ? "stop" : query.getOrDefault("code", "stop").toLowerCase());
                return "OK\r\n";
            default:
                return null;
        }
    }

    private synchronized String axis(String path, Map<String, String> query) {
        String action = query.getOrDefault("action", "");
        switch (path) {
            case "/axis-cgi/param.cgi":
                if (action.equals("list")) {
                    StringBuilder out = new StringBuilder();
                    for (String group : query.getOrDefault("group", "root").split(",")) out.append(list(group, "\n"));
                    return out.toString();
                }
                if (action.equals("update")) {
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        if (!entry.getKey().equals("action")) settings.put(entry.getKey(), entry.getValue());
                    }
                    return "OK\n";
                }
                return null;
            case "/axis-cgi/pwdgrp.cgi":
                if (action.equals("get")) return "admin=\"" + user + "\"\noperator=\"\"\nviewer=\"\"\n";
                if (action.equals("update") && user.equals(query.get("user"))) {
                    password = query.getOrDefault("pwd", password);
                    return "OK\n";
                }
                return null;
            case "/axis-cgi/com/ptz.cgi": {
                String[] move = query.getOrDefault("continuouspantiltmove", "0,0").split(",");
                int x = Integer.parseInt(move[0].trim());
                int y = move.length > 1 ? Integer.parseInt(move[1].trim()) : 0;
                move(x < 0 ? "left" : x > 0 ? "right" : y < 0 ? "down" : y > 0 ? "up" : "stop");
                return "";
            }
            default:
                return null;
        }
    }

    private synchronized String dlink(String path, Map<String, String> query) {
        switch (path) {
            case "/common/info.cgi":
                return "model=DCS-930L\nbrand=D-Link\nversion=2.16\nbuild=04\nhw_version=B\nname=DCS-Simulated\napi=1\nmacaddr="
                        + serial + "\n";
            case "/config/model.cgi":
                return "DCS-930L\n";
            case "/config/user_list.cgi":
                return "users=1\nadmin=" + user + "\n";
            case "/config/user_mod.cgi":
                if (!user.equals(query.get("name"))) return "error\n";
                password = query.getOrDefault("password", password);
                return "ok\n";
            case "/config/ptz_move.cgi":
                move(query.getOrDefault("dir", "stop"));
                return "ok\n";
            case "/config/image.cgi":
            case "/config/icr.cgi":
            case "/config/motion.cgi":
            case "/config/smtp.cgi":
            case "/config/network.cgi":
            case "/upnp.cgi": {
                String group = "dlink." + path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                if (query.isEmpty()) {
                    String out = list(group, "\n").replace(group + ".", "");
                    return path.equals("/upnp.cgi") ? out + "g_upnpport=" + settings.get("dlink.upnp.port") + "\n" : out;
                }
                for (Map.Entry<String, String> entry : query.entrySet()) settings.put(group + "." + entry.getKey(), entry.getValue());
                return "ok\n";
            }
            default:
                return null;
        }
    }

    private synchronized String foscam(Map<String, String> query) {
        String cmd = query.getOrDefault("cmd", "");
        StringBuilder out = new StringBuilder("<CGI_Result>\n<result>0</result>\n");
        switch (cmd) {
            case "logIn": out.append("<logInResult>0</logInResult>\n<privilege>2</privilege>\n"); break;
            case "getDevState": out.append("<infraLedState>").append(settings.get("foscam.infraLed").equals("on") ? 1 : 0).append("</infraLedState>\n"); break;
            case "getDevInfo": out.append("<productName>FI9821P</productName>\n<firmwareVer>2.11.1.120</firmwareVer>\n<serialNo>").append(serial).append("</serialNo>\n"); break;
            case "getMirrorAndFlipSetting": out.append("<isMirror>").append(settings.get("foscam.isMirror")).append("</isMirror>\n<isFlip>").append(settings.get("foscam.isFlip")).append("</isFlip>\n"); break;
            case "mirrorVideo": settings.put("foscam.isMirror", query.getOrDefault("isMirror", "0")); break;
            case "flipVideo": settings.put("foscam.isFlip", query.getOrDefault("isFlip", "0")); break;
            case "openInfraLed": settings.put("foscam.infraLed", "on"); break;
            case "closeInfraLed": settings.put("foscam.infraLed", "off"); break;
            case "setInfraLedConfig": settings.put("foscam.infraLed", "0".equals(query.get("mode")) ? "auto" : "manual"); break;
            case "getMotionDetectConfig": out.append("<isEnable>").append(settings.get("foscam.isEnable")).append("</isEnable>\n<sensitivity>").append(settings.get("foscam.sensitivity")).append("</sensitivity>\n"); break;
            case "setMotionDetectConfig":
                settings.put("foscam.isEnable", query.getOrDefault("isEnable", "0"));
                settings.put("foscam.sensitivity", query.getOrDefault("sensitivity", "1"));
                break;
            case "getMailSetting": out.append("<server>").append(settings.get("foscam.server")).append("</server>\n<port>").append(settings.get("foscam.port")).append("</port>\n"); break;
            case "setMailSetting":
                settings.put("foscam.server", query.getOrDefault("server", ""));
                settings.put("foscam.port", query.getOrDefault("port", "25"));
                break;
            case "getPortInfo":
                out.append("<webPort>").append(settings.get("foscam.webPort")).append("</webPort>\n<mediaPort>").append(settings.get("foscam.mediaPort"))
                        .append("</mediaPort>\n<httpsPort>").append(settings.get("foscam.httpsPort")).append("</httpsPort>\n<rtspPort>")
                        .append(settings.get("foscam.rtspPort")).append("</rtspPort>\n");
                break;
            case "setPortInfo":
                for (String key : new String[] {"webPort", "mediaPort", "httpsPort", "rtspPort"}) {
                    if (query.containsKey(key)) settings.put("foscam." + key, query.get(key));
                }
                break;
            case "setUPnPConfig": settings.put("foscam.upnp", query.getOrDefault("isEnable", "0")); break;
            case "ptzMoveUp": move("up"); break;
            case "ptzMoveDown": move("down"); break;
            case "ptzMoveLeft": move("left"); break;
            case "ptzMoveRight": move("right"); break;
            case "ptzStopRun": move("stop"); break;
            case "changePassword":
                if (!password.equals(query.get("oldPwd"))) return "<CGI_Result>\n<result>-2</result>\n</CGI_Result>\n";
                password = query.getOrDefault("newPwd", password);
                break;
            default:
                return "<CGI_Result>\n<result>-1</result>\n</CGI_Result>\n";
        }
        return out.append("</CGI_Result>\n").toString();
    }

    private String list(String prefix, String separator) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (entry.getKey().startsWith(prefix)) out.append(entry.getKey()).append('=').append(entry.getValue()).append(separator);
        }
        return out.toString();
    }

    private void move(String direction) {
        ptz = direction;
        switch (direction) {
            case "up": tilt++; break;
            case "down": tilt--; break;
            case "left": pan--; break;
            case "right": pan++; break;
            default: break;
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<URLBase>http://" + address.getHostAddress() + ":" + httpPort + "/</URLBase>\n"
                + "<device>\n"
                + "<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>\n"
                + "<friendlyName>AXIS M1065-L - Simulated</friendlyName>\n"
                + "<manufacturer>AXIS</manufacturer>\n"
                + "<modelName>AXIS M1065-L</modelName>\n"
                + "<serialNumber>" + serial + "</serialNumber>\n"
                + "<UDN>uuid:" + deviceId + "</UDN>\n"
                + "<serviceList><service><serviceType>urn:axis-com:service:BasicService:1</serviceType>"
                + "<serviceId>urn:axis-com:serviceId:BasicServiceId</serviceId><controlURL>/upnp/control/BasicServiceId</controlURL>"
                + "<eventSubURL>/upnp/event/BasicServiceId</eventSubURL><SCPDURL>/scpd_basic.xml</SCPDURL></service></serviceList>\n"
                + "<presentationURL>http://" + address.getHostAddress() + ":" + httpPort + "/</presentationURL>\n"
                + "</device>\n</root>\n";
    }

    // ---------------------------------------------------------------- pictures

    private synchronized byte[] snapshot() throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        boolean night = "1".equals(settings.get("table.VideoInOptions[0].NightOptions.SwitchMode"))
                || "on".equals(settings.get("dlink.icr.mode")) || "no".equals(settings.get("root.ImageSource.I0.DayNight.IrCutFilter"))
                || "on".equals(settings.get("foscam.infraLed"));
        g.setColor(night ? new Color(40, 40, 40) : new Color(90, 140, 200));
        g.fillRect(0, 0, 320, 240);
        g.setColor(night ? Color.LIGHT_GRAY : Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        g.drawString("Camera stand-in " + serial, 12, 28);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 13));
        g.drawString("ptz " + ptz + " pan " + pan + " tilt " + tilt, 12, 60);
        g.drawString("IR " + (night ? "on" : "off/auto"), 12, 80);
        g.drawString(java.time.LocalTime.now().withNano(0).toString(), 12, 100);
        int x = 160 + pan * 8;
        int y = 160 - tilt * 8;
        g.fillOval(x - 10, y - 10, 20, 20);
        g.dispose();
        boolean mirror = "true".equals(settings.get("table.VideoInOptions[0].Mirror")) || "on".equals(settings.get("dlink.image.mirror"))
                || "yes".equals(settings.get("root.Image.I0.Appearance.MirrorEnabled")) || "1".equals(settings.get("foscam.isMirror"));
        boolean flip = "true".equals(settings.get("table.VideoInOptions[0].Flip")) || "on".equals(settings.get("dlink.image.flip"))
                || "180".equals(settings.get("root.Image.I0.Appearance.Rotation")) || "1".equals(settings.get("foscam.isFlip"));
        if (mirror || flip) {
            BufferedImage turned = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            for (int py = 0; py < 240; py++) {
                for (int px = 0; px < 320; px++) {
                    turned.setRGB(mirror ? 319 - px : px, flip ? 239 - py : py, image.getRGB(px, py));
                }
            }
            image = turned;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private void stream(HttpExchange exchange) throws IOException {
        String boundary = "camerastandin";
        exchange.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace;boundary=" + boundary);
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        try {
            while (!stopped) {
                byte[] jpeg = snapshot();
                out.write(("--" + boundary + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                sleep(200);
            }
        } catch (IOException closed) {
            log("MJPEG stream closed");
        }
    }

    // ---------------------------------------------------------------- RTSP

    /** Listens on the port (a free one for 0). */
    private void startRtsp(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, address);
        rtsp = server;
        settings.put("table.UPnP.MapTable[1].ServiceName", "RTSPService");
        settings.put("table.UPnP.MapTable[1].InnerPort", String.valueOf(server.getLocalPort()));
        settings.put("table.UPnP.MapTable[1].OuterPort", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> rtsp(socket), "rtsp-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    log("RTSP stopped: " + e);
                    return;
                }
            }
        }, "rtsp");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers the requests of one connection (OPTIONS and DESCRIBE carry no body) until it is closed. */
    private void rtsp(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String requestLine;
            while ((requestLine = in.readLine()) != null) {
                if (requestLine.isEmpty()) continue;
                Map<String, String> headers = new HashMap<>();
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    int colon = line.indexOf(':');
                    if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                log("RTSP " + requestLine.replaceAll("//[^/@]*@", "//"));
                String[] parts = requestLine.split(" ");
                String cseq = "\r\nCSeq: " + headers.getOrDefault("cseq", "0") + "\r\n";
                String reply;
                if (parts[0].equals("OPTIONS")) {
                    reply = "200 OK" + cseq + "Public: OPTIONS, DESCRIBE\r\n\r\n";
                } else if (!parts[0].equals("DESCRIBE")) {
                    reply = "405 Method Not Allowed" + cseq + "Allow: OPTIONS, DESCRIBE\r\n\r\n";
                } else if (!basicAuthorized(headers.get("authorization"))) {
                    reply = "401 Unauthorized" + cseq + "WWW-Authenticate: Basic realm=\"camera\"\r\n\r\n";
                } else if (parts.length < 2 || !"/cam/realmonitor".equals(URI.create(parts[1]).getPath())) {
                    reply = "404 Not Found" + cseq + "\r\n";
                } else {
                    String sdp = "v=0\r\no=- " + Math.abs(serial.hashCode()) + " 1 IN IP4 " + address.getHostAddress() + "\r\n"
                            + "s=Camera stand-in " + serial + "\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\na=control:*\r\n"
                            + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=x-dimensions:320,240\r\na=control:trackID=0\r\n"
                            + "m=audio 0 RTP/AVP 8\r\na=rtpmap:8 PCMA/8000\r\na=control:trackID=1\r\n";
                    reply = "200 OK" + cseq + "Content-Base: " + parts[1] + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
                            + sdp.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + sdp;
                }
                out.write(("RTSP/1.0 " + reply).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | IllegalArgumentException e) {
            log("RTSP: " + e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void log(String message) {
        System.out.println("[camera] " + message);
    }
}
