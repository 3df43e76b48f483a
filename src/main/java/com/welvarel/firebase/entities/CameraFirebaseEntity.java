/*
 * Firebase Realtime Database record for a camera, converted to and from the app's CameraSettings.
 * toCommon builds a CameraSettings from the key, manufacturer, version and the optional nested
 * settings, turning those settings into a MotionAlertsSettings. Companion.fromCommon goes the
 * other way and is also reached through the static fromCommon wrapper. fromCommon does not copy
 * the key, so the new entity keeps its default key until setKey is called.
 */
package com.welvarel.firebase.entities;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.welvarel.data.CameraSettings;
import com.welvarel.data.HasKey;
import com.welvarel.data.MotionAlertsSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Record children with no matching property are ignored rather than reported when Firebase maps a
 * snapshot onto this class.
 */
@IgnoreExtraProperties
public final class CameraFirebaseEntity implements HasKey {
    /**
     * Fields start non-null, so a child missing from the record still leaves a string for toCommon
     * to read.
     */
    private String key = "";
    private String manufacturer = "";
    private String version = "";
    /**
     * Null when there is no settings child; toCommon then passes null motion-alert settings on.
     */
    private CameraSettingsFirebaseEntity settings;
    public static final CameraFirebaseEntity.Companion Companion = new CameraFirebaseEntity.Companion((DefaultConstructorMarker)null);

    @Exclude
    public String getKey() {
        return this.key;
    }

    /**
     * Null is rejected here, as in the manufacturer and version setters.
     */
    public void setKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, "<set-?>");
        this.key = key;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final void setManufacturer(String manufacturer) {
        Intrinsics.checkParameterIsNotNull(manufacturer, "<set-?>");
        this.manufacturer = manufacturer;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        Intrinsics.checkParameterIsNotNull(version, "<set-?>");
        this.version = version;
    }

    public final CameraSettingsFirebaseEntity getSettings() {
        return this.settings;
    }

    public final void setSettings(CameraSettingsFirebaseEntity settings) {
        this.settings = settings;
    }

    /**
     * Copies fields one to one; the four nested settings values map in order to push, email flag,
     * address and sensitivity.
     */
    public final CameraSettings toCommon() {
        String key = this.getKey();
        String manufacturer = this.manufacturer;
        String version = this.version;
        MotionAlertsSettings motionAlertsSettings = null;
        CameraSettingsFirebaseEntity settings = this.settings;
        // Without nested settings, no MotionAlertsSettings is made and the result carries null,
        // not defaults.
        if (settings != null) {
            motionAlertsSettings = new MotionAlertsSettings(settings.isPushEnabled(), settings.isEmailEnabled(), settings.getEmailAddress(), settings.getMotionSensitivity());
        }

        return new CameraSettings(key, manufacturer, version, motionAlertsSettings);
    }

    /** Static form of Companion.fromCommon, for Kotlin callers (which see the nested class). */
    public static CameraFirebaseEntity fromCommon(CameraSettings cameraSettings) {
        return Companion.fromCommon(cameraSettings);
    }

    public static final class Companion {
        /**
         * Builds a fresh entity; a null cameraSettings throws before anything is created.
         */
        public final CameraFirebaseEntity fromCommon(CameraSettings cameraSettings) {
            Intrinsics.checkParameterIsNotNull(cameraSettings, "cameraSettings");
            CameraFirebaseEntity cameraEntity = new CameraFirebaseEntity();
            cameraEntity.setManufacturer(cameraSettings.getCameraManufacturer());
            String cameraVersion = cameraSettings.getCameraVersion();
            // A null camera version becomes an empty string because setVersion rejects null.
            cameraEntity.setVersion(cameraVersion == null ? "" : cameraVersion);
            CameraSettingsFirebaseEntity settings = (CameraSettingsFirebaseEntity)null;
            MotionAlertsSettings motionAlertsSetting = cameraSettings.getMotionAlertsSetting();
            // A nested entity is made only when motion-alert settings exist; otherwise settings
            // stays null, mirroring toCommon.
            if (motionAlertsSetting != null) {
                CameraSettingsFirebaseEntity settingsEntity = new CameraSettingsFirebaseEntity();
                settingsEntity.setPushEnabled(motionAlertsSetting.isPushEnabled());
                settingsEntity.setEmailEnabled(motionAlertsSetting.isEmailEnabled());
                settingsEntity.setEmailAddress(motionAlertsSetting.getEmailAddress());
                settingsEntity.setMotionSensitivity(motionAlertsSetting.getMotionSensitivity());
                settings = settingsEntity;
            }

            cameraEntity.setSettings(settings);
            return cameraEntity;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only gives a public route to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
