/*
 * Follows the app from one activity to the next for at most five hops. Each intent is resolved to
 * its activity class and set up, the looper is idled, and a dialog that is showing is printed and
 * cancelled; the next started intent is followed only if the current activity is finishing. The
 * last activity's window is then laid out at 1080 by 1920, its visible texts are printed, and it
 * is drawn into a bitmap saved as a PNG, which relies on the native graphics mode.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Run by {@link StartApp}; its name keeps it out of the test suite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Intent intent = intentToStart(System.getProperty("start.uri"));
        Activity activity = null;
        // The cap of five hops ends a chain of activities that keep forwarding to one another.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                // A dialog over the screen (e.g. "get Play services", which this host lacks): shown, then
                // dismissed as a user would, so that the app goes on.
                System.out.println("Dialog over " + activity.getClass().getSimpleName() + ":");
                printTexts(dialog.getWindow().getDecorView());
                dialog.cancel();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An activity that stays open ends the chain even if it started another, and so does
            // one that finishes without starting any.
            intent = activity.isFinishing() && next != null ? next : null;
        }
        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080 by 1920 layout, whatever screen size Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static Intent intentToStart(String uri) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        if (uri == null) {
            // getLaunchIntentForPackage gives null if the manifest declares no launcher activity.
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // setPackage limits resolution to activities of this app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() != null) {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("No activity of the manifest answers " + intent);
        }
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Texts are printed depth-first in child order, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
