/*
 * Describes a serializable camera that can be found by its key, with its creation time stored as
 * text.
 */
package com.welvarel.data

import app.res.DateParser
import java.io.Serializable
import java.util.Calendar

data class WorldCamera(override var key: String = "", val name: String = "",
                       val location: String? = null, val streamUri: String = "",
                       val shared: Boolean = false, val ownedBy: String? = null,
                       val createdAt: String? = null, val favourite: Boolean = false,
                       val isOwnedByCurrentUser: Boolean = false): Serializable, HasKey {
    /**
     * Parsed on first access and then cached; it stays null when createdAt is null.
     */
    val createdAtDate: Calendar? by lazy { createdAt?.let { DateParser.parse(it) } }

}
