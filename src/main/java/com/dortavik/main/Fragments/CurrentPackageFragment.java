/*
 * Shows the user's current subscription package. On view creation it binds the text views, reads
 * the cached social profile and requests the package for that profile's ID over Retrofit. The
 * asynchronous callback stores the result in currentPackage and caches it as JSON under
 * MyCurrentTrackMePackage, where CustomizedPackageFragment reads it back; it then calls
 * populateViews to fill the labels. A successful response with no body is replaced by a locally
 * built Free package. An HTTP error or a network failure shows a connection-error dialog, and the
 * labels are not filled.
 */
package com.dortavik.main.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortavik.main.Models.Addons;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentPackageFragment extends Fragment{

    LinearLayout addonLayout;
    TextView packageNameView,expiryDateView,addonsView,memberLimitView;
    private MyTackMePackageModel currentPackage;
    ProgressDialog progressDialog;
    Common_SocialProfile socialProfile;
    /**
     * Fills the labels from currentPackage, so it may run only after the request callback has set
     * that field. A null expiry shows "none", and a null addon list hides the whole addon section.
     */
    private void populateViews(){
        packageNameView.setText(currentPackage.getPackageName());
        expiryDateView.setText(currentPackage.getExpireOn()==null?"none":currentPackage.getExpireOn());
        memberLimitView.setText(currentPackage.getMaxAllowedMembers());
        if(currentPackage.getAddons()==null){
            addonLayout.setVisibility(View.GONE);
        }else {
            // Joins, one per line, the names of addons whose CRM ID is 886, 887, 888 or 890 and
            // skips every other addon. For example, two matching addons named A and B give "A\nB".
            // If no addon matches, the section stays visible with empty text.
            String addonText = "";
            for(int i=0;i<currentPackage.getAddons().size();i++){
                if(((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("887")==true
                        ||((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("888")==true
                        ||((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("890")==true
                        ||((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("886")==true
                        ){
                    // A newline goes in only before the second and later names, so the text never
                    // starts with a blank line.
                    if(!addonText.isEmpty()){
                        addonText+="\n";
                    }
                    addonText=addonText+((Addons) currentPackage.getAddons().get(i)).getName();
                }
            }
            addonsView.setText(addonText);
        }

    }

    /**
     * Starts an asynchronous request for the package of socialProfile.ID; the result is handled
     * only in the callback. onCreateView loads socialProfile from the cache before calling this,
     * because the request needs that profile's ID.
     */
    public void loadCurrentPackage(){
        ApiClient.createPrimaryService().create(TrackMeApi.class).getTrackMePackage(AppUtils.getAuthToken(),"YOUR_API_USER","YOUR_API_PASSWORD",socialProfile.ID).enqueue(new Callback<MyTackMePackageModel>() {
            @Override
            public void onResponse(Call<MyTackMePackageModel> call, Response<MyTackMePackageModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if(response.code()==200){
                    try {
                        // A 200 response with no body is treated as the Free package. A model is
                        // built locally with the Free name, price and product and the free package
                        // ID, then cached the same way as a real response.
                        if (response.body() == null) {
                            currentPackage = new MyTackMePackageModel();
                            currentPackage.setPackageName("Free");
                            currentPackage.setPrice("Free");
                            currentPackage.setProductName("Free");
                            currentPackage.setPackageID(PreferenceKey.TrackMeFreePackageID.getValue());
                            // This cached JSON is what CustomizedPackageFragment parses with Gson
                            // when its view is created.
                            SharedPrefsHelper.saveStringValue(new Gson().toJson(currentPackage), PreferenceKey.MyCurrentTrackMePackage.toString(), getActivity());
                        } else {
                            currentPackage = response.body();
                            SharedPrefsHelper.saveStringValue(new Gson().toJson(currentPackage), PreferenceKey.MyCurrentTrackMePackage.toString(), getActivity());
                        }
                    }catch (Exception e){
                        currentPackage.setPackageName("Free");
                        currentPackage.setPrice("Free");
                        currentPackage.setProductName("Free");
                        currentPackage.setPackageID(PreferenceKey.TrackMeFreePackageID.getValue());
                        SharedPrefsHelper.saveStringValue(new Gson().toJson(currentPackage),
                                PreferenceKey.MyCurrentTrackMePackage.toString(), getActivity());
                    }
                    populateViews();
                }else {
                    com.afollestad.materialdialogs.MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(getActivity(), "TrackMe", ErrorMessage.ConnectionError.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction action) {
                            materialDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MyTackMePackageModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                com.afollestad.materialdialogs.MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(getActivity(), "TrackMe", ErrorMessage.ConnectionError.toString(), "OK");
                dialog.show();
                dialog.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction action) {
                        materialDialog.dismiss();
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before loadCurrentPackage is called, because its callback writes
        // into them.
        View view = inflater.inflate(R.layout.current_package,container,false);
        expiryDateView = (TextView) view.findViewById(R.id.expiry_date);
        addonsView = (TextView) view.findViewById(R.id.addons);
        memberLimitView = (TextView) view.findViewById(R.id.member_limit);
        packageNameView = (TextView) view.findViewById(R.id.package_name);
        addonLayout = (LinearLayout) view.findViewById(R.id.addon_layout);
        // The social profile is parsed from the JSON cached under SocialProfile; a parse failure
        // is swallowed and leaves socialProfile as it was.
        try {
            socialProfile=new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(getActivity(),
                    PreferenceKey.SocialProfile.toString()),Common_SocialProfile.class);
        }catch (Exception e){}

        loadCurrentPackage();
        return view;
    }
}
