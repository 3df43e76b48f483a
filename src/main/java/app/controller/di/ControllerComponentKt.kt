/*
 * Top-level getters cast the settings object to MainComponent on every access and read its
 * controller presenter.
 */
@file:JvmName("ControllerComponentKt")

package app.controller.di

import app.di.MainComponent
import app.discovery.presenter.ControllerPresenter
import app.res.AppUtils

val controllerComponent: MainComponent
	get() = AppUtils.getSettings() as MainComponent

val controllerPresenter: ControllerPresenter
	get() = controllerComponent.controllerPresenter
