package com.viewer.di

import app.di.FragmentInjector

/**
 * The fragment components' injector interface, under the name the base fragment uses.
 */
typealias FragmentComponentInjector<F> = FragmentInjector<F>
