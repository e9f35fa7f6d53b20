// Stand-in for Firebase Auth's PhoneAuthCredential (Firebase is not served for the support library; sign-in is not
// rebuilt): the verification id and the SMS code the user typed, valid when that code was sent for that id.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    @Override
    boolean isValid() {
        return PhoneAuthProvider.wasSent(verificationId, smsCode);
    }
}
