/*
 * Shows today's and yesterday's dates beside two radio buttons and keeps the day choice in the
 * static TrackMeDataSettingsActivity.settingModel. onCreateView inflates the layout and builds
 * each label with getDateOffset and then formatDate. It checks the button that matches the stored
 * setting, then attaches a listener that writes "today" or "yesterday" back on every change.
 * settingModel is read during view creation, so it must already be set before this fragment is
 * shown.
 */
package com.dortavik.main.Fragments.trackMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMeDataSettingsActivity;
import com.dortavik.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackMeDaySettingsFragment extends Fragment {


    RadioGroup dayRadioGroup;
    RadioButton previousRadio, currentRadio;
    TextView todayLabel, yesterdayLabel;


    public static TrackMeDaySettingsFragment newInstance() {
        return new TrackMeDaySettingsFragment();
    }

    private String formatDate(Date date) {
        // The pattern gives a short weekday, the day of the month without padding and a short
        // month, such as "Tue, 5 Mar". No locale is passed, so the names follow the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM");
        return format.format(date);
    }

    private Date getDateOffset(int offset) {
        // Calendar.add rolls across month and year ends. An offset of -1 on the first of a month
        // gives the last day of the month before.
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


        todayLabel.setText(formatDate(getDateOffset(0)));
        yesterdayLabel.setText(formatDate(getDateOffset(-1)));

        // equalsIgnoreCase is called on the stored value, so it must not be null. Any value other
        // than "today", ignoring case, checks the previous-day button.
        RadioButton selected = TrackMeDataSettingsActivity.settingModel.getDaySetting().equalsIgnoreCase("today") ? currentRadio : previousRadio;
        // The button is checked before the listener is attached, so this first selection does not
        // write back to the model.
        selected.setChecked(true);


        // Each change is written to the shared model at once, with no separate save step. Ids
        // other than the two buttons are ignored.
        dayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_current:
                        TrackMeDataSettingsActivity.settingModel.setDaySetting("today");
                        break;
                    case R.id.rb_previous:
                        TrackMeDataSettingsActivity.settingModel.setDaySetting("yesterday");
                        break;
                }
            }
        });

        return rootView;
    }

}
