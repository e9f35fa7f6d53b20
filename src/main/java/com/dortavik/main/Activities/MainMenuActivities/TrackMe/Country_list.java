/*
 * Lists country names from CountryData and returns the tapped name and its calling code to the
 * caller as the result extras "country" and "code", then finishes. Auth launches this screen with
 * request code 1 and copies both extras into its fields.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortavik.main.R;
import com.dortavik.main.adapters.RecyclerItemClickListener;

public class Country_list extends AppCompatActivity {
RecyclerView countryRecycler;
CountryRecyclerAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        countryRecycler = (RecyclerView)findViewById(R.id.cl_recycler);


        // names and codes are parallel arrays, so one position gives a country and its code.
        countryAdapter = new CountryRecyclerAdapter(this, CountryData.names,CountryData.codes);

        countryRecycler.setLayoutManager(new LinearLayoutManager(this));
        countryRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        countryRecycler.setAdapter(countryAdapter);

        countryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, countryRecycler, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                Intent intent = new Intent();

                // Tapping row 3 returns names[3] and codes[3], so both arrays must stay in the
                // same order.
                String country = CountryData.names[i];

                String plus = CountryData.codes[i];

                intent.putExtra("country", country);
                intent.putExtra("code",plus);

                setResult(RESULT_OK,intent);

                finish();
            }
            @Override
            public void onItemLongClick(View v, int i) {

            }
        }));

    }
}
