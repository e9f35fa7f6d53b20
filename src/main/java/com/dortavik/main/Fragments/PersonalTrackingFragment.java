/*
 * Shows the personal tracking submenu as a list and launches the screen that matches a tapped row.
 * The same menuItems list feeds both the adapter and the click handler. The handler maps the
 * tapped row's title, not its position, to one of five activities through an else-if chain.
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

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.Add_Device;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.All_Device_Location;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.Device_Settings;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.GeoFence_List;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.PT_History;
import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PersonalTrackingFragment extends Fragment {

    /**
     * Positions from onItemClick index into this list, so it must keep the same order the adapter
     * displays.
     */
    List<Model_MainMenu> menuItems;
    RecyclerView recyclerView;
    MainMenuAdapter adapter;

    public PersonalTrackingFragment(){}

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.pt_fragment, viewGroup, false);
        menuItems = MenuFactory.buildPersonalTrakkingMenu(getActivity());


        recyclerView =(RecyclerView) rootView.findViewById(R.id.pt_rc_mainmenu);
        adapter = new MainMenuAdapter(getActivity(), menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The title is compared with string resources fetched through the activity, so
                // menu titles must come from the same resources and locale to match.
                String title = menuItems.get(i).getTitle();
                Intent intent = null;

                // Titles are checked in order by exact string equality, and the first match picks
                // the activity.
                if (title.equals(getActivity().getResources().getString(R.string.PersonalTrakkingMenu1))) {
                    intent = new Intent(getActivity(), Add_Device.class);
                }else if (title.equals(getActivity().getResources().getString(R.string.PersonalTrakkingMenu2))) {
                    intent = new Intent(getActivity(), All_Device_Location.class);
                }else if (title.equals(getActivity().getResources().getString(R.string.PersonalTrakkingMenu3)))  {
                    intent = new Intent(getActivity(), PT_History.class);
                }else if (title.equals(getActivity().getResources().getString(R.string.PersonalTrakkingMenu4)))  {
                    intent = new Intent(getActivity(), GeoFence_List.class);
                }else if(title.equals(getActivity().getResources().getString(R.string.PersonalTrakkingMenu6))) {
                    intent = new Intent(getActivity(), Device_Settings.class);
                }else{
                    // Any title outside these five returns here, so startActivity below is never
                    // reached with a null intent.
                    return;
                }

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));

        return rootView;
    }
}
