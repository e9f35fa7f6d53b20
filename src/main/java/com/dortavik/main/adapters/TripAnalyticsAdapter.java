/*
 * Shows one card per vehicle: either an active-analytics card with trip figures, or an inactive
 * card with buttons to call or email customer service. The constructor reads the saved login JSON
 * through SharedPrefsHelper and parses it into loginInfo, which the email button later uses to
 * sign the message. onBindViewHolder picks the card and inner layout from the item's add-on flag
 * and ignition-on count, fills in the figures and attaches the call and email listeners. setItems
 * swaps the data and redraws every row.
 */
package com.dortavik.main.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.TripAnalyticsData;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.text.DecimalFormat;
import java.util.List;

public class TripAnalyticsAdapter extends RecyclerView.Adapter<TripAnalyticsAdapter.TripAnalyticsViewHolder> {
    private Context context;
    List<TripAnalyticsData> items;
    /**
     * Formats a number with at least one integer digit and exactly one decimal, so 12.345 becomes
     * "12.3" and 5 becomes "5.0".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("####0.0");
    /**
     * Stays null if the saved JSON is missing or fails to parse, and the email text then leaves
     * out the name and number.
     */
    LoginInfo loginInfo = null;

    public TripAnalyticsAdapter(Context context, List<TripAnalyticsData> items) {
        this.context = context;
        this.items = items;

        String loginJson = SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.LoginInfo.toString());
        // A parse exception is caught and ignored, so a bad stored value does not stop the adapter
        // from being built.
        try {
            loginInfo = GsonHolder.getGson().fromJson(loginJson, LoginInfo.class);
        } catch (Exception e){}
    }


    @Override
    public TripAnalyticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_trip_analytics_recycler, parent, false);
        return new TripAnalyticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TripAnalyticsViewHolder holder, int position) {

        try {
            // An add-on flag of "1", in any case, selects the on-card. Any other value selects the
            // off-card, which shows only the registration number.
            if (items.get(position).getIsAddonActive().equalsIgnoreCase("1")) {
                // With the add-on active, a nonzero ignition-on count shows the figures and zero
                // shows the no-data layout. Every branch sets the visibility of both cards, so a
                // recycled holder does not keep the previous row's layout.
                if (items.get(position).getAccOnCount() != 0) {
                    holder.offCard.setVisibility(View.GONE);
                    holder.onCard.setVisibility(View.VISIBLE);
                    holder.noDataLayout.setVisibility(View.GONE);
                    holder.dataLayout.setVisibility(View.VISIBLE);
                    holder.carNumText.setText(items.get(position).getRegNo());
                    holder.totalTripText.setText("" + items.get(position).getAccOnCount());
                    // Distance and speed arrive as strings that are parsed and then formatted, so
                    // "23.456" shows as "23.5 km". A string that cannot be parsed throws, and the
                    // outer catch ends the bind, which skips the button listeners below for this
                    // call.
                    holder.distanceText.setText(decimalFormat.format(Double.parseDouble(items.get(position).getDistanceTravelled())) + " km");
                    // The moving time is shown exactly as the string it arrives in, with no
                    // formatting.
                    holder.hoursDrivenText.setText(items.get(position).getMovingInSecconds());
                    holder.averageSpeedText.setText(decimalFormat.format(Double.parseDouble(items.get(position).getAvgSpeed())) + " km/hr");
                    // Ignition events are the on and off counts added together, so 4 on and 3 off
                    // shows 7.
                    holder.ignitionText.setText("" + (items.get(position).getAccOnCount() + items.get(position).getAccOffCount()));
                } else {
                    holder.offCard.setVisibility(View.GONE);
                    holder.onCard.setVisibility(View.VISIBLE);
                    holder.noDataLayout.setVisibility(View.VISIBLE);
                    holder.dataLayout.setVisibility(View.GONE);
                    holder.carNumText.setText(items.get(position).getRegNo());
                }
            } else {
                holder.offCard.setVisibility(View.VISIBLE);
                holder.onCard.setVisibility(View.GONE);
                holder.offCarNumText.setText(items.get(position).getRegNo());
            }

            // These listeners capture context and loginInfo but not the position, so the buttons
            // behave the same on every row.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On API 23 and up, CALL_PHONE is requested at runtime through Dexter before
                    // the dialer opens. This casts context to Activity, so the adapter must be
                    // built with an Activity context.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity((Activity) context).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel: 000000000000"));
                                // The dial intent starts only after this second check confirms
                                // that the permission is granted.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                    return;
                                context.startActivity(intent);

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing the request lets the system permission dialog show
                                // again, instead of a custom rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
                    } else {
                        // Below API 23, permissions are granted at install time, so the dialer
                        // opens directly.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel: 000000000000"));
                        context.startActivity(intent);
                    }
                }
            });

            holder.emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message/rfc822 type limits the chooser to apps that handle email.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"customerservice@company.example", "customerservicesouth@company.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Vehicle Analytics Activation");
                    // The name and number are left out when loginInfo is null. The click runs outside
                    // the bind's try block, so an exception here is not swallowed.
                    i.putExtra(Intent.EXTRA_TEXT, "Dear Customer Services,\n\nI would like to enable vehicle analytics feature for my car. Please facilitate.\n\nRegards,\n\n" + (loginInfo != null ? loginInfo.getName() + "\n\n" + loginInfo.getCell_Number() : ""));
                    try {
                        // If no activity can handle the intent, the ActivityNotFoundException
                        // becomes a toast instead of a crash.
                        context.startActivity(Intent.createChooser(i, ""));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){}

    }

    /**
     * Replaces the list and redraws all rows. The list must not be null, because getItemCount
     * reads its size.
     */
    public void setItems(List<TripAnalyticsData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of both cards. The on-card and the off-card each have their own
     * registration-number text view.
     */
    public class TripAnalyticsViewHolder extends RecyclerView.ViewHolder {
        CardView onCard,offCard;
        LinearLayout dataLayout, noDataLayout;
        TextView carNumText, offCarNumText, totalTripText, distanceText, averageSpeedText, hoursDrivenText, ignitionText;
        Button callButton, emailButton;


        public TripAnalyticsViewHolder(View itemView) {
            super(itemView);
            onCard = (CardView) itemView.findViewById(R.id.card_view_on);
            dataLayout = (LinearLayout) itemView.findViewById(R.id.layout_data);
            noDataLayout = (LinearLayout) itemView.findViewById(R.id.layout_no_data);
            offCard = (CardView) itemView.findViewById(R.id.card_view_off);
            offCarNumText = (TextView) itemView.findViewById(R.id.ta_tv_car_num_off);
            carNumText = (TextView) itemView.findViewById(R.id.ta_tv_car_num);
            callButton = (Button) itemView.findViewById(R.id.btn_call);
            emailButton = (Button) itemView.findViewById(R.id.btn_email);
            totalTripText = (TextView) itemView.findViewById(R.id.ta_tv_totalTrip);
            distanceText = (TextView) itemView.findViewById(R.id.ta_tv_distanceTravelled);
            hoursDrivenText = (TextView) itemView.findViewById(R.id.ta_tv_hourDrived);
            averageSpeedText = (TextView) itemView.findViewById(R.id.ta_tv_averageSpeed);
            ignitionText = (TextView) itemView.findViewById(R.id.ta_tv_ignition);
        }
    }
}
