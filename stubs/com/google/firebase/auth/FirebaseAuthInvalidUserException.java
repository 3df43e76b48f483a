// Stand-in for Firebase Auth: FirebaseAuthInvalidUserException, the sign-in error for an email that has
// no account (code ERROR_USER_NOT_FOUND); the app answers it by creating the account.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
