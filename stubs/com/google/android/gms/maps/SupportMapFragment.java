// Stand-in for Google Maps' SupportMapFragment (play-services-maps is served only as 17+, built on androidx,
// whose fragment can't sit in this support-library app). A support-library Fragment that shows the stand-in
// map view and hands its GoogleMap to getMapAsync callbacks on the main looper, so the app's map code runs.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapSurfaceView(inflater.getContext(), map());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    callback.onMapReady(map());
                }
            }
        });
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(requireContext());
        }
        return map;
    }
}
