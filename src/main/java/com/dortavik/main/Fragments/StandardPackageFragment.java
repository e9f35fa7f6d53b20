package com.dortavik.main.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.main.enums.PreferenceKey;

/**
 * Standard package screen. It binds its views and loads cached package details, but sets no text
 * or click handlers.
 */
public class StandardPackageFragment extends Fragment {
    View rootView;
    Button buyPlanButton;
    TextView packageNameView,addon1View,addon2View,addon3View,priceView;
    TrackMePackagesDetailModel packagesDetail;
    String addonIds="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_standard_package,container,false);
        buyPlanButton=(Button) rootView.findViewById(R.id.button_buyPlan);
        packageNameView=(TextView) rootView.findViewById(R.id.tv_pkg_name);
        addon1View=(TextView) rootView.findViewById(R.id.tv_addon1);
        addon2View=(TextView) rootView.findViewById(R.id.tv_addon2);
        addon3View=(TextView) rootView.findViewById(R.id.tv_addon3);
        priceView=(TextView) rootView.findViewById(R.id.tv_price);

        // Reads the package list cached under TrackMePackageDetails, the same key
        // CustomizedPackageFragment uses. Parse errors are swallowed, leaving packagesDetail null.
        try {
            packagesDetail = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(getContext(), PreferenceKey.TrackMePackageDetails.toString()), TrackMePackagesDetailModel.class);
        }catch (Exception e){}

        return rootView;
    }

}
