package com.welvarel.io.models

/**
 * The purchases the backend holds for the user.
 */
data class UserPurchases(
        val purchases: List<CreateUserPurchase>
)
