/*
 * Shows the user's stored social profile, lets them switch into an edit mode, choose a new picture
 * and a gender, and send the changes to the server. onCreate reads the profile JSON from shared
 * preferences into socialProfile and fills the fields, all read-only until the floating button
 * turns editing on. Tapping the picture asks for storage permissions on Android 6.0 and later,
 * opens the gallery, and onActivityResult shows a 250x250 copy and sets imageChanged. Submit
 * builds pendingProfile from the fields and sends it. On a 200 reply the returned values are
 * merged into the stored profile and into the first profile of the MainMenu drawer header.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.UpdateProfile;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.BitmapEncoder;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Profile_Page extends AppCompatActivity implements View.OnClickListener{

    /**
     * socialProfile is the profile loaded in onCreate; pendingProfile holds the edited values
     * being sent and is then replaced by the copy the server returns.
     */
    Common_SocialProfile socialProfile,pendingProfile;
    /**
     * The same code is passed by openGallery and checked in onActivityResult, so only the
     * gallery's reply is handled there.
     */
    private static int pickRequestCode = 1;
    EditText nameField,emailField,genderField,phoneField;
    ImageView profileImage;
    FloatingActionButton floatButton;
    ArrayList<String> genderOptions;
    MaterialDialog.Builder dialog;

    Button submitButton;
    TextView phoneTitle;
    ProgressDialog progressDialog;

    /**
     * Set only once a picked image is on screen; submit uses it to choose between sending the new
     * encoded bitmap with flag "1" and the stored picture URL with flag "0".
     */
    Boolean imageChanged = false;

    /**
     * ACTION_PICK over external image content; the chosen image's URI comes back in
     * onActivityResult.
     */
    public void openGallery(){
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, pickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes, a cancelled pick and a null result intent are all ignored without a
        // toast.
        if (requestCode == pickRequestCode
                && resultCode == RESULT_OK
                && null != intent) {

            // Stays the default unless decoding runs out of memory, which swaps in the size
            // message.
            String msg = "unable to load image";
            try{
                Uri selectedImage = intent.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // Resolves the picked content URI to a file path through the DATA column, and
                // reads the content stream when no usable path is available. An undecodable image
                // ends in the NullPointerException branch and shows the default toast.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // getColumnIndex gives -1 when the provider lacks the DATA column; the
                            // guard leaves picturePath null so the stream fallback below is used.
                            if (columnIndex >= 0) picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }

                Bitmap bitmap = picturePath != null ? BitmapFactory.decodeFile(picturePath) : null;
                if (bitmap == null) {
                    InputStream in = getContentResolver().openInputStream(selectedImage);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) in.close();
                    }
                }
                // Width and height are forced to 250 regardless of aspect ratio, so a 1000x500
                // picture is stretched to 250x250; filter false uses nearest-neighbour sampling.
                Bitmap mCompressedBitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, false);
                // Set the compressed bitmap as imageView's bitmap
                profileImage.setImageBitmap(mCompressedBitmap);
                imageChanged = true;
                // Returning here skips the failure toast that every caught error falls through to.
                return;
            }catch (OutOfMemoryError e){
                msg = "Error\n Image size too large";
            }catch (NullPointerException e){
            }catch (IOException e){
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pp_img:
                // From Android 6.0 storage permissions are granted at runtime, so the gallery
                // opens only after Dexter reports both read and write granted; older versions have
                // them from install time.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Dexter.withActivity(Profile_Page.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if(report.areAllPermissionsGranted()){
                                        openGallery();
                                    }else {
                                        Toast.makeText(Profile_Page.this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues the request without showing a custom rationale, so
                                    // the system prompt appears again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    try {
                        openGallery();
                    } catch (Exception e1) {
                        // The error dialog is shown only while this window has focus; its positive
                        // button closes the page.
                        dialog = DialogUtils.buildMessageDialog(Profile_Page.this, "Profile Page",ErrorMessage.CouldntComplete.toString(), "OK");
                        if(hasWindowFocus()) dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }
                }
                break;

            case R.id.et_pp_gender:
                // Opens a list of genderOptions; the chosen position is written back into the
                // gender field as text.
                dialog = DialogUtils.showListDialog("Select Gender",genderOptions,this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int position) {
                        genderField.setText(genderOptions.get(position));
                    }
                });
                break;

            case R.id.btn_pp_submit:
                // img is sent with the request as "1" when picUrl carries the newly encoded bitmap
                // and "0" when it carries the stored URL.
                String img = "0";
                pendingProfile = new Common_SocialProfile();
                pendingProfile.setName(nameField.getText().toString());
                pendingProfile.setGender(genderField.getText().toString());

                if(imageChanged) {
                    img = "1";
                    // Takes the bitmap back out of the ImageView, which at this point holds the
                    // scaled image set in onActivityResult.
                    pendingProfile.setPicUrl(BitmapEncoder.encode(((BitmapDrawable) profileImage.getDrawable()).getBitmap()));
                }else pendingProfile.setPicUrl(socialProfile.getPicUrl());

                pendingProfile.setCellNumber(phoneField.getText().toString());
                pendingProfile.setEmailAddress(emailField.getText().toString());
                // The ID is copied from the loaded profile so the request targets the same record.
                pendingProfile.setID(socialProfile.getID());

                try {
                    progressDialog = AppUtils.showProgressDialog(this,progressDialog);
                } catch (Exception e) {
                }

                // The call runs asynchronously and Retrofit delivers its callbacks on the main
                // thread; the progress dialog stays up until one of them dismisses it.
                ApiClient.createTertiaryService().create(TrackMeApi.class).updateProfileImage(pendingProfile, img).enqueue(new Callback<UpdateProfile>() {
                    @Override
                    public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception e) {
                        }

                        // Only status 200 counts as success; any other code shows the error dialog
                        // that closes the page.
                        if(response.code() == 200){
                            try{
                                UpdateProfile tempBasic = response.body();
                                pendingProfile = new Common_SocialProfile();
                                pendingProfile = response.body().getCS();
                                Gson gson = new Gson();

                                // The stored profile is reloaded and only the five edited fields
                                // are overwritten, so other stored fields such as the track id
                                // keep their values.
                                Common_SocialProfile modelProfile = gson.fromJson(SharedPrefsHelper.getStringOrDefault(Profile_Page.this, PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);
                                modelProfile.setEmailAddress(pendingProfile.getEmailAddress());
                                modelProfile.setName(pendingProfile.getName());
                                modelProfile.setPicUrl(pendingProfile.getPicUrl());
                                modelProfile.setGender(pendingProfile.getGender());
                                modelProfile.setCellNumber(pendingProfile.getCellNumber());

                                Toast.makeText(Profile_Page.this, tempBasic.getMsg(), Toast.LENGTH_SHORT).show();
                                SharedPrefsHelper.saveString(new Gson().toJson(modelProfile), PreferenceKey.SocialProfile.toString(), Profile_Page.this);
                                // The drawer's first profile is updated in place: name, the track
                                // id shown in the email line, and the picture.
                                com.mikepenz.materialdrawer.model.interfaces.IProfile profileDrawerItem = (com.mikepenz.materialdrawer.model.interfaces.IProfile) MainMenu.accountHeader.getProfiles().get(0);

                                profileDrawerItem.withName(modelProfile.getName());
                                profileDrawerItem.withEmail(modelProfile.getTrackId());
                                profileDrawerItem.withIcon(modelProfile.getPicUrl());
                                MainMenu.accountHeader.updateProfile(profileDrawerItem);

                            }catch(Exception e){
                                dialog = DialogUtils.buildMessageDialog(Profile_Page.this, "Profile Page",ErrorMessage.CouldntComplete.toString(), "OK");
                                if(hasWindowFocus()) dialog.show();
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        finish();
                                    }
                                });
                            }
                        }
                        else{
                            dialog = DialogUtils.buildMessageDialog(Profile_Page.this, "Profile Page",ErrorMessage.CouldntComplete.toString(), "OK");
                            if(hasWindowFocus()) dialog.show();
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateProfile> call, Throwable throwable) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception e) {
                        }

                        dialog = DialogUtils.buildMessageDialog(Profile_Page.this, "Profile Page",ErrorMessage.CouldntComplete.toString(), "OK");
                        if(hasWindowFocus()) dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }
                });

                break;

            case R.id.btn_pp_float:
                // Entering edit mode swaps the floating button for submit; the phone field stays
                // disabled since nothing re-enables it.
                submitButton.setVisibility(View.VISIBLE);
                nameField.setEnabled(true);
                nameField.setClickable(true);
                nameField.setCursorVisible(true);
                nameField.requestFocus();
                emailField.setEnabled(true);
                genderField.setEnabled(true);
                // Not focusable, so the gender field can only be changed through the list dialog
                // opened by its click.
                genderField.setFocusable(false);
                profileImage.setEnabled(true);
                floatButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_page);

        profileImage = (ImageView)findViewById(R.id.pp_img);
        // The picture ignores taps until the floating button enables it.
        profileImage.setEnabled(false);
        floatButton = (FloatingActionButton)findViewById(R.id.btn_pp_float);
        nameField = (EditText)findViewById(R.id.et_pp_name);
        emailField = (EditText)findViewById(R.id.et_pp_email);
        genderField = (EditText)findViewById(R.id.et_pp_gender);
        phoneField = (EditText)findViewById(R.id.et_pp_num);
        submitButton = (Button)findViewById(R.id.btn_pp_submit);
        phoneTitle = (TextView)findViewById(R.id.num_title);
        phoneField.setEnabled(false);

        //CLAIM TOOL-BAR FOR THIS ACTIVITY
        Toolbar toolbarMain = (Toolbar)findViewById(R.id.pp_toolbar);
        setSupportActionBar(toolbarMain);
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genderOptions = new ArrayList<String>();
        genderOptions.add("Male");
        genderOptions.add("Female");
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // The rest of onCreate dereferences socialProfile, so the stored JSON must parse to a
        // non-null profile.
        socialProfile = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);

        try {
            // Picasso throws IllegalArgumentException for an empty path, which is caught so the
            // image keeps its layout default; a failed load shows the avatar drawable instead.
            Picasso.with(this).load(socialProfile.getPicUrl()).into(profileImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Bitmap imageBitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                    profileImage.setImageBitmap(imageBitmap);
                }

                @Override
                public void onError() {
                    profileImage.setImageResource(R.drawable.avatar);
                }
            });
        } catch (IllegalArgumentException e) {
        }

        getSupportActionBar().setTitle(socialProfile.getName());
        nameField.setText(socialProfile.getName());
        emailField.setText(socialProfile.getEmailAddress());
        genderField.setText(socialProfile.getGender());
        phoneField.setText(socialProfile.getCellNumber());

        genderField.setOnClickListener(Profile_Page.this);
        profileImage.setOnClickListener(Profile_Page.this);
        submitButton.setOnClickListener(Profile_Page.this);
        floatButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar's up arrow acts like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // The progress dialog is dismissed before leaving so it does not outlive the window; any
        // failure doing so is ignored.
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        } catch (Exception e) {
        }
        super.onPause();
    }
}
