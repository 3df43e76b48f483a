/*
 * Wraps one MemoryCacheParams object as a Fresco Supplier, returning the same object, never a
 * copy, on every get call.
 */
package app.config;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class PoolConfigSupplier<T> implements Supplier<MemoryCacheParams> {
    final MemoryCacheParams poolConfig;
    PoolConfigSupplier(MemoryCacheParams poolConfig) {
        this.poolConfig = poolConfig;
    }
    @Override
    public final MemoryCacheParams get() {
        return this.poolConfig;
    }
}
