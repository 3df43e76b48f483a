// Stand-in for Firebase Auth: FirebaseAuth, an email and password sign-in service kept in this process.
// Accounts are made by createUserWithEmailAndPassword and live as long as the process (shared by every
// FirebaseApp, as one project's users would be); signInWithEmailAndPassword checks the password, and an
// email with no account fails with FirebaseAuthInvalidUserException. Each FirebaseApp has its own
// signed-in user. The Tasks returned are already complete; their listeners run on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    /** Accounts by lower-case email. */
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth();
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        Account account;
        synchronized (ACCOUNTS) {
            account = ACCOUNTS.get(key(email));
        }
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "No account exists for this email address."));
        }
        if (!MessageDigest.isEqual(account.passwordHash, hash(account.salt, password))) {
            // A wrong password gives a plain FirebaseAuthException here, where Firebase Auth gives
            // FirebaseAuthInvalidCredentialsException.
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password does not match this account."));
        }
        return signedIn(account.user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // No email format or password strength is checked, where Firebase Auth refuses a malformed
        // email or a password shorter than six characters.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        Account account;
        synchronized (ACCOUNTS) {
            if (ACCOUNTS.containsKey(key(email))) {
                // A plain FirebaseAuthException here, where Firebase Auth gives
                // FirebaseAuthUserCollisionException for this code.
                return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "An account already exists for this email address."));
            }
            byte[] salt = new byte[16];
            RANDOM.nextBytes(salt);
            account = new Account(new FirebaseUser(newUid()), salt, hash(salt, password));
            ACCOUNTS.put(key(email), account);
        }
        return signedIn(account.user);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public String toString() {
                return "AuthResult(" + user + ")";
            }
        });
    }

    private static String key(String email) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Account {
        final FirebaseUser user;
        final byte[] salt;
        final byte[] passwordHash;

        Account(FirebaseUser user, byte[] salt, byte[] passwordHash) {
            this.user = user;
            this.salt = salt;
            this.passwordHash = passwordHash;
        }
    }
}
