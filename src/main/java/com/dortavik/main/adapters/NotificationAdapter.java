/*
 * Shows a list of NotificationList records in a RecyclerView, one request_page row per record.
 * onCreateViewHolder inflates the row, and the holder looks up its views once. onBindViewHolder
 * then fills those views from the list entry at the given position. The list passed to the
 * constructor replaces the empty default and is read in place, and there is no method here to swap
 * it later.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.Group_Notification.NotificationList;
import com.dortavik.main.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * The constructor overwrites this empty default, so the field holds whatever the caller
     * passes, including null.
     */
    List<NotificationList> notifications = new ArrayList<>();
    private Context context;

    public NotificationAdapter(Context context, List<NotificationList> notifications) {
    this.context = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        {
            View view = LayoutInflater.from(context).inflate(R.layout.request_page, parent, false);
            NotificationViewHolder holder = new NotificationViewHolder(view);

            return holder;
        }
    }


    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        // The row label depends only on whether the notification ID is the empty string: empty
        // gives "My Trakker" and anything else gives "Track me". The ID must not be null, because
        // equals is called on it.
        String requestPage = notifications.get(position).getNotificationID();
        if (requestPage.equals("")){
        holder.typeText.setText("My Trakker");
        } else {
            holder.typeText.setText("Track me");
        }
        holder.dateText.setText(notifications.get(position).getNotificationTime());
        // A non-empty picture URL is loaded by Picasso. Otherwise any pending load on this
        // recycled ImageView is cancelled first, so it cannot land later and overwrite the default
        // avatar.
        if(notifications.get(position).getUSERPIC().length()>0)
            Picasso.with(context).load(notifications.get(position).getUSERPIC()).into(holder.image);
        else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.avatar);
        }
        holder.messageText.setText(notifications.get(position).getNotification_txt());
        // LinkMovementMethod makes links inside the message text respond to taps.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows as empty instead of failing.
        if (notifications == null)
            return 0;
        else
            return notifications.size();
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView typeText;
        TextView dateText;
        ImageView image;
        TextView messageText;

        NotificationViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.rp_mainlayout);
            typeText = (TextView) itemView.findViewById(R.id.request_page_type);
            dateText = (TextView) itemView.findViewById(R.id.request_page_date);
            image = (ImageView) itemView.findViewById(R.id.request_page_img);
            messageText = (TextView) itemView.findViewById(R.id.request_page_text);
        }
    }
}
