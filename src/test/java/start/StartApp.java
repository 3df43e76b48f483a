package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: boots the app from its manifest under Robolectric (the host here) and starts the launcher
 * activity, or the activity that the manifest resolves for an intent URI given as the first argument (as
 * {@code am start -d URI} would). It prints the texts the screen shows and writes target/start.png.
 */
public final class StartApp {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.uri", args[0]);
        }
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
