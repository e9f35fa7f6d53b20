/*
 * Shows the account settings menu as a vertical list built by MenuFactory and opens a screen when
 * a row is tapped. onCreate fills menuItems once and hands the same list to SubMenuAdapter2, so a
 * tapped position indexes both what is shown and what is matched. The tap handler compares the
 * row's title with three string resources to choose Change_Password, Secondary_User or
 * Update_Profile_Detail.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_SubMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.SubMenuAdapter2;

import java.util.List;

public class Account_Setting extends BaseActivity2 {
    /**
     * Filled once in onCreate; the click listener reads it by position, so it must keep the same
     * order as the adapter's data.
     */
    List<Model_SubMenu> menuItems;
    RecyclerView recyclerView;
    SubMenuAdapter2 adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_accountSetting);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Account Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        menuItems = MenuFactory.buildAccountSubMenu(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_account_setting);
        adapter = new SubMenuAdapter2(this, menuItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Taps are reported by this touch listener, and the position it passes is used directly as
        // an index into menuItems.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Account_Setting.this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Open the screen that matches the selected menu title
                Intent intent = null;
                // Rows are matched by title text against string resources rather than by position,
                // so reordering the menu does not change which screen a row opens.
                if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.AS_change_password))) {
                    intent = new Intent(Account_Setting.this, Change_Password.class);
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.AS_update_secondary))) {
                    intent = new Intent(Account_Setting.this, Secondary_User.class);

                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.AS_update_profile))) {
                    intent = new Intent(Account_Setting.this, Update_Profile_Detail.class);
                }
                startActivity(intent);
            }

            // Long presses are received but do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


}
