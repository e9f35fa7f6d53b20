/*
 * Runs the screen for registering a complaint or request about one of the user's vehicles.
 * onCreate loads the vehicle list in the background into an autocomplete dropdown. Tapping the
 * category field fetches complaint sub-categories and shows them as a pick list. The submit button
 * validates the form, matches the typed vehicle against the dropdown's entries, builds a
 * SubmitComplaint and posts it. The callbacks fill vehicleAdapter, selectedVehicle and
 * selectedSubCategory, and submitForm reads them, so a submit relies on the vehicle load and a
 * category pick having finished first. Every request shares one progress dialog, which each
 * callback dismisses and onPause dismisses too.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.Complaints.GetComplaintSubCategoriesDetailsResult;
import com.dortavik.main.Models.ECS.Complaints.Get_Complain_Category;
import com.dortavik.main.Models.ECS.Complaints.SaveSubmitComplaintDataAndImage;
import com.dortavik.main.Models.ECS.Complaints.SubmitComplaint;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.LoginInfoLoader;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import retrofit2.Call;

public class Complaint extends BaseActivity2 implements View.OnClickListener {
    /**
     * Created again for each request, in the category branch of onClick and in submitForm, rather
     * than once in onCreate.
     */
    com.dortavik.main.api.TrackMeApi apiService;
    /**
     * Holds the vehicle autocomplete field, not the submit button. Its text is what submitForm
     * validates and resolves to a vehicle.
     */
    AutoCompleteTextView submitComplaint;
    EditText categoryEdit, commentsEdit, phoneEdit, alternateNumEdit;
    Button submitButton;
    /**
     * Holds only the most recently built message or list dialog. Each error path and the category
     * picker overwrite it.
     */
    MaterialDialog.Builder dialog;
    /**
     * Passed into AppUtils.showProgressDialog and reassigned from its result, so the vehicle load,
     * the category fetch and the submit all reuse this one field.
     */
    ProgressDialog progressDialog;
    TextInputLayout vehicleLayout, categoryLayout, phoneLayout, alternateNumLayout, commentsLayout;
    /**
     * Set when an entry is picked from the vehicle dropdown, and on submit from the typed text
     * when that names another vehicle.
     */
    VehicleListResult selectedVehicle;
    /**
     * Stays null until the vehicle load returns a non-empty list. submitForm passes it to the
     * AppUtils adapter lookups.
     */
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    List<VehicleListResult> vehicles;
    /**
     * Set only when an entry is picked in the category list dialog. submitForm takes both the
     * category id and the sub-category id from it.
     */
    GetComplaintSubCategoriesDetailsResult selectedSubCategory;

    /**
     * Loaded at submit time. Its cell number fills both contact fields of the request.
     */
    LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        submitComplaint = findViewById(R.id.et_complaint_vehicle_select);
        categoryEdit = findViewById(R.id.et_complaint_category);
        commentsEdit = findViewById(R.id.et_complaint_comments);
        phoneEdit = findViewById(R.id.et_complaint_phone_num);
        alternateNumEdit = findViewById(R.id.et_complaint_alternate_num);
        // The phone and alternate number fields are hidden here, and their layouts further down,
        // because submitForm takes both numbers from the login info instead.
        alternateNumEdit.setVisibility(View.GONE);
        phoneEdit.setVisibility(View.GONE);

        submitButton = findViewById(R.id.btn_submit);
        vehicleLayout = findViewById(R.id.complaint_met_vehicle);
        categoryLayout = findViewById(R.id.complaint_met_category);
        phoneLayout = findViewById(R.id.complaint_met_num);
        alternateNumLayout = findViewById(R.id.complaint_met_alt_num);
        commentsLayout = findViewById(R.id.complaint_met_comment);

        phoneLayout.setVisibility(View.GONE);
        alternateNumLayout.setVisibility(View.GONE);

        // Each input gets its own watcher bound to the TextInputLayout around it, so each field
        // reports its error on its own layout.
        submitComplaint.addTextChangedListener(new RequiredFieldWatcher(vehicleLayout));
        categoryEdit.addTextChangedListener(new RequiredFieldWatcher(categoryLayout));
        phoneEdit.addTextChangedListener(new RequiredFieldWatcher(phoneLayout));
        alternateNumEdit.addTextChangedListener(new RequiredFieldWatcher(alternateNumLayout));
        commentsEdit.addTextChangedListener(new RequiredFieldWatcher(commentsLayout));

        // The activity is the listener for both views, and onClick tells them apart by view id.
        // This makes the category field act as a button that opens the picker.
        categoryEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_complaint);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle("Register Complaint/Request");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        VehicleRepository vehicleRepository = new VehicleRepository();

        // Shown before the vehicle request starts. The success and the error callback both dismiss
        // it before doing anything else.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        vehicleRepository.loadVehicles(this, new VehicleRepository.VehicleListCallback() {
                                           @Override
                                           public void onVehiclesLoaded(List<VehicleListResult> vehicleList) {
                                               AppUtils.dismissProgressDialog(progressDialog);
                                               vehicles = vehicleList;
                                               // An empty list gets the same handling as a failed
                                               // load: no adapter is set and the message dialog's
                                               // OK handler finishes the activity.
                                               if (vehicles.size() != 0) {
                                                   vehicleAdapter = new ArrayAdapter<VehicleListResult>(Complaint.this, android.R.layout.simple_dropdown_item_1line, vehicles);
                                                   // With a threshold of 1, suggestions appear after a
                                                   // single typed character.
                                                   submitComplaint.setThreshold(1);
                                                   submitComplaint.setAdapter(vehicleAdapter);
                                               }else {
                                                   dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complaints", ErrorMessage.CouldntComplete.toString(), "OK");
                                                   // Skips showing the dialog if the activity is
                                                   // already finishing, so no window is attached to an
                                                   // activity that is closing.
                                                   if(!isFinishing()) {
                                                       dialog.show();
                                                   }
                                                   dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                       @Override
                                                       public void onClick(MaterialDialog dialog, DialogAction which) {
                                                           dialog.dismiss();
                                                           finish();
                                                       }
                                                   });
                                               }
                                           }
                                       },
                new VehicleRepository.VehicleErrorCallback() {
                    @Override
                    public void onError(String message) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complaints", ErrorMessage.CouldntComplete.toString(), "OK");
                        if(!isFinishing()) {
                            dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                });

        // Any touch opens the full dropdown even when nothing has been typed. Returning false lets
        // the touch continue to the text field, so focus and the cursor still work normally.
        submitComplaint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // If showDropDown throws, an error dialog is built whose OK handler closes the
                // screen.
                try {
                    submitComplaint.showDropDown();
                }catch (Exception e){
                    dialog = DialogUtils.buildMessageDialog(Complaint.this, "Submit Complaint", ErrorMessage.CouldntComplete.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }

                return false;
            }
        });

        // An item click is the only place that sets selectedVehicle before submit.
        submitComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Keeps the adapter's object itself. submitForm looks the vehicle up again when
                // the typed text no longer names it.
                selectedVehicle = (VehicleListResult) adapterView.getItemAtPosition(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_complaint_category:
                progressDialog = AppUtils.showProgressDialog(this, progressDialog);
                // The category list is fetched again on every tap, with the stored auth token.
                apiService = ApiClient.createPrimaryService().create(TrackMeApi.class);

                final Call<Get_Complain_Category> complainCategories = apiService.getComplaintCategory(AppUtils.getAuthToken());
                complainCategories.enqueue(new Callback<Get_Complain_Category>() {
                    @Override
                    public void onResponse(Call<Get_Complain_Category> call, Response<Get_Complain_Category> response) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        // Only HTTP 200 counts as success. Every other code takes the same path as
                        // a network failure.
                        if(response.code() == 200) {
                            dialog = DialogUtils.showListDialog("Select Complaint Category", response.body().getGetComplaintSubCategoriesDetailsResult(), Complaint.this, new DialogUtils.ItemSelectionListener() {
                                @Override
                                public void onItemSelected(int pos) {
                                    // pos indexes the same list that was handed to showListDialog,
                                    // read again from the same response body. For example, picking
                                    // the third row selects element 2.
                                    selectedSubCategory = response.body().getGetComplaintSubCategoriesDetailsResult().get(pos);
                                    // Only the name is shown in the field. validateCategory checks
                                    // this text, but the request's ids come from
                                    // selectedSubCategory.
                                    categoryEdit.setText(selectedSubCategory.getName());
                                }
                            });
                        }else {
                            dialog = DialogUtils.buildMessageDialog(Complaint.this, "Submit Complaint", ErrorMessage.CouldntComplete.toString(), "OK");
                            if(!isFinishing()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Get_Complain_Category> call, Throwable t) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        dialog = DialogUtils.buildMessageDialog(Complaint.this, "Submit Complaint", ErrorMessage.CouldntComplete.toString(), "OK");
                        if(!isFinishing()) {
                            dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                });
                break;
            case R.id.btn_submit:
                // Any exception thrown while validating or building the request is caught here and
                // shown as the generic failure dialog.
                try {
                    submitForm();
                }catch (Exception e) {
                    dialog = DialogUtils.buildMessageDialog(this, "Submit Complaint", ErrorMessage.CouldntComplete.toString(), "OK");
                    // This path checks window focus before showing the dialog, instead of
                    // isFinishing as the other paths do.
                    if(hasWindowFocus()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
        }
    }

    private void submitForm() {
        // The checks run in order and return at the first failure, so a single press reports at
        // most one field error. The comments field is not checked if the vehicle or category check
        // fails.
        if (!FormValidator.validateVehicle(submitComplaint.getText().toString(), vehicleLayout)) {
            return;
        }
        if (!FormValidator.validateCategory(categoryEdit.getText().toString(), categoryLayout)) {
            return;
        }
        if (!FormValidator.validateComment(commentsEdit.getText().toString(), commentsLayout)) {
            return;
        }

        // The typed vehicle must match one of the adapter's entries
        if (AppUtils.adapterContains(vehicleAdapter, submitComplaint.getText().toString())) {

            loginInfo = LoginInfoLoader.getLoginInfo(this);
            // Clears any earlier Invalid_Values error, because the typed text has just matched an
            // entry.
            vehicleLayout.setErrorEnabled(false);
            // Keeps the picked object while its toString still equals the typed text. Otherwise it
            // looks the entry up by text. For example, if the user picks "A" and then retypes "B",
            // which is another entry, the lookup returns the "B" entry.
            if (selectedVehicle == null || !selectedVehicle.toString().equals(submitComplaint.getText().toString()))
                selectedVehicle = AppUtils.adapterItem(vehicleAdapter, submitComplaint.getText().toString());

            SubmitComplaint complaint = new SubmitComplaint();
            complaint.setCategoryId(selectedSubCategory.getCategoryId());
            // The alternate and main contact numbers are both set to the same login cell number.
            complaint.setAlternateContactNumber(loginInfo.getCell_Number());
            complaint.setComments(commentsEdit.getText().toString());
            // The complaint is sent with an empty image string and an empty document name, so no
            // document goes with it.
            complaint.setDocumentImageString("");
            // Stamped with the device's current date and time when submit is pressed, not when the
            // server receives the complaint.
            complaint.setDate(AppUtils.getCurrentDateTime());
            complaint.setContactNumber(loginInfo.getCell_Number());
            complaint.setDocumentName("");
            complaint.setVehicleId(selectedVehicle.getId());
            complaint.setUserID("1");
            complaint.setSubCategoryId(selectedSubCategory.getId());

            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
            apiService = com.dortavik.main.network.ApiClient.createPrimaryService().create(com.dortavik.main.api.TrackMeApi.class);

            // Serialises the request; the result is not used
            com.google.gson.Gson g=new com.google.gson.Gson();

            g.toJson(complaint);

            // Sends the complaint with the stored auth token. The result arrives on the callback
            // below.
            final Call<SaveSubmitComplaintDataAndImage> submitComplaintCall = apiService.submitComplaint(AppUtils.getAuthToken(), complaint);
            submitComplaintCall.enqueue(new Callback<SaveSubmitComplaintDataAndImage>() {
                @Override
                public void onResponse(Call<SaveSubmitComplaintDataAndImage> call, Response<SaveSubmitComplaintDataAndImage> response) {
                    Log.d("####response",response.code()+"");
                    AppUtils.dismissProgressDialog(progressDialog);

                        // On a 200 response, the message and complaint number from the body are
                        // shown. If reading the body throws, the generic failure dialog is shown
                        // instead.
                        if (response.code() == 200) {
                            try {
                                // Joins the server's message and the returned complaint number on
                                // two lines of one dialog.
                                dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complain Submitted",
                                        response.body().getMsg() + "\nTicket No: " + response.body().getComplainNo(), "OK");
                                dialog.show();
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });

                            } catch (Exception e) {
                                dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complaints", ErrorMessage.CouldntComplete.toString(), "OK");
                                dialog.show();
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A non-200 code gets the same generic message as a network failure,
                            // with no server detail shown.
                            dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complaints", ErrorMessage.CouldntComplete.toString(), "OK");
                            dialog.show();
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                }

                @Override
                public void onFailure(Call<SaveSubmitComplaintDataAndImage> call, Throwable t) {
                    // Network failure: the progress dialog is dismissed and the generic failure
                    // dialog is built, with an OK handler that closes the screen.
                    AppUtils.dismissProgressDialog(progressDialog);
                    dialog = DialogUtils.buildMessageDialog(Complaint.this, "Complaints", ErrorMessage.CouldntComplete.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        } else {
            // The typed text matched no dropdown entry. The error is put on the vehicle layout and
            // nothing is sent.
            vehicleLayout.setErrorEnabled(true);
            vehicleLayout.setError(ErrorMessage.Invalid_Values.toString());
        }
    }

    @Override
    public void onPause() {
        // Dismissed before super.onPause so the progress dialog does not stay up while the screen
        // is in the background. Any callback that arrives later calls dismiss on it again.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }
}
