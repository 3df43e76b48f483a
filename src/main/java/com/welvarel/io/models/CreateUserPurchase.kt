/*
 * Request payload recording a user's purchase.
 */
package com.welvarel.io.models

import com.squareup.moshi.Json

/**
 * Moshi writes token under the JSON key "data", not "token".
 */
data class CreateUserPurchase(
        val price: String,
        val currency: String,

        @Json(name = "data")
        val token: String,

        val productId: String,
        val orderId: String
)
