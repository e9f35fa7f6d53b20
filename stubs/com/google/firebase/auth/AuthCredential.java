// Stand-in for Firebase Auth's AuthCredential (Firebase is not served for the support library; sign-in is not rebuilt).
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();

    /** Whether the sign-in service accepts it (see FirebaseAuth). */
    abstract boolean isValid();
}
