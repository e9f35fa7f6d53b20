// Stand-in for play-services-auth's GoogleSignIn (play-services-auth is a client of the Google Play services app,
// which this machine lacks). Google's sign-in screen is not rebuilt: the sign-in intent is for Play services' own
// screen, and its host (on a phone, Play services) answers with the account in the extras below. An answer
// without an account (cancelled or empty) fails with an ApiException, as Google's SIGN_IN_CANCELLED.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /** In the sign-in intent: whether the account's e-mail is asked for. */
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    /** In the answer: the account. */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            source.setException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
        } else {
            String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
            source.setResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                    data.getStringExtra(EXTRA_DISPLAY_NAME), photoUrl != null ? Uri.parse(photoUrl) : null));
        }
        return source.getTask();
    }
}
