/*
 * Shows a list of driver scoreboard entries in a RecyclerView, one card per vehicle. For each row,
 * bindItem picks one of two cards. The active card shows event counts and a 0 to 100 score ring
 * coloured by band, with the score from computeScore fed through parseIntOrZero. The inactive card
 * shows only the registration number. In both states a call button opens the dialer, asking for
 * phone permission on Android 6 and up. An email button drafts an activation request signed with
 * login details that the constructor loads from shared preferences. updateItems swaps the backing
 * list and redraws.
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
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.DriverScoreboardModel;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.List;

public class VehicleAnalyticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position on every bind and by getItemCount. updateItems replaces this
     * reference, so the adapter shows whatever the caller's list currently holds.
     */
    List<DriverScoreboardModel> scoreboard;
    /**
     * Used for inflation, colours, toasts and starting intents. On Android 6 and up, the call
     * button casts it to Activity at click time, so the adapter must be built with an Activity for
     * that button to work.
     */
    private Context context;
    LoginInfo loginInfo;

    public VehicleAnalyticsAdapter(Context context, List<DriverScoreboardModel> scoreboard) {
        this.context = context;
        this.scoreboard = scoreboard;
        // Login details are read and parsed once here, so a login saved to preferences later does
        // not reach the email text until a new adapter is built.
        String loginInfoSTR = SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.LoginInfo.toString());
        loginInfo = GsonHolder.getGson().fromJson(loginInfoSTR, LoginInfo.class);
    }

    // Weighted events per 1000 km subtracted from 100, clamped at 0
    private float computeScore(int speeding, int braking, int aggresive, int cornering, int distance) {
        float value = 0;

        // A zero distance returns a full score instead of dividing by zero.
        if (distance == 0) {
            value = 100;
        } else {
            // Multiplying by 1.0 forces floating-point division; with ints alone, 2 events over
            // 100 km would give 0. Worked case: speeding 2, braking 1, aggressive 1, cornering 0
            // over 100 km costs 8 + 1.5 + 3 + 0 = 12.5 points, giving 87.5, which lands in the
            // green band.
            value = (float) (100 - ((Double.valueOf(speeding / (distance * 1.0) * 1000 * 0.4)) + (Double.valueOf(braking / (distance * 1.0) * 1000 * 0.15)) + (Double.valueOf(aggresive / (distance * 1.0) * 1000 * 0.3)) + (Double.valueOf(cornering / (distance * 1.0) * 1000 * 0.15))));
        }
        // Example: 30 speeding events in 100 km cost 120 points alone, so the raw value goes below
        // zero and 0 is returned.
        if (value >= 0) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * Inflates one row without attaching it to the parent, since RecyclerView attaches it itself;
     * viewType is not used because every row shares one layout.
     */
    public VehicleAnalyticsViewHolder createItemView(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_vehicle_analytics_recycler, parent, false);
        return new VehicleAnalyticsViewHolder(view);
    }

    /**
     * The active card is chosen only when the addon flag equals "1", ignoring case; null or any
     * other value shows the inactive card. Both button listeners are set after the branch, so they
     * are wired in either state.
     */
    public void bindItem(VehicleAnalyticsViewHolder viewHolder,int position) {

        // Any exception is caught and binding stops at that point. The list keeps running.
        try {
            if ("1".equalsIgnoreCase(scoreboard.get(position).getIsAddonActive())){
                viewHolder.cardOff.setVisibility(View.GONE);
                viewHolder.cardOn.setVisibility(View.VISIBLE);

                // Counts are shown as their raw strings, unparsed. The phone usage field displays
                // the harsh cornering count.
                viewHolder.aggressiveValue.setText(scoreboard.get(position).getCountHarshAcceleration());
                viewHolder.speedingValue.setText(scoreboard.get(position).getCountOverSpeed());
                viewHolder.brakingValue.setText(scoreboard.get(position).getCountHarshBraking());
                viewHolder.phoneUsageValue.setText(scoreboard.get(position).getCountHarshCornering());
                viewHolder.carNumber.setText(scoreboard.get(position).getRegNo());

                // Counts and km driven that are empty or not numbers are read as 0. A zero km
                // driven then lands in the zero-distance branch.
                float calcScore = computeScore(
                        parseIntOrZero(scoreboard.get(position).getCountOverSpeed()),
                        parseIntOrZero(scoreboard.get(position).getCountHarshBraking()),
                        parseIntOrZero(scoreboard.get(position).getCountHarshAcceleration()),
                        parseIntOrZero(scoreboard.get(position).getCountHarshCornering()),
                        parseIntOrZero(scoreboard.get(position).getKmDriven())
                );

                // The bands are 81-100 green, 50-80 yellow, else red. A fractional score between
                // 80 and 81, such as 80.5, gets yellow.
                if (calcScore >= 81 && calcScore <= 100) {
                    viewHolder.circleView.setBarColor(context.getResources().getColor(R.color.greenMiddle));
                    viewHolder.circleView.setRimColor(context.getResources().getColor(R.color.greenLight));
                    viewHolder.circleView.setSpinBarColor(context.getResources().getColor(R.color.greenMiddle));
                    viewHolder.circleView.setTextColor(context.getResources().getColor(R.color.greenDark));
                    viewHolder.circleView.setUnitColor(context.getResources().getColor(R.color.greenLight));
                } else if (calcScore >= 50 && calcScore < 81) {
                    viewHolder.circleView.setBarColor(context.getResources().getColor(R.color.yellowMiddle));
                    viewHolder.circleView.setRimColor(context.getResources().getColor(R.color.yellowLight));
                    viewHolder.circleView.setSpinBarColor(context.getResources().getColor(R.color.yellowMiddle));
                    viewHolder.circleView.setTextColor(context.getResources().getColor(R.color.yellowDark));
                    viewHolder.circleView.setUnitColor(context.getResources().getColor(R.color.yellowLight));

                } else {
                    viewHolder.circleView.setBarColor(context.getResources().getColor(R.color.redMiddle));
                    viewHolder.circleView.setRimColor(context.getResources().getColor(R.color.redLight));
                    viewHolder.circleView.setSpinBarColor(context.getResources().getColor(R.color.redMiddle));
                    viewHolder.circleView.setTextColor(context.getResources().getColor(R.color.redDark));
                    viewHolder.circleView.setUnitColor(context.getResources().getColor(R.color.redLight));
                }

                // Animates the ring to the computed score over 1500 ms.
                viewHolder.circleView.setValueAnimated(calcScore, 1500);
                // Turns off taps so the ring acts only as a display.
                viewHolder.circleView.setClickable(false);



            }else {
                // Holders are reused across rows, so both card visibilities are set on every bind;
                // otherwise a card from an earlier row could stay visible.
                viewHolder.cardOff.setVisibility(View.VISIBLE);
                viewHolder.cardOn.setVisibility(View.GONE);
                viewHolder.carNumOff.setText(scoreboard.get(position).getRegNo());
            }

            // Setting the listener on every bind replaces the one left from the holder's previous
            // row.
            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From Android 6, CALL_PHONE is a runtime permission; on older versions it is
                    // granted at install, so the else branch dials directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        Dexter.withActivity((Activity) context)
                                .withPermission(Manifest.permission.CALL_PHONE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {

                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel: 000000000000"));
                                        // Re-checks the permission before starting; if it is not
                                        // granted, the method returns without opening the dialer.
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                            return;
                                        }
                                        context.startActivity(callIntent);
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                        // After a denial the dialer still opens, since ACTION_DIAL
                                        // only fills in the number and the user places the call.
                                        Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel: 000000000000"));
                                        context.startActivity(callIntent);
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        // Goes straight on to the system permission dialog without
                                        // showing a custom rationale.
                                        token.continuePermissionRequest();
                                    }
                                })
                                .check();

                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel: 000000000000"));
                        context.startActivity(callIntent);
                    }
                }
            });

            viewHolder.emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message/rfc822 type limits the chooser to apps that handle email.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"customerservice@mail.example", "customerservicesouth@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Vehicle Analytics Activation");
                    // Signs the body with the name and cell number taken from loginInfo, as loaded
                    // in the constructor.
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear Customer Services,\n\nI would like to enable vehicle analytics feature for my car. Please facilitate.\n\nRegards,\n\n" + loginInfo.getName() + "\n\n" +loginInfo.getCell_Number());

                    try {
                        // The chooser has an empty title; if no app can take the intent,
                        // ActivityNotFoundException is caught and a toast explains why.
                        context.startActivity(Intent.createChooser(intent, ""));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Stores the passed list without copying it and redraws every row, because
     * notifyDataSetChanged carries no per-item change details.
     */
    public void updateItems(List<DriverScoreboardModel> scoreboard) {
        this.scoreboard = scoreboard;
        notifyDataSetChanged();
    }

    /**
     * Any text that is not a plain integer gives 0. Null, a decimal such as "12.5", or a number
     * beyond int range all make parseInt throw NumberFormatException.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return scoreboard.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always creates a VehicleAnalyticsViewHolder.
        bindItem((VehicleAnalyticsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemView(viewGroup,viewType);
    }

    /**
     * Each instance looks up its views once, so binding avoids repeated findViewById calls. The on
     * and off cards sit in the same row layout, and bindItem shows one and hides the other.
     */
    public class VehicleAnalyticsViewHolder extends RecyclerView.ViewHolder {
        CardView cardOn, cardOff;
        TextView carNumOff;

        Button callButton, emailButton;

        CircleProgressView circleView;
        TextView aggressiveValue, speedingValue, brakingValue, phoneUsageValue, carNumber;

        public VehicleAnalyticsViewHolder(View itemView) {
            super(itemView);
            cardOn = (CardView) itemView.findViewById(R.id.card_view_on);
            cardOff = (CardView) itemView.findViewById(R.id.card_view_off);
            carNumOff = (TextView) itemView.findViewById(R.id.va_tv_car_num_off);

            callButton = (Button) itemView.findViewById(R.id.btn_call);
            emailButton = (Button) itemView.findViewById(R.id.btn_email);

            circleView = (CircleProgressView) itemView.findViewById(R.id.circleView);
            aggressiveValue = (TextView) itemView.findViewById(R.id.va_tv_aggresive_value);
            speedingValue = (TextView) itemView.findViewById(R.id.va_tv_speeding_value);
            brakingValue = (TextView) itemView.findViewById(R.id.va_tv_braking_value);
            phoneUsageValue = (TextView) itemView.findViewById(R.id.va_tv_phoneUsage_value);
            carNumber = (TextView) itemView.findViewById(R.id.va_tv_car_num);

            circleView.getInnerContourSize();
        }
    }
}
