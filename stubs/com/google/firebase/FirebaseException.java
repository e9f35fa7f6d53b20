// Stand-in for Firebase's FirebaseException (Firebase is not served for the support library; its sign-in and
// messaging services are not rebuilt here).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
