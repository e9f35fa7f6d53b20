/*
 * On view creation it parses the cached package catalogue, keeps the entry whose ID matches the
 * standard package and fills the labels from it. The buy button is wired only when that entry
 * exists. It then sends only the package label and the whole-number price to the payment screen.
 */
package com.dortavik.main.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.MakePaymentActivity;
import com.dortavik.main.Models.TrackMePackageDetails;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.main.enums.PreferenceKey;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Standard package screen. It shows the cached standard package (name, up to three addons, price)
 * and buys it through MakePaymentActivity.
 */
public class StandardPackageFragment extends Fragment {
    View rootView;
    Button buyPlanButton;
    TextView packageNameView,addon1View,addon2View,addon3View,priceView;
    TrackMePackagesDetailModel packagesDetail;
    TrackMePackageDetails standardPackageDetails;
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

        // A missing or unparsable catalogue leaves packagesDetail null; the check below then skips
        // the lookup and all labels.
        try {
            packagesDetail = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(getContext(), PreferenceKey.TrackMePackageDetails.toString()), TrackMePackagesDetailModel.class);
        }catch (Exception e){}

        if (packagesDetail != null) {
            // The loop has no break, so if several entries match, the last one is used.
            for (TrackMePackageDetails packageDetails : packagesDetail.getTrackMePackageDetails()) {
                if (packageDetails.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeStandardPackageID.getValue()) == true) {
                    standardPackageDetails = packageDetails;
                }
            }
        }

        // Without a standard entry, the views keep their layout text and the buy button has no
        // click listener.
        if (standardPackageDetails != null) {
            packageNameView.setText(standardPackageDetails.getPackageName());
            TextView[] addonViews = {addon1View, addon2View, addon3View};
            // Fills at most three addon labels. A package with fewer details leaves the remaining
            // labels unchanged, and any details beyond three are not shown.
            for (int i = 0; i < addonViews.length && i < standardPackageDetails.getPackageDetail().size(); i++) {
                addonViews[i].setText(standardPackageDetails.getPackageDetail().get(i).getAddon());
            }
            // The price is truncated, not rounded: for example, "2999.99" becomes 2999 and shows
            // as "PKR 2,999". It is final so the click listener can capture it.
            final int price = (int) Double.parseDouble(standardPackageDetails.getPrice());
            priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format(price));

            buyPlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the customized screen, this sends no user count and no addon IDs.
                    Intent intent = new Intent(getActivity(), MakePaymentActivity.class);
                    intent.putExtra("package_name", "Track Me standard");
                    intent.putExtra("price", "" + price);
                    startActivity(intent);
                }
            });
        }

        return rootView;
    }

}
