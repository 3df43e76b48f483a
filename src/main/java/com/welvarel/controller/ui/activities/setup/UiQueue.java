/*
 * Queued Completables run in the order added, each subscribed on the Android main thread, and only
 * while started. enqueue adds an item and then tries to drain. setStarted(true) drains the
 * backlog, and setStarted(false) unsubscribes work already handed off while leaving unrun items
 * queued.
 */
package com.welvarel.controller.ui.activities.setup;

import java.util.Iterator;
import java.util.LinkedList;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds queued UI work and runs it only while started.
 */
public final class UiQueue {
    /**
     * Holds subscriptions of work already dispatched; clear() rather than unsubscribe() keeps it
     * usable after a stop.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean                     started;
    private final LinkedList<Completable> queue = new LinkedList<Completable>();

    private final void drainQueue() {
        if (this.started) {
            synchronized (this.queue) {
                Iterator iterator = this.queue.iterator();
                Intrinsics.checkExpressionValueIsNotNull(iterator, "queue.iterator()");
                while (iterator.hasNext()) {
                    // Rechecked for each item, so a stop in the middle of a drain leaves the
                    // remaining items queued for the next start.
                    if (this.started) {
                        Object next = iterator.next();
                        Intrinsics.checkExpressionValueIsNotNull(next, "iterator.next()");
                        Completable it = (Completable) next;
                        // Removed before subscribing, so each item is dispatched only once.
                        iterator.remove();
                        subscriptions.add(it.observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpAction.INSTANCE,
                                UiQueueErrorLogger.INSTANCE));
                    } else {
                        return;
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final void setStarted(boolean value) {
        // Setting the current value again does nothing.
        if (this.started != value) {
            this.started = value;
            if (!this.started) {
                this.subscriptions.clear();
            }
            if (this.started) {
                drainQueue();
            }
        }
    }

    public final void enqueue(Completable completable) {
        Intrinsics.checkParameterIsNotNull(completable, "completable");
        this.queue.add(completable);
        drainQueue();
    }
}
