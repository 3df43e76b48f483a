// Stand-in for Firebase Auth: FirebaseAuthException, a refused sign-in or account creation, with the
// error code the service gives (ERROR_WRONG_PASSWORD, ERROR_EMAIL_ALREADY_IN_USE, ...).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
