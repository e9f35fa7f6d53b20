// Stand-in for Firebase Auth's PhoneAuthProvider (Firebase is not served for the support library; phone sign-in is
// a sign-in service and is not rebuilt). A verification request makes a six-digit code, sends it by SMS to the
// number through Android's SmsManager and calls onCodeSent with a new verification id on the main looper; a number
// not in international form ("+", then 7 to 15 digits) gets onVerificationFailed. FirebaseAuth signs in a credential
// whose code is the one sent for its id. The timeout (for reading the SMS on the device) is not used.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private static PhoneAuthProvider instance;
    /** The code sent for each verification id. */
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The format of the phone number provided is incorrect: " + phoneNumber)));
            return;
        }
        String code = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        sentCodes.put(verificationId, code);
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, code + " is your verification code.", null, null);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean wasSent(String verificationId, String smsCode) {
        return verificationId != null && smsCode != null && smsCode.equals(sentCodes.get(verificationId));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
