package com.dortavik.main.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.LoginTrackMeModel;
import com.dortavik.main.R;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import io.intercom.android.sdk.Intercom;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

    /**
     * The app's date-time text: the date pickers write it (month and day may be unpadded, which
     * still parses), the server sends it, and the "now" helpers below give it.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The helpline the toolbar phone icon dials, the same number PasswordScreen's "call me" dials.
     */
    private static final String HELPLINE = "tel:080000123";

    /**
     * Sent as the EncryptedID header. It names the client in plain text: nothing secret is in it
     * and nothing is hidden or encrypted.
     */
    private static final String CLIENT_TOKEN = "com.dortavik.main";

    /**
     * Shared by formatDateTime; prepareDateFormat builds it afresh.
     */
    private static SimpleDateFormat dateTimeFormat;


    /**
     * Creates the dialog on first use, shows it if it isn't showing and returns it, so callers
     * keep one dialog per screen. Showing throws if the context's window is gone; callers catch it.
     */
    public static ProgressDialog showProgressDialog(Context context, ProgressDialog progressDialog) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * A null dialog or one that isn't showing is left alone.
     */
    public static void dismissProgressDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A tap on the toolbar phone icon opens the dialer with the helpline number.
     */
    public static void setupPhoneIcon(View icon, final Activity activity) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse(HELPLINE));
                    activity.startActivity(callIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "No application found to perform call operation.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The EncryptedID header of the calls that are not made for one Track Me user.
     */
    public static String getAuthToken() {
        return CLIENT_TOKEN;
    }

    /**
     * The EncryptedID header of the Track Me calls: the user's track id (callers remove its
     * dashes), sent as it is so the server reads it.
     */
    public static String encodeTrackId(String trackId) {
        return trackId;
    }

    /**
     * Now, as date and time, so the date fields (which carry a time) are compared against it to
     * the second.
     */
    public static String getCurrentDate() {
        return getCurrentDateTime();
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Null when the text isn't a date-time.
     */
    public static Date parseTime(String time) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static void prepareDateFormat() {
        dateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US);
    }

    /**
     * Gives a server date-time in the app's form, e.g. "2024-3-5 9:05:00" becomes
     * "2024-03-05 09:05:00", ready for getElapsedTime. Text that isn't a date-time is returned
     * unchanged.
     */
    public static String formatDateTime(String dateTime) {
        if (dateTimeFormat == null) {
            prepareDateFormat();
        }
        Date date = parseTime(dateTime);
        return date == null ? dateTime : dateTimeFormat.format(date);
    }

    /**
     * A date-time for display, e.g. "05 Mar, 2024 02:05 PM". Text that isn't a date-time is
     * returned unchanged.
     */
    public static String formatDate(String dateTime) {
        Date date = parseTime(dateTime);
        return date == null ? dateTime : new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US).format(date);
    }

    /**
     * The time from then to now in the largest whole unit, e.g. "5 min ago" or "2 hours ago".
     * Empty when either text isn't a date-time.
     */
    public static String getElapsedTime(String then, String now) {
        Date thenDate = parseTime(then);
        Date nowDate = parseTime(now);
        if (thenDate == null || nowDate == null) {
            return "";
        }
        long seconds = (nowDate.getTime() - thenDate.getTime()) / 1000;
        if (seconds < 60) {
            return seconds + " sec ago";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    /**
     * True when later is the same as or after earlier. Used for dates that may not lie before
     * today or before the from date. False when either text isn't a date-time.
     */
    public static boolean checkDateOrder(String earlier, String later) {
        Date earlierDate = parseTime(earlier);
        Date laterDate = parseTime(later);
        return earlierDate != null && laterDate != null && !laterDate.before(earlierDate);
    }

    /**
     * True when earlier lies strictly before later. Used by the history forms: a date must be
     * before now, and the from date before the to date. False when either text isn't a date-time.
     */
    public static boolean checkHistoryDateOrder(String later, String earlier) {
        Date laterDate = parseTime(later);
        Date earlierDate = parseTime(earlier);
        return laterDate != null && earlierDate != null && earlierDate.before(laterDate);
    }

    /**
     * Whole calendar months from one date to the other; a month is counted only once its day of
     * month is reached, so 15 Jan to 14 Jul gives 5 and to 15 Jul gives 6.
     */
    public static int getMonthsBetween(Date from, Date to) {
        Calendar start = getCalendar(from);
        Calendar end = getCalendar(to);
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Takes the reminder date field's "d-M-yyyy". False when it isn't a date.
     */
    public static boolean isToday(String date) {
        try {
            Calendar day = getCalendar(new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date));
            Calendar today = Calendar.getInstance();
            return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Hours from one date-time to the other, with fractions, e.g. 90 minutes gives 1.5. When
     * either text isn't a date-time a toast says so and 0 is returned.
     */
    public static double getHoursDifference(String from, String to, Context context) {
        Date fromDate = parseTime(from);
        Date toDate = parseTime(to);
        if (fromDate == null || toDate == null) {
            Toast.makeText(context, ErrorMessage.Invalid_Date.toString(), Toast.LENGTH_SHORT).show();
            return 0;
        }
        return (toDate.getTime() - fromDate.getTime()) / 3600000.0;
    }

    /**
     * "02:30 pm" gives "14:30". Text that isn't a 12-hour time is returned unchanged.
     */
    public static String to24HourFormat(String time) {
        try {
            Date date = new SimpleDateFormat("hh:mm a", Locale.US).parse(time);
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "14:30" (or "14:5" as the time picker writes it) gives "02:30 pm", in the same lower-case
     * form as the reminder's "11:59 pm" end time. Text that isn't a time is returned unchanged.
     */
    public static String to12HourFormat(String time) {
        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.US).format(date).toLowerCase(Locale.US);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * True when the typed text equals the text of one of the adapter's items, i.e. a value was
     * picked from the list rather than made up. An adapter not loaded yet holds nothing.
     */
    public static boolean adapterContains(ArrayAdapter<?> adapter, String text) {
        return adapterItem(adapter, text) != null;
    }

    /**
     * The adapter's item whose text equals the typed text (the last one, where several do), or
     * null when none does or the adapter is not loaded yet.
     */
    public static <T> T adapterItem(ArrayAdapter<T> adapter, String text) {
        T match = null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(text)) {
                match = adapter.getItem(i);
            }
        }
        return match;
    }

    /**
     * Sends a command SMS to a tracker's SIM. A failure to send is shown as a toast.
     */
    public static void sendSmsMessage(Activity activity, String number, String text) {
        try {
            SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
        } catch (Exception e) {
            Toast.makeText(activity, "SMS could not be sent.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(String message, Activity activity) {
        DialogUtils.buildMessageDialog(activity, "Alert", message, "OK").show();
    }

    /**
     * A member's picture for a map marker, 120 px square. It is fetched off the main thread and
     * waited for; when it can't be had, a plain circle stands in.
     */
    public static Bitmap loadBitmap(Context context, final String url) {
        final Bitmap[] picture = new Bitmap[1];
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    picture[0] = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                }
            }
        });
        fetch.start();
        try {
            fetch.join(5000);
        } catch (InterruptedException e) {
        }
        if (picture[0] != null) {
            return Bitmap.createScaledBitmap(picture[0], 120, 120, true);
        }
        Bitmap placeholder = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        new Canvas(placeholder).drawCircle(60, 60, 60, paint);
        return placeholder;
    }

    /**
     * Signs a user up (or in again) with a social or email profile: the profile is saved on the
     * server, which answers as the email log-in does ({"Status","Msg","TrackID","CellNumber",
     * "Gender",...}). On Status "1" the profile, with the server's track id, cell number and
     * gender, is stored as SocialProfile, the user counts as authenticated and MainMenu opens as
     * a new task, as after LoginActivity's log-in. Otherwise the server's Msg is shown.
     */
    public static void registerUser(final Activity activity, String email, String id, String name, String picUrl,
                                    String socialType, String cellNo, String gender, String trackId) {
        final Common_SocialProfile socialProfile = new Common_SocialProfile();
        socialProfile.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        socialProfile.setEmailAddress(email);
        socialProfile.setID(id);
        socialProfile.setName(name);
        socialProfile.setPicUrl(picUrl);
        socialProfile.setSocialType(socialType);
        socialProfile.setDeviceType("Android");
        socialProfile.setCellNumber(cellNo);
        socialProfile.setGender(gender);
        socialProfile.setTrackId(trackId);

        final ProgressDialog progressDialog = showProgressDialog(activity, null);
        ApiClient.createMediaService().create(TrackMeApi.class).saveSocialProfile(socialProfile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog(progressDialog);
                try {
                    LoginTrackMeModel result = GsonHolder.getGson().fromJson(response.body().string(), LoginTrackMeModel.class);
                    if (result.getStatus().equalsIgnoreCase("1")) {
                        socialProfile.setTrackId(result.getTrackID());
                        socialProfile.setCellNumber(result.getCellNumber());
                        socialProfile.setGender(result.getGender());
                        SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(socialProfile, Common_SocialProfile.class), PreferenceKey.SocialProfile.toString(), activity);
                        SharedPrefsHelper.saveBoolean(true, PreferenceKey.IsAuthenticated.toString(), activity);
                        Intent intent = new Intent(activity.getApplicationContext(), MainMenu.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Error Occured.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Toast.makeText(activity, "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the Trakker PIN and cell number as LoginInfo. The SMS password was just requested,
     * so the send count goes back to 0 and PasswordScreen starts a full countdown.
     */
    public static void saveCredentials(Context context, String pin, String cell) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setPin_Code(pin);
        loginInfo.setCell_Number(cell);
        SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(loginInfo), PreferenceKey.LoginInfo.toString(), context);
        SharedPrefsHelper.saveInt(0, PreferenceKey.count.toString(), context);
    }

    /**
     * The password SMS starts with the password, so the first word of the split is the password.
     */
    public static String[] splitMessage(String message) {
        return message.trim().split("\\s+");
    }

    /**
     * A group member buzzed this user: the phone vibrates for a second, as Help_Alert's buzz does.
     */
    public static void handleNudge(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(1000, -1));
        } else {
            vibrator.vibrate(1000);
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the chooser of email apps with the addresses filled in. The context may be the
     * application's, so the chooser starts as a new task.
     */
    public static void sendEmail(Context context, String[] to) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        Intent chooser = Intent.createChooser(intent, "Send email");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the Intercom launcher again, which Set_Pin hides, when a screen that pads for it
     * comes back.
     */
    public static void onScreenResumed(Activity activity) {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
    }

    /**
     * Decodes nothing: the hidden values (the base URLs and certificate pins, all emptied) are
     * given back as they are. The app's server is the setting in network/Endpoints (README).
     */
    public static String decode(String hidden) {
        return hidden;
    }

    /**
     * Maps an endpoint path as the app sends it to the endpoint that TrackMeApi declares for it,
     * decoding nothing: a path declared as "...TPL_pak/{a}/{b}" gives that declaration, so that
     * EndpointInterceptor puts the path values back after "TPL_pak/"; any other path stays as it is.
     */
    public static String mapEndpoint(String endpoint) {
        for (java.lang.reflect.Method method : TrackMeApi.class.getMethods()) {
            retrofit2.http.GET get = method.getAnnotation(retrofit2.http.GET.class);
            retrofit2.http.POST post = method.getAnnotation(retrofit2.http.POST.class);
            String declared = get != null ? get.value() : post != null ? post.value() : "";
            if (declared.startsWith(endpoint + "TPL_pak/")) {
                return declared;
            }
        }
        return endpoint;
    }
}
