// Stand-in for the support library's object pools (com.android.support:support-compat, not served here; its
// androidx successor is androidx.core.util.Pools). Fresco 1.13's image decoders (ArtDecoder, OreoDecoder,
// PlatformDecoderFactory) keep their decode buffers in a Pools.SynchronizedPool. The members they call:
// SynchronizedPool(int), acquire(), release(T).
package android.support.v4.util;

public final class Pools {

    public interface Pool<T> {

        /** An instance from the pool, or null when the pool is empty. */
        T acquire();

        /** Puts the instance back; false when the pool is full. */
        boolean release(T instance);
    }

    private Pools() {
    }

    public static class SimplePool<T> implements Pool<T> {
        private final androidx.core.util.Pools.SimplePool<T> pool;

        public SimplePool(int maxPoolSize) {
            this.pool = new androidx.core.util.Pools.SimplePool<>(maxPoolSize);
        }

        @Override
        public T acquire() {
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        private final Object lock = new Object();

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T instance) {
            synchronized (lock) {
                return super.release(instance);
            }
        }
    }
}
