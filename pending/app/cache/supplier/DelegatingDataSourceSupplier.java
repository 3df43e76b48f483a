package app.cache.supplier;

import b.c.d.c.k_2;
import b.c.e.c_2;
import b.c.e.e_2;

/**
 * The supplier hands out one switching data source for its whole life; swapping suppliers changes
 * what that source delegates to, so callers holding it never need a new reference.
 */
public final class DelegatingDataSourceSupplier<T> implements k_2<c_2<T>> {
    private SwitchingDataSource current = new SwitchingDataSource();

    /**
     * Sets the actual supplier to read data and updates current data source.
     */
    public final void setSupplier(k_2<c_2<T>> supplier) {
        current.setSupplier(supplier);
    }

    @Override
    public c_2<T> get() {
        return current;
    }

    private final class SwitchingDataSource extends b.c.e.a_2<T> {

        private c_2<T> dataSource;

        // Delegates to the current data source.
        @Override
        public synchronized boolean d() {
            c_2<T> it = dataSource;
            return it != null && it.d();
        }

        @Override
        public synchronized T c() {
            c_2<T> it = dataSource;
            return it != null ? it.c() : null;
        }

        /**
         * Replaces the current data source with a new one from the supplier and closes the previous one.
         */
        public final void setSupplier(k_2<c_2<T>> supplier) {
            // A closed outer source takes no new inner source, and the supplier is not even asked
            // for one.
            if (h()) {
                return;
            }
            c_2<T> newDataSource = supplier != null ? supplier.get() : null;
            c_2<T> prevDataSource;
            synchronized (this) {
                // Checked again under the lock because close may have run while the supplier was
                // being called; the fresh source is closed here so it is not leaked.
                if (h()) {
                    if (newDataSource != null) {
                        newDataSource.close();
                    }
                    return;
                }
                prevDataSource = dataSource;
                dataSource = newDataSource;
            }
            // Subscribing happens outside the lock so callbacks from the new source cannot contend
            // for this monitor while it is held.
            if (newDataSource != null) {
                newDataSource.a(new InnerSubscriber(), b.c.d.b.a_2.a());
            }
            // The old source is closed only after the swap, so readers never see a closed source
            // as current.
            if (prevDataSource != null) {
                prevDataSource.close();
            }
        }

        @Override
        public boolean close() {
            c_2<T> prevDataSource;
            synchronized (this) {
                // Only the first close detaches and closes the inner source; later calls return
                // false and do nothing.
                if (!super.close()) {
                    return false;
                }
                prevDataSource = dataSource;
                dataSource = null;
            }
            if (prevDataSource != null) {
                prevDataSource.close();
            }
            return true;
        }

        /**
         * Results from a source that has since been replaced are ignored, so a slow old source
         * cannot overwrite newer state.
         */
        private final void handleNewResult(c_2<T> source) {
            if (source == dataSource) {
                a(null, false);
            }
        }

        private final void handleProgress(c_2<T> source) {
            if (source == dataSource) {
                a(source.f());
            }
        }

        private final void handleFailure(c_2<T> source) {
            if (source == dataSource) {
                a(source.e());
            }
        }

        private final class InnerSubscriber implements e_2<T> {
            /**
             * Notify result from inner data source.
             */
            @Override
            public void b(c_2<T> dataSource) {
                // A finished source that has no result but has failed is reported as a failure
                // instead.
                if (dataSource.d()) {
                    handleNewResult(dataSource);
                }
                else if (dataSource.a()) {
                    handleFailure(dataSource);
                }
            }

            @Override
            public void c(c_2<T> dataSource) {
                handleFailure(dataSource);
            }

            /**
             * Forwards progress of the inner data source.
             */
            @Override
            public void d(c_2<T> dataSource) {
                handleProgress(dataSource);
            }

            @Override
            public void a(c_2<T> dataSource) {
                // No-op.
            }
        }
    }
}
