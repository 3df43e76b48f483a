/*
 * Gives consumers one long-lived DataSource whose backing source can be swapped. get() returns the
 * same SwitchingDataSource each time. setSupplier asks the new supplier for a source, subscribes
 * to it and closes the one it replaces. Events are forwarded only while their source is still
 * current, so late results or failures from a replaced source are ignored. Once the outer source
 * is closed, setSupplier does nothing, and a source it has just obtained is closed at once.
 */
package app.cache.supplier;

import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

public final class DelegatingDataSourceSupplier<T> implements Supplier<DataSource<T>> {
    /**
     * Consumers keep this object while the inner source behind it changes.
     */
    private SwitchingDataSource current = new SwitchingDataSource();

    /**
     * Sets the actual supplier to read data and updates current data source.
     */
    public final void setSupplier(Supplier<DataSource<T>> supplier) {
        current.setSupplier(supplier);
    }

    @Override
    public DataSource<T> get() {
        return current;
    }

    private final class SwitchingDataSource extends com.facebook.datasource.AbstractDataSource<T> {

        /**
         * Written only under this object's monitor. It is null before any supplier is set, after a
         * null supplier, or after close.
         */
        private DataSource<T> dataSource;

        // Delegates to the current data source.
        @Override
        public synchronized boolean hasResult() {
            DataSource<T> it = dataSource;
            return it != null && it.hasResult();
        }

        @Override
        public synchronized T getResult() {
            DataSource<T> it = dataSource;
            return it != null ? it.getResult() : null;
        }

        /**
         * Replaces the current data source with a new one from the supplier and closes the previous one.
         */
        public final void setSupplier(Supplier<DataSource<T>> supplier) {
            // An early exit, so a closed source does not ask the supplier for a new one.
            if (isClosed()) {
                return;
            }
            // A null supplier clears the current source; hasResult then returns false and
            // getResult returns null.
            DataSource<T> newDataSource = supplier != null ? supplier.get() : null;
            DataSource<T> prevDataSource;
            synchronized (this) {
                // Checked again under the lock because close may run in between. Here the fresh
                // source has no owner, so it is closed.
                if (isClosed()) {
                    if (newDataSource != null) {
                        newDataSource.close();
                    }
                    return;
                }
                prevDataSource = dataSource;
                dataSource = newDataSource;
            }
            // Subscribing after the swap means the first callback already finds this source
            // current and is forwarded. CallerThreadExecutor runs callbacks on whichever thread
            // fires them.
            if (newDataSource != null) {
                newDataSource.subscribe(new InnerSubscriber(), com.facebook.common.executors.CallerThreadExecutor.getInstance());
            }
            // Closed after the swap and outside the lock. Any late callback from it then fails the
            // identity check in the handlers below.
            if (prevDataSource != null) {
                prevDataSource.close();
            }
        }

        @Override
        public boolean close() {
            DataSource<T> prevDataSource;
            synchronized (this) {
                // The base close returns false when already closed, so a second close does nothing
                // and returns false.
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

        private final void handleNewResult(DataSource<T> source) {
            if (source == dataSource) {
                // Passing null only signals that a new result exists; getResult reads the actual
                // value from the inner source. The false flag keeps the outer source unfinished so
                // further results can follow.
                setResult(null, false);
            }
        }

        private final void handleProgress(DataSource<T> source) {
            if (source == dataSource) {
                setProgress(source.getProgress());
            }
        }

        private final void handleFailure(DataSource<T> source) {
            if (source == dataSource) {
                // Fails the outer source with the inner source's own cause.
                setFailure(source.getFailureCause());
            }
        }

        private final class InnerSubscriber implements DataSubscriber<T> {
            /**
             * Notify result from inner data source.
             */
            @Override
            public void onNewResult(DataSource<T> dataSource) {
                // A finished source with no result counts as a failure. An unfinished source
                // without a result is ignored until a later event.
                if (dataSource.hasResult()) {
                    handleNewResult(dataSource);
                }
                else if (dataSource.isFinished()) {
                    handleFailure(dataSource);
                }
            }

            @Override
            public void onFailure(DataSource<T> dataSource) {
                handleFailure(dataSource);
            }

            /**
             * Forwards progress of the inner data source.
             */
            @Override
            public void onProgressUpdate(DataSource<T> dataSource) {
                handleProgress(dataSource);
            }

            @Override
            public void onCancellation(DataSource<T> dataSource) {
                // No-op.
            }
        }
    }
}
