/*
 * Stand-in for Firebase Auth's signed-in user (the sign-in service can't be had here): a() gives
 * the user's uid.
 */
package com.google.firebase.auth;

public class s {
    private final String uid;

    s(String uid) {
        this.uid = uid;
    }

    public String a() {
        return uid;
    }
}
