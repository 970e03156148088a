/*
 * Stand-in for Firebase Auth's sign-in result (the sign-in service can't be had here): getUser()
 * gives the user the sign-in made.
 */
package com.google.firebase.auth;

/**
 * This is a class here, whereas Firebase's AuthResult is an interface.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
