/*
 * Shows a driver's scorecard rows for one registration and date range. onCreate decodes the stored
 * login record and reads the start date, end date and registration passed in the intent, then
 * calls loadScoreCardDetails. That method sends one asynchronous request with those values and
 * fills the RecyclerView through ScoreCardAdapter when a non-empty list comes back. The adapter
 * colours each row's status text by which group of driving-state words it contains. It also resets
 * colour and background on every bind, because rows are recycled. A failed request shows a
 * connection-error dialog, and a 200 response with an empty or null body shows the no-data image.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.DriverScoreboardDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.DrivingState;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardDetailActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noDataText;
    ImageView noDataImage;
    List<DriverScoreboardDetailModel> scoreboardDetails;
    ScoreCardAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Stays null when the activity is started without extras, in which case no request is made and
     * the list stays empty.
     */
    Bundle extras=null;
    LoginInfo loginInfo=null;
    /**
     * These start as empty strings but are replaced by getString results, which are null for any
     * key the intent lacks.
     */
    String startDate="",endDate="",regNo="";

    /**
     * Needs loginInfo set first, since the cell number and PIN are read from it while the request
     * is built; onCreate decodes it before calling this. The call is asynchronous, so the progress
     * dialog shown here is dismissed in whichever callback runs.
     */
    private void loadScoreCardDetails() {
        progressDialog= AppUtils.showProgressDialog(ScoreCardDetailActivity.this,progressDialog);
        ApiClient.createPrimaryService().create(TrackMeApi.class)
                .getDriverScoreboardDetail(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                        loginInfo.getCell_Number(), loginInfo.getPin_Code(), startDate, endDate, regNo)
                .enqueue(new Callback<List<DriverScoreboardDetailModel>>() {
            @Override
            public void onResponse(Call<List<DriverScoreboardDetailModel>> call, Response<List<DriverScoreboardDetailModel>> response) {
                // Dismissed before anything else so the spinner goes away for every outcome,
                // including non-200 codes, which change nothing else on screen.
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try{
                        // A null body makes size() throw and lands in the catch below, so null and
                        // empty results both end with the no-data image visible.
                        if (response.body().size() == 0) {
                            noDataImage.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                            noDataImage.setVisibility(View.GONE);
                            scoreboardDetails = response.body();
                            // A new adapter and layout manager are set on each successful load,
                            // wrapping the list object the response returned.
                            adapter =
                                    new ScoreCardAdapter(ScoreCardDetailActivity.this, scoreboardDetails);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ScoreCardDetailActivity.this));
                            recyclerView.setAdapter(adapter);
                        }
                    }catch (NullPointerException nullPointerException){
                        noDataImage.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<List<DriverScoreboardDetailModel>> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                MaterialDialog.Builder dialogBuilder = DialogUtils.buildMessageDialog(ScoreCardDetailActivity.this,
                        "MyTrakker", ErrorMessage.ConnectionError.toString(), "OK");
                dialogBuilder.show();
                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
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
        setContentView(R.layout.activity_score_card_detail);
        recyclerView=(RecyclerView)findViewById(R.id.scd_vehicle_status);
        noDataText=(TextView)findViewById(R.id.tv_no_data);
        noDataImage=(ImageView)findViewById(R.id.img_no_data);

        Toolbar toolbar=(Toolbar)findViewById(R.id.scd_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Scorecard Details");
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // The login record is stored as JSON under the LoginInfo preference key and decoded with
        // the shared Gson instance; its cell number and PIN are sent with the request.
        String json=SharedPrefsHelper.getStringOrDefault(this,PreferenceKey.LoginInfo.toString());
        loginInfo= GsonHolder.getGson().fromJson(json,LoginInfo.class);
        extras=getIntent().getExtras();
        // The request is made only when extras exist, and all three keys are read as strings.
        if(extras!=null){
            startDate=extras.getString("start_date");
            endDate=extras.getString("end_date");
            regNo=extras.getString("reg_no");
            loadScoreCardDetails();
        }

    }
    /**
     * Binds DriverScoreboardDetailModel rows to the scorecard card layout. Only one view type
     * exists, so every holder passed to onBindViewHolder was created by inflateHolder and the cast
     * there holds.
     */
    public class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<DriverScoreboardDetailModel> items;
        private Context context;
         /**
          * Rows whose registration is in this list get the highlight background in bindRow; the
          * list starts empty.
          */
         private List<String> highlightedRegs = new ArrayList<>();

        public ScoreCardAdapter(Context con, List<DriverScoreboardDetailModel> rows) {
            this.context=con;
            this.items = rows;
        }

        class ScoreCardViewHolder extends RecyclerView.ViewHolder{
            //Row Layout Views
            LinearLayout container;
            TextView locationText,statusText,regText,timerText,speedText;
            /**
             * Captured from the freshly inflated layout before any bind recolours it, so bindRow
             * can restore the original colours when a status matches no group.
             */
            ColorStateList defaultStatusColors;
            public ScoreCardViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout)itemView.findViewById(R.id.new_all_vehicle_recycler_ll);
                locationText = (TextView)itemView.findViewById(R.id.new_av_tv_location);
                statusText = (TextView)itemView.findViewById(R.id.new_av_tv_status);
                regText = (TextView)itemView.findViewById(R.id.new_av_tv_car_num);
                timerText = (TextView)itemView.findViewById(R.id.new_av_tv_timer);
                speedText = (TextView)itemView.findViewById(R.id.new_av_tv_speed);
                defaultStatusColors = statusText.getTextColors();
            }
        }

        /**
         * attachToRoot is false because the RecyclerView adds the row view to itself.
         */
        public ScoreCardViewHolder inflateHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(context)
                   .inflate(R.layout.driver_scorecard_detail_cardview, parent, false);
            return new ScoreCardViewHolder(v);
       }

        /**
         * The checks run green, then red, then orange, and the first group with any word found as
         * a substring of the status text wins. A status containing words from two groups takes the
         * earlier colour. Every branch sets a colour, the fallback included, because a recycled
         * holder would otherwise keep the previous row's colour.
         */
        public void bindRow(ScoreCardViewHolder holder, int position) {
            // status colour: green while moving, red when stopped, orange when idling
            if(items.get(position).getStatusText().contains(DrivingState.Driving.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Startup.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Moving.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Start.toString())){
                holder.statusText.setTextColor(context.getResources().getColor(R.color.Status_GREEEN));
            }else if(items.get(position).getStatusText().contains(DrivingState.Stop.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Stationary.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Parked.toString())||
                    items.get(position).getStatusText().contains(DrivingState.Ignitionoff.toString())){
                holder.statusText.setTextColor(context.getResources().getColor(R.color.Status_RED));
            }else if(items.get(position).getStatusText().contains(DrivingState.Idle.toString())||
                    items.get(position).getStatusText().contains(DrivingState.ExcessIdle.toString())||
                    items.get(position).getStatusText().contains(DrivingState.ExcessiveIdling.toString())){
                holder.statusText.setTextColor(context.getResources().getColor(R.color.Status_ORAGNGE));
            }else{
                holder.statusText.setTextColor(holder.defaultStatusColors);
            }

            holder.locationText.setText(items.get(position).getLocation());
            holder.statusText.setText(items.get(position).getStatusText());
            holder.regText.setText(items.get(position).getReg());
            // Speed is shown as its raw value with a fixed unit suffix; for example, 42 becomes
            // "42 Km/hr".
            holder.speedText.setText(items.get(position).getSpeed()+" Km/hr");
            // prepareDateFormat is called before each formatDateTime call on the row's GPS time.
            AppUtils.prepareDateFormat();
            String time_ago = AppUtils.formatDateTime(items.get(position).getGpsDateTime());
            holder.timerText.setText(time_ago);

            String reg = items.get(position).getReg();

            // Both branches set a background so that a recycled row doesn't carry a highlight over
            // to another registration.
            if(highlightedRegs.contains(reg)){
                holder.container.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            }else{
                holder.container.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
       }

       @Override
       public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindRow((ScoreCardViewHolder)holder,position);
       }

       @Override
       public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent,viewType);
       }

        @Override
        public int getItemCount() {
            // A null list makes size() throw; the catch shows a toast and reports zero rows
            // instead.
            try{
                return items.size();
            }catch (NullPointerException e){
                Toast.makeText(context,"Unable to load data.",Toast.LENGTH_SHORT).show();
                return 0;
            }
           
        }
   }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button;
        // returning true marks the item as consumed.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
