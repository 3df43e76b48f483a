package com.welvarel.io.models

/**
 * The account the backend made for this install: its id and the password to log in with.
 */
data class CreateUserResponse(
        val id: Long,
        val password: String
)
