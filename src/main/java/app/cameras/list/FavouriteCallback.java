/*
 * Completion action for a favourite request: it logs the finish and calls the caller's callback
 * with true.
 */
package app.cameras.list;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

import rx.functions.Action0;

final class FavouriteCallback implements Action0 {

    final Function1 callback;

    @Override
    public final void call() {
        Timber.i("Favourite Finished");
        this.callback.invoke(true);
    }

    FavouriteCallback(Function1 callback) {
        this.callback = callback;
    }
}
