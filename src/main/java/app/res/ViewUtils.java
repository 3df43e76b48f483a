/*
 * A set of view and utility helpers. Two of them report a view's size. If width and height are
 * already positive they answer at once; otherwise they register a one-shot pre-draw listener that
 * removes itself and reports the size at the next draw pass, one through a callback and one as an
 * rx Single. The rest pick random ints from a lazily made shared Random, test stream URLs, read
 * clipboard text, set static fields by reflection and close streams quietly.
 */
package app.res;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

public final class ViewUtils {
    /**
     * Created on the first randomInt call and reused after that.
     */
    private static Random random;

    public static class ViewSize {
        public ViewSize(int width, int height) {
        }
    }

    public interface OnSizeReadyListener {
        void onSizeReady(View view, int width, int height);
    }

    public static void whenMeasured(final View view, final OnSizeReadyListener onSizeReadyListener) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Either dimension being zero or negative sends the call down the listener path.
        if (width <= 0 || height <= 0) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // The observer is fetched again because the one used at registration may no
                    // longer be alive, and removing a listener from a dead observer throws.
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    onSizeReadyListener.onSizeReady(view, view.getWidth(), view.getHeight());
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        } else {
            onSizeReadyListener.onSizeReady(view, width, height);
        }
    }

    public static rx.Single<ViewSize> measureSingle(final View view) {
        final int width = view.getWidth();
        final int height = view.getHeight();
        if (width > 0) {
            if (height > 0) {
                // The size was read when measureSingle was called; fromCallable only wraps it for
                // delivery at subscription.
                return rx.Single.fromCallable(new Callable<ViewSize>() {
                    public ViewSize call() {
                        return new ViewSize(width, height);
                    }
                });
            }
        }
        // The listener is registered on subscription, not when measureSingle is called, and
        // subscribeOn moves that registration onto the main thread.
        return rx.Single.create(new rx.Single.OnSubscribe<ViewSize>() {
            public void call(final rx.SingleSubscriber<? super ViewSize> subscriber) {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(this);
                        }
                        // Emits once. The listener was removed just before, so a later frame does
                        // not emit again.
                        subscriber.onSuccess(new ViewSize(view.getWidth(), view.getHeight()));
                        return true;
                    }
                });
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static int randomInt(int min, int max) {
        if (random == null) {
            random = new Random();
        }
        // Both ends are inclusive. randomInt(1, 6) draws nextInt(6), which gives 0 to 5, then adds
        // 1 for 1 to 6. When max is below min, the bound is zero or negative and nextInt throws.
        return random.nextInt((max - min) + 1) + min;
    }

    public static boolean isValidStreamUrl(String url) {
        // Non-& operators evaluate every check, including okhttp3.HttpUrl.parse, once the empty check has passed.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) & (url.contains(".mjpg") || url.contains(".cgi")) & (okhttp3.HttpUrl.parse(url) != null);
    }

    public static String getClipboardText(ClipboardManager clipboardManager) {
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() != 0) {
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            if (TextUtils.isEmpty(itemAt.getText())) {
                return null;
            }
            // Reads only the first clip item and lowercases it with the default locale, so the
            // result can differ from the exact clipboard text.
            return itemAt.getText().toString().toLowerCase(Locale.getDefault());
        }
        return null;
    }

    public static void setStaticField(String className, String fieldName, Object value) {
        try {
            // Only a missing class is logged here; field lookup failures are handled inside
            // setFieldValue.
            setFieldValue(Class.forName(className), fieldName, value);
        } catch (ClassNotFoundException e) {
            timber.log.Timber.w("Failed to find %s", className);
        }
    }

    public static void setFieldValue(Class clazz, String fieldName, Object value) {
        try {
            Field declaredField = clazz.getDeclaredField(fieldName);
            // setAccessible lets private fields be written, but a static final field still fails
            // with IllegalAccessException, which is logged.
            declaredField.setAccessible(true);
            // The null target means the field must be static; for an instance field this throws
            // NullPointerException, which is not caught here.
            declaredField.set(null, value);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
            timber.log.Timber.w("Failed to set %s", fieldName);
        }
    }

    /**
     * Accepts null and does nothing with it; any IOException from close is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
