/*
 * main passes an optional URI to StartRun through the start.uri system property and starts three
 * local servers. It then runs StartRun with JUnitCore in the same JVM, prints any failure traces,
 * and exits with 0 on success and 1 otherwise.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: boots the app from its manifest under Robolectric (the host here) and starts the launcher
 * activity, or the activity that the manifest resolves for an intent URI given as the first argument (as
 * {@code am start -d URI} would). It prints the texts the screen shows and writes target/start.png.
 * The stand-ins the app talks to (backend, feedback tickets, camera) run in this process on 127.0.0.1.
 */
public final class StartApp {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            // An empty first argument counts as none, so StartRun opens the launcher activity.
            System.setProperty("start.uri", args[0]);
        }
        startStandIn(() -> stubs.server.BackendServer.main(new String[0]));
        startStandIn(() -> stubs.uservoice.UserVoiceServer.main(new String[0]));
        startStandIn(() -> stubs.camera.CameraStandIn.main(new String[0]));
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The explicit exit is needed because the servers' non-daemon threads would otherwise keep
        // the JVM running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private interface StandIn {
        void start() throws Exception;
    }

    private static void startStandIn(StandIn standIn) {
        try {
            standIn.start();
        } catch (Exception e) {
            System.out.println("Stand-in not started here (" + e + "): one is running already?");
        }
    }
}
