/*
 * Runs a help-alert screen for one group. It loads the group's registered helpers from the server,
 * shows up to three of them, and lets the user tap a counter that counts down from 5 and then
 * posts an alert with the last known coordinates. onCreate wires the views, reads the stored
 * profile and the group passed in the intent, fetches the helpers and asks for location access.
 * The helper list and the latitude and longitude fields are shared by the display, the alert
 * request and the text-message fallback. When the alert request fails in any way, an SMS app is
 * opened for the loaded helpers and the counter is restored after a delay.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import com.google.gson.Gson;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.HelpAlertModel;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.Models.NotifyHelpAlertModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mx.com.pegasus.RippleCircleButton;

/**
 * Screen state lives in fields: helper and selection lists, the countdown and the last location.
 * Retrofit callbacks, timer ticks posted through runOnUiThread and click handlers all read and
 * write these fields on the main thread.
 */
public class Help_Alert extends BaseActivity2 {

    /**
     * Created in onCreate with the device's default locale and used to turn a location fix into a
     * one-line address.
     */
    Geocoder geocoder;

    LinearLayout addLayout;
    TextView helperName1,helperName2,helperName3,helperWork1,helperWork2,helperWork3,countText,locationText;
    RippleCircleButton rippleButton;
    ImageView avatarView1, avatarView2, avatarView3;
    ProgressDialog progressDialog;

    /**
     * Stays null unless the starting intent has extras. loadHelpers, sendHelpAlert, onResume and
     * the add-helper click all read its ID.
     */
    GroupList group = null;

    /**
     * Static, so one flag is shared by every instance of this screen. onResume reloads the helpers
     * when it is true and clears it before reloading.
     */
    static boolean pendingRefresh;
    /**
     * One request object is reused, and sendHelpAlert overwrites its four fields before every
     * send.
     */
    NotifyHelpAlertModel alertRequest = new NotifyHelpAlertModel();

    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    /**
     * Both stay null until a location fix arrives. Until then sendHelpAlert sends 0.0 and sendSms
     * leaves out the map link.
     */
    Double latitude = null;
    Double longitude = null;


    /**
     * True from the tap that starts a countdown until a cancelling tap or the delayed runnable in
     * resetCountdown clears it. Reaching zero does not clear it.
     */
    boolean countdownRunning = false;
    Common_SocialProfile profile = null;
    /**
     * Replaced by startCountdown on every start, because a java.util.Timer cannot schedule tasks
     * again once it has been cancelled.
     */
    private Timer countdownTimer = new Timer();

    /**
     * Built by loadHelpers from the group's members, each flagged true when its name matches a
     * helper. It is passed to the add-helper screen as JSON.
     */
    List<HelpAlertSelectionModel> selectionList = new ArrayList<>();
    /**
     * Helpers returned by the server. The first three are displayed, all of them are SMS
     * recipients in the fallback, and an empty list blocks starting a countdown.
     */
    List<HelpAlertModel> helperList = new ArrayList<>();

    /**
     * Seconds left before the alert is sent. It is set back to 5 on a cancelling tap and after a
     * failed send.
     */
    int countdown = 5;

    /**
     * Fetches the helpers registered for this user and group, then rebuilds both lists. Both lists
     * are cleared first, so they stay empty until a successful response arrives, and a failed call
     * leaves them empty.
     */
    private void loadHelpers(String socialId,String grouId)
    {

        selectionList.clear();
        helperList.clear();

        progressDialog = AppUtils.showProgressDialog(Help_Alert.this, progressDialog);
        TrackMeApi api = ApiClient.createTertiaryService().create(TrackMeApi.class);

        // The profile's track ID is passed with every hyphen removed and then through
        // AppUtils.encodeTrackId. profile must be non-null by this point.
        api.getHelpAlerts(AppUtils.encodeTrackId(profile.getTrackId().replace("-","")),socialId,grouId).enqueue(new Callback<List<HelpAlertModel>>() {
            @Override
            public void onResponse(Call<List<HelpAlertModel>> call, Response<List<HelpAlertModel>> response) {

                AppUtils.dismissProgressDialog(progressDialog);
                // For anything other than 200 from response.code(), only the progress dialog is
                // dismissed.
                if (response.code() == 200) {
                    try {
                        // A null body makes size() throw, and the catch below turns that into a
                        // toast.
                        if (response.body().size() != 0)
                        {

                            // The list is replaced by the response object rather than refilled. It
                            // is displayed before the selection list is built.
                            helperList = response.body();
                            showHelpers();

                            // Group members already registered as helpers are marked as selected
                            for(int j = 0; j < group.getMembers_List().size(); j++)
                            {
                                boolean foundMatch = false;
                                // Names are compared case-insensitively, and the inner loop does
                                // not stop at the first hit, so a member whose name matches two
                                // helpers gets two selected entries. Example: members Ann and Bob
                                // with helpers ann and Cy give Ann selected and Bob unselected.
                                for (int i = 0; i < helperList.size(); i++)
                                {

                                    if(helperList.get(i).getContactName().equalsIgnoreCase(group.getMembers_List().get(j).getName()))
                                    {
                                        foundMatch = true;
                                        selectionList.add(new HelpAlertSelectionModel(group.getMembers_List().get(j).getSocialId(),group.getMembers_List().get(j).getName(),group.getMembers_List().get(j).getPic(),true));

                                    }
                                }

                                if(!foundMatch)
                                {
                                    selectionList.add(new HelpAlertSelectionModel(group.getMembers_List().get(j).getSocialId(),group.getMembers_List().get(j).getName(),group.getMembers_List().get(j).getPic(),false));
                                }
                            }
                        }
                        else
                        {

                            // helperList is still empty from the clear above, so all three slots
                            // show their placeholders. Every group member is then added
                            // unselected.
                            showHelpers();
                            for(int i = 0; i < group.getMembers_List().size(); i++)
                            {
                                selectionList.add(new HelpAlertSelectionModel(group.getMembers_List().get(i).getSocialId(),group.getMembers_List().get(i).getName(),group.getMembers_List().get(i).getPic(),false));
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any exception here, such as a null body or a null group, stops the
                        // rebuild midway, so selectionList can hold only the members processed
                        // before it.
                        Toast.makeText(Help_Alert.this,"Unable to fetch help alerts", Toast.LENGTH_SHORT).show();
                    }


                }
            }
            @Override
            public void onFailure(Call<List<HelpAlertModel>> call, Throwable error) {
                // Network errors only dismiss the dialog and show a toast, so both lists stay
                // empty.
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(Help_Alert.this,"Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopCountdown()
    {
        // Cancelling an already cancelled Timer is allowed, so this is harmless after the
        // countdown has reached zero.
        countdownTimer.cancel();
    }

    /**
     * Ticks once a second after a one-second delay, and each tick runs on the main thread, where
     * countdown and the views are touched. Starting from 5, the text shows 4, 3, 2, 1, 0, and the
     * alert goes out on the fifth tick, about five seconds after the tap.
     */
    private void startCountdown()
    {

        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        countdown--;
                        countText.setText(""+countdown);

                        if(countdown == 0)
                        {
                            // At zero the timer is cancelled, the ripple stops, the alert request
                            // is queued and the phone vibrates. countdownRunning stays true until
                            // resetCountdown or a cancelling tap clears it.
                            countdownTimer.cancel();
                            rippleButton.stopAnimation();
                            sendHelpAlert();
                            vibrate();
                        }
                    }
                });

            }
        }, 1000, 1000);
    }

    /**
     * Reads the fused provider's last known location once, not a stream of updates, and shows it
     * as an address. It is called only after the location permissions are granted, or on versions
     * that grant them at install, which is why the missing-permission lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates()
    {

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.getLastLocation().addOnSuccessListener(this,new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can deliver null. In that case the stored coordinates are left
                // as they were and the label shows Location off.
                if(location != null)
                {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    try {

                        // Asks the geocoder for at most one address for the fix.
                        List<Address> addressList = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);

                        if(addressList.size()>0)
                        {
                            // Joins feature name, sub-locality, street, locality and country. Any
                            // part the geocoder leaves null is concatenated as the text null.
                            locationText.setText(addressList.get(0).getFeatureName() + ", " + addressList.get(0).getSubLocality() + " " + addressList.get(0).getThoroughfare() +", " + addressList.get(0).getLocality() + ", " + addressList.get(0).getCountryName());
                        }
                        else
                        {
                            locationText.setText("---");
                        }

                    } catch (IOException e) {
                        // A geocoder I/O error keeps the coordinates already stored and only
                        // replaces the address text with ---.
                        e.printStackTrace();
                        locationText.setText("---");
                    }

                }
                else
                {
                    locationText.setText("Location off");
                }
            }
        });
    }


    /**
     * Posts the alert and chooses between closing the screen and the SMS fallback. Only a 200
     * response whose body status equals 1, ignoring case, counts as success. Every other outcome,
     * such as another status, an unreadable body, another HTTP code or a network failure, shows a
     * toast, opens the SMS app and schedules the counter reset.
     */
    private void sendHelpAlert()
    {


        progressDialog = AppUtils.showProgressDialog(Help_Alert.this, progressDialog);
        alertRequest.setSocialId(profile.getID());
        // The group ID is sent as text. group must be set, which happens only when the intent had
        // extras.
        alertRequest.setgrp_id(String.valueOf(group.getID()));
        // Missing coordinates are sent as 0.0, so the request always carries both values.
        alertRequest.setlatitude(String.valueOf(latitude == null ? 0.0 : latitude));
        alertRequest.setlongitude(String.valueOf(longitude == null ? 0.0 : longitude));

        TrackMeApi api = ApiClient.createTertiaryService().create(TrackMeApi.class);
        api.notifyHelpAlert(AppUtils.encodeTrackId(profile.getTrackId().replace("-","")),alertRequest).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        if(response.body().getStatus().equalsIgnoreCase("1"))
                        {
                            Toast.makeText(Help_Alert.this,"Help alert sent", Toast.LENGTH_SHORT).show();
                            // On success the screen closes and no counter reset is scheduled.
                            finish();
                        }
                        else
                        {
                            Toast.makeText(Help_Alert.this,"Error while sending help alert. Trying to send sms now", Toast.LENGTH_SHORT).show();
                            sendSms();
                            resetCountdown();
                        }
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(Help_Alert.this,"Error while getting response from server", Toast.LENGTH_SHORT).show();
                        sendSms();
                        resetCountdown();
                    }

                }
                else
                {
                    Toast.makeText(Help_Alert.this,"Error while sending help alert. Trying to send sms now", Toast.LENGTH_SHORT).show();
                    sendSms();
                    resetCountdown();
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable error) {

                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(Help_Alert.this,"No internet found. Trying to send sms now", Toast.LENGTH_SHORT).show();
                sendSms();
                resetCountdown();
            }
        });
    }

    private void vibrate()
    {
        // Vibrates once for one second. From API 26 it uses a VibrationEffect with amplitude -1,
        // the value of VibrationEffect.DEFAULT_AMPLITUDE; older versions use the plain duration
        // overload.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(1000, -1));
        } else {
            vibrator.vibrate(1000);
        }
    }

    private void resetCountdown()
    {
        // Restores the counter four seconds after a failed send, so the toast and SMS app come
        // first. Until then countdownRunning is still true, and a tap takes the cancel branch
        // instead of starting a new countdown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown = 5;
                countText.setText(""+countdown);
                countdownRunning = false;
            }
        },4000);
    }

    /**
     * Fills the three fixed helper slots from the first three entries of helperList. A slot
     * without a helper gets the placeholder name Helper 1, 2 or 3 and the default avatar; for
     * example, with two helpers the third slot shows Helper 3.
     */
    private void showHelpers()
    {

        if(helperList.size() >= 1)
        {
            helperName1.setText(helperList.get(0).getContactName());
            try
            {
                // The picture loads asynchronously, resized to 100 by 100, and the callback runs
                // after Picasso has placed the image in the view.
                Picasso.with(Help_Alert.this)
                        .load(helperList.get(0).getPicUrl())
                        .resize(100,100)
                        .into(avatarView1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // The loaded bitmap is taken back out of the view and rewrapped as
                                // a circular drawable. The radius is half the larger side, so a
                                // 100 by 100 image gets a radius of 50.
                                Bitmap imageBitmap = ((BitmapDrawable) avatarView1.getDrawable()).getBitmap();
                                android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                avatarView1.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError() {
                                Log.d("###","onerror");
                                // A failed download falls back to the bundled avatar.
                                avatarView1.setImageResource(R.drawable.avatar);
                            }

                        });

            }
            catch (IllegalArgumentException e){
                // An IllegalArgumentException thrown while the request is being built, before any
                // loading starts, also falls back to the default avatar.
                avatarView1.setImageResource(R.drawable.avatar);
            }
        }
        else
        {
            helperName1.setText("Helper 1");
            avatarView1.setImageResource(R.drawable.avatar);
        }

        if(helperList.size() >= 2)
        {
            // The second slot repeats the first slot's loading, rounding and fallback steps.
            helperName2.setText(helperList.get(1).getContactName());
            try
            {
                Picasso.with(Help_Alert.this)
                        .load(helperList.get(1).getPicUrl())
                        .resize(100,100)
                        .into(avatarView2, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) avatarView2.getDrawable()).getBitmap();
                                android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                avatarView2.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError() {
                                Log.d("###","onerror");
                                avatarView2.setImageResource(R.drawable.avatar);
                            }

                        });

            }
            catch (IllegalArgumentException e){
                avatarView2.setImageResource(R.drawable.avatar);
            }
        }
        else
        {
            helperName2.setText("Helper 2");
            avatarView2.setImageResource(R.drawable.avatar);

        }

        if(helperList.size() >= 3)
        {
            // The third slot repeats the same steps, and any helpers past the third are not shown.
            helperName3.setText(helperList.get(2).getContactName());
            try
            {
                Picasso.with(Help_Alert.this)
                        .load(helperList.get(2).getPicUrl())
                        .resize(100,100)
                        .into(avatarView3, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) avatarView3.getDrawable()).getBitmap();
                                android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), imageBitmap);
                                imageDrawable.setCircular(true);
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                avatarView3.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError() {
                                Log.d("###","onerror");
                                avatarView3.setImageResource(R.drawable.avatar);
                            }

                        });

            }
            catch (IllegalArgumentException e){
                avatarView3.setImageResource(R.drawable.avatar);
            }
        }
        else
        {helperName3.setText("Helper 3");

            avatarView3.setImageResource(R.drawable.avatar);

        }

    }

    /**
     * Hands a prepared message and the helpers' phone numbers to another app through an intent
     * instead of sending the SMS directly. It runs only after the alert request fails.
     */
    public void sendSms()
    {
        try {

            // The map link is added only when both coordinates are known. Otherwise the text ends
            // after the help sentence.
            String messageText = profile.getName() + " is in need of your help." + ((latitude == null || longitude == null) ? "" : " See him here : https://www.google.com/maps/@" + latitude + "," + longitude + ",12.96z");

            // Recipients are joined with ';' for the smsto: URI
            String temp = "";
            // Numbers 111, 222 and 333 give 111;222;333, with no separator after the last one. An
            // empty helperList gives a smsto: URI with no recipients.
            for(int u = 0; u < helperList.size(); u++)
            {
                temp += helperList.get(u).getPhoneNumber();

                if(u != helperList.size() - 1)
                {
                    temp += ";";
                }

            }

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:"+ temp));
            sendIntent.putExtra("sms_body", messageText);

            // The intent starts only when some app can handle it. If none can, the method returns
            // without any message to the user.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }
        }
        catch(ActivityNotFoundException anfe)
        {
            // The activity-not-found case is only logged.
            Log.d("Error","Error");
        }

    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and profile must be set before loadHelpers, which reads profile
        // and fills the name views, and before the location listeners, which write locationText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_alert);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        addLayout = (LinearLayout) findViewById(R.id.tool_layout_add);
        helperName1 = (TextView) findViewById(R.id.tv_name1);
        helperName2 = (TextView) findViewById(R.id.tv_name2);
        helperName3 = (TextView) findViewById(R.id.tv_name3);
        helperWork1 = (TextView) findViewById(R.id.tv_work1);
        helperWork2 = (TextView) findViewById(R.id.tv_work2);
        helperWork3 = (TextView) findViewById(R.id.tv_work3);
        countText = (TextView) findViewById(R.id.tv_count);
        locationText = (TextView) findViewById(R.id.tv_location);
        avatarView1 = (ImageView) findViewById(R.id.img_dp1);
        avatarView2 = (ImageView) findViewById(R.id.img_dp2);
        avatarView3 = (ImageView) findViewById(R.id.img_dp3);

        // The profile is stored as JSON in shared preferences and parsed with the shared Gson
        // instance. Later steps call its getters without a null check.
        String profileData = SharedPrefsHelper.getStringOrDefault(Help_Alert.this, PreferenceKey.SocialProfile.toString());
        profile = GsonHolder.getGson().fromJson(profileData, Common_SocialProfile.class);

        geocoder = new Geocoder(getBaseContext(), Locale.getDefault());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        if(getIntent().getExtras() != null)
        {

            // The group is parsed from the group_list JSON, and only then are the helpers fetched.
            // Without extras, group stays null.
            group = new Gson().fromJson(getIntent().getExtras().getString("group_list"), GroupList.class);
            loadHelpers(profile.getID(),String.valueOf(group.getID()));
        }


        // On Marshmallow and later, both location permissions are requested at runtime. Earlier
        // versions grant them at install, so the location is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Dexter.withActivity(Help_Alert.this)
                    .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new MultiplePermissionsListener()
                    {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                startLocationUpdates();
                            } else {
                                // If any requested permission is refused, this listener reads no
                                // location.
                                Toast.makeText(Help_Alert.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The request continues without showing the user a rationale.
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        }
        else
        {
            startLocationUpdates();
        }


        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add-helper screen receives the current selection list as JSON under the key
                // group_list, plus the user and group IDs. This click uses group without a null
                // check.
                Intent intent = new Intent(Help_Alert.this,Help_Alert_Add_Helper.class);
                Gson gson = new Gson();
                intent.putExtra("group_list", gson.toJson(selectionList));
                intent.putExtra("social_id", profile.getID());
                intent.putExtra("group_id", String.valueOf(group.getID()));
                startActivity(intent);

            }
        });

        rippleButton = (RippleCircleButton) findViewById(R.id.rippleCircleButton);


        // The ripple stops 100 ms after creation. Only a tap that begins a countdown starts it
        // again.
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                rippleButton.stopAnimation();
            }
        }, 100);


        // Tapping the counter starts the countdown, tapping again cancels it
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no helpers loaded, a tap only shows a toast, even while a countdown is
                // running.
                if(countdownRunning || helperList.size() == 0)
                {
                    if(helperList.size() == 0)
                    {
                        Toast.makeText(Help_Alert.this,"Please add help members to send alert",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Cancel path: stop the ripple, restore 5 and cancel the timer. The next
                        // tap creates a fresh Timer.
                        rippleButton.stopAnimation();
                        countdownRunning = false;
                        countdown = 5;
                        countText.setText(""+countdown);
                        stopCountdown();
                    }
                }
                else
                {
                    // Start path: the flag is set before the timer starts, so a second tap during
                    // the countdown cancels it.
                    countdownRunning = true;
                    rippleButton.startAnimation();
                    startCountdown();
                }
            }
        });

        // This runs whether or not the permission check above has finished, when a location
        // permission is already held. It fills the same fields and views as startLocationUpdates.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The if has no braces, so it covers only the getLastLocation call. Either permission
        // being granted is enough.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        locationClient.getLastLocation().addOnSuccessListener(this,new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null)
                {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    try {

                        List<Address> addressList = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);

                        if(addressList.size()>0)
                        {

                          locationText.setText(addressList.get(0).getFeatureName() + ", " + addressList.get(0).getSubLocality() + " " + addressList.get(0).getThoroughfare() +", " + addressList.get(0).getLocality() + ", " + addressList.get(0).getCountryName());
                        }
                        else
                        {
                            locationText.setText("---");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        locationText.setText("---");
                    }

                }
                else
                {
                    locationText.setText("Location off");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button, and any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(pendingRefresh)
        {
            // The flag is cleared before the reload, so later resumes do not reload again unless
            // it is set anew. group must already be set here.
            pendingRefresh=false;
            loadHelpers(profile.getID(),String.valueOf(group.getID()));
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the current timer so no further ticks are scheduled after the screen is
        // destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }
}
