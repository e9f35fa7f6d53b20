// Stand-in for the Facebook SDK's FacebookCallback (facebook-core; Facebook log-in is not rebuilt): how a log-in
// ended (see CallbackManager).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
