package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;

import java.util.List;

/**
 * Lists the emergency numbers. A tap opens the dialer with the tapped row's number, which is the
 * row's description.
 */
public class SOS extends BaseActivity2 {
    RecyclerView recyclerView;
    List<Model_MainMenu> menuItems;
    MainMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_sos);
        setSupportActionBar(toolbar);
        toolbar.setTitle("SOS");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        menuItems = MenuFactory.buildSosMenu(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_sos);
        adapter = new MainMenuAdapter(this, menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + menuItems.get(position).getDesc()));
                    startActivity(callIntent);
                } catch (Exception e) {
                    Toast.makeText(SOS.this, "No application found to perform call operation.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
