// Stand-in for the Facebook SDK's AccessToken (facebook-core; Facebook log-in is not rebuilt): what the Facebook
// app answered a log-in with (the user's id, name, e-mail and picture; see LoginButton), which the Graph API's
// "me" request reads (see GraphRequest).
package com.facebook;

import android.os.Bundle;

public final class AccessToken {
    final Bundle answer;

    AccessToken(Bundle answer) {
        this.answer = answer;
    }
}
