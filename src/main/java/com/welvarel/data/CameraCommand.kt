/*
 * Models one camera command, and a non-null sleep marks it as a sleep command.
 */
package com.welvarel.data

data class CameraCommand(
        val req: String? = null,
        val res: String? = null,
        val sleep: Int? = null
) {
    fun isSleepCommand() = sleep != null
}
