/*
 * Lets the signed-in user manage the secondary contacts tied to their vehicles: pick a vehicle to
 * list its contacts, pick one of the account's contacts by number, then add, unmap, delete, update
 * or map it. onCreate binds the views, starts the account's contact lookup and the vehicle load,
 * and wires every listener. loadVehicleContacts fills contactListView for one vehicle, and
 * loadNumberContacts fills the userNumberField dropdown. The fields selectedVehicle and
 * selectedContact, and the two backing lists, carry state from the listeners into the network
 * callbacks, so the user's picks must come before the buttons can act. On a failed call, a non-200
 * reply or a parse error, each request shows a message dialog with a positive callback that calls
 * finish(); a reply with a non-success status shows a toast instead.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactList;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactListFromNumber;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactListFromVehicleIDResult;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactListResult;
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
import com.afollestad.materialdialogs.DialogAction;

public class Secondary_User extends BaseActivity2 {

    /**
     * Vehicle dropdown. The delete and unmap paths match its text against vehicleAdapter, the add
     * button sends the text to Add_User as "number", and the map button sends the raw text as the
     * vehicle argument of removeContactEntry.
     */
    AutoCompleteTextView vehicleSelect;
    /**
     * Backs vehicleSelect. AppUtils.adapterContains and AppUtils.adapterItem read it to turn typed
     * vehicle text into a check or a VehicleListResult.
     */
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    /**
     * Rebuilt on every successful loadVehicleContacts and null before the first one.
     * loadNumberContacts tests that null to decide which list drives emptyView.
     */
    ArrayAdapter<GetContactListFromVehicleIDResult> contactAdapter;
    /**
     * Hidden until a vehicle is picked or a vehicle's contacts arrive. Its click reads
     * selectedVehicle, so that pick has to come first.
     */
    FloatingActionButton addUserButton;
    ListView contactListView;
    TextView emptyView;
    /**
     * List behind contactAdapter. On a successful delete, the delete handler removes matching rows
     * from it in place before the server reload replaces it.
     */
    ArrayList<GetContactListFromVehicleIDResult> contactsFromVehicle;
    /**
     * Read from LoginInfoCache in onCreate. Its cell number is the account key for the number
     * lookup, unmap and delete requests.
     */
    LoginInfo loginInfo;
    /**
     * Set only by the item listener on userNumberField. The delete, update and map buttons check
     * that the field has text and that this field is set before reading it, so typed text alone
     * does not change which contact they act on.
     */
    GetContactListResult selectedContact;
    /**
     * Shared builder reused by many callbacks. Several handlers use local builders instead, so a
     * later callback does not overwrite the builder another one has just shown.
     */
    MaterialDialog.Builder dialog;
    Button deleteButton, updateButton, mapButton;

    /**
     * Set when an item is picked from the vehicle dropdown, and by the delete and map buttons from
     * the typed text. The add and unmap paths read its id, so they depend on that pick having
     * happened first.
     */
    VehicleListResult selectedVehicle;
    /**
     * Set from the tapped contactListView row inside the action dialog's callback, and read as the
     * contact argument of the unmap request.
     */
    GetContactListFromVehicleIDResult selectedContactFromVehicle;

    /**
     * Contact dropdown for the account's number. Delete, update and map all need its text to be
     * non-empty. Update passes that text on as "name", and a successful delete clears it.
     */
    AutoCompleteTextView userNumberField;
    ArrayAdapter<GetContactListResult> contactNumberAdapter;
    /**
     * List behind contactNumberAdapter. The delete success handler removes selectedContact from
     * it, relying on List.remove(Object) equality.
     */
    ArrayList<GetContactListResult> contactsFromNumber;

    /**
     * Fetches the given vehicle's contacts asynchronously. On HTTP 200 it replaces
     * contactsFromVehicle and contactAdapter, shows the add button and swaps emptyView and
     * contactListView. Called after a vehicle pick, after Add_User returns with code 2, and after
     * a successful unmap, delete or map.
     */
    public void loadVehicleContacts(String vehicleId) {
        // The contacts are fetched for the given vehicle id, using the token from
        // AppUtils.getAuthToken().
        Call<GetContactList> call = ApiClient.createPrimaryService().create(TrackMeApi.class).getContactList(AppUtils.getAuthToken(), vehicleId);
        // Retrofit delivers these callbacks on the Android main thread, which lets them touch
        // views directly.
        call.enqueue(new Callback<GetContactList>() {
            @Override
            public void onResponse(Call<GetContactList> call, Response<GetContactList> response) {

                // Only a 200 counts as success. For example, a 204 or a 500 both fall to the else
                // branch and its error dialog.
                if (response.code() == 200) {
                    try {
                        // A null body throws here inside the try, and the catch below turns it
                        // into the error dialog.
                        contactsFromVehicle = response.body().getGetContactListFromVehicleIDResult();
                        addUserButton.setVisibility(View.VISIBLE);
                        // A fresh adapter is built over the new list rather than updating the old
                        // one. Later notifyDataSetChanged calls on contactAdapter therefore reach
                        // the newest list.
                        contactAdapter = new ArrayAdapter<GetContactListFromVehicleIDResult>(Secondary_User.this,
                                android.R.layout.simple_dropdown_item_1line, contactsFromVehicle);
                        // Exactly one of emptyView and contactListView stays visible. For example,
                        // a vehicle with 0 contacts shows emptyView and hides the list.
                        if (contactAdapter.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            contactListView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            contactListView.setVisibility(View.VISIBLE);
                        }
                        contactListView.setAdapter(contactAdapter);
                    } catch (Exception ee) {
                        dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }
                } else {
                    dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                            "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<GetContactList> call, Throwable t) {
                dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        finish();
                    }
                });

            }


        });
    }

    /**
     * Looks up the account's contacts with loginInfo.getCell_Number(); every caller also passes
     * that same number. On HTTP 200 it rebuilds contactNumberAdapter over the fresh list, adjusts
     * emptyView and attaches the adapter to userNumberField.
     */
    public void loadNumberContacts(String vehicleId) {
        // Dereferences loginInfo, so the first call must come after onCreate reads it from
        // LoginInfoCache.
        Call<GetContactListFromNumber> call = ApiClient.createPrimaryService().create(TrackMeApi.class).getContactByNumber(AppUtils.getAuthToken(), loginInfo.getCell_Number());
        call.enqueue(new Callback<GetContactListFromNumber>() {
            @Override
            public void onResponse(Call<GetContactListFromNumber> call, Response<GetContactListFromNumber> response) {

                if (response.code() == 200) {
                    try {
                        // Replaces the list object. Any selectedContact picked earlier belongs to
                        // the old list from here on.
                        contactsFromNumber = response.body().getGetContactListResult();
                        contactNumberAdapter = new ArrayAdapter<GetContactListResult>(Secondary_User.this,
                                android.R.layout.simple_dropdown_item_1line, contactsFromNumber);
                        // emptyView is also toggled by loadVehicleContacts. Once a vehicle's
                        // contacts are loaded, its visibility follows that list.
                        if (contactAdapter != null ? contactAdapter.isEmpty() : contactNumberAdapter.isEmpty()) {
                            // For example, with no vehicle picked yet and 0 contacts by number,
                            // emptyView shows. After a vehicle with 3 contacts has loaded, it
                            // stays hidden even if the number list is empty.
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        // Attaching the adapter is what makes the contacts appear as suggestions
                        // and in showDropDown.
                        userNumberField.setAdapter(contactNumberAdapter);
                    } catch (Exception ee) {
                        dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }
                } else {
                    dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                            "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<GetContactListFromNumber> call, Throwable t) {
                // A local builder keeps this failure dialog from replacing whatever the shared
                // dialog field holds.
                MaterialDialog.Builder failureDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                failureDialog.show();
                failureDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        finish();
                    }
                });

            }


        });
    }

    /**
     * Request code 2 matches the Add_User launch from addUserButton. Code 2 reloads both lists and
     * puts the returned "result" text into vehicleSelect. Code 3 reloads the number list and puts
     * the returned "name" into userNumberField.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {

            // A missing data intent or missing extras throws inside this try, and the catch shows
            // a toast instead of reloading.
            try {
                String result = data.getExtras().getString("result");
                // The vehicle's contacts reload from the returned "vehicleId" extra, not from
                // selectedVehicle.
                loadVehicleContacts(data.getExtras().getString("vehicleId"));
                loadNumberContacts(loginInfo.getCell_Number());
                vehicleSelect.setText(result);
            } catch (Exception e) {
                Toast.makeText(this, "Unable to load data for the required Number.", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3) {
            String name = data.getExtras().getString("name");
            loadNumberContacts(loginInfo.getCell_Number());
            // setText does not fire the item listener, so selectedContact keeps whatever was
            // picked before.
            userNumberField.setText(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_user);

        // Views are bound before any request is enqueued, because every callback below reads or
        // changes them.
        deleteButton = (Button) findViewById(R.id.btn_del);
        updateButton = (Button) findViewById(R.id.btn_update);
        mapButton = (Button) findViewById(R.id.btn_map);

        vehicleSelect = (AutoCompleteTextView) findViewById(R.id.usu_tv_vehicle_select);
        userNumberField = (AutoCompleteTextView) findViewById(R.id.usu_tv_select_user_num);
        contactListView = (ListView) findViewById(R.id.usu_listview);
        emptyView = (TextView) findViewById(R.id.tv_empty_page);
        addUserButton = (FloatingActionButton) findViewById(R.id.fb_add_user);
        // Options for the contact row dialog. It holds the single entry "Un Map User", so index 0
        // of the dialog selects that branch.
        final ArrayList<String> actions = new ArrayList<>();
        actions.add("Un Map User");

        // Must come before loadNumberContacts, which reads the cell number from loginInfo.
        loginInfo = LoginInfoCache.getLoginInfo(this);
        loadNumberContacts(loginInfo.getCell_Number());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_secondaryUser);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Update Secondary User");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // Loads the user's vehicles. A non-empty list becomes vehicleAdapter, and an empty list
        // shows a NoDataAvailable dialog with a finish() callback instead.
        new VehicleRepository().loadVehicles(this, new VehicleRepository.VehicleListCallback() {
                    @Override
                    public void onVehiclesLoaded(List<VehicleListResult> vehicles) {
                        if (vehicles.size() != 0) {
                            vehicleAdapter = new ArrayAdapter<VehicleListResult>(Secondary_User.this,
                                    android.R.layout.simple_dropdown_item_1line, vehicles);
                            // Suggestions start after one typed character; the click listener
                            // below also opens the full list with no typing.
                            vehicleSelect.setThreshold(1);
                            vehicleSelect.setAdapter(vehicleAdapter);
                        }
                        else {
                            dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                    "Secondary User", ErrorMessage.NoDataAvailable.toString(), "OK");
                            dialog.show();
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    finish();
                                }
                            });
                        }
                    }
                },
                new VehicleRepository.VehicleErrorCallback() {
                    @Override
                    public void onError(String error) {
                        dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                finish();
                            }
                        });
                    }
                });

        // Picking a vehicle sets selectedVehicle and reloads its contacts. The add button is shown
        // at once, before the reply arrives.
        vehicleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addUserButton.setVisibility(View.VISIBLE);
                selectedVehicle = (VehicleListResult) adapterView.getItemAtPosition(position);
                loadVehicleContacts(selectedVehicle.getId());
            }
        });

        // A tap on a contact row opens the action dialog. The row position is captured as final so
        // the dialog callback can read that row later.
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                dialog = DialogUtils.showListDialog("Select Action", actions, Secondary_User.this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int actionIndex) {
                        if (actions.get(actionIndex).equals("Delete User")) {
                            selectedContactFromVehicle = (GetContactListFromVehicleIDResult) contactListView.getItemAtPosition(actionIndex);
                        } else if (actions.get(actionIndex).equals("Map User")) {

                        } else if (actions.get(actionIndex).equals("Un Map User")) {
                            // Reads the tapped row by the captured position, not by the dialog's
                            // action index.
                            selectedContactFromVehicle = (GetContactListFromVehicleIDResult) contactListView.getItemAtPosition(position);
                            // Same vehicle text check as the delete button. This path does not
                            // resync selectedVehicle from the text, so the request uses the id of
                            // the vehicle last set in selectedVehicle.
                            if (vehicleSelect.getText().toString().length() > 0
                                    && AppUtils.adapterContains(vehicleAdapter, vehicleSelect.getText().toString())) {

                                // Sends token, the account's cell number, the vehicle id and the
                                // row's contact ID, and gets back a raw body.
                                Call<ResponseBody> deleteCall = ApiClient.createPrimaryService().create(TrackMeApi.class).removeContact(AppUtils.getAuthToken(), loginInfo.getCell_Number(),
                                        selectedVehicle.getId(), selectedContactFromVehicle.getID());
                                deleteCall.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.code() == 200) {

                                            try {
                                                // An OkHttp ResponseBody can be read only once. A
                                                // read failure raises IOException, handled in the
                                                // second catch.
                                                JSONObject resultObject = new JSONObject(response.body().string());
                                                // A "Status" of "1" means success and shows the
                                                // server's "Message". For example, a reply with
                                                // "Status" "0" shows the "Unable to delete" toast.
                                                if (resultObject.getString("Status").equals("1")) {
                                                    dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                            "Delete User", resultObject.getString("Message"), "Ok");
                                                    // The callback is registered before show() here.
                                                    // Pressing OK triggers the list refresh for
                                                    // selectedVehicle.
                                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                            Toast.makeText(Secondary_User.this, "Successful", Toast.LENGTH_SHORT).show();
                                                            loadVehicleContacts(selectedVehicle.getId());
                                                        }


                                                    });
                                                    dialog.show();
                                                } else {
                                                    Toast.makeText(Secondary_User.this, "Unable to delete", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                dialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                                errorDialog.show();
                                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            }

                                        } else {
                                            MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                    "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                            errorDialog.show();
                                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        MaterialDialog.Builder failureDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                        failureDialog.show();
                                        failureDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                finish();
                                            }
                                        });
                                    }
                                });
                            } else {
                                vehicleSelect.setError("Select Vehicle.");
                            }
                        }
                    }
                });

            }
        });

        // Needs a vehicle picked earlier, because it reads selectedVehicle.getId(). Add_User's
        // result comes back to onActivityResult under request code 2.
        addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addUsuIntent = new Intent(Secondary_User.this, Add_User.class);
                addUsuIntent.putExtra("number", vehicleSelect.getText().toString());
                addUsuIntent.putExtra("vehicleId", selectedVehicle.getId());
                startActivityForResult(addUsuIntent, 2);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vehicle text must be non-empty and must also pass AppUtils.adapterContains
                // against vehicleAdapter. vehicleAdapter is assigned only when the vehicle load
                // returns a non-empty list.
                if (vehicleSelect.getText().toString().length() > 0
                        && AppUtils.adapterContains(vehicleAdapter, vehicleSelect.getText().toString())) {
                    // Resyncs the vehicle with the typed text. ArrayAdapter shows toString(), so a
                    // mismatch means the text was changed after the pick. For example, if "A" was
                    // picked and the text now reads "B", selectedVehicle becomes
                    // AppUtils.adapterItem's result for "B".
                    if (selectedVehicle == null || !selectedVehicle.toString().equals(vehicleSelect.getText().toString()))
                        selectedVehicle = AppUtils.adapterItem(vehicleAdapter, vehicleSelect.getText().toString());
                    // Both the typed text and a dropdown pick are required. Text typed without
                    // picking leaves selectedContact unset or stale, which the null check catches
                    // only before the first pick.
                    if (userNumberField.getText().toString().length() != 0 && selectedContact != null) {

                        // Sends token, cell number, vehicle id and contact ID. The reply is parsed
                        // into CommonResponse, whose status "1" means success.
                        Call<CommonResponse> deleteCall = ApiClient.createPrimaryService().create(TrackMeApi.class).deleteContact(AppUtils.getAuthToken(), loginInfo.getCell_Number(), selectedVehicle.getId(), selectedContact.getID());
                        deleteCall.enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                if (response.code() == 200) {

                                    try {
                                        // A null body or null status throws inside the try and
                                        // ends in the error dialog.
                                        if (response.body().getStatus().equals("1")) {
                                            MaterialDialog.Builder successDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                    "Delete User", "Deleted Successfully", "Ok");
                                            successDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {

                                                    // Removes the contact from the local lists on OK, so
                                                    // the views change before the reloads below return.
                                                    contactsFromNumber.remove(selectedContact);
                                                    contactNumberAdapter.notifyDataSetChanged();

                                                    // Compares IDs as strings, which matches whatever
                                                    // type getID() returns on the two result classes. It
                                                    // removes the vehicle rows whose ID matches
                                                    // selectedContact's.
                                                    for (int i = 0; i < contactsFromVehicle.size(); i++) {
                                                        if (String.valueOf(contactsFromVehicle.get(i).getID()).equals(String.valueOf(selectedContact.getID()))) {
                                                            contactsFromVehicle.remove(i);
                                                        }
                                                    }
                                                    contactAdapter.notifyDataSetChanged();
                                                    // Both lists are then reloaded from the server,
                                                    // replacing the local edits above once the replies
                                                    // arrive.
                                                    loadVehicleContacts(selectedVehicle.getId());
                                                    loadNumberContacts(loginInfo.getCell_Number());
                                                    // Clearing the text makes the delete, update and map
                                                    // checks fail until a new pick, even though
                                                    // selectedContact itself stays set.
                                                    userNumberField.setText("");
                                                }
                                            });
                                            successDialog.show();


                                        } else {
                                            Toast.makeText(Secondary_User.this, "Unable to delete", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                                "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                        errorDialog.show();
                                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                finish();
                                            }
                                        });
                                    }

                                } else {
                                    MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                            "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                    errorDialog.show();
                                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                MaterialDialog.Builder failureDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                failureDialog.show();
                                failureDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        finish();
                                    }
                                });
                            }
                        });

                    } else {
                        Toast.makeText(Secondary_User.this, "Select User First", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    vehicleSelect.setError("Select Vehicle.");
                }
            }
        });

        // Opens Update_Secondary_User with the picked contact's ID and the field's text as "name".
        // startActivity is used, not startActivityForResult, so no list reload follows the return.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userNumberField.getText().toString().length() != 0 && selectedContact != null) {
                    Intent intent = new Intent(Secondary_User.this, Update_Secondary_User.class);
                    intent.putExtra("ContactId", selectedContact.getID());
                    intent.putExtra("name", userNumberField.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(Secondary_User.this, "Select User first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resyncs selectedVehicle like the delete button, but sends vehicleSelect's raw text
        // rather than an id to removeContactEntry. It also reads the cell number fresh from
        // LoginInfoCache.
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userNumberField.getText().toString().length() != 0 && selectedContact != null) {
                    if (selectedVehicle == null || !selectedVehicle.toString().equals(vehicleSelect.getText().toString()))
                        selectedVehicle = AppUtils.adapterItem(vehicleAdapter, vehicleSelect.getText().toString());
                    Call<ResponseBody> map = ApiClient.createPrimaryService().create(TrackMeApi.class).removeContactEntry(AppUtils.getAuthToken(), LoginInfoCache.getLoginInfo(Secondary_User.this).getCell_Number(), vehicleSelect.getText().toString(), selectedContact.getID());
                    map.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any 200 counts as mapped; the body is not parsed. Exceptions thrown
                            // by the reload calls are caught and shown as the error dialog.
                            if (response.code() == 200) {

                                try {
                                    Toast.makeText(Secondary_User.this, "Successfully Mapped.", Toast.LENGTH_SHORT).show();
                                    loadVehicleContacts(selectedVehicle.getId());
                                    loadNumberContacts(loginInfo.getCell_Number());
                                } catch (Exception e) {
                                    MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                            "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                    errorDialog.show();
                                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            finish();
                                        }
                                    });
                                }

                            } else {
                                MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                        "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                errorDialog.show();
                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        finish();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            MaterialDialog.Builder failureDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                                    "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                            failureDialog.show();
                            failureDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    finish();
                                }
                            });
                        }
                    });
                } else {
                    Toast.makeText(Secondary_User.this, "Select User First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the field opens the whole vehicle list without typing, unlike the one-character
        // threshold, which needs input.
        vehicleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    vehicleSelect.showDropDown();
                } catch (Exception ee) {
                    MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Secondary_User.this,
                            "Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                    errorDialog.show();
                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            finish();
                        }
                    });
                }

            }
        });

        // Same tap-to-open for the contact field; here a failure only shows a toast and the
        // activity stays open.
        userNumberField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    userNumberField.showDropDown();
                } catch (Exception ee) {
                    Toast.makeText(Secondary_User.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The picked item comes from contactNumberAdapter, so it belongs to the contactsFromNumber
        // list that was current when the pick was made.
        userNumberField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedContact = (GetContactListResult) adapterView.getItemAtPosition(position);

            }
        });

    }
}
