/*
 * Binds a list of Model_SubMenu items to rows of the sub_menu_recycler_final layout, each row
 * showing a title and an icon. The holder looks up both views once when it is created, and
 * onBindViewHolder copies the item's title and drawable resource into them. The list from the
 * constructor is used in place, and getItemCount reads its size directly, so it must not be null.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavik.main.Models.Model_SubMenu;
import com.dortavik.main.R;

import java.util.List;

public class SubMenuAdapter2 extends RecyclerView.Adapter<SubMenuAdapter2.SubMenuViewHolder> {
    private Context context;
    List<Model_SubMenu> items;

    public SubMenuAdapter2(Context context, List<Model_SubMenu> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public SubMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sub_menu_recycler_final, parent, false);
        SubMenuViewHolder holder = new SubMenuViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SubMenuViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getTitle());
        // getdrawableimg must return a drawable resource ID, because setImageResource loads the
        // image by that ID.
        holder.icon.setImageResource(items.get(position).getdrawableimg());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SubMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText;

        public SubMenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.smrf_icon);
            titleText = (TextView) itemView.findViewById(R.id.smrf_title);
        }
    }
}
