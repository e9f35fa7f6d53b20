/*
 * Lets the user draw a geofence on a map for one tracker and save it to a server, branching on the
 * device type passed in the launching intent. For type "PT", each map tap adds a vertex that is
 * drawn as a polygon and appended to pathBuilder as "lng,lat;"; saving first gets a profile id and
 * transaction id from ImHereClient, then posts the name, the point list and the IN/OUT direction.
 * For "PT2" the map holds one marker with a circle whose radius a SeekBar sets in 20 m steps;
 * saving posts the centre and radius and, on success, also sends the same fence by SMS to the sim
 * number. Both save paths show a progress dialog while waiting and report the server result in a
 * MaterialDialog. On success they return result code 1 with the device type and track id, then
 * finish.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.map.MapFragmentHelper;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the type field and the save button. Its fields are shared
 * between onCreate, the map and SeekBar callbacks, and onClick, so a save can only pass validation
 * after the map has been tapped.
 */
public class Create_GeoFence extends BaseActivity2 implements View.OnClickListener {
    EditText nameInput;
    EditText typeInput;
    Button saveButton;
    /**
     * Filled in onCreate; the index returned by the list dialog is looked up in this list, so the
     * dialog shows the same order.
     */
    ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Read from the "dvctype" extra; "PT" selects polygon drawing and the two-step save, and any
     * other value takes the circle save path.
     */
    String deviceType;
    SupportMapFragment mapFragment;
    /**
     * Gains one "lng,lat;" entry per PT tap and is never cleared, so points build up for the life
     * of the activity.
     */
    StringBuilder pathBuilder = new StringBuilder();
    String coordinates;
    /**
     * One PolygonOptions that grows with every PT tap and is added to the map again after each
     * tap.
     */
    PolygonOptions geofenceShape;
    /**
     * Set to "1" for IN and "0" for OUT and sent as the direction field; it stays null until one
     * of those two is picked.
     */
    String fenceDirection;
    String trackId;
    RelativeLayout header;
    SeekBar radiusBar;
    /**
     * Circle radius in metres, copied when a SeekBar drag ends and again on save; the SMS text
     * uses it directly.
     */
    double radius;
    /**
     * Null until the first PT2 tap, which is why the SeekBar listener checks it before use.
     */
    Circle circle;
    /**
     * Taken from the "sim" extra and used as the SMS destination after a PT2 save.
     */
    String sim;
    ProgressDialog progressDialog;
    /**
     * Reused for the type list and for every result dialog; each callback overwrites it before
     * calling show().
     */
    MaterialDialog.Builder dialog;
    /**
     * Holds the last placed marker; the PT2 save uses non-null as proof that a centre was tapped.
     */
    Marker marker = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geofence_type:
                // Choosing "BOTH" sets only the text, so fenceDirection keeps whatever it held
                // before, or null if nothing was chosen earlier.
                dialog = DialogUtils.showListDialog("Geofence Type", typeOptions, this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int position) {
                        typeInput.setText(typeOptions.get(position));
                        if(typeOptions.get(position).equals("IN")){
                            fenceDirection="1";
                        }
                        else if(typeOptions.get(position).equals("OUT")){
                            fenceDirection="0";
                        }
                    }
                });
                break;
            case R.id.geofence_save:
                // Default message for the PT path when no point was tapped; the PT2 path replaces
                // it before its toast.
                String err = "Please mark Geofence location";

            if (deviceType.equals("PT")) {

                try {
                    coordinates = pathBuilder.toString();
                    // Drops the trailing ';', e.g. "74.3,31.5;74.4,31.6;" becomes
                    // "74.3,31.5;74.4,31.6". With no taps the string is empty, so substring(0, -1)
                    // throws StringIndexOutOfBoundsException, which the catch below turns into the
                    // err toast.
                    coordinates = coordinates.substring(0, coordinates.length() - 1);
                    // The name and the type text must both be filled in; the type field shows the
                    // last choice from the list dialog.
                    if (nameInput.getText().toString().equals("") || typeInput.getText().toString().equals("") || coordinates.length()==0) {

                        Toast.makeText(this, "You cannot leave any Field Empty.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                         // Shown before the two-step network exchange; every later callback,
                         // success or failure, tries to dismiss it.
                         try{progressDialog=AppUtils.showProgressDialog(this,progressDialog);
                           }catch(Exception e){}

                        // The tracker update is only sent from inside onLogin, so when
                        // onLoginFailed runs nothing is posted for the fence.
                        new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
                            @Override
                            public void onLogin(String profId, String tranId) {

                                // Sends the tranId and profId from the login step, the track id,
                                // the name, the trimmed point list, the direction and two "1"
                                // constants through the sync service, unlike the PT2 path, which
                                // uses the primary service.
                                ApiClient.createSyncService().create(TrackMeApi.class).updateTrackerData(tranId, profId, trackId,
                                        nameInput.getText().toString(), coordinates, fenceDirection, "1", "1").enqueue(new Callback<ResponseBody>() {

                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        try{AppUtils.dismissProgressDialog(progressDialog);
                                        }catch(Exception e){}

                                        // Only an HTTP 200 body is parsed; any other code shows
                                        // the NoDataAvailable dialog and leaves the activity open.
                                        if (response.code() == 200) {
                                            try {

                                                // The body can be read only once, as a string; a
                                                // read failure raises IOException, handled below
                                                // with the same toast as bad JSON.
                                                JSONObject json = new JSONObject(response.body().string());
                                                json.getString("successStatus");
                                                // A successStatus of "1" means the fence was added;
                                                // any other value shows the unsuccessful dialog and
                                                // keeps the screen for another try.
                                                if (json.getString("successStatus").equals("1")) {
                                                    dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create New Geofence", "Geo Fence Added Successfully !!", "OK");
                                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                            Intent intent = new Intent();
                                                            intent.putExtra("DvcType", "PT");
                                                            intent.putExtra("trackid", trackId);
                                                            // The result is only set once the user taps OK, so a
                                                            // user who leaves the dialog another way returns no
                                                            // result.
                                                            setResult(1, intent);
                                                            materialDialog.dismiss();
                                                            finish();
                                                        }
                                                    });

                                                } else {
                                                    dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create New Geofence", "Geo Fence Add UnSuccessful !!", "OK");
                                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                            materialDialog.dismiss();
                                                        }
                                                    });
                                                }
                                                // Stops a dialog from being shown over an activity
                                                // that is already closing, which would fail because
                                                // its window is going away.
                                                if (!Create_GeoFence.this.isFinishing()) {
                                                    dialog.show();
                                                }

                                            } catch (JSONException e) {
                                                Toast.makeText(Create_GeoFence.this, "Error Occured", Toast.LENGTH_SHORT).show();
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                Toast.makeText(Create_GeoFence.this, "Error Occured", Toast.LENGTH_SHORT).show();
                                                e.printStackTrace();
                                            }

                                        } else {
                                            dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create Geofence", ErrorMessage.NoDataAvailable.toString(), "OK");
                                            if (!Create_GeoFence.this.isFinishing()){
                                                dialog.show();
                                            }
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        try{AppUtils.dismissProgressDialog(progressDialog);
                                        }catch(Exception e){}

                                        // On a transport failure, OK closes the dialog and the
                                        // whole activity, unlike the non-200 case, which keeps it
                                        // open.
                                        dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create Geofence", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        if (!Create_GeoFence.this.isFinishing()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Create_GeoFence.this.finish();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onLoginFailed() {
                                try{AppUtils.dismissProgressDialog(progressDialog);
                                }catch(Exception e){}
                                // Login failure gives the same NoDataAvailable message as a failed
                                // request, with no OK handler attached here.
                                dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create Geofence", ErrorMessage.NoDataAvailable.toString(), "OK");
                                if (!Create_GeoFence.this.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                }

                catch (StringIndexOutOfBoundsException e)
                {
                    // Reached when pathBuilder was empty, through the substring above, so the user
                    // sees the "mark Geofence location" message.
                    Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
                }
                // Stops the PT path from falling into the PT2 branch or the toast and break at the
                // end of this case.
                return;
            }

            else {

                // The PT2 check needs only a name and a tapped centre; the type field is hidden
                // for PT2, so it is not checked.
                if (nameInput.getText().toString().length() > 0 && marker!=null){
                        TrackMeApi service = ApiClient.createPrimaryService().create(TrackMeApi.class);
                        // radius is taken from the drawn circle here, so the saved and sent value
                        // matches the size shown, with or without a drag.
                        radius = circle.getRadius();
                        String radius2 = String.valueOf(radius);
                        // Longitude comes first, then latitude, e.g. "74.3,31.5", the same order
                        // that pathBuilder uses for PT points.
                        String lat_lng = String.valueOf(marker.getPosition().longitude) + "," + String.valueOf(marker.getPosition().latitude);

                        try{progressDialog=AppUtils.showProgressDialog(this,progressDialog);
                           }catch(Exception e){}

                    // Posts action "SaveGeoFence", the track id, the centre, the radius as a
                    // string such as "100.0", the name and two "1" constants.
                    service.setWatchGeoFence("SaveGeoFence",trackId,lat_lng,radius2,nameInput.getText().toString(),"1","1").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try{AppUtils.dismissProgressDialog(progressDialog);
                               }catch(Exception e){}
                                if (response.code() == 200) {


                                    try {

                                        JSONObject json = new JSONObject(response.body().string());
                                        // An OprResult of "0" carries an ErrorMsg shown to the
                                        // user and "1" means saved; any other value only dismisses
                                        // the progress dialog.
                                        String OprResult = json.getString("OprResult");

                                        if(OprResult.equals("0"))
                                        {
                                          String ErrorMsg=json.getString("ErrorMsg");

                                            dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create Geofence", ErrorMsg, "OK");
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                }
                                            });
                                            if (!Create_GeoFence.this.isFinishing()) {
                                                dialog.show();
                                            }
                                        }
                                        else if(OprResult.equals("1"))
                                        {
                                            // Built from the same name, radius and centre that
                                            // were posted, e.g. name "Home", radius 100.0,
                                            // longitude 74.3, latitude 31.5 give
                                            // "#GEO#1#Home#ON#100.0#74.3#31.5#000000#". The double
                                            // radius keeps its ".0" in the text.
                                            String pt3_msg="#GEO#1#"+nameInput.getText().toString()+"#ON#"+radius+"#"+String.valueOf(marker.getPosition().longitude)+"#"+String.valueOf(marker.getPosition().latitude)+"#000000#";

                                            // The SMS goes out only after the server reports
                                            // success, and before the success dialog appears.
                                            AppUtils.sendSmsMessage(Create_GeoFence.this,sim,pt3_msg);

                                            dialog = DialogUtils.buildMessageDialog(Create_GeoFence.this, "Create Geofence", "GeoFence Saved Successfully", "OK");
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {


                                                    Intent intent = new Intent();
                                                    // Returns "PT2" as the device type, unlike the "PT"
                                                    // path, together with the same track id and result
                                                    // code 1.
                                                    intent.putExtra("DvcType", "PT2");
                                                    intent.putExtra("trackid", trackId);
                                                    setResult(1, intent);
                                                    materialDialog.dismiss();
                                                    finish();

                                                }
                                            });
                                            if (!Create_GeoFence.this.isFinishing()) {
                                                dialog.show();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        Toast.makeText(Create_GeoFence.this, "Error", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        Toast.makeText(Create_GeoFence.this, "Error", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }


                                }
                                else {
                                    // A non-200 response shows only a toast and leaves the
                                    // activity open with the marker and circle still drawn.
                                    Toast.makeText(Create_GeoFence.this, "Error Occured", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                try{AppUtils.dismissProgressDialog(progressDialog);
                                }catch(Exception e){}

                                // Unlike the PT failure path, OK here only closes the dialog, so
                                // the user can retry with the same circle.
                                dialog=DialogUtils.buildMessageDialog(Create_GeoFence.this,"Create Geofence",ErrorMessage.NoDataAvailable.toString(),"OK");
                                if(!Create_GeoFence.this.isFinishing()){
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                        materialDialog.dismiss();
                                    }
                                });
                            }
                        });
                    return;
                }else{
                    // Reached when the name is empty or no centre was tapped; control then drops
                    // to the toast just below.
                    err="Please create Geofence Properly.";
                }
                Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
            }
                // Reached only after a PT2 validation toast, because the PT path and a PT2 request
                // that was sent both return earlier.
                break;
        }
    }

    @Override
    public void onPause(){
        // Dismisses the progress dialog when the activity leaves the foreground; a later response
        // calls dismiss again inside its own try.
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        }
        catch (Exception e){}

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_geofence);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_create_geo);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Create Geofences");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // The order here is the order shown in the type list dialog.
        typeOptions.add("IN");
        typeOptions.add("BOTH");
        typeOptions.add("OUT");
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        header = (RelativeLayout) findViewById(R.id.header);
        nameInput = (EditText) findViewById(R.id.geofence_name);
        typeInput = (EditText) findViewById(R.id.geofence_type);
        saveButton = (Button) findViewById(R.id.geofence_save);
        // dvctype, trackid and sim are read once here; every later branch in the class depends on
        // deviceType.
        if (getIntent().getExtras()!=null){
            deviceType = getIntent().getExtras().getString("dvctype");
            trackId = getIntent().getExtras().getString("trackid");
            sim = getIntent().getExtras().getString("sim");

        }
        // PT2 hides the type field, so no direction is sent, and adds a SeekBar to the header in
        // code, full width with 5 px margins.
        if (deviceType.equals("PT2")) {
            typeInput.setVisibility(View.GONE);
            radiusBar = new SeekBar(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is the value of RelativeLayout.TRUE, which turns the align-left rule on.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
            params.setMargins(5,5,5,5);
            header.addView(radiusBar,params);
        }

        typeInput.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Created once, so every PT tap adds to the same shape instead of starting a new one.
        geofenceShape = new PolygonOptions();
        new MapFragmentHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // The camera move and the tap listener are set only after the map has loaded, so
                // taps before that draw nothing.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // Opens the map at a fixed centre with zoom level 9 before the user starts
                        // tapping.
                        com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(30.3753,69.3451), 9.0f);
                        map.animateCamera(update);
                        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {


                            @Override
                            public void onMapClick(LatLng latLng) {

                                // PT devices build a polygon from tapped points; PT2 devices use a single circle
                                if(deviceType.equals("PT")){
                                // A tap at latitude 31.5, longitude 74.3 appends "74.3,31.5;",
                                // longitude first.
                                pathBuilder.append(latLng.longitude+","+latLng.latitude+";");
                                 marker = map.addMarker(new MarkerOptions().position(latLng));
                                geofenceShape.add(marker.getPosition());
                                geofenceShape.strokeColor(Color.RED);
                                geofenceShape.fillColor(Color.GRAY);
                                // Each tap adds a new polygon holding all points so far; the
                                // earlier polygons stay drawn under it.
                                map.addPolygon(geofenceShape);
                            }
                            else {
                                // In PT2 each tap starts over: progress returns to 0 and marker
                                // and circle are replaced. The radius sent is read from the circle
                                // on save.
                                map.clear();
                                // The map is cleared first and the progress reset before the new
                                // circle is made, so the new circle starts at 20 m, the size that
                                // progress 0 gives.
                                radiusBar.setProgress(0);

                                    marker = map.addMarker(new MarkerOptions().position(latLng));
                                    // 20.0 m is the same radius the SeekBar listener sets for
                                    // progress 0, so the circle and the bar agree after each tap.
                                    circle= map.addCircle(new com.google.android.gms.maps.model.CircleOptions().center(latLng).radius(20.0).strokeColor(Color.RED).fillColor(Color.BLUE));


                                }

                            }
                        });
                    }
                });

            }
        });
        if(deviceType.equals("PT2")) {
         radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             @Override
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // SeekBar moves made before the first tap have no circle to resize and are ignored.
               if (circle == null) {
                   return;
               }
               // Each step of progress adds 20 m, e.g. progress 5 gives 100 m and the default
               // maximum of 100 gives 2000 m; progress 0 is raised to 20 m so the circle never has
               // zero size.
               circle.setRadius(20*progress);
                 if(progress==0)
                 {
                   circle.setRadius(20.0);
                 }
             }

             @Override
             public void onStartTrackingTouch(SeekBar seekBar) {

             }

             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {
              if (circle != null) {
                  // radius is copied when a drag ends, not on every step, and again from the
                  // circle on save.
                  radius=circle.getRadius();
              }
             }
         });
        }
    }
}
