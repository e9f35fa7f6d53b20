/*
 * Lists groups with their name, category, creation date and a round group picture. A row is tinted
 * when its group ID is in selectedIds, and the "Group Admin" label is shown when the group's admin
 * social ID equals the one passed to the constructor. setSelectedIds swaps in a new selection and
 * rebinds every row, so the tint always follows the latest list. Holders are built by createHolder
 * and filled by bindItem through the usual RecyclerView calls.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {

    /**
     * Compared with each group's admin social ID to decide whether that row shows the admin label.
     */
    String adminSocialId;
    private Context context;
    private List<GroupList> groups = new ArrayList<>();
    /**
     * IDs of the highlighted groups. The list starts empty, so no row is tinted until
     * setSelectedIds is called.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * The list passed in replaces the initial empty list and is kept as given.
     */
    public GroupListAdapter(Context context, List<GroupList> data, String adminSocialId) {
        this.context = context;
        this.groups = data;
        this.adminSocialId = adminSocialId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * Returns the group at an adapter position. A position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public GroupList getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GroupViewHolder viewholder = (GroupViewHolder) holder;
        bindItem(viewholder, position);

    }

    public GroupViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.group_card_row, viewGroup, false);

        return new GroupViewHolder(view);

    }

    public void bindItem(final GroupViewHolder viewHolder, int position) {

        // Prints each group's creation date to standard output every time its row is bound.
        System.out.println("CREATION :" + groups.get(position).getCreationDate());

        viewHolder.nameView.setText(groups.get(position).getGroup_Name());
        viewHolder.categoryView.setText(groups.get(position).getGroup_Category());
        viewHolder.dateView.setText(groups.get(position).getCreationDate());


        // Loads the group picture at 100x100. On success the bitmap is redrawn as a circle, and on
        // failure a bundled default image is shown.
        Picasso.with(context).load(groups.get(position).getGroup_Pic()).resize(100, 100).into(viewHolder.photoView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                BitmapDrawable ob = (BitmapDrawable) viewHolder.photoView.getDrawable();
                Bitmap originalBitmap = ob.getBitmap();

                android.support.v4.graphics.drawable.RoundedBitmapDrawable roundedDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), originalBitmap);
                roundedDrawable.setCircular(true);


                // Half the larger side: for the 100x100 bitmap the radius is 50.
                roundedDrawable.setCornerRadius(Math.max(originalBitmap.getWidth(), originalBitmap.getHeight()) / 2.0f);
                viewHolder.photoView.setImageDrawable(roundedDrawable);
            }

            @Override
            public void onError() {

                viewHolder.photoView.setImageResource(R.drawable.new_tpl_trakker);
            }
        });

        // The tint is set as a foreground so it lies over the card's content. Both branches set it
        // because a recycled row keeps whatever overlay it had from its previous item.
        int id = groups.get(position).getID();
        if (selectedIds.contains(id)) {
            viewHolder.rootView.setForeground(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, R.color.colorControlActivated)));
        } else {
            viewHolder.rootView.setForeground(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, android.R.color.transparent)));
        }

        // equals is called on the group's admin ID, so a null adminSocialId gives false and hides
        // the label. Both branches set visibility so that recycled rows are reset.
        if (groups.get(position).getAdmin_Social_ID().equals(adminSocialId)) {
            viewHolder.adminView.setVisibility(View.VISIBLE);
            viewHolder.adminView.setText("Group Admin");
        } else
            viewHolder.adminView.setVisibility(View.GONE);

    }

    /**
     * Keeps the given list and rebinds all rows, so each row's tint is worked out again against
     * the new IDs.
     */
    public void setSelectedIds(List<Integer> setSelectedIds) {
        this.selectedIds = setSelectedIds;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's root frame and its text and image views, looked up once per inflated row.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootView;
        TextView nameView;
        TextView categoryView;
        TextView dateView;
        ImageView photoView;
        TextView adminView;

        GroupViewHolder(View itemView) {
            super(itemView);

            rootView = (FrameLayout) itemView.findViewById(R.id.root_view);
            nameView = (TextView) itemView.findViewById(R.id.textView);
            categoryView = (TextView) itemView.findViewById(R.id.textView2);
            dateView = (TextView) itemView.findViewById(R.id.textView3);
            photoView = (ImageView) itemView.findViewById(R.id.profile_image);
            adminView = (TextView) itemView.findViewById(R.id.pr_tv_admin);

        }
    }

}
