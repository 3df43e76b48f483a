/*
 * The contract for reading the install's sign-in pair as one value.
 */
package com.welvarel.io.managers

/**
 * The credentials this install signs in to the Firebase database with.
 */
interface UserDataManager {

    val usernameAndPassword: UsernameAndPassword

    data class UsernameAndPassword(val username: String, val password: String)
}
