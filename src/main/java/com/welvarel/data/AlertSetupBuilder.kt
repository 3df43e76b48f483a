/*
 * Holds alert setup choices (an email address, a motion sensitivity value and three on/off flags)
 * in a mutable data class that can be passed through a Parcel. writeToParcel and the secondary
 * constructor must keep the same field order. CREATOR rebuilds instances through that constructor.
 */
package com.welvarel.data

import android.os.Parcel
import android.os.Parcelable

data class AlertSetupBuilder(
    var emailAddress: String = "",
    var seekBarMotionSensitivity: Int = 0,
    var isPushEnabled: Boolean = true,
    var isEmailEnabled : Boolean = true,
    var usingPreviousSettings : Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The !! throws if a null string
     * was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailAddress)
        parcel.writeInt(seekBarMotionSensitivity)
        // Each flag is stored as a byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isPushEnabled) 1 else 0)
        parcel.writeByte(if (isEmailEnabled) 1 else 0)
        parcel.writeByte(if (usingPreviousSettings) 1 else 0)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<AlertSetupBuilder> {
        override fun createFromParcel(parcel: Parcel): AlertSetupBuilder {
            return AlertSetupBuilder(parcel)
        }

        override fun newArray(size: Int): Array<AlertSetupBuilder?> {
            return arrayOfNulls(size)
        }
    }
}
