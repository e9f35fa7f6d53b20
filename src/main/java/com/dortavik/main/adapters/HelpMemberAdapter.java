/*
 * Lets the user pick helpers for a help alert. Each row shows a name, a round photo and a checkbox
 * bound to one HelpAlertSelectionModel. The choice is stored in each model's IsAddInHelpAlert
 * flag, which the caller reads back through getHelpers. selectedCount tracks how many flags are
 * set: it is recounted on every bind and in setAllSelected, and moved up or down by one in the
 * click handlers. Unless alertType equals "Buzz" (case ignored), a new tick is refused once three
 * helpers are selected.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.R;

import java.util.List;

public class HelpMemberAdapter extends RecyclerView.Adapter {

    List<HelpAlertSelectionModel> helpers;
    String alertType;
    private Context context;
    /**
     * The number of helpers currently flagged, checked against the limit of three. countSelected
     * recounts it from the models rather than relying on the click arithmetic alone.
     */
    private int selectedCount = 0;

    public HelpMemberAdapter(Context context, List<HelpAlertSelectionModel> helpers, String alertType) {
        this.context = context;
        this.alertType = alertType;
        this.helpers = helpers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return helpers.size();
    }

    /**
     * Returns the adapter's own list, so the flags set by clicks here are the ones the caller
     * sees.
     */
    public List<HelpAlertSelectionModel> getHelpers() {
        return helpers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HelpMemberViewHolder viewholder = (HelpMemberViewHolder) holder;
        bindItem(viewholder, position);

    }

    public HelpMemberViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.helpmember_recyclerview, viewGroup, false);

        return new HelpMemberViewHolder(view);

    }

    /**
     * position and holder are final because both click listeners capture them. A click acts on the
     * model at the position the row had when it was bound.
     */
    public void bindItem(final HelpMemberViewHolder holder, final int position) {

        holder.nameView.setText(helpers.get(position).getName());

        try {
            Picasso.with(context).load(helpers.get(position).getPicUrl()).resize(100, 100).into(holder.photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                    BitmapDrawable ob = (BitmapDrawable) holder.photoView.getDrawable();
                    Bitmap originalBitmap = ob.getBitmap();

                    android.support.v4.graphics.drawable.RoundedBitmapDrawable roundedDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), originalBitmap);
                    roundedDrawable.setCircular(true);


                    roundedDrawable.setCornerRadius(Math.max(originalBitmap.getWidth(), originalBitmap.getHeight()) / 2.0f);
                    holder.photoView.setImageDrawable(roundedDrawable);


                }

                @Override
                public void onError() {

                    Log.d("###", "onerror");
                    holder.photoView.setImageResource(R.drawable.avatar);
                }
            });
        } catch (IllegalArgumentException e) {
            // If Picasso rejects the request, any request still pending for this view is
            // cancelled, so that a late callback from an earlier bind cannot replace the avatar
            // that is set next.
            Picasso.with(context).cancelRequest(holder.photoView);
            holder.photoView.setImageResource(R.drawable.avatar);
        }


        // The checkbox is set from the model on every bind, because a recycled row's checkbox
        // still holds its previous item's state.
        if (helpers.get(position).getIsAddInHelpAlert()) {
            holder.checkBox.setChecked(true);
        } else
            holder.checkBox.setChecked(false);
        // Recounts the whole list on each bind, which costs one pass over every helper.
        selectedCount = countSelected();


        // A tap anywhere on the row toggles the selection. Example: for a non-Buzz alert with 3
        // helpers ticked, tapping an unticked row leaves it unticked and shows the toast, while
        // tapping a ticked row unticks it and drops the count to 2.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    helpers.get(position).setIsAddInHelpAlert(false);
                    selectedCount -= 1;
                } else {
                    // "Buzz" alerts have no limit on the number of helpers
                    if (alertType.equalsIgnoreCase("Buzz") || selectedCount < 3) {
                        holder.checkBox.setChecked(true);
                        helpers.get(position).setIsAddInHelpAlert(true);
                        selectedCount += 1;
                    } else {
                        Toast.makeText(context, "You can atmost select 3 helpers", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A CheckBox toggles itself before its click listener runs, so isChecked() here already
        // reports the new state. A tick that would go over the limit is undone with
        // setChecked(false).
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {

                    if (alertType.equalsIgnoreCase("Buzz") || selectedCount < 3) {
                        holder.checkBox.setChecked(true);
                        helpers.get(position).setIsAddInHelpAlert(true);
                        selectedCount += 1;
                    } else {
                        holder.checkBox.setChecked(false);
                        Toast.makeText(context, "You can atmost select 3 helpers", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder.checkBox.setChecked(false);
                    helpers.get(position).setIsAddInHelpAlert(false);
                    selectedCount -= 1;
                }
            }
        });

    }

    /**
     * The action "select" (case ignored) flags every helper, and any other string clears them all.
     * The count is then recomputed and all rows rebound. After "select" on 5 helpers,
     * selectedCount is 5, so for a non-Buzz alert clicks can only untick until the count drops
     * below 3.
     */
    public void setAllSelected(String action) {

        for (int i = 0; i < helpers.size(); i++) {

            if (action.equalsIgnoreCase("select"))
                helpers.get(i).setIsAddInHelpAlert(true);
            else
                helpers.get(i).setIsAddInHelpAlert(false);
        }

        selectedCount = countSelected();
        notifyDataSetChanged();
    }

    /**
     * Counts the models whose IsAddInHelpAlert flag is set, and returns 0 for an empty list.
     */
    private int countSelected() {
        int count = 0;
        for (HelpAlertSelectionModel helper : helpers) {
            if (helper.getIsAddInHelpAlert())
                count++;
        }
        return count;
    }

    /**
     * Holds the row's frame, which is the tap target, plus its name, checkbox and photo views.
     */
    class HelpMemberViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rowLayout;
        TextView nameView;
        CheckBox checkBox;
        ImageView photoView;


        HelpMemberViewHolder(View itemView) {
            super(itemView);

            rowLayout = (FrameLayout) itemView.findViewById(R.id.pr_framelayout);
            nameView = (TextView) itemView.findViewById(R.id.pr_tv_textView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            photoView = (ImageView) itemView.findViewById(R.id.pr_rv_image);


        }
    }

}
