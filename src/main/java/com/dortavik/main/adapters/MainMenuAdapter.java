/*
 * Shows the main menu, one row per item, each with a title, a description and an icon from a
 * drawable resource ID. A divider separates rows and is hidden under the last one. Rows are made
 * by createHolder and filled by bindItem through the usual RecyclerView calls.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavik.main.Models.Model_MainMenu;
import com.dortavik.main.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter {

    /**
     * The items are shown in list order, and the list size decides which row counts as last.
     */
    List<Model_MainMenu> menuItems;
    private Context context;

    public MainMenuAdapter(Context context, List<Model_MainMenu> menuItems) {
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

        MainMenuViewHolder viewholder = (MainMenuViewHolder) holder;
        bindItem(viewholder, position);

    }

    public MainMenuViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.main_menu_recycler, viewGroup, false);

        return new MainMenuViewHolder(view);

    }

    /**
     * getdrawableimg must return a drawable resource ID, since it goes straight to
     * setImageResource.
     */
    public void bindItem(MainMenuViewHolder viewHolder, final int position) {

        viewHolder.headingView.setText(menuItems.get(position).getTitle());
        viewHolder.detailView.setText(menuItems.get(position).getDesc());
        viewHolder.iconView.setImageResource(menuItems.get(position).getdrawableimg());


        // no divider below the last item
        if (menuItems.size() - 1 == position) {

            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            // The divider is shown again explicitly because a recycled holder may last have been
            // bound to the final row. With 5 items, only position 4 hides it.
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the row's title, description, icon and divider views, looked up once per inflated
     * row.
     */
    class MainMenuViewHolder extends RecyclerView.ViewHolder {

        TextView headingView;
        TextView detailView;
        ImageView iconView;
        View dividerView;


        MainMenuViewHolder(View itemView) {
            super(itemView);

            headingView = (TextView) itemView.findViewById(R.id.menu_recycler_heading);
            detailView = (TextView) itemView.findViewById(R.id.menu_recycler_detail);
            iconView = (ImageView) itemView.findViewById(R.id.menu_recycler_image);
            dividerView = itemView.findViewById(R.id.divider);

        }
    }

}
