/*
 * Lets the user pick one group member by name and opens Location_History_Detail for that member.
 * The group arrives as JSON in the "group_list" extra. Its member names feed an
 * AutoCompleteTextView, whose full list opens on touch. On submit, the typed text is matched back
 * to a member index, case-insensitively. The detail screen gets the whole group, that index and
 * the "history_for" mode, which also picks the toolbar title.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class Location_History extends BaseActivity {
    AutoCompleteTextView memberSearch;
    Button submitButton;
    String historyFor = "";
    /**
     * Filled in the same order as the group's Members_List, one name per member, duplicates
     * included.
     */
    List<String> memberNames = new ArrayList<>();
    GroupList groupList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);
        memberSearch = (AutoCompleteTextView) findViewById(R.id.et_select_memeber);
        submitButton = (Button) findViewById(R.id.submit_btn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Location History");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), Location_History.this);

        if (getIntent().getExtras() != null) {
            groupList = new Gson().fromJson(getIntent().getExtras().getString("group_list"), GroupList.class);
            historyFor = getIntent().getExtras().getString("history_for");
            // "checkin" in any letter case selects the check-in title; every other value keeps
            // "Location History".
            toolbar.setTitle(historyFor.equalsIgnoreCase("checkin") ? "Check In History" : "Location History");

            for (int i = 0; i < groupList.getMembers_List().size(); i++) {
                // Each entry of Members_List is cast to Members_List to read its name.
                memberNames.add(((Members_List) groupList.getMembers_List().get(i)).getName());

            }

            ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, memberNames);
            // Suggestions start after a single typed character.
            memberSearch.setThreshold(1);
            memberSearch.setAdapter(adapter);
        }


        memberSearch.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            if (groupList != null) {
                                // Opens the whole name list on touch, before anything is typed;
                                // returning false lets the view still take focus and place the
                                // cursor.
                                memberSearch.showDropDown();
                                return false;
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Location_History.this, "Unable to load member list", Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is accepted, even text that matches no member.
                if (memberSearch.getText().toString().length() != 0) {
                    int selectedPos = -1;

                    for (int i = 0; i < groupList.getMembers_List().size(); i++) {
                        // Matching ignores case and stops at the first hit, so with two members of
                        // the same name the earlier index wins; with no match the loop leaves -1,
                        // and -1 is what gets sent.
                        if (memberSearch.getText().toString().equalsIgnoreCase(((Members_List) groupList.getMembers_List().get(i)).getName())) {
                            selectedPos = i;
                            break;
                        }
                    }
                    Intent intent = new Intent(Location_History.this, Location_History_Detail.class);
                    // The whole group is re-serialized and sent with an index, not just the single
                    // chosen member.
                    intent.putExtra("group_list", new Gson().toJson(groupList));
                    intent.putExtra("position", selectedPos);
                    intent.putExtra("history_for", historyFor);
                    startActivity(intent);
                } else {
                    Toast.makeText(Location_History.this, "Please select the group member", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the padding is set again whenever the user returns to this
        // screen.
        Intercom.client().setBottomPadding(360);
    }
}
