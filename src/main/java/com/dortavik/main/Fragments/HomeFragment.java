/*
 * Shows the main menu as a vertical list and turns a tap on a row into the launch of the matching
 * screen. onCreateView builds the menu items once and hands the same list to both the adapter and
 * the click listener. The listener finds the tapped row by comparing its title with localized
 * string resources, not by its position. The trakker and track-me rows first read stored
 * preferences to decide whether the user must set a PIN, enter a password or can go straight in.
 */
package com.dortavik.main.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavik.main.Activities.ContactUs;
import com.dortavik.main.Activities.MainMenuActivities.Businesses;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.Trakking_Main_Activity;
import com.dortavik.main.Activities.MainMenuActivities.Services;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.Activities.MainMenuActivities.VirtualAgentActivity;
import com.dortavik.main.Activities.MainMenuActivities.Products;
import com.dortavik.main.Activities.MainMenuActivities.SOS;
import com.dortavik.main.Activities.PasswordScreen;
import com.dortavik.main.Activities.Set_Pin;
import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {

    /**
     * Shared by the adapter and the click handler. The position passed to onItemClick indexes into
     * this list, so it must hold the rows in the order they are displayed.
     */
    List<Model_MainMenu> menuItems;
    RecyclerView menuRecyclerView;
    MainMenuAdapter menuAdapter;

    public HomeFragment(){}

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
        View rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // Runs each time the view is created, so the list and adapter are rebuilt whenever the
        // fragment's view is recreated.
        menuItems = MenuFactory.buildMainMenu(getActivity());
        menuRecyclerView = (RecyclerView) rootView.findViewById(R.id.menu_items);
        menuAdapter = new MainMenuAdapter(getActivity(), menuItems);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecyclerView.setAdapter(menuAdapter);

        // Taps are caught on the RecyclerView itself through RecyclerItemClickListener rather than
        // on each row view, and the callback receives the adapter position.
        menuRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), menuRecyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent;

                // Each title is tested by its own if-block, not an else-if chain, so every
                // comparison runs on each tap and a title that matches none starts nothing.
                // Matching uses the current locale's string, so menu titles must come from these
                // same resources.
                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_trakker)) ) {
                    String loginInfo = SharedPrefsHelper.getStringOrDefault(getActivity(), PreferenceKey.LoginInfo.toString());
                    // Stored login info exactly equal to "a" sends the user to Set_Pin. Otherwise
                    // the cached login info is read for a PIN code.
                    if (loginInfo.equals("a")) {
                        intent = new Intent(getActivity(), Set_Pin.class);
                        // The extra is false here and true on the track-me path, so the two routes
                        // into Set_Pin differ only by this flag.
                        intent.putExtra(PreferenceKey.TrakkerCustomer.toString(), false);
                    } else if (LoginInfoCache.getLoginInfo(getActivity()).getPin_Code() == null || LoginInfoCache.getLoginInfo(getActivity()).getPin_Code().equals("") || LoginInfoCache.getLoginInfo(getActivity()).getPin_Code().isEmpty() || LoginInfoCache.getLoginInfo(getActivity()).getPin_Code().equals(null)) {
                        // No pin set: open trakking without asking for a password
                        intent = new Intent(getActivity(), Trakking_Main_Activity.class);
                    } else if (SharedPrefsHelper.getBoolean2(getActivity(), PreferenceKey.IsAuthenticated.toString())) {
                        // With a PIN stored, a true IsAuthenticated flag lets the user skip the
                        // password screen.
                        intent = new Intent(getActivity(), Trakking_Main_Activity.class);
                    } else {
                        // A PIN is set but the user is not authenticated, so the password screen
                        // opens instead of the trakking screen.
                        intent = new Intent(getActivity(), PasswordScreen.class);
                    }
                    startActivity(intent);
                }

                // Applies the same "a" check as above, but to the stored social profile.
                // TrackMe_Home opens only when some other profile string is stored.
                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_trakkme))) {
                    String socialProfile = SharedPrefsHelper.getStringOrDefault(getActivity(), PreferenceKey.SocialProfile.toString());

                    if (socialProfile.equals("a")) {
                        intent = new Intent(getActivity(), Set_Pin.class);
                        intent.putExtra(PreferenceKey.TrakkerCustomer.toString(), true);
                    } else {
                        intent = new Intent(getActivity(), TrackMe_Home.class);
                    }
                    startActivity(intent);
                }

                // The remaining rows open their screen directly, with no stored-state checks.
                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_product)) ){
                    intent = new Intent(getActivity(), Products.class);
                    startActivity(intent);
                }

                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_agent)) ){
                    intent = new Intent(getActivity(), VirtualAgentActivity.class);
                    startActivity(intent);
                }

                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_services))) {
                    intent = new Intent(getActivity(), Services.class);
                    startActivity(intent);
                }

                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_business))) {
                    intent = new Intent(getActivity(), Businesses.class);
                    startActivity(intent);
                }

                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_sos)) ){
                    intent = new Intent(getActivity(), SOS.class);
                    startActivity(intent);
                }

                if (menuItems.get(i).getTitle().equals(getResources().getString(R.string.Menu_help)) ){
                    intent = new Intent(getActivity(), ContactUs.class);
                    startActivity(intent);
                }

            }

            // Long presses are ignored on every row.
            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));


        return rootView;
    }
}
