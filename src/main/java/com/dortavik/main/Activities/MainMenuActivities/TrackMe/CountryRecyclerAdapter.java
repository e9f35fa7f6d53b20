/*
 * Shows a list of countries in a RecyclerView, one row per index, with the name taken from names
 * and the code from codes at that same index. The framework's onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which inflate the row layout and fill
 * its two text views. The row count comes from names alone, so codes must hold at least as many
 * entries.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortavik.main.R;

public class CountryRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    String [] names, codes;

    public CountryRecyclerAdapter(Context context, String [] names, String [] codes) {
        this.context = context;
        this.names = names;
        this.codes = codes;
    }

    public CountryViewHolder createHolder(ViewGroup parent, int viewType) {
        int layout =  R.layout.country_recycler;
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // while leaving the RecyclerView to attach the view itself.
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        return(new CountryViewHolder(v));
    }

    public void bindHolder(CountryViewHolder holder, int position) {
        holder.nameView.setText(names[position]);
        holder.codeView.setText(codes[position]);
    }

    @Override
    public int getItemCount() {
        // Only names sets the count; if codes is shorter, bindHolder throws
        // ArrayIndexOutOfBoundsException at the first index past its end.
        return(names.length);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CountryViewHolder.
        bindHolder((CountryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return(createHolder(parent, viewType));
    }
    
    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,codeView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            
            nameView = (TextView)itemView.findViewById(R.id.cr_et_cname);
            codeView = (TextView)itemView.findViewById(R.id.cr_et_ccode);
        }
    }
}
