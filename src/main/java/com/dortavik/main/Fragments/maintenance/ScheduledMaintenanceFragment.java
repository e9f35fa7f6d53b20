package com.dortavik.main.Fragments.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance.AddMaintenanceReminderActivity;
import com.dortavik.main.Models.VehicleMaintenance.GetMaintenanceResponse;
import com.dortavik.main.Models.VehicleMaintenance.GetPeriodicMaintenanceDataResult;
import com.dortavik.main.R;
import com.dortavik.main.Retrofit.WebServiceConstants;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Scheduled" tab of CarMaintenance_MainScreen: the user's maintenance reminders that have not
 * started yet. A tap opens AddMaintenanceReminderActivity in edit mode with the reminder.
 */
public class ScheduledMaintenanceFragment extends Fragment {

    /**
     * AddMaintenanceReminderActivity sends the start as its date field "d-M-yyyy", a space and
     * its 12-hour time.
     */
    private static final String START_DATE_FORMAT = "d-M-yyyy hh:mm a";

    ListView reminderList;
    TextView emptyText;
    List<GetPeriodicMaintenanceDataResult> reminders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maintenance_list, container, false);
        reminderList = v.findViewById(R.id.lvReminders);
        emptyText = v.findViewById(R.id.tvNoReminders);
        reminderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showsHistory())
                    return;
                Intent intent = new Intent(getActivity(), AddMaintenanceReminderActivity.class);
                intent.putExtra("reminder", reminders.get(position));
                startActivity(intent);
                getActivity().finish();
            }
        });
        loadReminders();
        return v;
    }

    /**
     * The History tab shows the reminders whose start has passed; this tab the others.
     */
    protected boolean showsHistory() {
        return false;
    }

    private void loadReminders() {
        ApiClient.createPrimaryService()
                .create(TrackMeApi.class)
                .getPeriodicMaintenanceData(WebServiceConstants.getPeriodicMaintenanceData(), AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                        LoginInfoCache.getLoginInfo(getActivity()).getCell_Number())
                .enqueue(new Callback<GetMaintenanceResponse>() {
                    @Override
                    public void onResponse(Call<GetMaintenanceResponse> call, Response<GetMaintenanceResponse> response) {
                        if (!isAdded())
                            return;
                        reminders.clear();
                        List<String> rows = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null && response.body().getGetPeriodicMaintenanceDataResult() != null) {
                            for (GetPeriodicMaintenanceDataResult reminder : response.body().getGetPeriodicMaintenanceDataResult()) {
                                if (hasStarted(reminder.getStartDate()) == showsHistory()) {
                                    reminders.add(reminder);
                                    String name = reminder.getMaintenanceType() != null && reminder.getMaintenanceType() == 6
                                            ? reminder.getOtherMaintenanceName() : reminder.getMaintenanceName();
                                    rows.add(name + " - " + reminder.getRegNo() + "\n" + reminder.getStartDate());
                                }
                            }
                            emptyText.setText("No reminders");
                        } else {
                            emptyText.setText(ErrorMessage.CouldntComplete.toString());
                        }
                        reminderList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<GetMaintenanceResponse> call, Throwable t) {
                        if (!isAdded())
                            return;
                        emptyText.setText(ErrorMessage.CouldntComplete.toString());
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * A start that cannot be read counts as not started, so the reminder stays editable.
     */
    private boolean hasStarted(String startDate) {
        try {
            Date start = new SimpleDateFormat(START_DATE_FORMAT, Locale.US).parse(startDate.trim());
            return start.before(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
