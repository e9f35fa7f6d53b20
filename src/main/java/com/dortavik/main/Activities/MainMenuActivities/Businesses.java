/*
 * Shows the business menu built by MenuFactory as a vertical RecyclerView list and opens
 * WebView_Businesses for the entry the user taps. The click handler finds the web address by
 * matching the tapped entry's title against business string resources. It then passes that address
 * and the matched title as intent extras. The shared menuItems list is what ties list positions to
 * titles, and long presses are ignored.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;

import java.util.List;

public class Businesses extends com.dortavik.main.Activities.BaseActivity2 {
    RecyclerView recyclerView;
    /**
     * Backs both the adapter and the click handler, so a clicked position indexes the same entries
     * in the same order the list displays.
     */
    List<Model_MainMenu> menuItems;

    /**
     * Kept across clicks: only a matching branch assigns it, so an unmatched tap sends whatever
     * title an earlier tap stored, or null if none matched yet.
     */
    String selectedTitle;
    MainMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesses);

        //initialize Toolbar
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_businesses) ;
        setSupportActionBar(toolbar);
        toolbar.setTitle("Businesses");
        //enable back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        //Initialise and setup RecyclerView
        menuItems = MenuFactory.buildBusinessMenu(this);

        // Each entry's title is later compared with string resources, so MenuFactory must produce
        // titles exactly equal to those strings for a tap to resolve to an address.
        recyclerView = (RecyclerView)findViewById(R.id.recycler_businesses);
        adapter = new MainMenuAdapter(Businesses.this,menuItems);

        // A LinearLayoutManager built from just a context lays items out vertically, one per row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Businesses.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        //intent to call webpage on menu item click

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            // Receives the adapter position of the tapped row and resolves it to an address before
            // starting the web view screen.
            @Override public void onItemClick(View view, int position) {

                Intent intent = new Intent(Businesses.this,WebView_Businesses.class);
                String url;

                // The checks run in order and use case-sensitive equals, so the first identical
                // title wins. For example, a row titled with Business_Menu_getMaps fails the first
                // two tests and takes the third branch. Only this first branch also resets the
                // toolbar title.
                if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getInsurance))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getInsurance);
                    //set toolbar title to Business
                    toolbar.setTitle("Businesses");
                    url="https://firm-one.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getLife))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getLife);
                    url="https://www.firm-two.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getMaps))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getMaps);
                    url="https://firm-three.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getTrakker))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getTrakker);
                    url="http://firm-four.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getProperties))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getProperties);
                    url="http://firm-five.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getcorp))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getcorp);
                    url="http://firm-six.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getrupiya))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getrupiya);
                    url="http://firm-seven.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getSecurity))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getSecurity);
                    url="http://firm-eight.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_geteventure))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_geteventure);
                    url="http://firm-nine.example";
                } else if (menuItems.get(position).getTitle().equals(getResources().getString(R.string.Business_Menu_getlogistics))) {
                    selectedTitle = getResources().getString(R.string.Business_Menu_getlogistics);
                    url="http://firm-ten.example";
                } else {
                    // A title matching none of the resources still starts the screen, but with a
                    // null URL extra.
                    url=null;
                }

                // The started screen gets the address under "URL" and the display title under
                // "title".
                intent.putExtra("URL", url);
                intent.putExtra("title", selectedTitle);
                startActivity(intent);
            }
            // Required by the listener interface; a long press on a row triggers nothing.
            @Override public void onItemLongClick(View view, int position) {
                // do nothing
            }
        }));

    }

}
