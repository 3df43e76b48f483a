/*
 * Combines several camera discoverers into one stream of cameras, with duplicate camera IDs
 * dropped. findCameras wraps the finder list in a FinderEmitter, a SyncOnSubscribe whose state is
 * the index of the next finder. Each step emits that finder's discover() stream with its
 * subscription delayed by two seconds times its index: finder 0 starts at once and finder 2 after
 * four seconds. merge subscribes to every inner stream, and distinct keys on getCameraId. Each
 * subscription starts again from finder 0.
 */
package app.discovery;

import app.discovery.camera.CameraDiscoverer;

import com.welvarel.data.DiscoveredCamera;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.exceptions.Exceptions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;

public final class CameraDiscovery implements CameraSource {

    private final List<CameraDiscoverer> finders;

    /**
     * @param webCamFinders to emit Cameras.
     */
    public CameraDiscovery(List<? extends CameraDiscoverer> webCamFinders) {
        // The list is kept by reference, not copied, so later changes to it show up in later
        // subscriptions.
        finders = (List<CameraDiscoverer>) webCamFinders;
    }

    @Override
    public Observable<DiscoveredCamera> findCameras() {
        Observable<Observable<DiscoveredCamera>> finders = Observable.create(new FinderEmitter(this.finders));
        // distinct keeps its set of seen IDs per subscription, so the first camera with a given ID
        // wins, whichever finder reports it. Without delayError, an error from any one finder ends
        // the merged stream.
        Observable<DiscoveredCamera> cams = Observable.merge(finders).distinct(CameraIdKey.INSTANCE);
        return cams;
    }

    @SuppressWarnings("RedundantVisibilityModifier")
    public static final class FinderEmitter extends SyncOnSubscribe<Long, Observable<DiscoveredCamera>> {

        private final List<CameraDiscoverer> finders;

        /**
         * Emits one finder's observable per step.
         *
         * @param finders to start.
         */
        public FinderEmitter(List<? extends CameraDiscoverer> finders) {
            this.finders = (List<CameraDiscoverer>) finders;
        }

        public final List<CameraDiscoverer> getFinders() {
            return finders;
        }

        @Override
        protected Long next(Long position, final Observer<? super Observable<DiscoveredCamera>> observer) {

            final long index = position;

            // Completes the observer once every finder has been emitted.
            class FinishedCheck {

                public final boolean isFinished() {
                    boolean finished = index >= getFinders().size();

                    if (finished) {
                        observer.onCompleted();
                    }

                    return finished;
                }
            }

            FinishedCheck finishedCheck = new FinishedCheck();
            boolean finished = finishedCheck.isFinished();

            if (!finished) {
                try {
                    // discover() runs now, at emission time. Only subscribing to its result is
                    // delayed.
                    Observable<DiscoveredCamera> call = finders.get((int) index).discover().delaySubscription(
                            new CameraDiscovery.FinderEmitter.DelayedCall(index));
                    observer.onNext(call);

                } catch (Throwable error) {
                    // A throwing finder is reported to the observer's onError with its index as
                    // the failing value, ending the outer stream. Fatal errors are rethrown
                    // instead.
                    Exceptions.throwOrReport(error, observer, (long) index);
                }
            }

            // The position advances only while finders remain; the single isFinished result above
            // is reused here, so onCompleted is called at most once per step.
            return !finished ? index + 1 : index;
        }

        @Override
        protected Long generateState() {
            // Each new subscriber begins at finder 0.
            return 0L;
        }

        // Delays the subscription by two seconds per finder position.
        static final class DelayedCall implements Func0<Observable<Long>> {

            final long position;

            @Override
            public final Observable<Long> call() {
                // Example: position 3 gives a six-second timer on RxJava's default computation
                // scheduler.
                long delay = position * 2l;
                return Observable.timer(delay, TimeUnit.SECONDS);
            }

            DelayedCall(long position) {
                this.position = position;
            }
        }
    }

    static final class CameraIdKey implements Func1<DiscoveredCamera, String> {

        public static final CameraIdKey INSTANCE = new CameraDiscovery.CameraIdKey();

        @Override
        public final String call(DiscoveredCamera camera) {
            // This is the key distinct compares, so two cameras with equal IDs count as one.
            return camera.getCameraId();
        }
    }
}
