/*
 * Offers three date ranges: the Monday-based current week, the Monday-to-Sunday week before it,
 * and the rolling last seven days. The choice is kept in TrackMeDataSettingsActivity.settingModel
 * as "this week", "previous week" or "last 7 days". Ranges are computed from the clock in
 * onCreateView through getWeekdayOffset, getDateOffset and formatDate. The field thisWeekRadio
 * holds rb_previous and previousWeekRadio holds rb_current, while both the listener and the
 * initial selection go by the view ids. The model must be set before the view is created.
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

public class TrackMeWeekSettingsFragment extends Fragment {


    TextView thisWeekLabel, lastWeekLabel, last7DaysLabel;
    RadioButton thisWeekRadio, previousWeekRadio, last7DaysRadio;
    RadioGroup weekRadioGroup;

    public static TrackMeWeekSettingsFragment newInstance() {
        return new TrackMeWeekSettingsFragment();
    }

    private String formatDate(Date date) {
        // Zero-padded day and short month, such as "05 Mar", in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        return format.format(date);
    }

    private Date getDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    // Days back from today to the Monday of the current week
    private int getWeekdayOffset() {

        int weekday;
        Calendar calendar = Calendar.getInstance();
        weekday = calendar.get(Calendar.DAY_OF_WEEK);

        // Weeks start on Monday whatever the locale's first day is. On a Thursday this returns -3,
        // so getDateOffset(-3) is that week's Monday. DAY_OF_WEEK is always one of the seven
        // cases, so the default is not reached.
        switch (weekday) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return -1;
            case Calendar.WEDNESDAY:
                return -2;
            case Calendar.THURSDAY:
                return -3;
            case Calendar.FRIDAY:
                return -4;
            case Calendar.SATURDAY:
                return -5;
            case Calendar.SUNDAY:
                return -6;
            default:
                return 0;
        }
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
        last7DaysLabel = rootView.findViewById(R.id.tv_date7);
        // The seven-day label and button are made visible here. The vehicle week screen inflates
        // the same layout without doing this.
        last7DaysLabel.setVisibility(View.VISIBLE);

        // rb_previous goes into thisWeekRadio. The listener maps this id to "previous week".
        thisWeekRadio = rootView.findViewById(R.id.rb_previous);
        previousWeekRadio = rootView.findViewById(R.id.rb_current);
        last7DaysRadio = rootView.findViewById(R.id.rb_last7);
        last7DaysRadio.setVisibility(View.VISIBLE);

        weekRadioGroup = rootView.findViewById(R.id.radioGroup);

        // On a Wednesday the offset is -2, so the label runs from two days back (Monday) to today.
        thisWeekLabel.setText(formatDate(getDateOffset(getWeekdayOffset())) + " - " + formatDate(getDateOffset(0)));
        // Runs from the Monday before this week's Monday to the Sunday just gone. On a Wednesday
        // that is offsets -9 to -3. getWeekdayOffset reads the clock on each of the two calls.
        lastWeekLabel.setText(formatDate(getDateOffset(getWeekdayOffset() - 7)) + " - " + formatDate(getDateOffset(getWeekdayOffset() - 1)));
        // A rolling window of seven days that includes today: offsets -6 through 0.
        last7DaysLabel.setText(formatDate(getDateOffset(-6)) + " - " + formatDate(getDateOffset(0)));

        RadioButton selected = null;
        // "this week" checks previousWeekRadio, which is rb_current. "previous week" checks
        // thisWeekRadio, which is rb_previous. Any other value, including "last 7 days", checks
        // the seven-day button. The stored value must not be null.
        if (TrackMeDataSettingsActivity.settingModel.getWeekSetting().equalsIgnoreCase("this week")) {
            selected = previousWeekRadio;
        } else if (TrackMeDataSettingsActivity.settingModel.getWeekSetting().equalsIgnoreCase("previous week")) {
            selected = thisWeekRadio;
        } else {
            selected = last7DaysRadio;
        }
        // Checked before the listener is registered, so the first selection is not written back.
        selected.setChecked(true);

        weekRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_current stores "this week", rb_previous stores "previous week" and rb_last7
                // stores "last 7 days". These are the same strings the selection above tests for.
                switch (i) {
                    case R.id.rb_current:
                        TrackMeDataSettingsActivity.settingModel.setWeekSetting("this week");
                        break;
                    case R.id.rb_previous:
                        TrackMeDataSettingsActivity.settingModel.setWeekSetting("previous week");
                        break;
                    case R.id.rb_last7:
                        TrackMeDataSettingsActivity.settingModel.setWeekSetting("last 7 days");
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
