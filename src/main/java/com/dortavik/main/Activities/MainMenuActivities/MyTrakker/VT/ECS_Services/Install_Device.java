/*
 * Collects package, vehicle and contact details for a new device installation and posts them to
 * the server as one request. onCreate binds the form views and sends taps on the package, details,
 * make, model and submit views to onClick. onClick fetches each list from TrackMeApi
 * asynchronously and stores the picked PackageListResult, MakerListResult or ModleListResult in
 * fields that later steps read: the details view and submit need a package, the model lookup needs
 * a make, and submit needs all three. submit checks the inputs, shows the package costs, and on
 * confirmation builds an Installation_Submission and sends it. Network failures and non-200
 * responses show the same CouldntComplete dialog, whose positive callback calls finish().
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.Installation.AmountPayable;
import com.dortavik.main.Models.ECS.Installation.FeatureDetailsResult;
import com.dortavik.main.Models.ECS.Installation.GetFeatureList;
import com.dortavik.main.Models.ECS.Installation.GetMakeList;
import com.dortavik.main.Models.ECS.Installation.GetModelList;
import com.dortavik.main.Models.ECS.Installation.GetPackageList;
import com.dortavik.main.Models.ECS.Installation.Installation_Submission;
import com.dortavik.main.Models.ECS.Installation.MakerListResult;
import com.dortavik.main.Models.ECS.Installation.ModleListResult;
import com.dortavik.main.Models.ECS.Installation.PackageListResult;
import com.dortavik.main.Models.ECS.Installation.VehicleDetail;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.LoginInfoLoader;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also its own click listener, so onClick tells the tapped views apart by view
 * id.
 */
public class Install_Device extends BaseActivity2 implements View.OnClickListener {

     /**
      * Form inputs. Make, model and package get their text from the list pickers started in
      * onClick; submit validates and sends the current text of each field.
      */
     EditText engineNumberInput;
     EditText chassisNumberInput;
     EditText makeInput;
     EditText modelInput;
     EditText phoneInput;
     EditText packageInput;
     EditText registrationNumberInput;
     Switch vehicleSwitch;
     Button submitButton;

     /**
      * Wrappers handed to FormValidator and RequiredFieldWatcher so their errors show on the
      * layout. The length-range errors in submit are set on the EditTexts instead.
      */
     TextInputLayout packageLayout;
     TextInputLayout registrationLayout;
     TextInputLayout engineLayout;
     TextInputLayout chassisLayout;
     TextInputLayout makeLayout;
     TextInputLayout modelLayout;
     TextInputLayout phoneLayout;
     /**
      * Retrofit service created in onCreate. Every request in this class goes through it with the
      * token from AppUtils.getAuthToken().
      */
     TrackMeApi api;
     TextView packageDetailView;
     /**
      * Current picks, null until the matching list dialog returns a choice. The details view and
      * submit read selectedPackage, the model lookup reads selectedMaker's id, and submit reads
      * the ids of both selectedMaker and selectedModel.
      */
     PackageListResult selectedPackage;
     MakerListResult selectedMaker;
     ModleListResult selectedModel;
     /**
      * Reloaded from LoginInfoLoader each time a submission is built; its cell number becomes the
      * request's user id.
      */
     LoginInfo loginInfo;
     /**
      * Holds the builder returned by the most recent DialogUtils.showListDialog call for package,
      * make or model.
      */
     MaterialDialog.Builder pendingDialog;
     /**
      * Written only when the package details view is opened. submit computes its own local totals
      * from the same package fields.
      */
     double equipmentTotal, monitoringTotal;



    /**
     * Called from the submit button. It checks the inputs, then shows a cost summary for the
     * selected package. The request is built and sent only from that dialog's selection listener,
     * so nothing is sent when a check fails or the dialog is not shown.
     */
    public void submit() {


        // The FormValidator checks run in order and the first failure returns, so at most one
        // layout is flagged per tap. The package check comes first, before any use of
        // selectedPackage below.
        if (!FormValidator.validatePackage(packageInput.getText().toString(),packageLayout)) {
            return;
        }

        if (!FormValidator.validateNumber(engineNumberInput.getText().toString(),engineLayout)) {
            return;
        }
        if (!FormValidator.validateNumber(chassisNumberInput.getText().toString(),chassisLayout)) {
            return;
        }
        if (!FormValidator.validateMake(makeInput.getText().toString(),makeLayout)) {
            return;
        }
        if (!FormValidator.validateModel(modelInput.getText().toString(),modelLayout)) {
            return;
        }
        // The phone number goes through the same validateNumber check as the engine and chassis
        // numbers.
        if (!FormValidator.validateNumber(phoneInput.getText().toString(),phoneLayout)) {
            return;
        }

        // Becomes true only when every length rule below passes; it gates the cost dialog and
        // therefore the submission.
        boolean registrationNumberFlag=false;

        // The 6–12 registration length applies only while vehicleSwitch is on; with it off, the
        // first condition holds whatever the registration text is. The nested checks stop at the
        // first failing field. For example, with the switch off, engine "AB1234" (6 chars) passes,
        // chassis "XY12" (4 chars) fails, so only the chassis error is set and the flag stays
        // false.
        if((registrationNumberInput.getText().toString().length()>= 6 && registrationNumberInput.getText().toString().length()<=12) || !vehicleSwitch.isChecked()){      //for checking validation
            if (engineNumberInput.getText().toString().length() >= 6 && engineNumberInput.getText().toString().length() <= 40) {
                if (chassisNumberInput.getText().toString().length() >= 6 && chassisNumberInput.getText().toString().length() <= 40) {
                    registrationNumberFlag=true;
                } else {
                    chassisNumberInput.setError("Should be in range 6-40");
                }
            } else {
                engineNumberInput.setError("Should be in range 6-40");
            }
        }
        else{
            // Reached only when the switch is on and the registration text is shorter than 6 or
            // longer than 12 characters. Engine and chassis lengths are not checked in that case.
            Toast.makeText(this, "Checking Registration length", Toast.LENGTH_SHORT).show();
            registrationNumberInput.setError("Should be in range 6-12");
        }



        if (registrationNumberFlag) {
            // Each cost is price plus tax, parsed from the package's string fields; parseDouble
            // throws NumberFormatException on a non-numeric field. For price "20000" and tax
            // "3400", ecs is 23400.0, and String.valueOf passes "23400.0" to the dialog.
            final double ecs = Double.parseDouble(selectedPackage.getEquipmentTaxAmount()) + Double.parseDouble(selectedPackage.getEquipmentPrice());
            final double mcs = Double.parseDouble(selectedPackage.getEquipmentMonitoringPrice()) + Double.parseDouble(selectedPackage.getEquipmentMonitoringTaxAmount());
            // The total is the sum of ecs and mcs with their decimals kept, so it agrees with the
            // component costs shown in the dialog. A whole total shows without decimals, e.g. 24660.
            String totalPayable = BigDecimal.valueOf(ecs).add(BigDecimal.valueOf(mcs)).stripTrailingZeros().toPlainString();
            // The dialog gets the package name, both component costs as Double strings and the
            // stripped total. The returned dialog is shown below only if the window has focus.
            MaterialDialog packageBuilder = DialogUtils.showPackageDialog(selectedPackage.getName(), String.valueOf(ecs),
                    String.valueOf(mcs), totalPayable, this, new DialogUtils.ItemSelectionListener() {
                        // Runs when the user makes a choice in the cost dialog. The index is not
                        // read, so any choice builds and sends the request.
                        @Override
                        public void onItemSelected(int which) {

                            Installation_Submission data= new Installation_Submission();
                            // Login info is read fresh for each submission, not cached from an
                            // earlier one.
                            loginInfo= LoginInfoLoader.getLoginInfo(Install_Device.this);

                            // The user id is the logged-in cell number. The request sub-type,
                            // vehicle id, CC, product-installed id and leasing id are all sent as
                            // "0".
                            data.setUserId(loginInfo.getCell_Number());
                            data.setRequestSubTypeId("0");
                            data.setPackageId(selectedPackage.getId());


                            // Make and model carry both the ids of the picked list items and the
                            // names now in the input fields. The two agree because the pickers
                            // write those names and picking a new make clears the model.
                            VehicleDetail vehicleDetail= new VehicleDetail();
                            vehicleDetail.setId("0");
                            vehicleDetail.setRegistrationYearID(null);
                            // The registration year is sent as a fixed string with a null year id,
                            // and the colour id and colour are empty strings.
                            vehicleDetail.setRegistrationYear("2016");
                            vehicleDetail.setMakeId(selectedMaker.getId());
                            vehicleDetail.setMake(makeInput.getText().toString());
                            vehicleDetail.setColorId("");
                            vehicleDetail.setColor("");
                            vehicleDetail.setModel(modelInput.getText().toString());
                            vehicleDetail.setModelId(selectedModel.getId());
                            vehicleDetail.setCC("0");
                            vehicleDetail.setChasisNumber(chassisNumberInput.getText().toString());
                            vehicleDetail.setEngineNumber(engineNumberInput.getText().toString());
                            vehicleDetail.setProductInstalledId("0");
                            vehicleDetail.setUnitAgeOfProduct(null);
                            vehicleDetail.setIsActive(null);
                            vehicleDetail.setUserId(null);
                            vehicleDetail.setProductName(null);
                            // Sponsorship, the primary and secondary user fields, the
                            // registration-page copy, the leasing company id and the service
                            // detail are sent as null. The secondary-user and leasing-company
                            // flags are the lower-case strings "false".
                            data.setIfSponsoredByCompany(null);
                            data.setLeasingId("0");
                            data.setPrimaUser(null);
                            data.setSecondaryUsers(null);
                            data.setIfSecondaryUser("false");
                            data.setCopyOfFirstPageOfVehicleRegistration(null);
                            data.setIsLeasingCompany("false");
                            data.setLeasingCompanyId(null);
                            data.setServiceDetail(null);


                            // The registration flag uses capitalised "True"/"False". With the
                            // switch off, the registration number is sent as an empty string even
                            // if text is left in the hidden field.
                            if (vehicleSwitch.isChecked()) {
                                data.setIsRegisterVehicle("True");
                                vehicleDetail.setRegistrationNumber(registrationNumberInput.getText().toString());
                            }
                            else{
                                data.setIsRegisterVehicle("False");
                                vehicleDetail.setRegistrationNumber("");
                            }



                            // Attached after the registration number has been set on it above.
                            data.setVehicleDetail(vehicleDetail);
                            // The loop always adds exactly two payable rows. For an equipment
                            // price of "20000": row 0 is "Equipment Charges" with amount "20000"
                            // and total "20000"; row 1 has a null description, amount "0" and
                            // total "20000". Tax and out-call charges are "0" in both rows, and
                            // monitoring costs are not among the rows.
                            ArrayList<AmountPayable> payables= new ArrayList<AmountPayable>();
                            for(int i=0;i<=1;i++) {
                                AmountPayable payable= new AmountPayable();
                                String temp;
                                if(i==0){
                                    payable.setDescription("Equipment Charges");
                                    temp=selectedPackage.getEquipmentPrice();
                                }
                                else{
                                    payable.setDescription(null);
                                    temp="0";
                                }
                                payable.setAmount(temp);
                                payable.setTotalAmount(selectedPackage.getEquipmentPrice());
                                payable.setTax("0");
                                payable.setOutCallCharges("0");
                                payables.add(payable);
                            }

                            data.setAmountPayable(payables);
                            // The point of contact is the phone text that passed validateNumber in
                            // submit.
                            data.setPointOfContact(phoneInput.getText().toString());

                            // Prints the request as serialized by GsonHolder's Gson to standard
                            // output before it is sent.
                            System.out.println("data: " + GsonHolder.getGson().toJson(data));

                            // The call is asynchronous. On Android, Retrofit runs these callbacks
                            // on the main thread, so they can build dialogs directly.
                            api.submitInstallation(AppUtils.getAuthToken(), data).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // A 200 status is read below. Any other status shows the
                                    // generic error dialog.
                                    if(response.code() == 200) {
                                        try {
                                            // string() reads and consumes the whole body. A read
                                            // failure goes to the IOException handler below.
                                            String body = response.body().string();
                                            // getString throws JSONException when "Status" or
                                            // "Message" is missing, which goes to the
                                            // JSONException handler. A Status other than "1", for
                                            // example "0", gives the generic error dialog.
                                            JSONObject jsonObject = new JSONObject(body);
                                            MaterialDialog.Builder resultDialog;
                                            if(jsonObject.getString("Status").equals("1")) {
                                                // On success the dialog shows the server's own
                                                // Message text under the title "Installation
                                                // Request".
                                                resultDialog = DialogUtils.buildMessageDialog(Install_Device.this, "Installation Request",jsonObject.getString("Message"), "OK");
                                                MaterialDialog resultDialogBuilder=resultDialog.build();
                                                // Each dialog in this class is shown only when the
                                                // activity window has focus. If the response arrives
                                                // while another window holds focus, no dialog
                                                // appears.
                                                if (hasWindowFocus()){
                                                    resultDialogBuilder.show();
                                                }
                                                resultDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                // Any Status other than "1" shows the fixed
                                                // CouldntComplete message, not the server's text.
                                                resultDialog = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                                if (hasWindowFocus())
                                                    resultDialog.show();
                                                resultDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                                        finish()   ;
                                                    }
                                                });
                                            }
                                        } catch (IOException e) {
                                            // The body could not be read. This is the same generic
                                            // dialog as the other failure paths.
                                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (hasWindowFocus())
                                                builder.show();
                                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                                    finish();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            // The body was not valid JSON, or it lacked one of the
                                            // keys read above.
                                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (hasWindowFocus())
                                                builder.show();
                                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus())
                                            builder.show();
                                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                                finish();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // Retrofit calls this for network errors and for unexpected
                                    // exceptions while creating the request or processing the
                                    // response. It shows the same dialog, with a finish() positive
                                    // callback.
                                    MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus())
                                        builder.show();
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction action) {
                                            finish()   ;
                                        }
                                    });
                                }
                            });
                        }
                    });
            // The cost dialog, and with it the only way to submit, appears only if the window has
            // focus at this moment.
            if (hasWindowFocus())
                packageBuilder.show();
        }
    }



    /**
     * Dispatches on the tapped view id. Each list case starts an asynchronous request, so picks
     * reach the fields later. Each outer try covers only exceptions thrown while starting the
     * call, such as a NullPointerException from reading a null selection field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_package_detail:
                try {
                    // Fetches the package list; a 200 response's list is offered in a picker.
                    api.getPackageList(AppUtils.getAuthToken()).enqueue(new Callback<GetPackageList>() {
                        @Override
                        public void onResponse(Call<GetPackageList> call, Response<GetPackageList> response) {
                            if (response.code() == 200) {
                                // Catches any exception while reading the body or creating the
                                // picker, including a null body, and shows the generic dialog.
                                try {
                                    final ArrayList<PackageListResult> packages = response.body().getPackageListResult();
                                    pendingDialog= DialogUtils.showListDialog("Select Package",packages,Install_Device.this,new DialogUtils.ItemSelectionListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            // The pick is stored, its name is shown, and the
                                            // detail view is made visible so the package's details
                                            // can be opened. The details case and submit both read
                                            // this field.
                                            selectedPackage=packages.get(position);
                                            packageInput.setText(selectedPackage.getName());
                                            packageDetailView.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                                catch (Exception e){
                                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus())
                                        builder.show();
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction action) {
                                            finish();
                                        }
                                    });
                                }


                            } else {
                                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus())
                                    builder.show();
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<GetPackageList> call, Throwable t) {
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus())
                                builder.show();
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                    finish();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus())
                        builder.show();
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            finish();
                        }
                    });
                }
                break;
            // Package details: builds a text summary of the chosen package's features and costs
            // from a fresh feature list.
            case R.id.detail_textview:
                try {
                    api.getFeatureList(AppUtils.getAuthToken()).enqueue(new Callback<GetFeatureList>() {
                        @Override
                        public void onResponse(Call<GetFeatureList> call, Response<GetFeatureList> response) {
                            if (response.code() == 200) {
                                // Feature ids come from the package's comma-separated string.
                                // Everything after the last comma is dropped, then the rest is
                                // split on commas with any surrounding whitespace. For "3, 7,12,"
                                // the substring is "3, 7,12" and the ids are 3, 7 and 12; for
                                // "3,7" only "3" is kept.
                                List<String> myIds = Arrays.asList(selectedPackage.getProductFeaturesID()
                                        .substring(0, selectedPackage.getProductFeaturesID()
                                                .lastIndexOf(","))
                                        .split("\\s*,\\s*"));
                                // Features are matched by id in the package's own id order. Each
                                // id is compared with the whole feature list, so a repeated id
                                // lists its feature twice and an id with no match adds nothing.
                                ArrayList<FeatureDetailsResult> features = response.body().getFeatureDetailsResult();
                                StringBuilder featureNames = new StringBuilder();
                                // The header holds the package name; matched feature names follow
                                // as "- name" lines.
                                featureNames.append("Package: \n"+selectedPackage.getName()+"\n\nPackage Features:\n ");
                                for (String s : myIds) {

                                    for (FeatureDetailsResult featureObj : features) {
                                        if (s.equals(featureObj.getId())) {
                                            featureNames.append("- " + featureObj.getName() + "\n");
                                        }
                                    }
                                }
                                // Each total is price plus tax as a double, so it prints with a
                                // decimal part, for example 23400.0, while the unit costs are
                                // rounded.
                                equipmentTotal = Double.parseDouble(selectedPackage.getEquipmentTaxAmount()) + Double.parseDouble(selectedPackage.getEquipmentPrice());
                                monitoringTotal = Double.parseDouble(selectedPackage.getEquipmentMonitoringPrice()) + Double.parseDouble(selectedPackage.getEquipmentMonitoringTaxAmount());
                                // Unit costs are parsed as float and rounded to whole numbers, so
                                // "19999.6" prints as 20000, while tax amounts print as their raw
                                // strings. The GST percentages are fixed label text; the tax
                                // figures come from the package, not from those rates.
                                String message = featureNames.append("Equipment Cost: \n" + Math.round(Float.parseFloat(selectedPackage.getEquipmentPrice())) + "\nGST 17%: \n" + selectedPackage.getEquipmentTaxAmount() + "\nTotal Cost:\n " + equipmentTotal + "\nEquipment Monitoring Cost: " +
                                        "\nUnit Cost:\n" + Math.round(Float.parseFloat(selectedPackage.getEquipmentMonitoringPrice())) +
                                        "\nGST 18.5%: \n" + selectedPackage.getEquipmentMonitoringTaxAmount() + "\nTotal Cost: \n" + monitoringTotal).toString();
                                // Shows the assembled summary in an OK dialog titled "Package
                                // Details".
                                DialogUtils.showOkDialog("Package Details", message, Install_Device.this);


                            } else {
                                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus())
                                    builder.show();
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<GetFeatureList> call, Throwable t) {
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus())
                                builder.show();
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                    finish();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus())
                        builder.show();
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            finish();
                        }
                    });
                }
                break;
            // Make field: fetches all makes and offers them in a picker.
            case R.id.et_make:

                try{
                    api.getMakeList(AppUtils.getAuthToken()).enqueue(new Callback<GetMakeList>() {
                        @Override
                        public void onResponse(Call<GetMakeList> call, Response<GetMakeList> response) {
                            if (response.code() == 200) {
                                // The list from a 200 response feeds the picker, and the chosen
                                // index maps back into the same list.
                                final ArrayList<MakerListResult> makers=response.body().getMakerListResult();
                                pendingDialog= DialogUtils.showListDialog("Select Make",makers,Install_Device.this,new DialogUtils.ItemSelectionListener() {
                                    @Override
                                    public void onItemSelected(int which) {
                                        // Picking another make replaces selectedMaker and clears
                                        // the model text and selectedModel chosen for the
                                        // previous make.
                                        selectedMaker=makers.get(which);
                                        makeInput.setText(selectedMaker.getName());
                                        selectedModel=null;
                                        modelInput.setText("");
                                    }
                                });

                            }
                            else{
                                MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus())
                                    builder.show();
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<GetMakeList> call, Throwable t) {
                            MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus())
                                builder.show();
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                    finish();
                                }
                            });

                        }
                    });
                }
                catch(Exception e){
                    MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus())
                        builder.show();
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            finish();
                        }
                    });
                }
                break;

            // Model field: fetches the models for the picked make.
            case R.id.et_model:
                // Models need a make, so empty make text shows a toast instead. The request sends
                // selectedMaker's id, so the list follows the most recently picked make.
                if (makeInput.getText().toString().length() > 0) {
                    try{
                        api.getModeList(AppUtils.getAuthToken(),selectedMaker.getId()).enqueue(new Callback<GetModelList>() {
                            @Override
                            public void onResponse(Call<GetModelList> call, Response<GetModelList> response) {
                                if (response.code() == 200) {
                                    final ArrayList<ModleListResult> models=response.body().getModleListResult();
                                    pendingDialog= DialogUtils.showListDialog("Select Model",models,Install_Device.this,new DialogUtils.ItemSelectionListener() {
                                        @Override
                                        public void onItemSelected(int which) {
                                            // A model pick fills the model field, then moves focus
                                            // to the phone field with a visible cursor, the next
                                            // input to fill.
                                            selectedModel=models.get(which);
                                            modelInput.setText(selectedModel.getName());
                                            phoneInput.requestFocus();
                                            phoneInput.setCursorVisible(true);


                                        }
                                    });

                                }
                                else{
                                    MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus())
                                        builder.show();
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction action) {
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<GetModelList> call, Throwable t) {
                                MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus())
                                    builder.show();
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                    catch (Exception e){
                        MaterialDialog.Builder builder= DialogUtils.buildMessageDialog(Install_Device.this, "New Installation", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (hasWindowFocus())
                            builder.show();
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                finish();
                            }
                        });
                    }

                }
                else {
                    Toast.makeText(Install_Device.this, "Please Select Make first", Toast.LENGTH_SHORT).show();
                }
                break;
            // Submit button: all checking happens inside submit.
            case R.id.id_btn_submit:

                submit();
                break;

        }
    }

    /**
     * Wires up the form: creates the API service, binds the views, routes taps on package,
     * details, make, model and submit to onClick, and attaches required-field watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_install_device);


        // The service must exist before any tap reaches onClick, which uses it for every list and
        // for the submission.
        api= ApiClient.createPrimaryService().create(TrackMeApi.class);//init api
        packageDetailView=(TextView)findViewById(R.id.detail_textview);
        // The toolbar becomes the action bar, and the Up arrow is enabled only when
        // getSupportActionBar returns a bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_install);
        setSupportActionBar(toolbar);
        toolbar.setTitle("New Installation of Device");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        packageInput=(EditText)findViewById(R.id.tv_package_detail);
        registrationNumberInput=(EditText)findViewById(R.id.tv_reg_veh_num);
        engineNumberInput=(EditText)findViewById(R.id.tv_engine_num);
        chassisNumberInput=(EditText)findViewById(R.id.tv_chasis_num);
        makeInput=(EditText)findViewById(R.id.et_make);
        modelInput=(EditText)findViewById(R.id.et_model);
        phoneInput=(EditText)findViewById(R.id.tv_phone_num);
        submitButton=(Button) findViewById(R.id.id_btn_submit);
        // All these taps go to onClick. The detail view shares the listener and is made visible by
        // the package picker.
        makeInput.setOnClickListener(this);
        packageInput.setOnClickListener(this);
        packageDetailView.setOnClickListener(this);
        modelInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        packageLayout=(TextInputLayout)findViewById(R.id.id_met_package);
        registrationLayout=(TextInputLayout)findViewById(R.id.id_met_reg_num);
        engineLayout=(TextInputLayout)findViewById(R.id.id_met_engine_num);
        chassisLayout=(TextInputLayout)findViewById(R.id.id_met_chasis_num);
        makeLayout=(TextInputLayout)findViewById(R.id.id_met_make);
        modelLayout=(TextInputLayout)findViewById(R.id.id_met_model);
        phoneLayout=(TextInputLayout)findViewById(R.id.id_met_phone_num);

        // Each input gets a RequiredFieldWatcher bound to its own layout; addTextChangedListener
        // runs it on every text change.
        packageInput.addTextChangedListener(new RequiredFieldWatcher(packageLayout));
        registrationNumberInput.addTextChangedListener(new RequiredFieldWatcher(registrationLayout));
        engineNumberInput.addTextChangedListener(new RequiredFieldWatcher(engineLayout));
        chassisNumberInput.addTextChangedListener(new RequiredFieldWatcher(chassisLayout));
        makeInput.addTextChangedListener(new RequiredFieldWatcher(makeLayout));
        modelInput.addTextChangedListener(new RequiredFieldWatcher(modelLayout));
        phoneInput.addTextChangedListener(new RequiredFieldWatcher(phoneLayout));

        // The switch decides whether a registration number applies: submit checks its length and
        // sends it only while the switch is checked.
        vehicleSwitch=(Switch) findViewById(R.id.switch_vehicle);
        vehicleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on shows the registration input and adds a RequiredFieldWatcher to it,
                // in addition to the one attached earlier in onCreate.
                if (isChecked){
                    registrationNumberInput.setVisibility(View.VISIBLE);
                    registrationNumberInput.addTextChangedListener(new RequiredFieldWatcher(registrationLayout));
                }
                else{
                    // Switching off hides only the EditText, not its layout. The text is kept, but
                    // submit skips its check and sends an empty registration number.
                    registrationNumberInput.setVisibility(View.GONE);
                }
            }
        });

    }

}
