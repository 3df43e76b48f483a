/*
 * Declares camera operations as Rx streams and gives a default way to run a scripted request.
 * doRequest asks a CameraScriptFinder for the commands that match the camera's manufacturer, model
 * and version, drops those before startIndex, and passes the rest to executeCommands.
 * executeCommands wraps the list in a CommandSequence, which emits one inner Observable per
 * command: a sleep delay or a played script. concatMap runs these strictly one after another. The
 * nested classes are value types for motion detection, mirror and flip, and ports, plus the
 * exceptions raised when a camera script fails.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraCommand;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.DiscoveredCameraKt;
import com.welvarel.data.IRState;
import com.welvarel.io.models.DeviceSmtp;

import java.util.List;

/**
 * API for executing commands on cameras.
 */
public interface CameraScriptPlayer extends CameraScriptRunner {

    rx.Observable<DiscoveredCamera> connect(DiscoveredCamera camera);

    rx.Observable<DiscoveredCamera> disconnect(DiscoveredCamera camera);

    rx.Observable<DiscoveredCamera> resetCamera(DiscoveredCamera camera);

    rx.Observable<Integer> setMirrorFlip(DiscoveredCamera camera, MirrorFlip mirrorFlip);

    rx.Observable<MotionDetection> getMotionDetection(DiscoveredCamera camera);

    rx.Observable<DiscoveredCamera> setMotionDetection(DiscoveredCamera camera, MotionDetection motionDetection);

    rx.Observable<String> getCameraInfo(DiscoveredCamera camera);

    rx.Observable<String> getFirmwareVersion(DiscoveredCamera camera);

    rx.Observable<DeviceSmtp> getSmtp(DiscoveredCamera camera);

    rx.Observable<DiscoveredCamera> setSmtp(DiscoveredCamera camera, DeviceSmtp deviceSmtp);

    rx.Observable<DiscoveredCamera> applyParams(DiscoveredCamera camera, CameraUrlParams params);

    rx.Observable<DiscoveredCamera> refreshParams(DiscoveredCamera camera, CameraUrlParams params);

    rx.Single<DiscoveredCamera> setCameraName(DiscoveredCamera camera, String cameraName);

    rx.Observable<String> fetchCameraResponse(DiscoveredCamera camera, int index);

    rx.Single<PortsResult> findPorts(DiscoveredCamera camera);

    rx.Observable<String> setIrState(DiscoveredCamera camera, IRState irState);

    rx.Completable sendRequest(DiscoveredCamera camera, String request);

    /**
     * This is the client that executeCommands passes to CommandSequence for every scripted
     * request.
     */
    okhttp3.OkHttpClient getOkHttp();

    /**
     * The default goes through RequestHelper, which calls back through the player. If an
     * implementation overrides this method, doRequest picks up the override.
     */
    default rx.Observable<String> executeCommands(List<CameraCommand> cameraCommands,
                                  CameraUrlParams requestParams) { return RequestHelper.executeCommands(this, cameraCommands, requestParams); }

    /**
     * startIndex counts commands from the start of the list the finder returns. RequestHelper's
     * masked overload supplies the camera's own params, and 0 for startIndex, when those arguments
     * are left out.
     */
    default rx.Observable<String> doRequest(
            CameraScriptFinder finder,
            String request,
            DiscoveredCamera camera,
            CameraUrlParams params,
            int startIndex) { return RequestHelper.doRequest(this, finder, request, camera, params, startIndex); }

    /**
     * Motion detection setting: on or off, plus a sensitivity level.
     */
    final class MotionDetection {
        private final boolean enabled;
        private final int sensitivity;

        public MotionDetection(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        /**
         * Bit 1 of setMask replaces enabled with false, and bit 2 replaces sensitivity with 0; an
         * unset bit keeps the passed value.
         */
        public MotionDetection(boolean enabled, int sensitivity, int setMask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this((setMask & 1) != 0 ? false : enabled, (setMask & 2) != 0 ? 0 : sensitivity);
        }

        public MotionDetection() {
            // Mask 3 sets both bits, so the no-argument form gives (false, 0).
            this(false, 0, 3, (kotlin.jvm.internal.DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MotionDetection) {
                    MotionDetection other = (MotionDetection) o;
                    if (enabled == other.enabled && sensitivity == other.sensitivity) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // enabled true with sensitivity 5 hashes to 1 * 31 + 5 = 36.
            return (enabled ? 1 : 0) * 31 + sensitivity;
        }

        @Override
        public String toString() {
            return "MotionDetection(enabled=" + enabled + ", sensitivity=" + sensitivity + ")";
        }
    }

    final class MirrorFlip {
        private final boolean mirror;
        private final boolean flip;

        public MirrorFlip(boolean mirror, boolean flip) {
            this.mirror = mirror;
            this.flip = flip;
        }

        public boolean getMirror() {
            return mirror;
        }

        public boolean getFlip() {
            return flip;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MirrorFlip) {
                    MirrorFlip other = (MirrorFlip) o;
                    if (mirror == other.mirror && flip == other.flip) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The four combinations hash to 0, 1, 31 and 32, so each one is distinct.
            return (mirror ? 1 : 0) * 31 + (flip ? 1 : 0);
        }

        @Override
        public String toString() {
            return "MirrorFlip(mirror=" + mirror + ", flip=" + flip + ")";
        }
    }

    /**
     * Port numbers held as text; any of them may be null.
     */
    final class PortsResult {
        private final String newPort;
        private final String newPortRtsp;
        private final String newPortHttps;

        public PortsResult(
                String newPort,
                String newPortRtsp,
                String newPortHttps) {
            this.newPort = newPort;
            this.newPortRtsp = newPortRtsp;
            this.newPortHttps = newPortHttps;
        }

        public String getNewPort() {
            return newPort;
        }

        public String getNewPortHttps() {
            return newPortHttps;
        }

        public String getNewPortRtsp() {
            return newPortRtsp;
        }

        // true when the http or the rtsp port is set and not blank
        public boolean hasAnyPort() {
            // A port that is only whitespace counts as absent, the same as null.
            return (newPort != null && !kotlin.text.StringsKt.isBlank(newPort))
                    || (newPortRtsp != null && !kotlin.text.StringsKt.isBlank(newPortRtsp));
        }

        public PortsResult(String newPort, String newPortRtsp, String newPortHttps, int setMask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            // Bits 1, 2 and 4 of setMask replace newPort, newPortRtsp and newPortHttps with null.
            this((setMask & 1) != 0 ? (String)null : (String)newPort, (setMask & 2) != 0 ? (String)null : (String)newPortRtsp, (setMask & 4) != 0 ? (String)null : newPortHttps);
        }

        public PortsResult(int newPort, int newPortRtsp, int newPortHttps) {
            // Each number becomes its decimal text, so (80, 554, 443) gives "80", "554" and "443".
            // A 0 becomes "0", which is not blank, so it counts for hasAnyPort.
            this(String.valueOf(newPort), String.valueOf(newPortRtsp), String.valueOf(newPortHttps));
        }

        public PortsResult() {
            // Mask 7 makes all three ports null, so hasAnyPort is false for this instance.
            this((String)null, (String)null, (String)null, 7, (kotlin.jvm.internal.DefaultConstructorMarker)null);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof PortsResult) {
                    PortsResult other = (PortsResult) o;
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) newPort, (Object) other.newPort)
                            && kotlin.jvm.internal.Intrinsics.areEqual((Object) newPortRtsp, (Object) other.newPortRtsp)
                            && kotlin.jvm.internal.Intrinsics.areEqual((Object) newPortHttps, (Object) other.newPortHttps)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes ((h(newPort) * 31) + h(newPortRtsp)) * 31 + h(newPortHttps), where a null
            // field counts as 0.
            int result = (newPort != null ? newPort.hashCode() : 0) * 31;
            result = (result + (newPortRtsp != null ? newPortRtsp.hashCode() : 0)) * 31;
            return result + (newPortHttps != null ? newPortHttps.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "PortsResult(newPort=" + newPort + ", newPortRtsp=" + newPortRtsp + ", newPortHttps=" + newPortHttps + ")";
        }
    }

    /**
     * Unchecked base of the camera script failures below; each subclass builds its own message.
     */
    abstract class ScriptPlayerException extends RuntimeException {
        private ScriptPlayerException(String message) {
            super(message);
        }

        ScriptPlayerException(String message, int setMask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            // Bit 1 of setMask replaces the message with the empty string.
            this((setMask & 1) != 0 ? "" : message);
        }

        public ScriptPlayerException(String message, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this(message);
        }

        public static final class InvalidLoginPermissions extends CameraScriptPlayer.ScriptPlayerException {
            public InvalidLoginPermissions(String message) {
                // The argument follows a fixed prefix, so a null argument, as the no-argument form
                // passes, gives "Login Permission: null".
                super("Login Permission: " + message, (kotlin.jvm.internal.DefaultConstructorMarker)null);
            }

            public InvalidLoginPermissions(String message, int setMask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
                // Bit 1 of setMask passes null instead of message.
                this((setMask & 1) != 0 ? (String)null : message);
            }

            public InvalidLoginPermissions() {
                this((String)null, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
            }
        }

        public static final class InvalidLoginDetails extends CameraScriptPlayer.ScriptPlayerException {
            public InvalidLoginDetails(String message) {
                // Same shape as InvalidLoginPermissions, with the prefix "Login Result: ".
                super("Login Result: " + message, (kotlin.jvm.internal.DefaultConstructorMarker)null);
            }

            public InvalidLoginDetails(String message, int setMask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
                this((setMask & 1) != 0 ? (String)null : message);
            }

            public InvalidLoginDetails() {
                this((String)null, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
            }
        }

        public static final class Unknown extends CameraScriptPlayer.ScriptPlayerException {
            private Unknown() {
                // Mask 1 makes the message the empty string.
                super(null, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
            }

            static {
                new CameraScriptPlayer.ScriptPlayerException.Unknown();
            }
        }

        public static final class UnsupportedCameraException extends ScriptPlayerException {
            public UnsupportedCameraException() {
                super("Unknown/Unsupported Camera");
            }
        }

        public static final class InvalidResult extends ScriptPlayerException {
            public InvalidResult(String expected) {
                // The message ends with the result that was expected.
                super("Result did not match the expected result: " + expected);
            }
        }

        public static final class InvalidLocalCamera extends ScriptPlayerException {
            public InvalidLocalCamera() {
                super("You must be connected to WiFi to add local camera");
            }
        }
    }

    // Emits one observable per camera command, the state being the index of the next command
    final class CommandSequence extends rx.observables.SyncOnSubscribe {

        public CommandSequence(okhttp3.OkHttpClient okHttp,
                               List<CameraCommand> cameraCommands,
                               CameraUrlParams params) {
            // The command list is kept by reference and read again at every step.
            this.okHttp = okHttp;
            this.cameraCommands = cameraCommands;
            this.params = params;
        }

        public final okhttp3.OkHttpClient getOkHttp() {
            return okHttp;
        }

        public final List<CameraCommand> getCameraCommands() {
            return cameraCommands;
        }

        @Override
        public Object next(Object state, rx.Observer observer) {
            // The state is the index returned by the previous step, starting from the 0 that
            // generateState returns.
            return emitCommand(((Number) state).intValue(), observer);
        }

        @Override
        protected Integer generateState() {
            return 0;
        }

        /**
         * Emits at most one inner observable per call, as a synchronous source requires, and
         * returns the index for the next call.
         */
        protected Integer emitCommand(final int index, final rx.Observer<? super rx.Observable<String>> observer) {
            // completes the observer once every command has been emitted
            class DoneCheck {
                public final boolean isDone() {
                    // The check uses >=, so an empty command list completes on the first step
                    // without emitting anything.
                    boolean finished = index >= CommandSequence.this.getCameraCommands().size();
                    if (finished) {
                        observer.onCompleted();
                    }

                    return finished;
                }
            }

            DoneCheck done = new DoneCheck();

            boolean finished = done.isDone();
            if (finished == false) {
                CameraCommand command = cameraCommands.get(index);
                if (command.isSleepCommand()) {
                    // A sleep entry emits a delay observable built from its sleep value instead of
                    // a request, so the next command waits for it.
                    observer.onNext(ObservableFactory.sleepDelay(command.getSleep()));
                }
                else {
                    CameraUrlParams requestParams = params;
                    // Any other command passes its req and res to playScript, with the shared
                    // client and the same params for the whole sequence.
                    observer.onNext(ObservableFactory.playScript(
                            getOkHttp(),
                            command.getReq(),
                            command.getRes(),
                            requestParams)
                    );
                }
            }

            // The result of the single check above is reused, so the observer is completed at
            // most once.
            return finished == false
                    ? index + 1
                    : index;
        }

        private final okhttp3.OkHttpClient okHttp;
        private final List<CameraCommand> cameraCommands;
        private final CameraUrlParams params;
    }

    final class RequestHelper {
        /**
         * Default-argument form: bit 4 of defMask takes params from the camera through
         * DiscoveredCameraKt.params, and bit 8 sets startIndex to 0, so defMask 12 defaults both.
         * A non-null superCall is refused with an exception.
         */
        public static rx.Observable<String> doRequest(CameraScriptPlayer player, CameraScriptFinder finder, String request, DiscoveredCamera camera, CameraUrlParams params, int startIndex, int defMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doRequest");
            }

            if ((defMask & 4) != 0) {
                params = DiscoveredCameraKt.params(camera);
            }

            if ((defMask & 8) != 0) {
                startIndex = 0;
            }

            return player.doRequest(finder, request, camera, params, startIndex);
        }

        public static rx.Observable<String> doRequest(final CameraScriptPlayer player, CameraScriptFinder finder, String request, DiscoveredCamera camera, final CameraUrlParams params, final int startIndex) {
            rx.Observable<String> commands = finder
                    .findCameraCommands(
                            request,
                            camera.getCameraManufacturer(),
                            camera.getCameraModel(),
                            camera.getCameraVersion()
                    )
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object it) {
                            List list = (List) it;
                            // subList is a view from startIndex to the end: with five commands and
                            // startIndex 2, commands 2, 3 and 4 run. A startIndex past the size
                            // throws IndexOutOfBoundsException, which map delivers as onError.
                            return list.subList(startIndex, list.size());
                        }
                    })
                    .flatMap(new rx.functions.Func1() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public Object call(Object it) {
                            // flatMap merges the strings from every list the finder emits; within
                            // one list, executeCommands keeps the order.
                            return player.executeCommands((List<CameraCommand>) it, params);
                        }
                    });

            return commands;
        }

        public static rx.Observable<String> executeCommands(CameraScriptPlayer player, List<CameraCommand> cameraCommands, CameraUrlParams params) {
            // concatMap with the identity function subscribes to each command's observable only
            // after the previous one completes. Requests and sleeps therefore run strictly in list
            // order, and their strings come out in that order.
            rx.Observable sequence = rx.Observable.create(new CommandSequence(player.getOkHttp(), cameraCommands, params))
                    .concatMap(IdentityMapper.INSTANCE);
            return sequence;
        }
    }
}
