/*
 * Flags for the infrared modes a camera offers.
 */
package com.welvarel.data

data class FeatureCameraIR(
        val stateful: Boolean = false,
        val off: Boolean = false,
        val auto: Boolean = false,
        val on: Boolean = false
) {
    /**
     * True only when off is offered together with auto or on.
     */
    fun hasIr() : Boolean {
        return off and (auto or on)
    }
}
