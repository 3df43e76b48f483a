package com.welvarel.io.models

/**
 * The bearer token that authorises the next calls (sent by AuthInterceptor).
 */
data class LoginUserResponse(
        val id: Long,
        val token: String
)
