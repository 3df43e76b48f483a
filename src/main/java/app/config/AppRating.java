/*
 * Decides when to prompt the user for an app rating from counters kept in OwlrPreferences.
 * AppRatingManagerImpl adds up foreground time between onAppStarted and onAppClosed and counts
 * opens through onAppOpened. shouldShowRating compares those stored values with the fixed
 * thresholds in AppRatingConfig. A version change that raises the major or minor number clears the
 * stored state, as resetRating does, while disableRating suppresses the prompt until such a reset.
 */
package app.config;

import android.os.SystemClock;

import app.preferences.OwlrPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

import rx.Observable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface AppRating {

  void onVersionChanged(String fromVersion, String toVersion);

  Observable<Boolean> shouldShowRatingAsync();

  void onAppClosed();

  void onAppStarted();

  void disableRating();

  AppRatingConfig config = AppRatingConfig.INSTANCE;

  void onAppOpened();

  /**
   * Fixed thresholds: at least 5 opens and 2 minutes of total use, with minutes as the unit that
   * usage is converted to before comparing.
   */
  final class AppRatingConfig {

    static final AppRatingConfig INSTANCE = new AppRatingConfig();

    private static int minimumLaunches;
    private static int minimumMinutes;
    private static final TimeUnit timeUnit;

    private AppRatingConfig() {
    }

    static {
      minimumLaunches = 5;
      minimumMinutes = 2;
      minimumLaunches = 5;
      minimumMinutes = 2;
      timeUnit = TimeUnit.MINUTES;
    }

    public final int getMinimumLaunches() {
      return minimumLaunches;
    }

    public final int getMinimumMinutes() {
      return minimumMinutes;
    }

    public final TimeUnit getTimeUnit() {
      return timeUnit;
    }
  }

  final class AppRatingManagerImpl implements AppRating {

    private final OwlrPreferences preferences;
    private long startTime;
    private boolean isStarted;
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");

    public static final class AppRatingManagerImplCompanion {

      private AppRatingManagerImplCompanion() {
      }

      public AppRatingManagerImplCompanion(DefaultConstructorMarker marker) {
        this();
      }
    }

    static {
      new AppRatingManagerImplCompanion(null);
    }

    /**
     * Notifies to {@link AppRating} that app was started.
     */
    @Override
    public void onAppStarted() {
      // uptimeMillis is monotonic, so wall-clock changes do not skew the session length, but it
      // does not advance during deep sleep.
      startTime = SystemClock.uptimeMillis();
      isStarted = true;
    }

    /**
     * Notifies to {@link AppRating} that app was closed.
     */
    @Override
    public void onAppClosed() {
      if (isStarted) {
        final long duration = SystemClock.uptimeMillis() - startTime;
        // Adds this session to the persisted total: 90,000 ms stored plus a 45,000 ms session
        // saves 135,000 ms.
        final long totalMillis = preferences.getAppRatingSession() + duration;

        preferences.setAppRatingSession(totalMillis);
        this.isStarted = false;
      } else {
        // A close without a matching start, such as a second close in a row, throws; the lifecycle
        // observer's count pairs each close with an earlier start.
        throw new RuntimeException("startAppOpened was never called");
      }
    }

    /**
     * Used to signal {@link AppRating} that version was changed for the app, this usually helps to
     * reset the logic to show up the rating dialog.
     */
    @Override
    public void onVersionChanged(String from, String to) {
      Intrinsics.checkParameterIsNotNull(from, "fromVersionName");
      Intrinsics.checkParameterIsNotNull(to, "toVersionName");

      int majorFrom, minorFrom, majorTo, minorTo;
      Matcher matcher = VERSION_PATTERN.matcher(from);

      // Only the first x.y.z match counts and the patch number is ignored. A string with no match
      // makes group throw IllegalStateException, and digits too large for an int make parseInt
      // throw NumberFormatException.
      matcher.find();
      majorFrom = Integer.parseInt(matcher.group(1));
      minorFrom = Integer.parseInt(matcher.group(2));

      matcher = VERSION_PATTERN.matcher(to);
      matcher.find();
      majorTo = Integer.parseInt(matcher.group(1));
      minorTo = Integer.parseInt(matcher.group(2));

      // Each part is compared separately: 1.2.3 to 1.3.0 resets, 1.2.3 to 1.2.9 does not, and
      // 1.9.0 to 2.0.0 resets through the major number.
      if (majorTo > majorFrom || minorTo > minorFrom) {
        resetRating();
      }
    }

    @Override
    public Observable<Boolean> shouldShowRatingAsync() {
      // fromCallable defers the check until subscription and repeats it for each subscriber,
      // running on the subscribing thread unless a scheduler is applied.
      final Observable<Boolean> show = Observable.fromCallable(new Callable<Boolean>() {
        @Override
        public Boolean call() {
          return shouldShow();
        }

        public boolean shouldShow() {
          return AppRatingManagerImpl.this.shouldShowRating();
        }
      });
      Intrinsics.checkExpressionValueIsNotNull(show, "Observable.fromCallable { showAppRating() }");
      return show;
    }

    /**
     * Stored total plus the time since the latest onAppStarted, so the current session counts
     * before onAppClosed saves it.
     */
    public final long getTotalUsageMillis() {
      final long startTime = SystemClock.uptimeMillis();
      final long millis = startTime - this.startTime;
      return preferences.getAppRatingSession() + millis;
    }

    public final void resetRating() {
      preferences.setAppRatingShown(false);
      preferences.setAppRatingSession(0L);
      preferences.setAppRatingOpened(0);
    }

    /**
     * Checks run in order: already shown or disabled, then fewer than 5 opens, then usage.
     */
    public final boolean shouldShowRating() {
      if (preferences.getAppRatingShown()) {
        return false;
      }
      if (preferences.getAppRatingOpened() < config.getMinimumLaunches()) {
        return false;
      }
      // TimeUnit.convert truncates, so 119,999 ms becomes 1 minute and fails, while 120,000 ms
      // becomes 2 and passes.
      return config.getTimeUnit().convert(getTotalUsageMillis(), TimeUnit.MILLISECONDS)
          >= config.getMinimumMinutes();
    }

    @Override
    public void onAppOpened() {
      final int opens = preferences.getAppRatingOpened();
      preferences.setAppRatingOpened(opens + 1);
    }

    @Override
    public void disableRating() {
      preferences.setAppRatingShown(true);
    }

    public AppRatingManagerImpl(OwlrPreferences localPreferenceManager) {
      Intrinsics.checkParameterIsNotNull(localPreferenceManager, "localPreferenceManager");

      this.preferences = localPreferenceManager;
    }
  }
}
