/*
 * Common contract for the network camera finders. Each one streams the cameras it hears and then
 * completes. Companion holds one scheduler, which all finders share, for turning replies into
 * camera records.
 */
package app.discovery.camera;

import com.welvarel.data.DiscoveredCamera;

import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * One family of cameras that can be looked for on the network (UDP, UPnP or WS-Discovery).
 */
public interface CameraDiscoverer {

    /**
     * Interface fields are implicitly static final, so this one Companion is shared by every
     * implementation.
     */
    CameraDiscoverer.Companion Companion = new CameraDiscoverer.Companion();

    /**
     * Emits each camera this finder hears from, then completes.
     */
    Observable<DiscoveredCamera> discover();

    /**
     * Brand name, used in logs and as the camera's brand.
     */
    String getName();

    final class Companion {
        /**
         * One thread for turning replies into cameras (ARP table reads and address checks).
         */
        private static final Scheduler arpScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

        public final Scheduler getArpScheduler() {
            return arpScheduler;
        }
    }
}
