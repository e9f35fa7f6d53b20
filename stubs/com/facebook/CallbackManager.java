// Stand-in for the Facebook SDK's CallbackManager (facebook-core; Facebook log-in is not rebuilt): hands the answer
// of Facebook's log-in screen (see LoginButton) to the callback registered for its request code: an "error" extra
// is an error, any other result than RESULT_OK a cancel, and RESULT_OK a log-in with the answer as its token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public final class CallbackManager {
    private final SparseArray<FacebookCallback<LoginResult>> callbacks = new SparseArray<>();

    private CallbackManager() {
    }

    public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    /** False when no callback is registered for the request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra(LoginButton.EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(data.getExtras())));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
