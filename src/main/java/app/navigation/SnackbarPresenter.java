/*
 * Shows an indefinite not-connected snackbar on the attached view while the network is reported
 * disconnected, and dismisses it once connected. attach subscribes to NetworkStateManager's state
 * stream on the main thread, and handleConnectionState routes each state. detach unsubscribes and
 * dismisses any snackbar still showing. Errors from the stream go to NoOpErrorHandler and are
 * dropped.
 */
package app.navigation;

import android.view.View;

import androidx.annotation.NonNull;

import com.welvarel.controller.R;
import app.discovery.NetworkStateManager;

import com.google.android.material.snackbar.Snackbar;
import com.welvarel.data.NetworkState;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class SnackbarPresenter extends ViewPresenter {

    private Snackbar snackbar = null;
    private final NetworkStateManager connectivityStateManager;
    private Subscription connectivitySubscription;

    public SnackbarPresenter(@NonNull NetworkStateManager connectivityStateManager) {
        this.connectivityStateManager = connectivityStateManager;
    }

    private void dismissSnackbar() {
        if (snackbar != null) snackbar.dismiss();
    }

    private void showNotConnectedSnackbar() {
        View view = getView();
        if (view != null) {
            // If attach was given no view, nothing is shown. Each Disconnected state builds a new
            // snackbar and replaces the field, so only the latest one is dismissed later.
            Snackbar snackbar = Snackbar.make(view, R.string.snackbar_not_connected, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.snackbar_not_connected_dismiss, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Snackbar snackbar = SnackbarPresenter.this.snackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                }
            });
            snackbar.show();
            this.snackbar = snackbar;
        }
    }

    @Override
    protected void onAttach() {
        // observeOn moves state handling to the main thread, where the snackbar calls must run.
        connectivitySubscription = connectivityStateManager.observeNetworkState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetworkState>() {
            @Override
            public void call(NetworkState networkState) {
                handleConnectionState(networkState);
            }
        }, NoOpErrorHandler.instance);
    }

    private void handleConnectionState(NetworkState networkState) {
        // Any state other than Connected or Disconnected leaves the snackbar as it is.
        if (networkState instanceof NetworkState.Connected) {
            dismissSnackbar();
        } else if (networkState instanceof NetworkState.Disconnected) {
            showNotConnectedSnackbar();
        }
    }

    @Override
    protected void onDetach() {
        // The subscription is null if detach runs before any attach.
        Subscription subscription = this.connectivitySubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        dismissSnackbar();
    }
}
