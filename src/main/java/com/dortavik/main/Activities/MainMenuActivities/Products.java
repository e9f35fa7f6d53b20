package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;

import java.util.List;

/**
 * Lists the products. A tap opens New_Install_Device for the tapped product, named by its title in
 * the "package" extra.
 */
public class Products extends BaseActivity2 {
    RecyclerView recyclerView;
    List<Model_MainMenu> menuItems;
    MainMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_products);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Products");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        menuItems = MenuFactory.buildProductMenu(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_products);
        adapter = new MainMenuAdapter(this, menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Products.this, New_Install_Device.class);
                intent.putExtra("package", menuItems.get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
