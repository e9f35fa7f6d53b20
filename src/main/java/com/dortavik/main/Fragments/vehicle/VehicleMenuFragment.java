/*
 * Shows the vehicle menu as a vertical list and opens a screen for the tapped entry. Items come
 * from MenuFactory.buildVehicleMenu and are kept in a field. The click handler reads the tapped
 * item's title by position from that same list, matches it against string resources, and starts
 * the matching activity.
 */
package com.dortavik.main.Fragments.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Battery_Temper;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services.Ecs_Main;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.No_Go_Area;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.TrakkerPaymentActivity;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.VehicleAnalytics;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Vehicle_History_Form;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Vehicle_Status_All;
import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.MainMenuAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;

import java.util.List;

public class VehicleMenuFragment extends Fragment  {

    List<Model_MainMenu> menuItems;
    RecyclerView menuRecyclerView;
    MainMenuAdapter menuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle s) {
        View v = inflater.inflate(R.layout.pt_fragment,c,false);
        // The list is kept in a field so that click positions index exactly the items the adapter
        // displays.
        menuItems= MenuFactory.buildVehicleMenu(getActivity());
        menuRecyclerView = v.findViewById(R.id.pt_rc_mainmenu);
        menuAdapter = new MainMenuAdapter(getActivity(),menuItems);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecyclerView.setAdapter(menuAdapter);
        menuRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), menuRecyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatch compares the shown title with string resources, not positions. The menu
                // text and these resources must therefore match exactly, or the tap falls through
                // and does nothing.
                String title = menuItems.get(position).getTitle();

                Intent i = null;

                if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getLocation))) {
                    i = new Intent(getActivity(), Vehicle_Status_All.class);
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getHistory))) {
                    i = new Intent(getActivity(), Vehicle_History_Form.class);
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_trakker_payment))) {
                    i = new Intent(getActivity(), TrakkerPaymentActivity.class);
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getNOGO))) {
                    i = new Intent(getActivity(), No_Go_Area.class);
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getBattery))) {
                    // This entry is started through the host activity and returns at once. The
                    // other entries go through the fragment's startActivity below.
                    Intent i_battemp = new Intent(getActivity(), Battery_Temper.class);
                    getActivity().startActivity(i_battemp);
                    return;
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getAnalytics))) {
                    i = new Intent(getActivity(), VehicleAnalytics.class);
                } else if (title.equals(getActivity().getResources().getString(R.string.VT_Menu_getSupport))) {
                    i = new Intent(getActivity(), Ecs_Main.class);
                } else {
                    // Unmatched titles return here, so i is set whenever the code reaches
                    // startActivity.
                    return;
                }

                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return v;
    }
}
