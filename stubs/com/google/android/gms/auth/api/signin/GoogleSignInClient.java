// Stand-in for play-services-auth's GoogleSignInClient (play-services-auth is a client of the Google Play services
// app, which this machine lacks): its sign-in intent is for Google's own sign-in screen, which is not rebuilt here.
// The host answers it as Play services would on a phone (see GoogleSignIn for the answer's extras).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(GoogleSignIn.PLAY_SERVICES_PACKAGE)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
    }

    /** The account lives only in the sign-in screen's answer; no signed-in account is kept, so none is forgotten. */
    public void signOut() {
    }
}
