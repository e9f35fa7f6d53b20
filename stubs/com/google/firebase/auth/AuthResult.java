// Stand-in for Firebase Auth's AuthResult (Firebase is not served for the support library; sign-in is not rebuilt).
package com.google.firebase.auth;

public interface AuthResult {
}
