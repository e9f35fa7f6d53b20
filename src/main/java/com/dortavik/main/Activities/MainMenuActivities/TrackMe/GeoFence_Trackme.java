/*
 * Lets the user place up to two circular geofences for one member of a group on a Google map, edit
 * each fence's title, radius and trigger type in a sliding card, and send the set to a server.
 * Once the map has loaded, existing fences are fetched and each is drawn as a numbered marker plus
 * a circle, and the map's tap, long-press and marker listeners are attached. Three lists,
 * geofences, circles and markers, are kept index-aligned, and selectedIndex (-1 for none) chooses
 * the entry that the seek bar, check boxes, title field and delete button act on. Saving validates
 * every fence, stamps group and profile IDs on each, and posts the whole list. Deleting calls the
 * server first and drops the entry from the lists only on success. When the server returns no
 * fences, the camera moves to the device's last known location after a permission check.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.CardView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import android.support.design.widget.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.GeofenceCircleModel;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

import com.dortavik.main.Activities.BaseActivity;

import com.dortavik.main.enums.GeofenceType;
import com.dortavik.main.enums.PreferenceKey;

import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.MapHelperHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.api.MapReadyCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GeoFence_Trackme extends BaseActivity {

    /**
     * Assigned in onMapReady, so it is null until the map fragment reports ready.
     */
    com.google.android.gms.maps.GoogleMap map;
    /**
     * Parsed from the "group_list" intent extra; groupPosition indexes its member list to pick the
     * member whose fences are edited, and stays -1 without extras.
     */
    private GroupList group = null;
    private int groupPosition = -1;
    ProgressDialog progressDialog;
    Common_SocialProfile profile = null;
    SupportMapFragment mapFragment;
    private com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    /**
     * Marker of the selected fence; the seek bar rewrites its snippet as the radius changes.
     */
    Marker selectedMarker;
    TextView radiusText;
    EditText titleEdit;
    CheckBox enterCheckBox;
    CheckBox leftCheckBox;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    AppCompatSeekBar radiusSeekBar;
    CardView geofenceCard;
    ImageView deleteButton;
    ImageView saveButton;

    /**
     * Radius in metres for the next new fence; the seek bar overwrites it, so a new fence starts
     * at the last size chosen.
     */
    private int radius = 100;
    /**
     * Index shared by geofences, circles and markers; -1 means nothing is selected and hides the
     * card.
     */
    private int selectedIndex = 0;
    Circle selectedCircle;
    GeofenceCircleModel selectedModel = null;
    /**
     * These three lists must stay the same length and order, since every handler reads them with
     * the same index.
     */
    List<GeofenceCircleModel> geofences = new ArrayList<>();
    ArrayList<Circle> circles = new ArrayList<>();
    ArrayList<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_trackme);

        Toolbar toolbar = findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Geofence");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Both extras come from the launching screen: the group as a JSON string and the member
        // position inside it.
        if (getIntent().getExtras() != null) {
            Gson gson = new Gson();
            group = gson.fromJson(getIntent().getExtras().getString("group_list"), GroupList.class);
            groupPosition = getIntent().getExtras().getInt("position");
        }
        //Get SocialProfile
        String socialProfile = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        // The stored profile supplies the requester ID and the track ID used on every server call.
        profile = GsonHolder.getGson().fromJson(socialProfile, Common_SocialProfile.class);
        // Starts with no selection; the card is hidden explicitly below to match.
        selectedIndex = -1;
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);

        deleteButton = findViewById(R.id.btn_delete);
        geofenceCard = findViewById(R.id.cardview_geofence);
        radiusText = findViewById(R.id.txt_radius);
        titleEdit = findViewById(R.id.et_fence_title);
        TextInputLayout groupNameLayout = findViewById(R.id.txt_fence_title);
        enterCheckBox = findViewById(R.id.checkbox_enter);
        leftCheckBox = findViewById(R.id.checkbox_left);
        deleteButton.setVisibility(View.GONE);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setVisibility(View.VISIBLE);
        geofenceCard.setVisibility(View.GONE);
        radiusSeekBar = findViewById(R.id.seekbar);
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // Every map listener is attached only after the map has both been created and finished
        // loading, so no tap or long press is handled before the first fetch starts.
        MapHelperHolder.getMapHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap) {
                GeoFence_Trackme.this.map = googleMap;
                map.setOnMapLoadedCallback(new com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        loadGeofences();
                        // Returning null from getInfoWindow keeps the default bubble frame and
                        // uses getInfoContents only for its inside: a bold centred title over a
                        // gray snippet.
                        googleMap.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                LinearLayout info = new LinearLayout(GeoFence_Trackme.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(GeoFence_Trackme.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(GeoFence_Trackme.this);
                                snippet.setTextColor(Color.GRAY);
                                snippet.setText(marker.getSnippet());

                                info.addView(title);
                                info.addView(snippet);

                                return info;
                            }
                        });

                        map.setOnMapLongClickListener(new com.google.android.gms.maps.GoogleMap.OnMapLongClickListener() {
                            @Override
                            public void onMapLongClick(LatLng latLng) {
                                // Caps the screen at two fences; the count includes fences loaded
                                // from the server.
                                if (geofences.size() < 2) {
                                    // The bounds hold a single point, so their centre is the
                                    // pressed location and the camera just centres on it at zoom
                                    // 14.5.
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    selectedMarker = map.addMarker(new MarkerOptions().position(latLng).title("Geofence ").snippet("Radius : " + radius));
                                    markers.add(selectedMarker);
                                    builder.include(selectedMarker.getPosition());

                                    LatLngBounds bounds = builder.build();
                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).zoom(14.5f).build();
                                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                    // Coordinates and radius are stored as strings, which later
                                    // code parses back with Double.parseDouble; the member,
                                    // requester and group IDs are stamped again before save.
                                    geofences.add(new GeofenceCircleModel("0", "", String.valueOf(radius), "", ((Members_List) group.getMembers_List().get(groupPosition)).getSocialId(), profile.getID(), String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), String.valueOf(group.getID())));
                                    // selectedIndex must point at the new last entry before
                                    // drawCircle, because drawCircle stores the circle at that
                                    // index; with one fence already present, the index becomes 1
                                    // and the circle is appended after circle 0.
                                    selectedIndex = geofences.size() - 1;
                                    showGeofence(selectedIndex);
                                    radiusSeekBar.setProgress(radius);
                                    drawCircle(latLng, radius, map, "active");
                                    // Grays every circle except the new last one; with two fences
                                    // the loop runs only for index 0.
                                    for (int i = 0; i <= geofences.size() - 2; i++) {
                                        circles.get(i).setStrokeColor(getResources().getColor(R.color.gray53));
                                        circles.get(i).setFillColor(getResources().getColor(R.color.colorTransparentGrey));
                                    }
                                    refreshCardVisibility();
                                } else {
                                    Toast.makeText(GeoFence_Trackme.this, "You cannot add more than 2 geofence", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });

                        map.setOnMarkerClickListener(new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                // selectGeofenceAt finds the fence by exact equality between the
                                // marker position and its parsed coordinates; returning false
                                // keeps the map's default behaviour of opening the info window and
                                // centring on the marker.
                                selectedMarker = marker;
                                LatLng latLng = marker.getPosition();
                                selectGeofenceAt(latLng);
                                refreshCardVisibility();
                                return false;
                            }
                        });

                        map.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                // A plain tap clears the selection, grays every circle and hides
                                // the card.
                                selectedIndex = -1;
                                for(int i=0;i<geofences.size();i++) {
                                    circles.get(i).setStrokeColor(getResources().getColor(R.color.gray53));
                                    circles.get(i).setFillColor(getResources().getColor(R.color.colorTransparentGrey));
                                }
                                refreshCardVisibility();
                            }
                        });
                    }

                });
            }
        });
        // The bar spans 0 to 500 metres; the 50 m floor can be set only on API 26 and later, so
        // older devices allow 0.
        radiusSeekBar.setMax(500);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            radiusSeekBar.setMin(50);
        radiusSeekBar.setProgress(radius);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress calls, such as selectGeofenceAt, and
                // acts on the selected fence whatever fromUser says.
                selectedModel = geofences.get(selectedIndex);
                LatLng center = new LatLng(Double.parseDouble(selectedModel.getLatitude()), Double.parseDouble(selectedModel.getLongitude()));
                // The old circle leaves the map here; drawCircle then puts the new one in the same
                // list slot, so the list keeps one circle per fence.
                if (selectedIndex <= circles.size() - 1)
                    circles.get(selectedIndex).remove();
                geofences.get(selectedIndex).setRadius(String.valueOf(progress));
                selectedMarker.setSnippet("Radius : " + progress + "m");
                radiusText.setText(progress + " m");
                drawCircle(center, progress, map, "active");
                // Remembering the value makes the next long-press fence start at this radius.
                radius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Checking one box clears the other one
        leftCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking leaves both boxes clear. Through these two listeners the user can
                // reach ENTERED, LEFT or no type, never both; BOTH appears only when showGeofence
                // shows a loaded fence.
                if (!leftCheckBox.isChecked()) {
                    leftCheckBox.setChecked(false);
                } else {
                    leftCheckBox.setChecked(true);
                    enterCheckBox.setChecked(false);
                }
                updateGeofenceType(enterCheckBox.isChecked(), leftCheckBox.isChecked());
            }
        });

        enterCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enterCheckBox.isChecked()) {
                    enterCheckBox.setChecked(false);
                } else {
                    enterCheckBox.setChecked(true);
                    leftCheckBox.setChecked(false);
                }
                updateGeofenceType(enterCheckBox.isChecked(), leftCheckBox.isChecked());
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when showGeofence sets the text, which writes the same name back; with
                // selectedIndex at -1 the get throws and the exception is ignored.
                try {
                    geofences.get(selectedIndex).setPlaceName(titleEdit.getText().toString());
                } catch (Exception e) {
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete button is visible only while a fence is selected, so selectedIndex is
                // at least 0 here.
                if (selectedIndex < geofences.size())
                    deleteGeofence();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is rejected before validation, so the server never receives an
                // empty update.
                if (geofences.size() == 0) {
                    Toast.makeText(GeoFence_Trackme.this, "You haven't create any geofence yet", Toast.LENGTH_SHORT).show();
                } else {
                    if (validateGeofences()) {
                        for (int i = 0; i < geofences.size(); i++) {
                            // Every fence is stamped, loaded ones included, so all of them carry
                            // the current member, requester and group.
                            geofences.get(i).setSocialID(((Members_List) group.getMembers_List().get(groupPosition)).getSocialId());
                            geofences.get(i).setRequester_SocialID(profile.getID());
                            geofences.get(i).setGroupId(String.valueOf(group.getID()));
                        }
                        saveGeofences();
                    }
                }
            }
        });
    }

    /**
     * Keeps the card and delete button in step with selectedIndex: -1 hides both, any other value
     * shows both.
     */
    private void refreshCardVisibility() {
        if (selectedIndex == -1) {
            deleteButton.setVisibility(View.GONE);
            hideCard();
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            showCard();
        }
    }

    /**
     * Copies one fence into the card: title, radius text, and check boxes set from the type
     * compared case-insensitively with the GeofenceType names; BOTH checks both boxes and any
     * other string clears both.
     */
    private void showGeofence(int index) {
        titleEdit.setText(geofences.get(index).getPlaceName());
        radiusText.setText(geofences.get(index).getRadius() + " m");
        if (geofences.get(index).getType() != null) {
            if (geofences.get(index).getType().equalsIgnoreCase(GeofenceType.ENTERED.toString())) {
                enterCheckBox.setChecked(true);
                leftCheckBox.setChecked(false);
            } else if (geofences.get(index).getType().equalsIgnoreCase(GeofenceType.LEFT.toString())) {
                leftCheckBox.setChecked(true);
                enterCheckBox.setChecked(false);
            } else if (geofences.get(index).getType().equalsIgnoreCase(GeofenceType.BOTH.toString())) {
                enterCheckBox.setChecked(true);
                leftCheckBox.setChecked(true);
            } else {
                enterCheckBox.setChecked(false);
                leftCheckBox.setChecked(false);
            }
        } else {
            // A null type becomes an empty string, which validateGeofences then reports as a
            // missing type.
            geofences.get(index).setType("");
            enterCheckBox.setChecked(false);
            leftCheckBox.setChecked(false);
        }
    }

    /**
     * Walks the fences in order and stops at the first with a blank title or a blank or null type,
     * selecting it, showing its card, panning to it and returning false. Example: fence 0 is
     * complete and fence 1 has a title but type "", so the type toast shows, selectedIndex becomes
     * 1 and save is cancelled.
     */
    private boolean validateGeofences() {
        boolean cont = true;
        for (int i = 0; i < geofences.size(); i++) {
            if (geofences.get(i).getPlaceName().trim().length() == 0) {
                Toast.makeText(this, "Please enter geofence title", Toast.LENGTH_SHORT).show();
                selectedIndex = i;
                LatLng latLng = new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()));
                selectGeofenceAt(latLng);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()))).zoom(14.5f).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                cont = false;
                break;
            } else if (geofences.get(i).getType() != null) {
                if (geofences.get(i).getType().trim().length() == 0) {
                    Toast.makeText(this, "Please select type of geofence", Toast.LENGTH_SHORT).show();
                    selectedIndex = i;
                    LatLng latLng = new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()));
                    selectGeofenceAt(latLng);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()))).zoom(14.5f).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    cont = false;
                    break;
                }
            } else {
                Toast.makeText(this, "Please select type of geofence", Toast.LENGTH_SHORT).show();
                selectedIndex = i;
                LatLng latLng = new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()));
                selectGeofenceAt(latLng);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()))).zoom(14.5f).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                cont = false;
                break;
            }
        }
        return cont;
    }

    /**
     * Recolours every circle: the fence whose stored coordinates parse to exactly this position is
     * selected and drawn in the primary colours, all others in gray. A position matching no fence
     * leaves selectedIndex unchanged and every circle gray.
     */
    private void selectGeofenceAt(LatLng latLng) {
        for (int i = 0; i < geofences.size(); i++) {
            if (latLng.longitude == Double.parseDouble(geofences.get(i).getLongitude()) && latLng.latitude == Double.parseDouble(geofences.get(i).getLatitude())) {
                selectedIndex = i;
                selectedMarker = markers.get(i);
                showGeofence(selectedIndex);
                // setProgress triggers onProgressChanged, which redraws this circle in its slot,
                // so the recolouring below applies to the new circle.
                radiusSeekBar.setProgress((int) circles.get(selectedIndex).getRadius());
                circles.get(i).setStrokeColor(getResources().getColor(R.color.colorPrimary));
                circles.get(i).setFillColor(getResources().getColor(R.color.colorTransparentPrimary));
                refreshCardVisibility();
            } else {
                circles.get(i).setStrokeColor(getResources().getColor(R.color.gray53));
                circles.get(i).setFillColor(getResources().getColor(R.color.colorTransparentGrey));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On API 23 and later, asks for coarse and fine location and moves the camera only if both are
     * granted; the rationale step simply continues the request. Older versions grant these
     * permissions at install, so the camera moves at once.
     */
    private void checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        moveToCurrentLocation();
                    } else {
                        Toast.makeText(GeoFence_Trackme.this, "Permission not granted for location", Toast.LENGTH_SHORT).show();
                    }
                }
            }).check();
        } else {
            moveToCurrentLocation();
        }
    }

    /**
     * Sends every fence in one request, keyed by the track ID with dashes removed and passed
     * through AppUtils.encodeTrackId. A status of "1" closes the screen; any other status shows an
     * error and keeps the edits on screen.
     */
    private void saveGeofences() {
        TrackMeApi apiService = ApiClient.createDefaultService().create(TrackMeApi.class);
        Call<CommonResponseModel> callback = apiService.updateGeofences(AppUtils.encodeTrackId(new String(profile.getTrackId().replace("-", ""))), geofences);
        callback.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(GeoFence_Trackme.this, "Unable to connect to the Internet", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Only HTTP 200 is examined; other codes just dismiss the dialog with no message.
                if (response.code() == 200) {
                    try {
                        // A null body or status throws inside the try and ends in the retry
                        // message.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            Toast.makeText(GeoFence_Trackme.this, "GeoFence(s) updated successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GeoFence_Trackme.this, "Error while updating geofence", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(GeoFence_Trackme.this, "Error while updating geofence, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Maps the two box states to a type: enter only gives ENTERED, left only gives LEFT, both give
     * BOTH, neither gives an empty string, which validation rejects. It writes to the selected
     * fence, so a selection must exist.
     */
    private void updateGeofenceType(boolean check1, boolean check2) {
        if (check1 && !check2) {
            geofences.get(selectedIndex).setType(GeofenceType.ENTERED.toString());
        } else if (!check1 && check2) {
            geofences.get(selectedIndex).setType(GeofenceType.LEFT.toString());
        } else if (check1 && check2) {
            geofences.get(selectedIndex).setType(GeofenceType.BOTH.toString());
        } else {
            geofences.get(selectedIndex).setType("");
        }
    }

    private void hideCard() {
        // The visibility check stops a repeated call from replaying the slide animation.
        if (geofenceCard.getVisibility() == View.VISIBLE) {
            geofenceCard.startAnimation(slideDownAnimation);
            geofenceCard.setVisibility(View.GONE);
        }
    }

    private void showCard() {
        if (geofenceCard.getVisibility() == View.GONE) {
            geofenceCard.startAnimation(slideUpAnimation);
            geofenceCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server to delete the selected fence by its ID and, on status "1", drops it from all
     * three lists and clears the selection; any other status only shows the server message.
     */
    private void deleteGeofence() {
        TrackMeApi apiService = ApiClient.createDefaultService().create(TrackMeApi.class);
        // The index is captured before the async call so that the entry removed is the one
        // selected when delete was pressed, even if the selection changes while waiting.
        final int index = selectedIndex;
        Call<CommonResponseModel> callback = apiService.deleteGeofence(AppUtils.encodeTrackId(new String(profile.getTrackId().replace("-", ""))), geofences.get(selectedIndex).getID(), profile.getID());
        callback.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(GeoFence_Trackme.this, "Unable to connect to the Internet", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            Toast.makeText(GeoFence_Trackme.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            // The circle and the model are removed at the same index, so the two
                            // lists stay aligned after the shift. The marker removed is
                            // the one kept for that geofence.
                            circles.get(index).remove();
                            geofences.remove(index);
                            markers.remove(index).remove();
                            // After the shift, the old index may point at another fence or past
                            // the end, so the selection is cleared.
                            selectedIndex = -1;
                            refreshCardVisibility();
                        } else {
                            Toast.makeText(GeoFence_Trackme.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(GeoFence_Trackme.this, "Error while deleting geofence. Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Draws a circle in primary colours for "active" and gray otherwise, then stores it at
     * selectedIndex, replacing the entry there or appending when the index equals the list size.
     * Callers must set selectedIndex first and remove any old circle from the map themselves.
     * Example: after circles.clear() in loadGeofences, with selectedIndex 0 the check 0 <= -1
     * fails and the circle is added at 0.
     */
    private void drawCircle(LatLng latLng, double radius, com.google.android.gms.maps.GoogleMap googleMap, String which) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(radius);
        if (which.equalsIgnoreCase("active")) {
            circleOptions.strokeColor(getResources().getColor(R.color.colorPrimary));
            circleOptions.fillColor(getResources().getColor(R.color.colorTransparentPrimary));
        } else {
            circleOptions.strokeColor(getResources().getColor(R.color.gray53));
            circleOptions.fillColor(getResources().getColor(R.color.colorTransparentGrey));
        }
        circleOptions.strokeWidth(8f);
        selectedCircle = googleMap.addCircle(circleOptions);
        // Replace the circle kept for the selected geofence
        if(selectedIndex<=circles.size()-1)
            circles.remove(selectedIndex);
        circles.add(selectedIndex, selectedCircle);
    }

    private void moveToCurrentLocation() {
        // getLastLocation can return null when the device has no recent fix, which the null branch
        // covers.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    LatLng currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentLoc).zoom(14f).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    // Without a location, the camera goes to a fixed fallback point at the wider
                    // zoom 6.
                    LatLng currentLoc = new LatLng(30.0682968, 60.3259596);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentLoc).zoom(6f).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });
    }

    /**
     * Fetches the fences for the chosen member, requester and group. A non-empty result replaces
     * the list, draws a gray circle and a numbered marker for each fence and centres the camera on
     * them; an empty result starts the location check and shows a hint to long press.
     */
    private void loadGeofences() {
        TrackMeApi apiService = ApiClient.createDefaultService().create(TrackMeApi.class);
        Call<List<GeofenceCircleModel>> callback = apiService.getGeofences(AppUtils.encodeTrackId(new String(profile.getTrackId().replace("-", ""))), ((Members_List) group.getMembers_List().get(groupPosition)).getSocialId(), profile.getID(), String.valueOf(group.getID()));
        callback.enqueue(new Callback<List<GeofenceCircleModel>>() {
            @Override
            public void onFailure(Call<List<GeofenceCircleModel>> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(GeoFence_Trackme.this, "Unable to connect to the Internet", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<List<GeofenceCircleModel>> call, Response<List<GeofenceCircleModel>> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        if (response.body().size() != 0) {
                            // The response list itself becomes the working list, so later long
                            // presses append to it.
                            geofences = response.body();
                            // Emptied so that drawCircle, with selectedIndex equal to i, appends
                            // one circle per fence in order.
                            circles.clear();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < geofences.size(); i++) {


                                // selectedIndex doubles as the loop index here because drawCircle
                                // places the circle by it; it is reset to -1 after the loop.
                                selectedIndex = i;
                                LatLng latLng = new LatLng(Double.parseDouble(geofences.get(i).getLatitude()), Double.parseDouble(geofences.get(i).getLongitude()));
                                // Markers are numbered from 1: "Geofence 1", "Geofence 2". The
                                // snippet uses the geofence's own radius.
                                selectedMarker = map.addMarker(new MarkerOptions().position(latLng).title("Geofence " + (selectedIndex + 1)).snippet("Radius : " + geofences.get(i).getRadius()));
                                markers.add(selectedMarker);
                                builder.include(selectedMarker.getPosition());
                                drawCircle(latLng, Double.parseDouble(geofences.get(i).getRadius()), map, "inactive");
                            }



                            // Only the centre of the bounds is used; the zoom stays at 14 however
                            // far apart the fences are.
                            LatLngBounds bounds = builder.build();
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).zoom(14f).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            selectedIndex = -1;


                        } else {
                            checkLocationPermissions();
                            Toast.makeText(GeoFence_Trackme.this, "Long press on the map to begin creating your first Geofence", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(GeoFence_Trackme.this, "Unable to fetch geofences", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
