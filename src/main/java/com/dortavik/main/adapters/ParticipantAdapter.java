/*
 * Lists group members in a RecyclerView, showing each member's name, last-seen time, battery level
 * and round avatar, and marking the admin. The admin is found by comparing each member's social ID
 * with the adminId given at construction. setMembers swaps the backing list and redraws every row,
 * and getMembers returns the list currently bound, so callers can read or replace the data the
 * rows come from.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {
    private Context context;
    List<Members_List> members;
    /**
     * Social ID of the group admin, compared with each member's social ID in onBindViewHolder.
     */
    String adminId;

    public ParticipantAdapter(Context context, List<Members_List> members, String adminId) {
        this.context = context;
        this.members = members;
        this.adminId = adminId;
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        {
            View view = LayoutInflater.from(context).inflate(R.layout.participant_recyclerview, parent, false);
            ParticipantViewHolder holder = new ParticipantViewHolder(view);

            return holder;
        }
    }

    public List<Members_List> getMembers() {
        return members;
    }

    @Override
    public void onBindViewHolder(final ParticipantViewHolder holder, final int position) {
        holder.nameText.setText(members.get(position).getName());


        // The last-seen text is the elapsed time, from AppUtils, between the member's formatted
        // location time and now. Any exception, such as a missing or unparseable time, sets the
        // text to blank, so a recycled row does not keep an earlier member's time.
        try {
            String currentTime = AppUtils.getCurrentDateTime();
            String locTime = AppUtils.formatDateTime(members.get(position).getLocTime());
            holder.timerText.setText("Last seen " + AppUtils.getElapsedTime(locTime, currentTime));
        } catch (Exception e) {
            holder.timerText.setText("");
        }

        // The battery value is shown as it is with a percent sign, so 76 shows as "76 %".
        holder.batteryText.setText(""+ members.get(position).getBattery() +" %");
        // Both branches set the label's visibility, so a recycled holder does not keep the admin
        // label from an earlier row.
        if (members.get(position).getSocialId().equals(adminId)){
            holder.adminLabel.setVisibility(View.VISIBLE);
            holder.adminLabel.setText("Group Admin");
        }
        else {
            holder.adminLabel.setVisibility(View.GONE);
        }

        // The avatar is resized to 100 by 100 before display, and the callback runs once Picasso
        // has set the image or failed. An IllegalArgumentException from the load call, for example
        // for an empty path, falls back to the default avatar.
        try{
            Picasso.with(context)
                    .load(members.get(position).getPic())
                    .resize(100, 100)
                    .into(holder.avatar, new Callback(){

                        @Override
                        public void onSuccess() {
                            // Replace the loaded avatar with a rounded copy of it
                            Bitmap bitmap = ((BitmapDrawable) holder.avatar.getDrawable()).getBitmap();
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
                            drawable.setCircular(true);
                            // For a 100 by 100 bitmap the radius is 50, half the longer side, so
                            // the circle spans the whole image.
                            drawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                            holder.avatar.setImageDrawable(drawable);

                        }

                        @Override
                        public void onError() {
                            Log.d("###", "onerror");
                            // After a failed load, the default avatar replaces whatever the
                            // recycled view showed before.
                            holder.avatar.setImageResource(R.drawable.avatar);

                        }
                    });
        }catch (IllegalArgumentException e){
            // Cancelling any earlier request on this view stops an older load from arriving later
            // and covering the default avatar.
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.avatar);

        }
    }

    /**
     * Replaces the list and redraws all rows. The list must not be null, because getItemCount
     * reads its size.
     */
    public void setMembers(List<Members_List> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so members must be set to a list before the RecyclerView
        // asks for a count.
        return members.size();
    }

    class ParticipantViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        TextView nameText;
        TextView adminLabel;
        TextView timerText;
        ImageView avatar;
        TextView batteryText;


        ParticipantViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.pr_framelayout);
            nameText = (TextView) itemView.findViewById(R.id.pr_tv_textView);
            adminLabel = (TextView) itemView.findViewById(R.id.pr_tv_admin);
            timerText = (TextView) itemView.findViewById(R.id.pr_tv_timer);
            avatar = (ImageView) itemView.findViewById(R.id.pr_rv_image);
            batteryText = (TextView) itemView.findViewById(R.id.tv_battery);
        }
    }

}
