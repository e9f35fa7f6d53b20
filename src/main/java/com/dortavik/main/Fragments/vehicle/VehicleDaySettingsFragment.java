/*
 * Lets the vehicle data screen choose between today and yesterday, storing the choice in the
 * static DataSettingsActivity.dataSettings. The factory puts two strings in the arguments bundle.
 * onCreateView labels both dates, checks the button for the stored value, then writes each change
 * straight back. dataSettings must exist before the view is created.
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

public class VehicleDaySettingsFragment extends Fragment {


    RadioGroup dayRadioGroup;
    RadioButton previousRadio, currentRadio;


    TextView todayLabel, yesterdayLabel;

    /**
     * The two strings are stored under "bdataPerform" and "bdataCases" with setArguments. Unlike
     * plain fields, arguments are kept when the framework recreates the fragment.
     */
    public static VehicleDaySettingsFragment newInstance(String cases, String perform) {
        VehicleDaySettingsFragment myFragment = new VehicleDaySettingsFragment();
        Bundle args = new Bundle();
        args.putString("bdataPerform", perform);
        args.putString("bdataCases", cases);
        myFragment.setArguments(args);
        return myFragment;
    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM");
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
        View rootView = inflater.inflate(R.layout.fragment_data_settings_day, container, false);
        todayLabel = rootView.findViewById(R.id.tv_date1);
        yesterdayLabel = rootView.findViewById(R.id.tv_date2);
        previousRadio = rootView.findViewById(R.id.rb_previous);
        currentRadio = rootView.findViewById(R.id.rb_current);
        dayRadioGroup = rootView.findViewById(R.id.radioGroup);

        // The labels are built from the clock each time the view is created, so a view rebuilt
        // after midnight shows the new day.
        todayLabel.setText(formatDate(getDateOffset(0)));
        yesterdayLabel.setText(formatDate(getDateOffset(-1)));

        // Any stored value other than "today", ignoring case, checks the previous-day button. The
        // value must not be null.
        RadioButton selected = DataSettingsActivity.dataSettings.getDaySetting().equalsIgnoreCase("today") ? currentRadio : previousRadio;
        // Checked before the listener exists, so this does not write to dataSettings.
        selected.setChecked(true);

        dayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_current stores "today" and rb_previous stores "yesterday". Other ids leave
                // the setting unchanged.
                switch (i) {
                    case R.id.rb_current:
                        DataSettingsActivity.dataSettings.setDaySetting("today");
                        break;
                    case R.id.rb_previous:
                        DataSettingsActivity.dataSettings.setDaySetting("yesterday");
                        break;
                }
            }
        });

        return rootView;
    }


}
