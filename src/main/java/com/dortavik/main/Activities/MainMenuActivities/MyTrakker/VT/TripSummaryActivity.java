/*
 * Lists a vehicle's trips between two dates as cards and opens a details screen for the tapped
 * trip. onCreate reads the date range and vehicle number from the intent and calls
 * loadTripSummaries. That method shows a progress dialog, fetches the list, stores it in trips and
 * attaches a TripSummaryAdapter. A touch listener on the list copies the tapped trip's fields into
 * a Bundle under the keys TripDetailsActivity reads. The inner adapter formats each trip's dates,
 * times, addresses, distance and speed into a card.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.VT.TripSummaryDataModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripSummaryActivity extends BaseActivity2 {

    /**
     * Starts empty and is replaced by the response list; the click handler indexes this same list
     * by the tapped position.
     */
    List<TripSummaryDataModel> trips = new ArrayList<>();
    RecyclerView recyclerView;
    TripSummaryAdapter adapter;
    Bundle extras = null;
    String startDate = "";
    String endDate = "";
    String regNo = "";

    TextView noDataText;
    ImageView noDataImage;
    /**
     * Created by AppUtils.showProgressDialog and dismissed in both callbacks, so it closes whether
     * the request succeeds or fails.
     */
    ProgressDialog progressDialog;

    /**
     * Returns right after queueing the call; all view changes happen in the Retrofit callbacks,
     * which on Android run on the main thread.
     */
    private void loadTripSummaries() {

        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        // Uses the primary service; the arguments here go start date, end date, then vehicle
        // number.
        final Call<List<TripSummaryDataModel>> call = ApiClient.createPrimaryService().create(TrackMeApi.class).getTripSummaries(AppUtils.getAuthToken(), "API_USER", "API_PASSWORD", startDate, endDate, regNo);

        call.enqueue(new Callback<List<TripSummaryDataModel>>() {

            @Override
            public void onResponse(Call<List<TripSummaryDataModel>> call, Response<List<TripSummaryDataModel>> response) {

                AppUtils.dismissProgressDialog(progressDialog);

                if (response.code() == 200) {

                    try {
                        // An empty list shows the no-data image and leaves the list without an
                        // adapter; a null body throws on size(), and the catch shows the same
                        // image.
                        if(response.body().size() == 0) {
                            noDataImage.setVisibility(View.VISIBLE);
                        }
                        else {
                            noDataImage.setVisibility(View.GONE);
                            trips = response.body();
                            adapter = new TripSummaryAdapter(trips);
                            // The layout manager and adapter are attached only after data arrives,
                            // so the list draws nothing before then.
                            recyclerView.setLayoutManager(new LinearLayoutManager(TripSummaryActivity.this));
                            recyclerView.setAdapter(adapter);

                        }
                    }
                    catch (NullPointerException e) {

                        noDataImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TripSummaryDataModel>> call, Throwable t) {

                AppUtils.dismissProgressDialog(progressDialog);

                // A transport failure shows a connection error dialog titled "MyFleet", and its OK
                // button is meant to close this screen.
                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(TripSummaryActivity.this, "MyFleet", ErrorMessage.ConnectionError.toString(), "OK");
                builder.show();
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_summary);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_id);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        noDataImage = (ImageView) findViewById(R.id.img_no_data);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripAnalytics);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Trip Summary");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        extras = getIntent().getExtras();

        // Without extras, no request is made and trips stays empty.
        if (extras != null) {

            startDate = extras.getString("start_date");
            endDate = extras.getString("end_date");
            regNo = extras.getString("reg_no");

            // The vehicle number replaces the default "Trip Summary" title.
            toolbar.setTitle(regNo);

            loadTripSummaries();
        }

        // Registered whether or not data loaded; the adapter position is used directly as an index
        // into trips.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(TripSummaryActivity.this, TripDetailsActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("trip_start_time", trips.get(position).getTripStartTime());
                bundle.putString("trip_end_time", trips.get(position).getTripEndTime());
                bundle.putString("trip_start_loc", trips.get(position).getTripStartLocation());
                bundle.putString("trip_end_loc", trips.get(position).getTripLastLocation());
                bundle.putString("avg_speed", trips.get(position).getAvgSpeed());
                bundle.putString("travel_time", trips.get(position).getTravelTime());
                bundle.putString("trip_duration", trips.get(position).getTripDuration());
                bundle.putString("km_driven", trips.get(position).getKmDriven());
                bundle.putString("reg_no", trips.get(position).getRegNo());
                // Passed as a string; TripDetailsActivity parses it and adds one for its "Trip #"
                // title.
                bundle.putString("position", String.valueOf(position));

                intent.putExtras(bundle);

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    /**
     * Binds each TripSummaryDataModel to an inflated cardview_trip_summary layout, reading from
     * the list given to the constructor.
     */
    public class TripSummaryAdapter extends RecyclerView.Adapter<TripSummaryAdapter.TripSummaryViewHolder> {

        private List<TripSummaryDataModel> trips;
        private Context context;
        private DecimalFormat decimalFormat = new DecimalFormat("####0.0");

        /**
         * Looks up the card's views once when the card is inflated, so binding only sets text on
         * reused holders.
         */
        public class TripSummaryViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView travelTimeView;
            TextView startTimeView;
            TextView endTimeView;
            TextView startDateView;
            TextView endDateView;
            TextView startAddressView;
            TextView endAddressView;
            TextView distanceView;
            TextView avgSpeedView;
            CardView cardView;

            public TripSummaryViewHolder(View view) {
                super(view);

                titleView = (TextView) view.findViewById(R.id.title_trip_numbers);
                travelTimeView = (TextView) view.findViewById(R.id.total_travel_times);
                startDateView = (TextView) view.findViewById(R.id.start_dates);
                endDateView = (TextView) view.findViewById(R.id.destination_dates);
                startTimeView = (TextView) view.findViewById(R.id.start_times);
                endTimeView = (TextView) view.findViewById(R.id.getDestination_times);
                startAddressView = (TextView) view.findViewById(R.id.start_addresss);
                endAddressView = (TextView) view.findViewById(R.id.getDestination_addresss);
                distanceView = (TextView) view.findViewById(R.id.total_distances);
                avgSpeedView = (TextView) view.findViewById(R.id.average_speeds);
                cardView = (CardView) view.findViewById(R.id.cardView_id);

            }
        }

        public TripSummaryAdapter(List<TripSummaryDataModel> trips) {

            this.context = context;
            this.trips = trips;
        }



        @Override
        public TripSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_trip_summary, parent, false);

            return new TripSummaryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TripSummaryViewHolder holder, int position) {

            // Numbered from the adapter position, so the first card reads "Trip # 1".
            holder.titleView.setText("Trip # " + (position + 1));
            holder.travelTimeView.setText("Total Travel Time is " + trips.get(position).getTravelTime());

            // New formatters are made on each bind; a time part of "14:05:00" shows as "02:05 PM"
            // in the time view, and the date view shows day, short month and year.
            SimpleDateFormat fromSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateSdf = new SimpleDateFormat("dd MMM, yyyy");
            SimpleDateFormat timeSdf = new SimpleDateFormat("hh:mm a");

            // The dash placeholders remain when parsing fails. Both timestamps are parsed before
            // any value is assigned, so a bad end time also leaves the start fields as "-".
            String startDate = "-";
            String endDate = "-";
            String startTime = "-";
            String endTime = "-";

            try {

                Date startDateNow = fromSdf.parse(trips.get(position).getTripStartTime());
                Date endDateNow = fromSdf.parse(trips.get(position).getTripEndTime());

                startDate = dateSdf.format(startDateNow);
                endDate = dateSdf.format(endDateNow);
                startTime = timeSdf.format(startDateNow);
                endTime = timeSdf.format(endDateNow);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }


            holder.startDateView.setText(startDate);
            holder.endDateView.setText(endDate);
            holder.startTimeView.setText(startTime);
            holder.endTimeView.setText(endTime);
            // Addresses are shown as received, with no placeholder.
            holder.startAddressView.setText(trips.get(position).getTripStartLocation());
            holder.endAddressView.setText(trips.get(position).getTripLastLocation());

            // For example, "7" shows "7.0 km". If distance fails to parse, average speed is
            // skipped too, and both views show "-".
            holder.distanceView.setText("-");
            holder.avgSpeedView.setText("-");
            try {
                holder.distanceView.setText(decimalFormat.format(Double.parseDouble(trips.get(position).getKmDriven())) + " km");
                holder.avgSpeedView.setText(decimalFormat.format(Double.parseDouble(trips.get(position).getAvgSpeed())) + " km/hr");
            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor.
            return trips.size();
        }
    }

}
