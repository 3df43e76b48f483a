/*
 * Request payload for creating a user.
 */
package com.welvarel.io.models

/**
 * Pairs a public key with its numeric identifier.
 */
data class CreateUserRequest(
        val publicKey: String,
        val keyId: Long
)
