/*
 * Lists map service entries, each row showing a name and an icon that Picasso downloads from the
 * entry's image URL. Rows are made by createHolder and filled by bindItem through the usual
 * RecyclerView calls.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.Model_For_BottomSheet_MapServices;
import com.dortavik.main.R;

import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter {


    /**
     * Kept as passed in and read by position on every bind.
     */
    List<Model_For_BottomSheet_MapServices> menuItems;
    private Context context;

    public SubMenuAdapter(Context context, List<Model_For_BottomSheet_MapServices> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SubMenuViewHolder viewholder = (SubMenuViewHolder) holder;
        bindItem(viewholder, position);

    }

    public SubMenuViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sub_menu_recycler_final, viewGroup, false);

        return new SubMenuViewHolder(view);

    }

    public void bindItem(SubMenuViewHolder viewHolder, int position) {


        viewHolder.titleView.setText(menuItems.get(position).getName());

        // The icon is loaded at its own size, with no resize, callback or fallback image given.
        // Picasso ties the request to the ImageView, so binding a recycled row replaces the
        // request started for its previous item.
        Picasso.with(context).load(menuItems.get(position).getImageUrl()).into(viewHolder.iconView);


    }

    /**
     * Caches the row's title and icon views, looked up once per inflated row.
     */
    class SubMenuViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;


        SubMenuViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.smrf_title);
            iconView = (ImageView) itemView.findViewById(R.id.smrf_icon);


        }
    }

}
