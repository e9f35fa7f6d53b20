// Stand-in for SmsVerifyCatcher's OnSmsCatchListener (com.stfalcon:smsverifycatcher is not served for the
// support library).
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(String message);
}
