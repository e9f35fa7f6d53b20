// Stand-in for Firebase Auth's FirebaseAuth (Firebase is not served for the support library; sign-in is a sign-in
// service and is not rebuilt). A sign-in succeeds when its credential is valid (a phone credential: the code sent
// for its verification id, see PhoneAuthProvider) and fails otherwise.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential.isValid()) {
            source.setResult(new AuthResult() {
            });
        } else {
            source.setException(new FirebaseException("The verification code is not the one sent ("
                    + credential.getProvider() + ")"));
        }
        return source.getTask();
    }
}
