/*
 * Mutable holder of a camera's motion-alert options, stored as CameraFirebaseEntity's nested
 * settings: push and email flags, an email address and a sensitivity number, copied to and from
 * MotionAlertsSettings by that class.
 */
package com.welvarel.firebase.entities;

import kotlin.jvm.internal.Intrinsics;

public final class CameraSettingsFirebaseEntity {
    private boolean isPushEnabled;
    private boolean isEmailEnabled;
    /**
     * Starts as an empty string, and setEmailAddress throws on null, so getEmailAddress never
     * returns null.
     */
    private String emailAddress = "";
    /**
     * No range is enforced; any int set is stored as given.
     */
    private int motionSensitivity;

    public final boolean isPushEnabled() {
        return this.isPushEnabled;
    }

    public final void setPushEnabled(boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

    public final boolean isEmailEnabled() {
        return this.isEmailEnabled;
    }

    public final void setEmailEnabled(boolean isEmailEnabled) {
        this.isEmailEnabled = isEmailEnabled;
    }

    public final String getEmailAddress() {
        return this.emailAddress;
    }

    public final void setEmailAddress(String emailAddress) {
        Intrinsics.checkParameterIsNotNull(emailAddress, "<set-?>");
        this.emailAddress = emailAddress;
    }

    public final int getMotionSensitivity() {
        return this.motionSensitivity;
    }

    public final void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }
}
