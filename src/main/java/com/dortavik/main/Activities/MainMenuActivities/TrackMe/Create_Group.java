/*
 * Collects a group name, category, optional description and optional picture, then posts them as a
 * new group to the TrackMe API. Tapping the image asks for storage permissions where runtime
 * permissions exist, then opens the gallery; onActivityResult loads and shrinks the chosen picture
 * and sets imageSelected so submit sends it instead of a bundled default drawable. Tapping the
 * category field opens a list dialog that fills the field. Submit checks the two required fields
 * and builds the request from the stored social profile and the form. On the reply it either opens
 * TrackMe_Home or shows a dialog whose OK closes this screen.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.Create_Group_Model;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.BitmapEncoder;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity handles every click itself: onCreate registers it as the listener for the image,
 * the submit button and the category field, and onClick switches on the view id.
 */
public class Create_Group extends BaseActivity2 implements View.OnClickListener{


    ImageView userImage;
    EditText groupNameField,categoryField,descField;
    Button submitButton;
    /**
     * Both are filled on submit: trackId is the profile track id without dashes, and
     * encodedTrackId is what AppUtils.encodeTrackId makes of it for the request.
     */
    String trackId,encodedTrackId;
    /**
     * Kept in a field so the network callbacks and onPause can dismiss the same dialog that submit
     * showed.
     */
    ProgressDialog progressDialog;
MaterialDialog.Builder categoryDialog;
    /**
     * Request code that onActivityResult checks to recognise the result of the gallery pick.
     */
    private static int pickRequestCode = 1;
    /**
     * Set only after a picked image loads; while it is false, submit encodes the bundled default
     * picture instead of the ImageView contents.
     */
    private boolean imageSelected = false;

    public void pickImage() {
        // ACTION_PICK on the external images URI lets the user choose one image from the device's
        // media store; the result comes back through onActivityResult.
        Intent pickImageIntent = new Intent (Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult (pickImageIntent, pickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);

        // Other request codes, a cancelled pick and a missing intent are ignored, leaving the
        // current picture and imageSelected as they were.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            // A null cursor or path, or a file that does not decode, ends in the
            // NullPointerException branch, and a very large image ends in the OutOfMemoryError
            // branch; either way only a toast appears and imageSelected stays false.
            try {
                Uri selectedImage = data.getData ();
                // The DATA column holds the file path of the picked image, which
                // BitmapFactory.decodeFile needs.
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor c = getContentResolver ().query (selectedImage, filePath, null, null, null);
                c.moveToFirst ();
                int columnIndex = c.getColumnIndex (filePath[0]);
                String picturePath = c.getString (columnIndex);
                c.close ();

                Bitmap selectedImageBitmap = BitmapFactory.decodeFile (picturePath);
                // Scales to exactly 250 by 250 without filtering, whatever the source shape, so a
                // 1000 by 500 photo is squeezed into a square; this smaller bitmap is what submit
                // later encodes.
                selectedImageBitmap = Bitmap.createScaledBitmap (selectedImageBitmap, 250, 250, false);

                userImage.setImageBitmap (selectedImageBitmap);
                imageSelected = true;

            } catch (OutOfMemoryError | NullPointerException e) {
                Toast.makeText (this, "Failed to load an image", Toast.LENGTH_LONG).show ();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId ()){

            case R.id.user_image:
                // From Android 6.0 storage access must be granted at run time, so Dexter asks for
                // read and write together and the gallery opens only if both are granted; older
                // versions grant access at install time and open the gallery at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                pickImage();
                            } else Toast.makeText(Create_Group.this, "Permission Denied !", Toast.LENGTH_SHORT).show();
                        }

                        // Continues the request straight away, so no explanation is shown before
                        // the system prompt repeats.
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
                }
                else
                    pickImage();
                break;

            case R.id.submit:

                // Both checks run before deciding, so an empty name and an empty category are
                // flagged together; the description may be empty.
                boolean filled=true;
                if(groupNameField.getText().toString().length()==0){
                    groupNameField.setError(ErrorMessage.BlankField.toString());
                    filled=false;
                }
                if(categoryField.getText().toString().length()==0){
                    categoryField.setError(ErrorMessage.BlankField.toString());
                    filled=false;
                }

                if (filled==true){
                    try {
                        // Any exception from showing the progress dialog is ignored, so the
                        // request still goes out.
                        this.progressDialog = AppUtils.showProgressDialog(this,progressDialog);
                    }catch (Exception e){}
                    Common_SocialProfile profile;
                    // The signed-in social profile is stored as JSON in shared preferences; its ID
                    // becomes the request's SocialID and its track id the encoded first argument
                    // of the call.
                    String encodedSocialId=SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
                    Gson gson=GsonHolder.getGson();
                    profile=gson.fromJson(encodedSocialId,Common_SocialProfile.class);


                    Create_Group_Model request_model=new Create_Group_Model();
                    request_model.setGroup_Name(groupNameField.getText().toString());
                    request_model.setGroup_Category(categoryField.getText().toString());
                    // With no picked image this decodes the bundled drawable, so a picture is
                    // always sent; with one, it reads back the 250 by 250 bitmap set in
                    // onActivityResult.
                    Bitmap bitmapOriginal = imageSelected? ((BitmapDrawable) userImage.getDrawable()).getBitmap():BitmapFactory.decodeResource(getResources(), R.drawable.new_tpl_trakker1);
                    request_model.setGroup_Pic(BitmapEncoder.encode(bitmapOriginal));

                    request_model.setGroup_desc(descField.getText().toString());

                    request_model.setSocialID(profile.getID());
                    // Dashes are removed before encoding, for example a track id of ab-12-cd
                    // becomes ab12cd.
                    trackId=profile.getTrackId().replace("-","");
                    Log.d("track id",trackId);
                    encodedTrackId= AppUtils.encodeTrackId(trackId);

                    // The call is enqueued, so onResponse or onFailure runs later on the main
                    // thread; each one first dismisses the progress dialog.
                    ApiClient
                            .createDefaultService()
                            .create(TrackMeApi.class)
                            .createGroup(encodedTrackId,
                                    request_model,
                                    "116")
                            .enqueue(new Callback<CommonResponse>() {
                                @Override
                                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                    try {
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    // Only HTTP 200 is read further; every other code shows the
                                    // generic could-not-complete dialog below.
                                    if(response.code()==200){
                                        try {
                                            CommonResponse r=response.body();
                                            Toast.makeText(Create_Group.this, r.getMsg(), Toast.LENGTH_SHORT).show();
                                            // Status "1" marks success; FLAG_ACTIVITY_CLEAR_TOP
                                            // closes the activities above an existing TrackMe_Home
                                            // in the task, this one included.
                                            if(r.getStatus().equals("1")){
                                                Intent intent=new Intent(Create_Group.this,TrackMe_Home.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                            else {
                                                MaterialDialog.Builder messageDialog = DialogUtils.buildMessageDialog(Create_Group.this, "Create Group", "Failed to Create Group", "OK");
                                                // The dialog is shown only while this window has
                                                // focus; otherwise nothing appears and the screen
                                                // stays open.
                                                if (hasWindowFocus()) {
                                                    messageDialog.show();
                                                }
                                                messageDialog
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                dialog.dismiss();
                                                                // OK closes this screen, so a failed attempt returns
                                                                // the user to wherever the form was opened from.
                                                                Create_Group.this.finish();
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                            // A null body or status, or any other exception while
                                            // handling the reply, lands here and shows the same
                                            // generic dialog.
                                            MaterialDialog.Builder messageDialog = DialogUtils.buildMessageDialog(Create_Group.this, "Create Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (hasWindowFocus()) {
                                                messageDialog.show();
                                            }
                                            messageDialog
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                            dialog.dismiss();
                                                            Create_Group.this.finish();
                                                        }
                                                    });
                                        }
                                    }
                                    else {
                                        MaterialDialog.Builder messageDialog = DialogUtils.buildMessageDialog(Create_Group.this, "Create Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            messageDialog.show();
                                        }
                                        messageDialog
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                        dialog.dismiss();
                                                        Create_Group.this.finish();
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponse> call, Throwable t) {
                                    try {
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    // Network or conversion failures get the same dialog and the
                                    // same closing behaviour as a non-200 reply.
                                    MaterialDialog.Builder messageDialog = DialogUtils.buildMessageDialog(Create_Group.this, "Create Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        messageDialog.show();
                                    }
                                    messageDialog
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    dialog.dismiss();
                                                    Create_Group.this.finish();
                                                }
                                            });
                                }
                            });
                }

                break;
            case R.id.grp_category:

                // The list dialog shows the categories from MenuFactory; the field itself is the
                // click target, set up in onCreate.
                categoryDialog=DialogUtils.showListDialog("Select Group Category",
                        (ArrayList) MenuFactory.buildGroupCategories(this),
                        Create_Group.this,
                        new DialogUtils.ItemSelectionListener() {
                            @Override
                            public void onItemSelected(int position) {
                               // buildGroupCategories is called again and indexed by the chosen
                               // position, so it must return the same items in the same order as
                               // the list that was shown.
                               categoryField.setText((CharSequence) MenuFactory.buildGroupCategories(Create_Group.this).get(position));
                            }
                        });
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found after setContentView; each click listener set here routes to
        // onClick.
        setContentView(R.layout.user_group_creation);
        groupNameField=(EditText)findViewById(R.id.grp_name);

        categoryField=(EditText)findViewById(R.id.grp_category);
        descField=(EditText)findViewById(R.id.grp_desc);
        userImage=(ImageView)findViewById(R.id.user_image);
        submitButton=(Button)findViewById(R.id.submit);
        userImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        categoryField.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.grp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Create New Group");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);
    }

    @Override
    public void onPause() {
        // Dismisses the progress dialog when the screen leaves the foreground; any exception from
        // the dismissal is ignored.
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){}
        super.onPause();
    }
}
