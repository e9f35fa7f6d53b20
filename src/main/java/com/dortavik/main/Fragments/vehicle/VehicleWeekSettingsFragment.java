/*
 * Lets the vehicle data screen pick between two rolling seven-day windows: the last seven days up
 * to today, and the seven days before those. The choice is stored in the static
 * DataSettingsActivity.dataSettings as "this week" or "previous week". Unlike the Monday-based
 * TrackMe week screen, the ranges do not depend on the weekday. It uses the same layout but leaves
 * the seven-day option untouched.
 */
package com.dortavik.main.Fragments.vehicle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.DataSettingsActivity;
import com.dortavik.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VehicleWeekSettingsFragment extends Fragment {


    TextView thisWeekLabel, lastWeekLabel;
    RadioButton previousWeekRadio, thisWeekRadio;
    RadioGroup weekRadioGroup;


    /**
     * Both strings go into the arguments bundle under "bdataPerform" and "bdataCases", so they
     * survive recreation by the framework.
     */
    public static VehicleWeekSettingsFragment newInstance(String cases, String perform) {
        VehicleWeekSettingsFragment myFragment = new VehicleWeekSettingsFragment();

        Bundle args = new Bundle();
        args.putString("bdataPerform", perform);
        args.putString("bdataCases", cases);
        myFragment.setArguments(args);

        return myFragment;
    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        return format.format(date);
    }

    private Date getDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_settings_weak, container, false);

        thisWeekLabel = rootView.findViewById(R.id.tv_date1);
        lastWeekLabel = rootView.findViewById(R.id.tv_date2);
        previousWeekRadio = rootView.findViewById(R.id.rb_previous);

        thisWeekRadio = rootView.findViewById(R.id.rb_current);
        weekRadioGroup = rootView.findViewById(R.id.radioGroup);

        // "this week" covers offsets -6 to 0: seven days ending today.
        thisWeekLabel.setText(formatDate(getDateOffset(-6)) + " - " + formatDate(getDateOffset(0)));
        // "previous week" covers offsets -13 to -7: the seven days just before this week's window,
        // with no gap or overlap.
        lastWeekLabel.setText(formatDate(getDateOffset(-13)) + " - " + formatDate(getDateOffset(-7)));

        // Any stored value other than "this week", ignoring case, checks the previous-week button.
        // The value must not be null.
        RadioButton selected = DataSettingsActivity.dataSettings.getWeekSetting().equalsIgnoreCase("this week") ? thisWeekRadio : previousWeekRadio;
        selected.setChecked(true);

        weekRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only rb_current and rb_previous are handled, so the setting only ever becomes
                // "this week" or "previous week" from this screen.
                switch (i) {
                    case R.id.rb_current:
                        DataSettingsActivity.dataSettings.setWeekSetting("this week");
                        break;
                    case R.id.rb_previous:
                        DataSettingsActivity.dataSettings.setWeekSetting("previous week");
                        break;
                }
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
