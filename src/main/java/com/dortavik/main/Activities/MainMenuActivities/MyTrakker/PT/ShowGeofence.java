/*
 * Draws one geofence on a Google map from intent extras. When the extra "dvctype" is "PT", the
 * "POIs" JSON is parsed as GeoFence_PT1.Data and drawn as a polygon. Otherwise it is parsed as
 * _GeoFence_PT2 and drawn as a circle. onCreate parses the JSON into fields, and the drawing
 * happens later in the map's loaded callback, which reads those fields and repeats the same
 * dvcType test. Each branch points a tilted, animated camera at the centre of the bounds built
 * from the points it includes.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.PT.GeoFence_PT1;
import com.dortavik.main.Models.PT._GeoFence_PT2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.map.MapFragmentHelper;

import java.util.ArrayList;

public class ShowGeofence extends BaseActivity2
{
	ArrayList<LatLng> points;
	SupportMapFragment mapFragment;
	/**
	 * Set to the GoogleMap handed to onMapReady once the map has loaded, and used to add the
	 * polygon or circle.
	 */
	GoogleMap map;
	GeoFence_PT1.Data geofencePt1;
	_GeoFence_PT2 geofencePt2;
	
	/**
	 * dvcType picks the shape branch both in onCreate and in onMapLoaded, and pois holds the raw
	 * geofence JSON from the intent.
	 */
	String dvcType,pois;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_geofences);
		MapFragmentHelper mapFragmentHelper = new MapFragmentHelper();
		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_geofences);
		Toolbar toolbar = findViewById(R.id.toolbar_showGeo);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Geofences");
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),ShowGeofence.this);
		if (getIntent().getExtras() != null)
		{
			dvcType=getIntent().getExtras().getString("dvctype");
			pois=getIntent().getExtras().getString("POIs");
		}
		// Only one of geofencePt1 and geofencePt2 is filled here, and the other stays null. The
		// same test in onMapLoaded therefore has to pick the same branch so that it reads the
		// field that was set.
		if (dvcType.equals("PT"))
		{
			geofencePt1 = GsonHolder.getGson().fromJson(pois, GeoFence_PT1.Data.class);
		}
		else
		{
			geofencePt2 = GsonHolder.getGson().fromJson(pois, _GeoFence_PT2.class);
		}
		mapFragmentHelper.attachMapCallback(mapFragment, new MapReadyCallback()
		{
			@Override
			public void onMapReady(final GoogleMap googleMap)
			{
				// Drawing waits for the map to finish loading, not only for it to be ready, so the
				// camera move and shapes are applied to a loaded map.
				googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
				{
					@Override
					public void onMapLoaded()
					{
						points = new ArrayList<>();
						map = googleMap;
						// The builder collects every included point so that the camera can target
						// their centre. LatLngBounds.Builder.build throws if no point was
						// included.
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						if (dvcType.equals("PT"))
						{
							// points are separated by ';', each one stored as "longitude,latitude"
							String[] coordinates = geofencePt1.getData().split(";");
							String[] latlng;
							ArrayList<LatLngPoint> prePoints = new ArrayList<>();
							for (int i = 0; i < coordinates.length; i++)
							{
								LatLngPoint latLngPoint = new LatLngPoint();
								latlng = coordinates[i].split(",");
								// Index 1 becomes latitude and index 0 longitude, so the text
								// "10.5,20.25" gives LatLng(20.25, 10.5).
								builder.include(new LatLng(Double.valueOf(latlng[1]), Double.valueOf(latlng[0])));
								latLngPoint.setLongitude(Double.valueOf(latlng[0]));
								latLngPoint.setLatitude(Double.valueOf(latlng[1]));
								prePoints.add(latLngPoint);
							}
							LatLngBounds bounds = builder.build();
							PolygonOptions rectOptions = new PolygonOptions();
							for (LatLngPoint point : prePoints)
							{
								rectOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
								rectOptions.strokeColor(Color.RED);
								rectOptions.fillColor(Color.GRAY);
							}
							// The polygon is shown at zoom 17, closer than the zoom 15 used for
							// the circle below.
							CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30).zoom(17).build();
							googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
							map.addPolygon(rectOptions);
						}
						else
						{
							CircleOptions circleOptions = new CircleOptions();
							// The centre uses the same "longitude,latitude" order as the polygon
							// points.
							String[] latLng = geofencePt2.getCenter().split(",");
							circleOptions.center(new LatLng(Double.valueOf(latLng[1]), Double.valueOf(latLng[0])));
							builder.include(new LatLng(Double.valueOf(latLng[1]), Double.valueOf(latLng[0])));
							// The radius arrives as a string and is parsed to a double.
							// CircleOptions takes it in metres.
							circleOptions.radius(Double.valueOf(geofencePt2.getRadius()));
							circleOptions.strokeColor(Color.BLACK);
							circleOptions.fillColor(0x30FF0000);
							circleOptions.strokeWidth(2f);
							// Only the centre was included, so the bounds' centre is the circle's
							// centre.
							LatLngBounds bounds = builder.build();
							CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30).zoom(15).build();
							googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
							map.addCircle(circleOptions);
						}
					}
				});
			}
		});
	}
	/**
	 * Plain holder for one parsed polygon vertex. It is filled longitude first, then latitude, and
	 * read back when the PolygonOptions are built.
	 */
	public class LatLngPoint
	{
		public double latitude;
		public double longitude;
		
		public double getLatitude()
		{
			return latitude;
		}
		
		public void setLatitude(double latitude)
		{
			this.latitude = latitude;
		}
		
		public double getLongitude()
		{
			return longitude;
		}
		
		public void setLongitude(double longitude)
		{
			this.longitude = longitude;
		}
		
	}
}
