// Stand-in for Firebase Auth: AuthResult, what a successful sign-in or account creation Task gives
// (the signed-in user is then FirebaseAuth.getCurrentUser()).
package com.google.firebase.auth;

/**
 * Has no getUser, unlike the Firebase Auth interface.
 */
public interface AuthResult {
}
