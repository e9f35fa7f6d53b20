/*
 * Shows the tech support menu. It builds the device submenu list, shows it in a vertical
 * RecyclerView, and on tap opens the activity whose menu title matches the tapped item's title,
 * passing that title as the "name" extra.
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

public class Ecs_Main extends BaseActivity2 {

    /**
     * Also read by position inside the click handler, so it must keep the same order as the
     * adapter's list.
     */
    List<Model_SubMenu> submenus;
    SubMenuAdapter2 adapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecs__main);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_ecs_main);
        setSupportActionBar(myToolbar);
        myToolbar.setTitle("Tech Support");
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this );

        // The menu entries come from MenuFactory. Their titles decide which screen each tap opens.
        submenus = MenuFactory.buildDeviceSubMenu(this);

        recyclerView = findViewById(R.id.recycler_produts);
        adapter = new SubMenuAdapter2(Ecs_Main.this, submenus);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;

                // Matching is by title text against string resources, so each menu title must
                // equal one of the three resources exactly. For example, the title matching
                // ECS_Menu_getComplaint opens Complaint.
                if (submenus.get(position).getTitle().equals(getResources().getString(R.string.ECS_Menu_getRemoval))){
                    intent = new Intent(Ecs_Main.this, Remove_Device.class);
                }else if (submenus.get(position).getTitle().equals(getResources().getString(R.string.ECS_Menu_getComplaint))){
                    intent = new Intent(Ecs_Main.this, Complaint.class);
                }else if (submenus.get(position).getTitle().equals(getResources().getString(R.string.ECS_Menu_getSetting))){
                    intent = new Intent(Ecs_Main.this, Account_Setting.class);
                }

                // The tapped item's title goes to the target activity under the key "name".
                intent.putExtra("name", submenus.get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
}
