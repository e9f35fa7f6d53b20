/*
 * Shows one tracking group's member list, seeded from a JSON group passed in the launching intent,
 * and lets the group's admin delete members or add new ones through the TrackMe API. The signed-in
 * social profile is read from shared preferences, and its hyphen-stripped, encoded track ID and
 * its social ID go with the group, delete and add requests. The fields group and members feed both
 * the adapter and the click handlers, and a swipe refresh replaces them with the server's copy of
 * the group at the stored list position. Pressing back hands the current group, serialized as
 * JSON, and its position to the caller. Network results arrive on Retrofit callbacks, and most
 * failure paths end in a message dialog whose OK button closes the screen.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Add_User;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.CommonResponseDelete;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.GroupList_Notification;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.ParticipantAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Group_Detail extends BaseActivity2 {

    RecyclerView recyclerView;
    ParticipantAdapter adapter;
    /**
     * Rows shown by the adapter. Taken from the group in onCreate and replaced on each successful
     * refresh. The delete handler removes entries from it by the tapped position. The click
     * handlers read this field when they run, not when they are created, so after a refresh they
     * index the newly loaded list.
     */
    List<Members_List> members;
    /**
     * Group on screen. It is first parsed from the "memberdata" extra and later replaced by the
     * server's element at groupPosition. Its admin social ID decides who may delete or add, its ID
     * goes into the delete, add and invite calls, and onBackPressed serializes it.
     */
    GroupList group;
    ImageView groupImage;
    FloatingActionButton addButton;
    SwipeRefreshLayout refreshLayout;
    /**
     * Profile parsed from the SocialProfile preference. Its track ID builds the request token and
     * its ID is sent as the acting user's social ID in the API calls.
     */
    Common_SocialProfile socialProfile;
    Button locateButton;
    /**
     * Index read from the "datapos" extra, defaulting to 0. A refresh uses it to pick this group
     * out of the server's full group list, and it is returned to the caller under "pos".
     */
    int groupPosition;
    List<GroupList> groups;
    /**
     * A second, separate parse of the same preference string, so it holds the same values as
     * socialProfile. It is used for the admin checks and supplies the name and cell number sent
     * with an invitation SMS.
     */
    Common_SocialProfile currentProfile;
    /**
     * Passed into showProgressDialog and replaced by its result, so one reference tracks the
     * spinner of whichever request is running. onPause and the request callbacks dismiss it
     * through this field.
     */
    ProgressDialog progressDialog;
    /**
     * One builder shared by most error paths; each path overwrites it with a fresh message dialog
     * before using it.
     */
    MaterialDialog.Builder alertDialog;
    /**
     * Set by loadGroupMembers: trackId is the profile's track ID with hyphens removed, so
     * "12-34-56" becomes "123456", and encodedTrackId is whatever AppUtils.encodeTrackId returns
     * for it. The delete, add and invite handlers compute the same token into locals instead of
     * reading these fields.
     */
    String trackId, encodedTrackId;

    @Override
    public void onPause() {
        // Dismissing here keeps a spinner from outliving the visible screen while a request is
        // still pending. Any exception, for example when no spinner was ever created, is swallowed
        // so super.onPause still runs.
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Refreshes the group by downloading all of the user's groups and taking the one at
     * groupPosition, selected by index rather than by group ID. The result is correct only while
     * the server lists the groups in the same order as the list that opened this screen. Called
     * from the swipe-refresh listener.
     */
    public void loadGroupMembers() {

        try {
            // The spinner appears in addition to the pull-to-refresh indicator; both are cleared
            // in each callback below.
            progressDialog = AppUtils.showProgressDialog(Group_Detail.this, progressDialog);
        } catch (Exception e) {
        }


        TrackMeApi api = ApiClient.getClient().create(TrackMeApi.class);
        // The stored track ID may contain hyphens; they are stripped before encoding, so
        // "12-34-56" is encoded as "123456".
        trackId = socialProfile.getTrackId().replace("-", "");
        encodedTrackId = AppUtils.encodeTrackId(trackId);

        // The callback runs later on Retrofit's callback executor, which on Android is the main
        // thread, so the view and adapter updates below are allowed there.
        api.getGroups(encodedTrackId, socialProfile.getID()).enqueue(new Callback<GroupList_Notification>() {
            @Override
            public void onResponse(Call<GroupList_Notification> call, Response<GroupList_Notification> response) {

                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {
                }

                // Stopping the pull-to-refresh indicator before the status check makes it stop for
                // every HTTP status, not only for success.
                refreshLayout.setRefreshing(false);

                // Only HTTP 200 is parsed. Any other status keeps the current list and adapter and
                // shows a toast.
                if (response.code() == 200) {

                    try {
                        // If the server now returns fewer groups than the stored position, say two
                        // groups while groupPosition is 2, the get throws
                        // IndexOutOfBoundsException and a toast appears. A null body or group list
                        // throws NullPointerException instead. Either way the previous adapter
                        // stays on screen.
                        groups = response.body().getGM();
                        group = groups.get(groupPosition);

                        members = new ArrayList<>();
                        members = group.getMembers_List();

                        // A new adapter is built on the refreshed list instead of updating the old
                        // one, and it receives the refreshed group's admin social ID.
                        adapter = new ParticipantAdapter(Group_Detail.this, members, group.getAdmin_Social_ID());

                        recyclerView.setAdapter(adapter);
                        refreshLayout.setRefreshing(false);
                    } catch (IndexOutOfBoundsException n) {
                        Toast.makeText(Group_Detail.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    } catch (NullPointerException e) {
                        Toast.makeText(Group_Detail.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(Group_Detail.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }

            // Reached when no HTTP response arrives at all, such as on a connection error, as
            // opposed to a non-200 status handled above.
            @Override
            public void onFailure(Call<GroupList_Notification> call, Throwable t) {

                refreshLayout.setRefreshing(false);

                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {
                }

                // The dialog is shown only while the window has focus. Its OK button closes the
                // screen instead of keeping the data loaded earlier.
                alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                if (hasWindowFocus()) {
                    alertDialog.show();
                }

                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                });


            }
        });


    }

    /**
     * Replaces the default back behaviour so the caller receives the current group as JSON under
     * "toreturn" and its index under "pos" with RESULT_OK. Gson writes the string "null" when
     * group is null. Members added through the add dialog are not part of this group object until
     * a refresh reloads it, because the add handler only shows the server's message.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String str = gson.toJson(group);

        i.putExtra("toreturn", str);
        i.putExtra("pos", groupPosition);

        setResult(RESULT_OK, i);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_group_detail);

        String getProfile = null;
        // The screen needs a saved profile. Gson returns null for a null string, and the API calls
        // and click handlers dereference socialProfile without a null check.
        getProfile = SharedPrefsHelper.getString(this, PreferenceKey.SocialProfile.toString());
        com.google.gson.Gson gson = new com.google.gson.Gson();
        socialProfile = gson.fromJson(getProfile, Common_SocialProfile.class);

        locateButton = (Button) findViewById(R.id.locate_all);

        groupImage = (ImageView) findViewById(R.id.gd_img);
        addButton = (FloatingActionButton) findViewById(R.id.gd_btn_float);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.detail_swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);

        // The same preference is parsed a second time into currentProfile. The admin checks use
        // this object and the API calls use socialProfile.
        String getUser = SharedPrefsHelper.getString(this, PreferenceKey.SocialProfile.toString());
        com.google.gson.Gson gsonObj = new com.google.gson.Gson();
        String json = getUser;
        currentProfile = gsonObj.fromJson(json, Common_SocialProfile.class);

        // The hint on the add button is shown only until the flag is stored. The flag is written
        // right after the hint starts rather than when it is dismissed, so leaving the screen
        // early still marks it as seen. cancelable(false) stops a tap outside the target from
        // closing it.
        if(!SharedPrefsHelper.getBoolean(this,PreferenceKey.TapTarget_TrackmeGroupAdd.toString())) {
            com.getkeepsafe.taptargetview.TapTargetView.showFor(this,
                    com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.gd_btn_float),
                            "From here you can add members by entering your partner's TrackID/Phone number",
                            "Click the button to add").cancelable(false).outerCircleColor(R.color.primary));
            SharedPrefsHelper.putBoolean(true, PreferenceKey.TapTarget_TrackmeGroupAdd.toString(), Group_Detail.this);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.gd_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.gd_collapsing_toolbar);

        // "memberdata" carries the group as JSON and "datapos" its index in the caller's list. A
        // missing index defaults to 0.
        Intent in = this.getIntent();
        String memberData = in.getStringExtra("memberdata");
        groupPosition = in.getIntExtra("datapos", 0);

        // The handler reads group when the button is tapped, so after a refresh the map receives
        // the refreshed group's picture, name and ID. The track ID is passed with hyphens stripped
        // but not encoded, unlike the tokens sent to the API.
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Group_Detail.this, Map_TrackMe.class);
                in.putExtra("GrpPic", group.getGroup_Pic());
                in.putExtra("GrpName", group.getGroup_Name());
                in.putExtra("GrpID", group.getID());
                in.putExtra("TrackIdForLocate", socialProfile.getTrackId().replace("-", ""));
                in.putExtra("SocialIdForLocate", socialProfile.getID());
                startActivity(in);

            }
        });

        com.google.gson.Gson gson2 = new com.google.gson.Gson();

        // Everything shown below comes from this parsed group, including the title, the header
        // image, the admin ID and the initial member list.
        group = gson2.fromJson(memberData, GroupList.class);

        members = group.getMembers_List();

        collapsingToolbarLayout.setTitle(group.getGroup_Name());

        try {
            // Picasso throws IllegalArgumentException for an empty path, so a group with an empty
            // picture URL gets a toast and a blank header instead of a crash.
            Picasso.with(Group_Detail.this).load(group.getGroup_Pic()).into(groupImage);

        } catch (IllegalArgumentException ex) {

            Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();

        }

        try {

            // A NullPointerException while building the list leads to a dialog whose OK starts
            // TrackMe_Home with FLAG_ACTIVITY_CLEAR_TOP. That flag clears activities stacked above
            // an existing TrackMe_Home in the task instead of adding another copy. finish() and
            // startActivity() both take effect after the click handler returns, so their order
            // here does not matter.
            adapter = new ParticipantAdapter(Group_Detail.this, members, group.getAdmin_Social_ID());

            // The layout manager is set only here, once. A refresh swaps adapters and reuses it.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.setAdapter(adapter);


        } catch (NullPointerException n) {

            alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

            if (hasWindowFocus()) {
                alertDialog.show();
            }

            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Intent intent = new Intent(Group_Detail.this, TrackMe_Home.class);
                    finish();
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

        }


        // This catch covers only exceptions thrown while the request is built, for example from
        // the profile's track ID. Errors that arrive with the response are handled inside
        // loadGroupMembers.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    loadGroupMembers();
                } catch (Exception e) {

                    alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                    if (hasWindowFocus()) {
                        alertDialog.show();
                    }

                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(Group_Detail.this, TrackMe_Home.class);
                            finish();
                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                }
            }
        });


        // Taps reach this listener only through RecyclerItemClickListener. A long press does
        // nothing, and so does any tap from a user who is not the group's admin.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView,
                new RecyclerItemClickListener.OnRecyclerItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {

                        // Admin status is a string comparison between the signed-in profile's ID
                        // and the group's admin social ID, so it follows whichever group object is
                        // current after a refresh.
                        if (currentProfile.getID().equals(group.getAdmin_Social_ID())) {

                            if (members.get(position).getSocialId().equals(currentProfile.getID())) {

                                // The admin's own entry offers no actions

                            } else {

                                // The list has a single entry, and the selection handler matches
                                // on the displayed text.
                                final CharSequence[] options = {"Delete Participant"};

                                new MaterialDialog.Builder(Group_Detail.this)
                                        .title(R.string.app_name)
                                        .items(options)
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int position2, CharSequence text) {

                                                if (text.equals("Delete Participant")) {

                                                    // The confirmation text names the member at the
                                                    // position tapped, read from members when the dialog
                                                    // is built.
                                                    new MaterialDialog.Builder(Group_Detail.this)
                                                            .title(R.string.app_name)
                                                            .content("Are you sure you want to delete " + members.get(position).getName())
                                                            .positiveText("YES")
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                                                    try {
                                                                        // The spinner is started inside the try so that a
                                                                        // failure while building the request falls to the
                                                                        // catch below, which shows the generic error dialog.
                                                                        progressDialog = AppUtils.showProgressDialog(Group_Detail.this, progressDialog);
                                                                        String trackId = socialProfile.getTrackId().replace("-", "");

                                                                        String mToken = AppUtils.encodeTrackId(trackId);

                                                                        TrackMeApi api = ApiClient.getClient().create(TrackMeApi.class);
                                                                        // Argument order is token, group ID, the removed
                                                                        // member's social ID, then the acting admin's social
                                                                        // ID.
                                                                        Call<CommonResponseDelete> response = api.deleteMember(mToken, group.getID(), members.get(position).getSocialId(), socialProfile.getID());

                                                                        response.enqueue(new Callback<CommonResponseDelete>() {
                                                                            @Override
                                                                            public void onResponse(Call<CommonResponseDelete> call, Response<CommonResponseDelete> response) {
                                                                                AppUtils.dismissProgressDialog(progressDialog);
                                                                                // Deletion counts as done only with HTTP 200 and a
                                                                                // body status of "1". A 200 reply with status "0"
                                                                                // opens the error dialog, and its OK closes the
                                                                                // screen.
                                                                                if (response.code() == 200) {

                                                                                    try {

                                                                                        if (response.body().getStatus().equals("1")) {
                                                                                            Members_List toRemove = new Members_List();

                                                                                            // The member at the tapped position is removed by
                                                                                            // object, then notifyDataSetChanged redraws every
                                                                                            // row instead of animating a single removal.
                                                                                            toRemove = members.get(position);

                                                                                            members.remove(toRemove);

                                                                                            adapter.notifyDataSetChanged();

                                                                                        } else {

                                                                                            alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                                            if (hasWindowFocus()) {
                                                                                                alertDialog.show();
                                                                                            }
                                                                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                                @Override
                                                                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                                    dialog.dismiss();
                                                                                                    finish();
                                                                                                }
                                                                                            });


                                                                                        }
                                                                                    } catch (NullPointerException n) {

                                                                                        alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.Unabletogetthedatafromtheserver.toString(), "OK");

                                                                                        if (hasWindowFocus()) {
                                                                                            alertDialog.show();
                                                                                        }
                                                                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                            @Override
                                                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                                Intent intent = new Intent(Group_Detail.this, TrackMe_Home.class);
                                                                                                finish();
                                                                                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                                startActivity(intent);
                                                                                            }
                                                                                        });

                                                                                    }


                                                                                } else {

                                                                                    // Non-200 statuses share the generic message, and
                                                                                    // its OK closes the screen.
                                                                                    alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                                    if (hasWindowFocus()) {
                                                                                        alertDialog.show();
                                                                                    }
                                                                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                        @Override
                                                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<CommonResponseDelete> call, Throwable t) {

                                                                                try {
                                                                                    AppUtils.dismissProgressDialog(progressDialog);
                                                                                } catch (Exception e) {
                                                                                }

                                                                                alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                                if (hasWindowFocus()) {
                                                                                    alertDialog.show();
                                                                                }
                                                                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                    @Override
                                                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                        finish();
                                                                                    }
                                                                                });


                                                                            }
                                                                        });
                                                                    } catch (Exception e) {

                                                                        alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                        if (hasWindowFocus()) {
                                                                            alertDialog.show();
                                                                        }

                                                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                finish();
                                                                            }
                                                                        });
                                                                    }

                                                                }
                                                            })
                                                            .show();
                                                } else if (options[position2].equals("Locate")) {
                                                    Toast.makeText(Group_Detail.this, "Something With Locate", Toast.LENGTH_SHORT).show();
                                                }
                                                // Dismisses the options list after a choice. The
                                                // confirmation dialog is a separate window and stays
                                                // open.
                                                dialog.dismiss();
                                            }
                                        }).show();

                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                }));

        // The local builder is filled on each path and shown once at the end. Non-admins get a
        // notice and admins get the input dialog.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MaterialDialog.Builder dialog;

                // Only the group's admin may add members. The comparison uses the signed-in
                // profile's ID against the group's admin social ID.
                if (!currentProfile.getID().equals(group.getAdmin_Social_ID())) {

                    alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "Trakker App", "Admin can add the members only", "Ok");

                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });

                    if (hasWindowFocus()) {
                        dialog = alertDialog;
                    } else {
                        // This return is needed: dialog.show() at the end of this method only
                        // compiles because every path either assigns dialog or leaves first. When
                        // the window lacks focus, a non-admin tap ends here with no message.
                        return;
                    }

                } else {

                    // inputRange(2, 20) limits the length inside the dialog, and the false passed
                    // to input() disallows empty submissions. The field starts prefilled with a
                    // country-code prefix.
                    dialog = (new MaterialDialog.Builder(Group_Detail.this)
                            .title(R.string.app_name)
                            .content("Please enter relevant person’s TrackMe ID OR Phone number (with country code i.e. +92300-1234***)\n\n")
                            .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                            .inputRange(2, 20)
                            .positiveText("Submit")
                            .input("TPL ID or Phone num", "+92", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, final CharSequence input) {

                                    // The spinner is shown before the length check, so the
                                    // rejection branch must dismiss it itself.
                                    progressDialog = AppUtils.showProgressDialog(Group_Detail.this, progressDialog);

                                    // The handler sets a stricter minimum than the dialog: a
                                    // 6-character entry passes the dialog's 2-character minimum
                                    // but is rejected here. Only entries of 9 to 20 characters
                                    // reach the server.
                                    if (input.toString().length() < 9) {

                                        AppUtils.dismissProgressDialog(progressDialog);

                                        Toast.makeText(Group_Detail.this, "Please enter a valid number/track id", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    TrackMeApi api = ApiClient.getClient().create(TrackMeApi.class);
                                    // The lookup sends the raw text and the admin's social ID,
                                    // without the encoded track-ID token that the other calls use.
                                    Call<Add_User> call = api.findUser(input.toString(), socialProfile.getID());

                                    call.enqueue(new Callback<Add_User>() {
                                        @Override
                                        public void onResponse(Call<Add_User> call, Response<Add_User> response) {

                                            AppUtils.dismissProgressDialog(progressDialog);

                                            if (response.code() == 200) {

                                                final Add_User user = response.body();

                                                // A body status of "0" means no user matched. Text
                                                // containing "TPL" is treated as a track ID and only
                                                // produces a toast. Any other text is treated as a
                                                // phone number and offered an invitation.
                                                if (user.getStatus().equals("0")) {

                                                    if (input.toString().contains("TPL")) {

                                                        Toast.makeText(Group_Detail.this, "Couldn't find entered user", Toast.LENGTH_SHORT).show();

                                                    } else {

                                                        new MaterialDialog.Builder(Group_Detail.this)
                                                                .title(R.string.app_name)
                                                                .content("We cannot find this user in our database. Would you like to get him/her registered?")
                                                                .positiveText("GET REGISTERED")
                                                                .negativeText("CANCEL")
                                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                        TrackMeApi api = ApiClient.getClient().create(TrackMeApi.class);

                                                                        String trackId = socialProfile.getTrackId().replace("-", "");
                                                                        String mToken = AppUtils.encodeTrackId(trackId);
                                                                        // The invitation carries the admin's token, the
                                                                        // group ID converted to a string, the admin's social
                                                                        // ID and the entered text.
                                                                        Call<CommonResponse> smsResp = api.inviteUser(mToken, String.valueOf(group.getID()), currentProfile.getID(), input.toString());

                                                                        smsResp.enqueue(new Callback<CommonResponse>() {
                                                                            @Override
                                                                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                if (response.code() == 200) {

                                                                                    // The SMS goes through a separate client from
                                                                                    // ApiClient.getSmsClient and is sent only after the
                                                                                    // invitation call returns HTTP 200. The invitation's
                                                                                    // body is not checked.
                                                                                    TrackMeApi api2 = ApiClient.getSmsClient().create(TrackMeApi.class);

                                                                                    // Arguments after the two account fields are the
                                                                                    // admin's name, the admin's cell number and the text
                                                                                    // entered in the dialog, in that order.
                                                                                    Call<CommonResponse> replyToAdmin = api2.sendSms("YOUR_SMS_USERNAME",
                                                                                            "YOUR_SMS_PASSWORD",
                                                                                            currentProfile.getName(), currentProfile.getCellNumber(), input.toString());

                                                                                    replyToAdmin.enqueue(new Callback<CommonResponse>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                            if (response.code() == 200) {
                                                                                                Toast.makeText(Group_Detail.this, "SMS sent successfully", Toast.LENGTH_SHORT).show();
                                                                                            } else {
                                                                                                Toast.makeText(Group_Detail.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                                                                                            Toast.makeText(Group_Detail.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                        }
                                                                                    });

                                                                                } else {
                                                                                    Toast.makeText(Group_Detail.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                                                                Toast.makeText(Group_Detail.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                    }
                                                                })
                                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .build()
                                                                .show();

                                                    }
                                                } else {

                                                    // This dialog is the input dialog passed to onInput,
                                                    // shadowing the outer local. It is closed before the
                                                    // confirmation appears.
                                                    dialog.dismiss();

                                                    // build() is used instead of show() so the custom
                                                    // view's fields can be filled before the dialog is
                                                    // displayed.
                                                    MaterialDialog addDialog = new MaterialDialog.Builder(Group_Detail.this)
                                                            .title(R.string.app_name)
                                                            .customView(R.layout.custom_dialog, true)
                                                            .positiveText("ADD")
                                                            .negativeText("Cancel")
                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog4, DialogAction which) {

                                                                    try {
                                                                        progressDialog = AppUtils.showProgressDialog(Group_Detail.this, progressDialog);

                                                                        // The social ID returned by the lookup identifies
                                                                        // the user to add, not the text that was typed.
                                                                        String cId = user.getSocial_ID();

                                                                        String trackId = socialProfile.getTrackId().replace("-", "");
                                                                        String mToken = AppUtils.encodeTrackId(trackId);

                                                                        TrackMeApi api = ApiClient.getClient().create(TrackMeApi.class);
                                                                        // Argument order is token, new member's social ID,
                                                                        // group ID, then the admin's social ID. In
                                                                        // deleteMember the group ID comes before the
                                                                        // member's ID instead.
                                                                        Call<CommonResponse> response = api.addMember(mToken, cId, group.getID(), socialProfile.getID());

                                                                        response.enqueue(new Callback<CommonResponse>() {
                                                                            @Override
                                                                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                try {
                                                                                    AppUtils.dismissProgressDialog(progressDialog);
                                                                                } catch (Exception e) {
                                                                                }

                                                                                // On HTTP 200 the server's message is shown as a
                                                                                // toast. Neither members nor the adapter changes, so
                                                                                // the new member appears only after a swipe refresh.
                                                                                if (response.code() == 200) {
                                                                                    try {
                                                                                        CommonResponse c = response.body();
                                                                                        Toast.makeText(Group_Detail.this, c.getMsg(), Toast.LENGTH_SHORT).show();
                                                                                    } catch (Exception e) {
                                                                                    }

                                                                                } else {

                                                                                    // A non-200 status closes the screen once OK is
                                                                                    // pressed.
                                                                                    MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                                    if (hasWindowFocus()) {
                                                                                        errorDialog.show();
                                                                                    }
                                                                                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                        @Override
                                                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<CommonResponse> call, Throwable t) {

                                                                                try {
                                                                                    AppUtils.dismissProgressDialog(progressDialog);
                                                                                } catch (Exception e) {
                                                                                }

                                                                                alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                                // Unlike most error paths, this dialog is shown
                                                                                // without checking window focus.
                                                                                alertDialog.show();
                                                                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                    @Override
                                                                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                                                                        Intent intent = new Intent(Group_Detail.this, TrackMe_Home.class);
                                                                                        finish();
                                                                                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        startActivity(intent);

                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    } catch (Exception e) {

                                                                        alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                                        if (hasWindowFocus()) {
                                                                            alertDialog.show();
                                                                        }

                                                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                finish();
                                                                            }
                                                                        });
                                                                    }

                                                                }
                                                            })
                                                            .build();

                                                    // These IDs must exist in custom_dialog, or the
                                                    // setText calls below fail.
                                                    TextView userName = (TextView) addDialog.getCustomView().findViewById(R.id.userName);
                                                    TextView trackID = (TextView) addDialog.getCustomView().findViewById(R.id.trackid);
                                                    ImageView picUrlinDialog = (ImageView) addDialog.getCustomView().findViewById(R.id.pr_rv_image);

                                                    userName.setText(user.getName());
                                                    trackID.setText(user.getTrackID());

                                                    String picUrl = user.getPicUrl();

                                                    // An empty URL shows the bundled avatar, because
                                                    // Picasso would throw for an empty path.
                                                    if (picUrl.isEmpty()) {
                                                        picUrlinDialog.setImageResource(R.drawable.avatar);
                                                    } else {
                                                        Picasso.with(Group_Detail.this).load(user.getPicUrl()).into(picUrlinDialog);
                                                    }

                                                    addDialog.show();

                                                }

                                            } else {

                                                // A lookup that returns a non-200 status shows the
                                                // generic dialog. Its OK dismisses the dialog and
                                                // closes the screen.
                                                MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                                if (hasWindowFocus()) {
                                                    errorDialog.show();
                                                }
                                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Add_User> call, Throwable t) {

                                            try {
                                                AppUtils.dismissProgressDialog(progressDialog);
                                            } catch (Exception e) {
                                            }

                                            // A lookup that gets no response shows the dialog
                                            // without a focus check, and its OK closes the screen.
                                            alertDialog = DialogUtils.buildMessageDialog(Group_Detail.this, "TrackMe Group", ErrorMessage.CouldntComplete.toString(), "OK");

                                            alertDialog.show();
                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                                    finish();

                                                }
                                            });
                                        }
                                    });
                                }
                            }));
                }

                // Shows whichever dialog was chosen above. The non-admin path without window focus
                // has already returned.
                dialog.show();
            }

        });

    }

}
