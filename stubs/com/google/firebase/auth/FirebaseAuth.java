// Stand-in for Firebase Auth's FirebaseAuth (Firebase is not served for the support library; sign-in is a sign-in
// service and is not rebuilt). No auth server is reachable, so a sign-in task always fails, and no user is
// ever signed in.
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
        source.setException(new FirebaseException("Firebase sign-in is not available (" + credential.getProvider() + ")"));
        return source.getTask();
    }
}
