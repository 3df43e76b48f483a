@file:JvmName("SnapshotParamsKt")

package com.welvarel.controller.ui.fragments.cameras.discovered

import com.welvarel.io.cameras.CameraUrlParams

/**
 * The URL parameters of a camera card's snapshot request, under the argument names the card uses
 * (CameraUrlParams.Companion.create with the scheme taken from [secure]).
 */
internal fun CameraUrlParams.CameraUrlParamsFactory.build(
    username: String?,
    password: String?,
    host: String?,
    port: String?,
    secure: Boolean
): CameraUrlParams = create(username, password, host, port, secure)
