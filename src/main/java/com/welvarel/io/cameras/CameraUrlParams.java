/*
 * Holds the values that turn camera URL templates into concrete URLs, as a string map whose keys
 * have the form "{NAME}". The nested factory seeds a map with scheme, user, password, host and
 * port. Chained setters such as setNetwork, applySmtp, setMotion and configureBasic then add
 * further groups of entries. rewriteUrl replaces each placeholder in a template with its stored
 * value, URL-encoding credentials and substituting 80 for a non-positive camera port. Instances
 * are mutable and the public setters return this, so a caller that needs two variants should take
 * a copy first.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.models.DeviceSmtp;

import java.net.URLEncoder;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class CameraUrlParams extends androidx.collection.ArrayMap<String, String> {
    /**
     * Every putter and getter builds its key as "{" + name + "}" from a fixed index into this
     * array, for example index 0 gives "{SCHEME}". Reordering entries would silently change which
     * placeholder each method reads or writes.
     */
    static final KProperty[] PROPERTY_KEYS = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SCHEME", "getSCHEME()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "OWLR_USER", "getOWLR_USER()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "OWLR_PASS", "getOWLR_PASS()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "OWLR_NEW_PASS", "getOWLR_NEW_PASS()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "OWLR_PORT", "getOWLR_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "OWLR_IP_ADDR", "getOWLR_IP_ADDR()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "HTTP_PORT", "getHTTP_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "HTTPS_PORT", "getHTTPS_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "MEDIA_PORT", "getMEDIA_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "RTSP_PORT", "getRTSP_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "CAMERA_IP", "getCAMERA_IP()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "GATEWAY_IP", "getGATEWAY_IP()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SUBNET_IP", "getSUBNET_IP()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DNS_IP", "getDNS_IP()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_HOST", "getSMTP_HOST()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_PORT", "getSMTP_PORT()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_USER", "getSMTP_USER()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_PASS", "getSMTP_PASS()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_SENDER", "getSMTP_SENDER()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "SMTP_EMAIL", "getSMTP_EMAIL()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "MOTION_ENABLED", "getMOTION_ENABLED()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "MOTION_SENSITIVITY", "getMOTION_SENSITIVITY()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_HOSTNAME", "getDDNS_HOSTNAME()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_USERNAME", "getDDNS_USERNAME()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_PASSWORD", "getDDNS_PASSWORD()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_PROVIDER", "getDDNS_PROVIDER()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_DISABLED_PROVIDER_1", "getDDNS_DISABLED_PROVIDER_1()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CameraUrlParams.class), "DDNS_DISABLED_PROVIDER_2", "getDDNS_DISABLED_PROVIDER_2()Ljava/lang/String;"))};
    /**
     * Shared factory instance; outside code creates and copies parameter sets through it, because
     * the no-argument and copy constructors are private.
     */
    public static final CameraUrlParamsFactory Companion = new CameraUrlParamsFactory(null);
    /**
     * Both constructors set every one of these fields to this instance, so the getters that read
     * through them read this same map.
     */
    private final CameraUrlParams motionEnabledMap;
    private final CameraUrlParams userMap;
    private final CameraUrlParams passwordMap;
    private final CameraUrlParams newPasswordMap;
    private final CameraUrlParams portMap;
    private final CameraUrlParams ipAddressMap;
    private final CameraUrlParams httpPortMap;
    private final CameraUrlParams schemeMap;
    private final CameraUrlParams mediaPortMap;
    private final CameraUrlParams rtspPortMap;
    private final CameraUrlParams smtpHostMap;
    private final CameraUrlParams smtpPasswordMap;
    private final CameraUrlParams smtpPortMap;
    private final CameraUrlParams smtpSenderMap;
    private final CameraUrlParams smtpUserMap;
    private final CameraUrlParams subnetIpMap;
    private final CameraUrlParams gatewayIpMap;
    private final CameraUrlParams dnsIpMap;
    private final CameraUrlParams cameraIpMap;
    private final CameraUrlParams smtpEmailMap;
    private final CameraUrlParams motionSensitivityMap;
    private final CameraUrlParams ddnsMap;

    /**
     * Holds the public ways to obtain instances; it fills a new map through the static apply
     * helpers, because the putters are private to the outer class.
     */
    public static final class CameraUrlParamsFactory {
        private CameraUrlParamsFactory() {
        }

        public CameraUrlParamsFactory(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 16 of the mask means useSsl was left at its default.
        public static CameraUrlParams create$default(CameraUrlParamsFactory cameraUrlParamsFactory, String user, String password, String hostname, String cameraPort, boolean useSsl, int mask, Object handler) {
            // Only bit 16 is checked here, so user, password, hostname and cameraPort always pass
            // through as given.
            if ((mask & 16) != 0) {
                useSsl = false;
            }
            return cameraUrlParamsFactory.create(user, password, hostname, cameraPort, useSsl);
        }

        public final CameraUrlParams create(String user, String password, String hostname, String cameraPort, boolean useSsl) {
            Intrinsics.checkParameterIsNotNull(hostname, "hostname");
            Intrinsics.checkParameterIsNotNull(cameraPort, "cameraPort");
            CameraUrlParams params = new CameraUrlParams((DefaultConstructorMarker) null);
            CameraUrlParams.applyScheme(params, useSsl ? "https" : "http");
            CameraUrlParams.applyUser(params, user);
            CameraUrlParams.applyPassword(params, password);
            CameraUrlParams.applyIpAddress(params, hostname);
            CameraUrlParams.applyPort(params, cameraPort);
            return params;
        }

        /**
         * Throws if params is null; otherwise returns an independent map, so later setters on
         * either map do not affect the other.
         */
        public final CameraUrlParams copy(CameraUrlParams params) {
            Intrinsics.checkParameterIsNotNull(params, "params");
            return new CameraUrlParams(params, null);
        }
    }

    /**
     * 8 is only the initial ArrayMap capacity; the map grows as setters add keys. The four network
     * keys start as null entries, so a template that uses them is still rewritten, to empty text,
     * when setNetwork is never called.
     */
    private CameraUrlParams() {
        super(8);
        this.motionEnabledMap = this;
        this.userMap = this;
        this.passwordMap = this;
        this.newPasswordMap = this;
        this.portMap = this;
        this.ipAddressMap = this;
        this.httpPortMap = this;
        this.schemeMap = this;
        this.mediaPortMap = this;
        this.rtspPortMap = this;
        this.smtpHostMap = this;
        this.smtpPasswordMap = this;
        this.smtpPortMap = this;
        this.smtpSenderMap = this;
        this.smtpUserMap = this;
        this.subnetIpMap = this;
        this.gatewayIpMap = this;
        this.dnsIpMap = this;
        this.cameraIpMap = this;
        this.smtpEmailMap = this;
        this.motionSensitivityMap = this;
        this.ddnsMap = this;
        putCameraIp(null);
        putSubnetIp(null);
        putGatewayIp(null);
        putDnsIp(null);
    }

    /**
     * super(params) copies all entries of params, and the trailing putters then overwrite the
     * camera, subnet, gateway and DNS entries with null, so network values set on the source are
     * not carried into the copy.
     */
    private CameraUrlParams(CameraUrlParams params) {
        super(params);
        this.motionEnabledMap = this;
        this.userMap = this;
        this.passwordMap = this;
        this.newPasswordMap = this;
        this.portMap = this;
        this.ipAddressMap = this;
        this.httpPortMap = this;
        this.schemeMap = this;
        this.mediaPortMap = this;
        this.rtspPortMap = this;
        this.smtpHostMap = this;
        this.smtpPasswordMap = this;
        this.smtpPortMap = this;
        this.smtpSenderMap = this;
        this.smtpUserMap = this;
        this.subnetIpMap = this;
        this.gatewayIpMap = this;
        this.dnsIpMap = this;
        this.cameraIpMap = this;
        this.smtpEmailMap = this;
        this.motionSensitivityMap = this;
        this.ddnsMap = this;
        putCameraIp(null);
        putSubnetIp(null);
        putGatewayIp(null);
        putDnsIp(null);
    }

    /**
     * Public wrappers around the private constructors; the marker argument is not used.
     */
    public CameraUrlParams(CameraUrlParams params, DefaultConstructorMarker marker) {
        this(params);
    }

    public CameraUrlParams(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Overwrites all four network entries together; a null argument stores null, which rewriteUrl
     * renders as empty text.
     */
    public final CameraUrlParams setNetwork(String camera, String gateway, String subnet, String dns) {
        putCameraIp(camera);
        putGatewayIp(gateway);
        putSubnetIp(subnet);
        putDnsIp(dns);
        return this;
    }

    /**
     * For each of the HTTP, HTTPS, media and RTSP ports, the external value wins when it is
     * non-blank; otherwise the camera's internal value is used. The chosen values and the camera's
     * "new" ports then go to configureBasic. configureBasic rejects a null HTTP or media port, so
     * this call throws when the chosen value for either is null.
     */
    public final CameraUrlParams applyDiscoveredCamera(DiscoveredCamera camera) {
        Intrinsics.checkParameterIsNotNull(camera, "camera");
        String httpsPort;
        String portExternal = camera.getPortExternal();
        String portExt = !(portExternal == null || StringsKt.isBlank(portExternal)) ? camera.getPortExternal() : camera.getPort();
        String portHttpsExternal = camera.getPortHttpsExternal();
        boolean isHttpsCamera = !(portHttpsExternal == null || StringsKt.isBlank(portHttpsExternal));
        if (isHttpsCamera) {
            httpsPort = camera.getPortHttpsExternal();
        } else {
            httpsPort = camera.getPortHttps();
        }
        String portMediaExternal = camera.getPortMediaExternal();
        String mediaPort = !(portMediaExternal == null || StringsKt.isBlank(portMediaExternal)) ? camera.getPortMediaExternal() : camera.getPortMedia();
        String portRtspExternal = camera.getPortRtspExternal();
        String rtspPort = !(portRtspExternal == null || StringsKt.isBlank(portRtspExternal)) ? camera.getPortRtspExternal() : camera.getPortRtsp();
        configureBasic(portExt, mediaPort, httpsPort, rtspPort, camera.getPortNew(), camera.getPortRtspNew(), camera.getPortHttpsNew());
        return this;
    }

    /**
     * Index 10 is CAMERA_IP, so this writes "{CAMERA_IP}"; the next three putters use indices 11
     * to 13 for GATEWAY_IP, SUBNET_IP and DNS_IP.
     */
    private final void putCameraIp(String value) {
        put("{" + PROPERTY_KEYS[10].getName() + '}', value);
    }

    private final void putGatewayIp(String value) {
        put("{" + PROPERTY_KEYS[11].getName() + '}', value);
    }

    private final void putSubnetIp(String value) {
        put("{" + PROPERTY_KEYS[12].getName() + '}', value);
    }

    private final void putDnsIp(String value) {
        put("{" + PROPERTY_KEYS[13].getName() + '}', value);
    }

    /**
     * Fills the six SMTP placeholders, at indices 14 to 19. The port is turned into text with
     * String.valueOf, and every other field is stored exactly as returned, including null.
     */
    public final CameraUrlParams applySmtp(DeviceSmtp deviceSmtp) {
        Intrinsics.checkParameterIsNotNull(deviceSmtp, "deviceSmtp");
        putSmtpHost(deviceSmtp.getHost());
        putSmtpPort(String.valueOf(deviceSmtp.getPort()));
        putSmtpUser(deviceSmtp.getUsername());
        putSmtpPassword(deviceSmtp.getPassword());
        putSmtpSender(deviceSmtp.getFrom());
        putSmtpEmailPlaceholder(deviceSmtp.getTo());
        return this;
    }

    private final void putSmtpHost(String value) {
        put("{" + PROPERTY_KEYS[14].getName() + '}', value);
    }

    private final void putSmtpPort(String value) {
        put("{" + PROPERTY_KEYS[15].getName() + '}', value);
    }

    private final void putSmtpUser(String value) {
        put("{" + PROPERTY_KEYS[16].getName() + '}', value);
    }

    private final void putSmtpPassword(String value) {
        put("{" + PROPERTY_KEYS[17].getName() + '}', value);
    }

    private final void putSmtpSender(String value) {
        put("{" + PROPERTY_KEYS[18].getName() + '}', value);
    }

    private final void putSmtpEmailPlaceholder(String value) {
        put("{" + PROPERTY_KEYS[19].getName() + '}', value);
    }

    /**
     * Both values are stored as text with no check of their form; a null for either throws before
     * anything is written.
     */
    public final CameraUrlParams setMotion(String enabled, String sensitivity) {
        Intrinsics.checkParameterIsNotNull(enabled, "enabled");
        Intrinsics.checkParameterIsNotNull(sensitivity, "sensitivity");
        putMotionEnabled(enabled);
        putMotionSensitivity(sensitivity);
        return this;
    }

    private final void putMotionEnabled(String value) {
        put("{" + PROPERTY_KEYS[20].getName() + '}', value);
    }

    private final void putMotionSensitivity(String value) {
        put("{" + PROPERTY_KEYS[21].getName() + '}', value);
    }

    // Non-blank "new" ports override the regular ones; the RTSP port falls back to the media port.
    public final CameraUrlParams configureBasic(String httpPort, String mediaPort, String httpsPort, String rtspPort, String newPort, String newRtspPort, String newHttpsPort) {
        // httpPort and mediaPort must be non-null, while httpsPort and rtspPort may be null.
        // Example: httpPort 80, mediaPort 554, rtspPort null, newPort 8080 and the other new ports
        // blank give HTTP 8080 and media 8080, and RTSP, still null, also becomes 8080.
        Intrinsics.checkParameterIsNotNull(httpPort, "httpPort");
        Intrinsics.checkParameterIsNotNull(mediaPort, "mediaPort");
        putHttpPort(httpPort);
        putHttpsPort(httpsPort);
        putMediaPort(mediaPort);
        putRtspPort(rtspPort);
        // A new port replaces both the HTTP and the media port, and it must be applied before the
        // RTSP fallback below so that the fallback picks up the replaced media port.
        if (!(newPort == null || StringsKt.isBlank(newPort))) {
            putHttpPort(newPort);
            putMediaPort(newPort);
        }
        if (!(newHttpsPort == null || StringsKt.isBlank(newHttpsPort))) {
            putHttpsPort(newHttpsPort);
        }
        if (!(newRtspPort == null || StringsKt.isBlank(newRtspPort))) {
            putRtspPort(newRtspPort);
        }
        // The fallback runs last, after any new RTSP port, so it applies only when neither the
        // regular nor the new RTSP port was non-blank.
        if (getRtspPort$app_productionRelease() == null || StringsKt.isBlank(getRtspPort$app_productionRelease())) {
            putRtspPort(getMediaPort$app_productionRelease());
        }
        return this;
    }

    public final CameraUrlParams setPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        putPassword(password);
        return this;
    }

    /**
     * Stores null rather than removing the keys, so templates that use the user or password
     * placeholders are rewritten to empty text.
     */
    public final CameraUrlParams clearUserAndPassword() {
        putUser(null);
        putPassword(null);
        return this;
    }

    /**
     * Writes the OWLR_NEW_PASS entry. rewriteUrl encodes it only when its value happens to equal
     * the current user or password, because the encoding check compares values.
     */
    public final CameraUrlParams setNewPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        putNewPassword(password);
        return this;
    }

    // Replaces every "{KEY}" placeholder in the URL with its value; user and password values are URL-encoded.
    public final String rewriteUrl(String url) {
        // A null or blank url yields an empty string. Entries are applied one at a time in the
        // map's index order, and each replaces every literal occurrence of its key. Whether a
        // value is encoded or port-adjusted is decided by comparing the value, not the key, with
        // the current user, password and port.
        try {
            if (url == null || StringsKt.isBlank(url)) {
                return "";
            }
            String key;
            String value;
            IntRange indices = new IntRange(0, size() - 1);
            String result = url;
            for (int index : indices) {
                Object keyAt = keyAt(index);
                Intrinsics.checkExpressionValueIsNotNull(keyAt, "keyAt(i)");
                key = (String) keyAt;
                value = valueAt(index);
                if (value == null) {
                    value = "";
                }
                // Example: a password of "a b&c" is inserted as "a+b%26c", since URLEncoder writes
                // a space as a plus sign. A null user has already become "" here, and it does not
                // equal getUser(), which is still null.
                if (Intrinsics.areEqual((Object) value, (Object) getUser()) || Intrinsics.areEqual((Object) value, (Object) getPassword())) {
                    String encoded = URLEncoder.encode(value, "UTF-8");
                    Intrinsics.checkExpressionValueIsNotNull(encoded, "URLEncoder.encode(value, \"UTF-8\")");
                    value = encoded;
                } else if (Intrinsics.areEqual((Object) value, (Object) getPort())) {
                    value = Integer.parseInt(value) <= 0 ? "80" : value;
                }
                // LITERAL stops braces and dots in the key from being read as regex syntax, and
                // quoteReplacement stops $ and backslashes in the value from being read as group
                // references.
                result = new Regex(key, RegexOption.LITERAL).replace(result, Matcher.quoteReplacement(value));
            }
            return result;
        } catch (Throwable thrown) {
            // Every failure, checked or not, is rethrown unchanged through rethrow, which never
            // returns normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when no user was set or it was cleared; rewriteUrl compares entry values
     * against this to decide what to encode.
     */
    public final String getUser() {
        return this.userMap.get("{" + PROPERTY_KEYS[1].getName() + '}');
    }

    private final void putUser(String value) {
        put("{" + PROPERTY_KEYS[1].getName() + '}', value);
    }

    public final String getPassword() {
        return this.passwordMap.get("{" + PROPERTY_KEYS[2].getName() + '}');
    }

    private final void putPassword(String value) {
        put("{" + PROPERTY_KEYS[2].getName() + '}', value);
    }

    private final void putNewPassword(String value) {
        put("{" + PROPERTY_KEYS[3].getName() + '}', value);
    }

    /**
     * Reads the camera port given to the factory's create, which is a separate entry from the HTTP
     * port that configureBasic sets.
     */
    public final String getPort() {
        return this.portMap.get("{" + PROPERTY_KEYS[4].getName() + '}');
    }

    private final void putPort(String value) {
        put("{" + PROPERTY_KEYS[4].getName() + '}', value);
    }

    public final String getIpAddress() {
        return this.ipAddressMap.get("{" + PROPERTY_KEYS[5].getName() + '}');
    }

    private final void putIpAddress(String value) {
        put("{" + PROPERTY_KEYS[5].getName() + '}', value);
    }

    private final void putHttpPort(String value) {
        put("{" + PROPERTY_KEYS[6].getName() + '}', value);
    }

    public final String getHttpPort$app_productionRelease() {
        return this.httpPortMap.get("{" + PROPERTY_KEYS[6].getName() + '}');
    }

    private final void putHttpsPort(String value) {
        put("{" + PROPERTY_KEYS[7].getName() + '}', value);
    }

    private final void putScheme(String value) {
        put("{" + PROPERTY_KEYS[0].getName() + '}', value);
    }

    private final void putMediaPort(String value) {
        put("{" + PROPERTY_KEYS[8].getName() + '}', value);
    }

    public final String getMediaPort$app_productionRelease() {
        return this.mediaPortMap.get("{" + PROPERTY_KEYS[8].getName() + '}');
    }

    public final String getRtspPort$app_productionRelease() {
        return this.rtspPortMap.get("{" + PROPERTY_KEYS[9].getName() + '}');
    }

    private final void putRtspPort(String value) {
        put("{" + PROPERTY_KEYS[9].getName() + '}', value);
    }

    /**
     * These static helpers expose the private putters so the nested factory can fill a new
     * instance while the putters stay private.
     */
    public static final void applyUser(CameraUrlParams params, String value) {
        params.putUser(value);
    }

    public static final void applyPassword(CameraUrlParams params, String value) {
        params.putPassword(value);
    }

    public static final void applyIpAddress(CameraUrlParams params, String value) {
        params.putIpAddress(value);
    }

    public static final void applyPort(CameraUrlParams params, String value) {
        params.putPort(value);
    }

    public static final void applyScheme(CameraUrlParams params, String value) {
        params.putScheme(value);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
