/*
 * Stand-in for Firebase Auth's sign-in result (the sign-in service can't be had here): a() gives
 * the user the sign-in made.
 */
package com.google.firebase.auth;

public class d_2 {
    private final s user;

    d_2(s user) {
        this.user = user;
    }

    public s a() {
        return user;
    }
}
