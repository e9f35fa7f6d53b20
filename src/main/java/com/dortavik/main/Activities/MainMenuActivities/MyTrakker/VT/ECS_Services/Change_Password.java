/*
 * Lets the user change the password for one of their vehicles. onCreate loads the vehicle list
 * through VehicleRepository into an autocomplete dropdown; an empty list or a load error shows a
 * no-data dialog whose OK closes the screen. On submit, submitPasswordChange validates the vehicle
 * and the three password fields, checks that the typed vehicle is in the loaded list, resolves it
 * to a VehicleListResult, and, if the new and confirm passwords match, posts a
 * SubmitChangePassword to the changePassword endpoint while a progress dialog is shown. The
 * Message from the reply is displayed and its OK finishes the screen; onPause also dismisses the
 * progress dialog.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.SubmitChangePassword;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;

public class Change_Password extends BaseActivity2 {
    AutoCompleteTextView vehicleSelect;
    EditText oldPassword, newPassword, confirmPassword;
    /**
     * Created only when the repository returns a non-empty list; on submit it decides which typed
     * vehicle names are accepted and which item they map to.
     */
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    Button submitButton;
    VehicleListResult selectedVehicle;
    /**
     * Shared by every message dialog on this screen; each path rebuilds it before showing it.
     */
    MaterialDialog.Builder dialog;
    TextInputLayout vehicleLayout, oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    /**
     * Kept as a field so the response callbacks and onPause can all dismiss the same instance.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        vehicleSelect = (AutoCompleteTextView) findViewById(R.id.cp_tv_vehicle_select);
        oldPassword = (EditText) findViewById(R.id.cp_et_old_pass);
        newPassword = (EditText) findViewById(R.id.cp_et_new_pass);
        confirmPassword = (EditText) findViewById(R.id.cp_et_confirm_pass);
        submitButton = (Button) findViewById(R.id.cp_btn_submit);

        vehicleLayout = (TextInputLayout) findViewById(R.id.cp_met_vehicle);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.cp_met_old_pass);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.cp_met_new_pass);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.cp_met_confirm_pass);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_changePassword);
        setSupportActionBar(toolbar);


        toolbar.setTitle("Change Password");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // Loading is asynchronous: the form can be used before it finishes, and the dropdown has
        // no entries until onVehiclesLoaded runs.
        new VehicleRepository().loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicleList) {
                if (vehicleList.size() != 0) {
                    vehicleAdapter = new ArrayAdapter<VehicleListResult>(Change_Password.this, android.R.layout.simple_dropdown_item_1line, vehicleList);
                    // A threshold of 1 shows suggestions after the first typed character.
                    vehicleSelect.setThreshold(1);
                    vehicleSelect.setAdapter(vehicleAdapter);
                } else {
                    dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.NoDataAvailable.toString(), "OK");
                    // The dialog is shown only if this window has focus; otherwise it is built but
                    // not displayed, and the screen stays open with an empty dropdown.
                    if (hasWindowFocus()) {
                        dialog.show();
                    }

                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog f1, DialogAction b_) {
                            f1.dismiss();
                            finish();
                        }
                    });
                }
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                // Load errors reuse the no-data message; the errorMessage passed by the repository
                // is not displayed.
                dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.NoDataAvailable.toString(), "OK");
                if (hasWindowFocus()) {
                    dialog.show();
                }

                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog f1, DialogAction b_) {
                        f1.dismiss();
                        finish();
                    }
                });
            }
        });


        // selectedVehicle is set when an entry is picked from the dropdown, and again on submit
        // from the typed text. Its id is what gets submitted.
        vehicleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVehicle = (VehicleListResult) parent.getItemAtPosition(position);
            }
        });

        // Tapping the field opens the full suggestion list before anything is typed, and any
        // exception from showDropDown becomes a toast instead of a crash.
        vehicleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    vehicleSelect.showDropDown();
                } catch (Exception ex) {
                    Toast.makeText(Change_Password.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by validation or by building the request ends in the
                // could-not-complete dialog, whose OK closes the screen.
                try {
                    submitPasswordChange();
                } catch (Exception ex) {
                    dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog f1, DialogAction b_) {
                            f1.dismiss();
                            finish();
                        }
                    });
                }
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so one field error is shown per
     * attempt: vehicle, old, new and confirm password, then vehicle membership, then the
     * new/confirm match.
     */
    public void submitPasswordChange() {
        if (!FormValidator.validateVehicle(vehicleSelect.getText().toString(), vehicleLayout)) {
            return;
        }
        if (!FormValidator.validatePassword(oldPassword.getText().toString(), oldPasswordLayout)) {
            return;
        }
        if (!FormValidator.validatePassword(newPassword.getText().toString(), newPasswordLayout)) {
            return;
        }
        if (!FormValidator.validatePassword(confirmPassword.getText().toString(), confirmPasswordLayout)) {
            return;
        }

        // The typed vehicle must be one of the loaded vehicles
        if (!AppUtils.adapterContains(vehicleAdapter,vehicleSelect.getText().toString())){
            // An unknown vehicle clears the text so the user has to choose again from the list.
            vehicleSelect.setText("");
            vehicleLayout.setError(ErrorMessage.Invalid_Values.toString());
            return;
        }
        // Example: picking "ABC-123" from the dropdown and then typing "XYZ-9", which is also
        // loaded, fails the toString check, so the id submitted is the one for XYZ-9.
        if (selectedVehicle == null || !selectedVehicle.toString().equals(vehicleSelect.getText().toString()))
            selectedVehicle = AppUtils.adapterItem(vehicleAdapter, vehicleSelect.getText().toString());

        // The comparison is exact, so a difference in case or a trailing space counts as a
        // mismatch.
        if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {

            SubmitChangePassword passwordInfo = new SubmitChangePassword();
            passwordInfo.setVehicleId(selectedVehicle.getId());

            // The cell number comes from the LoginInfo JSON stored in shared preferences, decoded
            // with Gson on each submit.
            LoginInfo loginInfo = new com.google.gson.Gson().fromJson(SharedPrefsHelper.getStringOrDefault(Change_Password.this, PreferenceKey.LoginInfo.toString()), LoginInfo.class);
            passwordInfo.setUserCell(loginInfo.getCell_Number());

            passwordInfo.setOldPassword(oldPassword.getText().toString());
            passwordInfo.setNewPassword(newPassword.getText().toString());
            passwordInfo.setConfirmNewPassword(confirmPassword.getText().toString());

            // The returned dialog is stored so that the callbacks and onPause dismiss this same
            // instance.
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);

            TrackMeApi api = ApiClient.createFallbackService().create(TrackMeApi.class);
            Call<ResponseBody> call = api.changePassword(AppUtils.getAuthToken(), passwordInfo);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Dismissed first on both success and failure so the spinner is gone before
                    // the result dialog appears.
                    AppUtils.dismissProgressDialog(progressDialog);
                    // Only HTTP 200 reads the body; any other code shows the generic
                    // could-not-complete message.
                    if (response.code() == 200) {
                        try {
                            try {
                                String res = response.body().string();
                                JSONObject jsonObject = new JSONObject(res);
                                // The server's Message text is shown as it is, and OK finishes the
                                // screen whatever the text says.
                                dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", jsonObject.getString("Message"), "OK");
                                dialog.build();
                                // isFinishing keeps a dialog from being shown on an activity that
                                // is closing, where adding the window would fail.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog f1, DialogAction b_) {
                                        f1.dismiss();
                                        finish();
                                    }
                                });

                            } catch (IOException e) {
                                // Read and parse failures only show a toast; the form stays open
                                // so the user can try again.
                                e.printStackTrace();
                                Toast.makeText(Change_Password.this, "Error Occured", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Change_Password.this, "Error Occured", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            // The outer catch takes any other exception raised while handling the
                            // body, such as a null body, and shows the dialog that closes the
                            // screen.
                            dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (!isFinishing()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog f1, DialogAction b_) {
                                    f1.dismiss();
                                    finish();
                                }
                            });
                        }
                    } else {
                        dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog f1, DialogAction b_) {
                                f1.dismiss();
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppUtils.dismissProgressDialog(progressDialog);
                    // On a network failure no reply was read, so the generic message is shown and
                    // OK closes the screen.
                    dialog = DialogUtils.buildMessageDialog(Change_Password.this, "Change Password", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog f1, DialogAction b_) {
                            f1.dismiss();
                            finish();
                        }
                    });
                }
            });

        } else {
            // A mismatch is reported on the confirm field and nothing is sent.
            confirmPasswordLayout.setError(ErrorMessage.PasswrodNotMatched.toString());
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the spinner, but the request keeps running and its callback can
        // still show a dialog if the activity is not finishing.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }
}
