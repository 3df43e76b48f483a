/*
 * The login request body: a numeric account id with its password.
 */
package com.welvarel.io.models

data class LoginUserRequest(
        val id: Long,
        val password: String
)
