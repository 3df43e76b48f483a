package com.viewer.di

import app.di.ActivityInjector

/**
 * The activity components' injector interface, under the name the base activity uses.
 */
typealias ActivityComponentInjector<A> = ActivityInjector<A>
