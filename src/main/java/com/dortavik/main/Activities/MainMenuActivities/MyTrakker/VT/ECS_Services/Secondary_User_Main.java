/*
 * Lets the logged-in user pick one of their vehicles and manage the contacts linked to it.
 * onCreate loads the vehicles into an auto-complete field. Choosing a vehicle stores it in
 * selectedVehicle and calls loadContacts, which fetches that vehicle's contacts into the list
 * view. Tapping a contact records its ID in contactId and opens an action dialog. The "Un Map
 * User" action sends a removal request built from the user's cell number, selectedVehicle and
 * contactId, then reloads the list once the success dialog is confirmed. Failed or unreadable
 * responses show a dialog whose OK button closes the activity; the one exception is a removal
 * whose status is not "1", which only shows a toast.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactList;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactListFromVehicleIDResult;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Secondary_User_Main extends BaseActivity2 {
    /**
     * Doubles as the vehicle picker and as the guard for removal, because its current text is
     * checked against vehicleAdapter before any removal request is sent.
     */
    AutoCompleteTextView vehicleSelect;
    /**
     * Assigned only when at least one vehicle is loaded, so it stays null if the account has no
     * vehicles.
     */
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    ArrayAdapter<GetContactListFromVehicleIDResult> contactAdapter;
    ListView listView;
    ImageView emptyPage;
    /**
     * Replaced with the server's list on every successful loadContacts response, so it always
     * belongs to the most recently loaded vehicle.
     */
    ArrayList<GetContactListFromVehicleIDResult> contacts;

    LoginInfo loginInfo;
    /**
     * Overwritten on each contact tap and read later by the removal request, so the request always
     * targets the most recently tapped contact.
     */
    String contactId;
    MaterialDialog.Builder actionDialog;
    /**
     * Set only by picking an item from the dropdown. Both the removal request and the reload after
     * it read this, not the field's current text.
     */
    VehicleListResult selectedVehicle;
    /**
     * Assigned only by the "Delete User" action.
     */
    GetContactListFromVehicleIDResult selectedContact;

    /**
     * Fetches the contacts for vehicleId asynchronously and installs a new adapter when the
     * response arrives. Called when a vehicle is picked, and again after a removal is confirmed so
     * that the list matches the server.
     */
    public void loadContacts(String vehicleId) {
        TrackMeApi api = ApiClient.getRetrofit().create( TrackMeApi.class);
        api.getContactList(AppUtils.getToken(), vehicleId).enqueue(new Callback<GetContactList>() {
            @Override
            public void onResponse(Call<GetContactList> call, Response<GetContactList> response) {
                // Only HTTP 200 counts as success; any other status, such as 401 or 500, goes to
                // the error dialog below.
                if(response.code() == 200){
                    // A null body throws here and is caught below. So does a null contact list,
                    // because isEmpty calls size on it.
                    try{
                        contacts = response.body().getGetContactListFromVehicleIDResult();
                        contactAdapter = new ArrayAdapter<>(Secondary_User_Main.this, android.R.layout.simple_dropdown_item_1line, contacts);
                        // Shows the empty-page image in place of the list when the vehicle has no
                        // contacts, so only one of the two views is visible at a time.
                        if(contactAdapter.isEmpty()){
                            emptyPage.setVisibility( View.VISIBLE );
                            listView.setVisibility( View.GONE );
                        }else{
                            emptyPage.setVisibility( View.GONE );
                            listView.setVisibility( View.VISIBLE );
                        }
                        // The adapter is set even when empty, so contacts from a previously
                        // selected vehicle never stay on screen.
                        listView.setAdapter(contactAdapter);
                    }catch (Exception ex){
                        // Any parsing problem is reported like a failed request, and confirming
                        // the dialog closes the activity.
                        MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                                ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }

                }else{
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                            ErrorMessage.CouldntComplete.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                            finish();
                        }
                    });
                }
            }

            // Reached when no HTTP response is obtained, for example with no network or a timeout.
            @Override
            public void onFailure(Call<GetContactList> call, Throwable t) {
                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                        ErrorMessage.CouldntComplete.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.sec_user_main );
        vehicleSelect = (AutoCompleteTextView) findViewById( R.id.sec_user_tv_vehicle_select );
        listView = (ListView) findViewById( R.id.sec_user_listview );
        emptyPage = (ImageView) findViewById( R.id.sec_user_tv_empty_page );

        // The listener below matches these labels by exact text, so changing a label here means
        // changing the same string in the comparisons.
        final ArrayList<String> actions = new ArrayList<>( );
        actions.add( "Delete User" );
        actions.add( "Map User" );
        actions.add( "Un Map User" );

        // Toolbar
        Toolbar toolbar = findViewById( R.id.toolbar_sec_user );
        setSupportActionBar( toolbar );
        toolbar.setTitle( "Update Secondary User New" );
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.bindPhoneIcon( findViewById( R.id.ic_phone ), this );

        // get logged in user's info
        loginInfo = LoginInfoCache.getLoginInfo( Secondary_User_Main.this );

        VehicleRepository vehicleRepo = new VehicleRepository();
        // Loading is asynchronous, so the dropdown has no adapter until onVehiclesLoaded runs.
        vehicleRepo.loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicleList) {
                // With zero vehicles the adapter is never set, and a toast explains why the picker
                // is empty.
                if(vehicleList.size() != 0) {
                    vehicleAdapter = new ArrayAdapter<>(Secondary_User_Main.this, android.R.layout.simple_dropdown_item_1line, vehicleList);
                    // Suggestions appear after one typed character.
                    vehicleSelect.setThreshold( 1 );
                    vehicleSelect.setAdapter( vehicleAdapter );
                }else{
                    Toast.makeText(Secondary_User_Main.this, "No Vehicle on this number.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String message) {}
        });
        // Picking a vehicle is the only path that sets selectedVehicle and loads its contacts.
        vehicleSelect.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVehicle = ((VehicleListResult) (parent.getItemAtPosition(position)));
                loadContacts( selectedVehicle.getId() );
            }
        } );
        // Tapping the field opens the full list without typing. If showing the dropdown throws, a
        // toast is shown instead of the exception escaping the click handler.
        vehicleSelect.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    vehicleSelect.showDropDown();
                } catch (Exception ex) {
                    Toast.makeText( Secondary_User_Main.this, "Unable to load data.", Toast.LENGTH_SHORT ).show();
                }
            }
        } );

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The contact comes from the adapter currently attached to the list, which is the
                // one from the latest loadContacts.
                GetContactListFromVehicleIDResult cnt = ((GetContactListFromVehicleIDResult) (parent.getItemAtPosition(position)));
                contactId = cnt.getID();
                // index is the position of the chosen label within actions, so actions.get(index)
                // yields the label text that is compared below.
                actionDialog = DialogUtils.showListDialog("Select Action", actions, Secondary_User_Main.this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int index) {
                        if (actions.get( index ).equals( "Delete User" )){
                            Toast.makeText( Secondary_User_Main.this, "Delete", Toast.LENGTH_SHORT).show();
                            // Uses the position captured from the tap, which still refers to the
                            // same row as long as the list has not been reloaded while the dialog
                            // is open.
                            selectedContact = (GetContactListFromVehicleIDResult) listView.getItemAtPosition(position);
                            Toast.makeText( Secondary_User_Main.this, "ContactID:"+ selectedContact.getID() + "VehicleID:" + selectedVehicle.getId(), Toast.LENGTH_LONG).show();


                        }else if (actions.get( index ).equals( "Map User" )){
                            Toast.makeText( Secondary_User_Main.this, "Map", Toast.LENGTH_SHORT).show();
                        }else if (actions.get( index ).equals( "Un Map User" )){
                            Toast.makeText( Secondary_User_Main.this, "Un Map", Toast.LENGTH_SHORT).show();
                            // Both checks must pass: the field must not be blank, and its text
                            // must match a vehicle in vehicleAdapter. Text typed freely that
                            // matches no vehicle gets an inline error instead of a request.
                            if(vehicleSelect.getText().toString().length() > 0
                                    && AppUtils.containsVehicle( vehicleAdapter, vehicleSelect.getText().toString() )) {
                                TrackMeApi api = ApiClient.getRetrofit().create( TrackMeApi.class );
                                // Sends the user's cell number, the picked vehicle's ID and the
                                // tapped contact's ID. The result arrives on the callbacks below.
                                api.removeContact(AppUtils.getToken(), loginInfo.getCell_Number(), selectedVehicle.getId(), contactId).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.code() == 200) {
                                            try {
                                                // The body is read as a string and parsed as JSON. A
                                                // missing "Status" or "Message" key makes getString
                                                // throw JSONException, which is handled below.
                                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                                // getString turns a numeric value into its text, so
                                                // both 1 and "1" count as success. A value such as
                                                // "0" falls to the toast.
                                                if (jsonResponse.getString("Status").equals("1")) {
                                                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Delete User",
                                                            jsonResponse.getString("Message"), "Ok");
                                                    // Confirming the server's message reloads contacts
                                                    // for the same vehicle, so the removed contact
                                                    // disappears from the list.
                                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                                            Toast.makeText( Secondary_User_Main.this, "Successful" + String.valueOf( call ), Toast.LENGTH_SHORT ).show();
                                                            loadContacts( selectedVehicle.getId() );
                                                        }
                                                    });
                                                    dialog.show();
                                                } else {
                                                    // A rejected removal leaves the screen open with its
                                                    // current list unchanged.
                                                    Toast.makeText(Secondary_User_Main.this, "Unable to delete", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Malformed JSON is treated like a failed request:
                                                // confirming the dialog closes the activity.
                                                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                                                        ErrorMessage.CouldntComplete.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                // Reading the response body can fail with an
                                                // IOException; it is handled the same way as
                                                // malformed JSON.
                                                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                                                        ErrorMessage.CouldntComplete.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Any status other than 200 ends the activity after
                                            // the dialog is confirmed.
                                            MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                                                    ErrorMessage.CouldntComplete.toString(), "OK");
                                            dialog.show();
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Transport failures, such as having no connection, also
                                        // close the activity once the dialog is dismissed.
                                        MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Secondary_User_Main.this, "Secondary User",
                                                ErrorMessage.CouldntComplete.toString(), "OK");
                                        dialog.show();
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                                finish();
                                            }
                                        });

                                    }
                                });
                            }else{
                                // Marks the vehicle field with an error and sends no request.
                                vehicleSelect.setError("Select Vehicle." );
                            }
                        }
                    }
                });
            }
        } );



    }
}
