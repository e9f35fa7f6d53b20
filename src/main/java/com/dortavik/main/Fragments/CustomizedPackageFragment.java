/*
 * Lets the user price and buy a customized package. The user count and four addon switches feed a
 * price that is recalculated on every change and then passed to MakePaymentActivity. onCreateView
 * reads two cached JSON values: the current package written by CurrentPackageFragment, and the
 * package catalogue. It picks the customized entry from the catalogue and, when the user already
 * has a customized package, locks the owned addons on. calculateTotalPrice combines a tiered
 * per-user price with calculateAddonsTotal, both scaled by getMonthsRemaining;
 * calculateAddonsTotal also rebuilds addonIds, which the buy button sends. Every calculation
 * parses the user-count field, so each caller first checks that it is not empty.
 */
package com.dortavik.main.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.MakePaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.PricePlanDetailActivity;
import com.dortavik.main.Models.Addons;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.Models.PackageDetail;
import com.dortavik.main.Models.PriceDetail;
import com.dortavik.main.Models.TrackMePackageDetails;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomizedPackageFragment extends Fragment {

    View rootView;
    Button buyPlanButton;
    Switch batteryAlertSwitch, speedAlertSwitch, locationHistorySwitch, locationAlertSwitch;
    EditText userCountInput;
    TextView priceView, packageNameView, seePlanView;
    TrackMePackagesDetailModel packagesDetail;
    TrackMePackageDetails customizedPackageDetails;
    MyTackMePackageModel currentPackage;
    /**
     * Pipe-separated IDs of the checked addons. Every calculateAddonsTotal call rebuilds it, and
     * the buy button reads it.
     */
    private String addonIds = "";
    /**
     * Set only by applyOwnedAddons for addons the current customized package already has. Each
     * flag decides which user-month count calculateAddonsTotal multiplies that addon's price by.
     */
    boolean addon886Owned = false, addon890Owned = false, addon888Owned = false, addon887Owned = false;

    /**
     * Returns the full price for the entered users and checked addons. Example with no existing
     * customized package, 10 users, 12 months and a 1–15 tier cost of 100: the base is 10 × 12 =
     * 120, times 100 gives 12000. A checked addon that is not owned and costs 50 adds 50 × 120 =
     * 6000, for 18000 in total.
     */
    private double calculateTotalPrice() {
        double total;
        int numOfUser = Integer.parseInt(userCountInput.getText().toString());
        int totalUser;

        // When upgrading a customized package, the tier is chosen from the existing member limit
        // plus the added users. For example, 10 existing + 8 new = 18 falls in the 16–50 tier,
        // while the base charge below still counts only the 8 new users.
        if (currentPackage.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue()) == true)
            totalUser = Integer.parseInt(currentPackage.getMaxAllowedMembers()) + numOfUser;
        else
            totalUser = numOfUser;

        // Base user-months; each tier loop below multiplies this by the cost of the catalogue
        // price entry whose ID matches that tier.
        total = numOfUser * getMonthsRemaining();

        // Tiers are 1–15 and 16–50; every other count, including totals above 50, uses the
        // above-fifty price entry.
        if (totalUser >= 1 && totalUser <= 15) {
            for (PriceDetail priceDetail : customizedPackageDetails.getPriceDetail()) {
                if (priceDetail.getPriceDetailId().equalsIgnoreCase(PreferenceKey.OneToFifteenUserPriceID.getValue()) == true) {
                    // The cost text must be a whole number, because Integer.parseInt reads it.
                    total = total * Integer.parseInt(priceDetail.getCost());
                }
            }
        } else if (totalUser >= 16 && totalUser <= 50) {
            for (PriceDetail priceDetail : customizedPackageDetails.getPriceDetail()) {
                if (priceDetail.getPriceDetailId().equalsIgnoreCase(PreferenceKey.SixteenToFiftyUserPriceID.getValue()) == true) {
                    total = total * Integer.parseInt(priceDetail.getCost());
                }
            }
        } else {
            for (PriceDetail priceDetail : customizedPackageDetails.getPriceDetail()) {
                if (priceDetail.getPriceDetailId().equalsIgnoreCase(PreferenceKey.AboveFiftyUserPriceID.getValue()) == true) {
                    total = total * Integer.parseInt(priceDetail.getCost());
                }
            }
        }

        // Besides returning the addon charge, this call refreshes addonIds for the current switch
        // states.
        double addonsTotal = calculateAddonsTotal();

        total = addonsTotal + total;

        return total;
    }

    // Addons already owned are charged for the added users only, new ones for all users.
    // Also rebuilds the "|"-separated list of selected addon ids.
    private double calculateAddonsTotal() {
        double total = 0;

        double totalForExistingUser = 0;
        double totalForAdditionalUser = 0;


        int numOfUser = Integer.parseInt(userCountInput.getText().toString());
        int totalUser;

        if (currentPackage.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue()) == true)
            totalUser = Integer.parseInt(currentPackage.getMaxAllowedMembers()) + numOfUser;
        else
            totalUser = Integer.parseInt(userCountInput.getText().toString());

        // These are two multipliers: new users × months for addons already owned, and all users ×
        // months for the rest. For example, 10 existing + 5 new users over 6 months gives 30 and
        // 90.
        double additionalUserMonths = numOfUser * getMonthsRemaining();
        double totalUserMonths = totalUser * getMonthsRemaining();

        // Cleared on each call so the list matches the current switch states. IDs are appended in
        // the fixed order 886, 890, 888, 887; for example, location alert and battery alert
        // checked give "886|888".
        addonIds = "";

        if (locationAlertSwitch.isChecked()) {
            // The addon's price is looked up by ID in the customized package's catalogue entry. If
            // the ID is absent, the switch adds neither a price nor an ID.
            for (PackageDetail packageDetail : customizedPackageDetails.getPackageDetail()) {
                if (packageDetail.getID().equalsIgnoreCase("886")) {

                    // An addon not yet owned goes into totalForExistingUser, which is later
                    // multiplied by totalUserMonths.
                    if (addon886Owned == false) {
                        totalForExistingUser = totalForExistingUser + Double.parseDouble(packageDetail.getPrice());
                    } else {
                        // An owned addon goes into totalForAdditionalUser, which is multiplied by
                        // additionalUserMonths only.
                        totalForAdditionalUser = totalForAdditionalUser + Double.parseDouble(packageDetail.getPrice());
                    }

                    if (addonIds.equalsIgnoreCase("")) {
                        addonIds = addonIds + "886";
                    } else {
                        addonIds = addonIds + "|886";
                    }
                }
            }
        } else {
            addonIds = addonIds.replace("886", "");
        }

        if (locationHistorySwitch.isChecked()) {
            for (PackageDetail packageDetail : customizedPackageDetails.getPackageDetail()) {
                if (packageDetail.getID().equalsIgnoreCase("890")) {

                    if (addon890Owned == false) {
                        totalForExistingUser = totalForExistingUser + Double.parseDouble(packageDetail.getPrice());
                    } else {
                        totalForAdditionalUser = totalForAdditionalUser + Double.parseDouble(packageDetail.getPrice());
                    }

                    if (addonIds.equalsIgnoreCase("")) {
                        addonIds = addonIds + "890";
                    } else {
                        addonIds = addonIds + "|890";
                    }
                }
            }
        } else {
            addonIds = addonIds.replace("890", "");
        }

        if (batteryAlertSwitch.isChecked()) {
            for (PackageDetail packageDetail : customizedPackageDetails.getPackageDetail()) {
                if (packageDetail.getID().equalsIgnoreCase("888")) {
                    if (addon888Owned == false) {
                        totalForExistingUser = totalForExistingUser + Double.parseDouble(packageDetail.getPrice());
                    } else {
                        totalForAdditionalUser = totalForAdditionalUser + Double.parseDouble(packageDetail.getPrice());
                    }
                    if (addonIds.equalsIgnoreCase("")) {
                        addonIds = addonIds + "888";
                    } else {
                        addonIds = addonIds + "|888";
                    }
                }
            }
        } else {
            addonIds = addonIds.replace("888", "");

        }

        if (speedAlertSwitch.isChecked()) {
            for (PackageDetail packageDetail : customizedPackageDetails.getPackageDetail()) {
                if (packageDetail.getID().equalsIgnoreCase("887")) {
                    if (addon887Owned == false) {
                        totalForExistingUser = totalForExistingUser + Double.parseDouble(packageDetail.getPrice());
                    } else {
                        totalForAdditionalUser = totalForAdditionalUser + Double.parseDouble(packageDetail.getPrice());
                    }

                    if (addonIds.equalsIgnoreCase("")) {
                        addonIds = addonIds + "887";
                    } else {
                        addonIds = addonIds + "|887";
                    }
                }
            }
        } else {
            addonIds = addonIds.replace("887", "");
        }

        // Example: 5 new users added to 10 existing, with 6 months left, an owned addon at 40 and
        // a new one at 50 gives 30 × 40 + 90 × 50 = 1200 + 4500 = 5700.
        total = (additionalUserMonths * totalForAdditionalUser) + (totalUserMonths * totalForExistingUser);

        return total;
    }

    /**
     * Months to charge for: a purchase without an existing customized package always counts 12,
     * and an upgrade counts from now to the current package's expiry.
     */
    private int getMonthsRemaining() {
        int months = 0;

        if (currentPackage.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())) {
            // Only the text before the first space of the expiry is parsed, as MM/dd/yyyy. A value
            // that does not parse falls back to 12 months.
            String dateText = currentPackage.getExpireOn().split(" ")[0];

            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            try {
                date = formatter.parse(dateText);
                // The month count itself comes from AppUtils.getMonthsBetween, from the current
                // time to the parsed expiry.
                months = AppUtils.getMonthsBetween(Calendar.getInstance().getTime(), date);
            } catch (ParseException e) {
                months = 12;
                e.printStackTrace();
            }

        } else {
            months = 12;
        }

        return months;
    }

    /**
     * For each addon of the current package with CRM ID 886, 890, 888 or 887, sets its owned flag,
     * switches it on and makes its switch unclickable, so it cannot be turned off by tapping.
     */
    private void applyOwnedAddons() {
        if (currentPackage.getAddons() != null) {
            for (int i = 0; i < currentPackage.getAddons().size(); i++) {
                if (((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("886")) {
                    locationAlertSwitch.setChecked(true);
                    locationAlertSwitch.setClickable(false);
                    addon886Owned = true;
                } else if (((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("890")) {
                    locationHistorySwitch.setChecked(true);
                    locationHistorySwitch.setClickable(false);
                    addon890Owned = true;

                } else if (((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("888")) {
                    batteryAlertSwitch.setChecked(true);
                    batteryAlertSwitch.setClickable(false);
                    addon888Owned = true;
                } else if (((Addons) currentPackage.getAddons().get(i)).getCrmID().equalsIgnoreCase("887")) {
                    speedAlertSwitch.setChecked(true);
                    speedAlertSwitch.setClickable(false);
                    addon887Owned = true;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customized_package, container, false);
        buyPlanButton = (Button) rootView.findViewById(R.id.button_buyPlan);
        seePlanView = (TextView) rootView.findViewById(R.id.tv_see_plan);
        packageNameView = (TextView) rootView.findViewById(R.id.tv_pkg_name);
        userCountInput = (EditText) rootView.findViewById(R.id.et_num_user);
        batteryAlertSwitch = (Switch) rootView.findViewById(R.id.switch_b_alert);
        speedAlertSwitch = (Switch) rootView.findViewById(R.id.switch_speed_alert);
        locationHistorySwitch = (Switch) rootView.findViewById(R.id.switch_loc_history);
        locationAlertSwitch = (Switch) rootView.findViewById(R.id.switch_loc_alert);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        // Both values are cached JSON. The current package is the one CurrentPackageFragment saves
        // under MyCurrentTrackMePackage, and this code uses it without a null check.
        currentPackage = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(getContext(), PreferenceKey.MyCurrentTrackMePackage.toString()), MyTackMePackageModel.class);

        packagesDetail = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(getContext(), PreferenceKey.TrackMePackageDetails.toString()), TrackMePackagesDetailModel.class);

        // For an existing customized package the screen becomes an upgrade. applyOwnedAddons runs
        // before the switch listeners are attached, so checking the owned switches triggers no
        // price calculation.
        if (currentPackage.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())) {
            buyPlanButton.setText("Upgrade Plan");
            applyOwnedAddons();
        }

        // Keeps the last catalogue entry whose ID matches the customized package and shows its
        // base price cut to a whole number with US grouping. For example, "1500.75" shows as "PKR
        // 1,500".
        for (TrackMePackageDetails packageDetails : packagesDetail.getTrackMePackageDetails()) {
            if (packageDetails.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue()) == true) {
                customizedPackageDetails = packageDetails;
                priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) Double.parseDouble(packageDetails.getPrice())));
            }
        }

        userCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty field shows a zero price. A lone "0" is cleared, and a value above 5000
                // is replaced by "5000". Both setText calls fire this watcher again, so the
                // cleared field then shows PKR 0 and the capped field is priced for 5000 users.
                if (userCountInput.getText().toString().length() != 0) {
                    if (userCountInput.getText().toString().equalsIgnoreCase("0") && userCountInput.getText().toString().length() == 1) {
                        userCountInput.setText("");
                    } else if (Integer.parseInt(userCountInput.getText().toString()) > 5000) {
                        userCountInput.setText("5000");
                        Toast.makeText(getContext(), "You can not add more than 5000 users", Toast.LENGTH_SHORT).show();
                    } else {
                        priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) calculateTotalPrice()));
                    }
                } else {
                    priceView.setText("PKR 0");
                }
            }
        });

        // Each switch recomputes the price only when a user count is present, because
        // calculateTotalPrice parses that field.
        speedAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (userCountInput.getText().toString().length() != 0) {
                    priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) calculateTotalPrice()));
                }
            }
        });

        batteryAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (userCountInput.getText().toString().length() != 0) {
                    priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) calculateTotalPrice()));
                }
            }
        });

        locationHistorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (userCountInput.getText().toString().length() != 0) {
                    priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) calculateTotalPrice()));
                }
            }
        });

        locationAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (userCountInput.getText().toString().length() != 0) {
                    priceView.setText("PKR " + NumberFormat.getNumberInstance(Locale.US).format((int) calculateTotalPrice()));
                }
            }
        });

        buyPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes on only with a user count that is neither empty nor exactly "0".
                if (userCountInput.getText().toString().equalsIgnoreCase("0") == false && userCountInput.getText().toString().length() != 0) {

                    // addonIds holds the list from the most recent price calculation made by a
                    // listener.
                    if (addonIds.length() != 0) {

                        if (addonIds.charAt(0) == '|') {
                            addonIds = addonIds.substring(1, addonIds.length() - 1);
                        }
                    }

                    // The payment screen gets the package label, the user count, the addon ID list
                    // and the price. The price is recomputed here and truncated to whole units,
                    // and that recomputation rebuilds addonIds after the list has already been put
                    // in the intent.
                    Intent intent = new Intent(getActivity(), MakePaymentActivity.class);
                    intent.putExtra("package_name", "Track Me customized");
                    intent.putExtra("num_user", userCountInput.getText().toString());
                    intent.putExtra("addon_ids", addonIds);
                    intent.putExtra("price", "" + (int) calculateTotalPrice());
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Please enter number of users", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the price plan details screen with no extras.
        seePlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PricePlanDetailActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }
}
