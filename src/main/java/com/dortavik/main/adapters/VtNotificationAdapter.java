/*
 * Lists notification results in a RecyclerView, each row showing the notification text with
 * tappable links, its date and an image. onCreateViewHolder inflates vt_notification_page, and the
 * holder finds its views once. onBindViewHolder then fills them from the entry at the given
 * position. The constructor's list replaces the empty default and must not be null, since
 * getItemCount reads its size directly.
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
import com.dortavik.main.Models.GetAllNotificationListResult;
import com.dortavik.main.R;

import java.util.ArrayList;
import java.util.List;

public class VtNotificationAdapter extends RecyclerView.Adapter<VtNotificationAdapter.VtNotificationViewHolder> {
    List<GetAllNotificationListResult> notifications = new ArrayList<>();
    private Context context;

    public VtNotificationAdapter(Context context, List<GetAllNotificationListResult> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public VtNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        {
            View view = LayoutInflater.from(context).inflate(R.layout.vt_notification_page, parent, false);
            VtNotificationViewHolder holder = new VtNotificationViewHolder(view);

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(VtNotificationViewHolder holder, int position) {
        holder.detailText.setText(notifications.get(position).getNotifyText());
        holder.dateText.setText(notifications.get(position).getNotifyAddOnDate());
        // LinkMovementMethod lets taps on links inside the detail text open them.
        holder.detailText.setMovementMethod(LinkMovementMethod.getInstance());
        // An empty image URL cancels any pending Picasso load on the recycled view before the bell
        // icon is shown, so an earlier row's image cannot arrive later and replace it. The URL
        // must not be null, because isEmpty is called on it.
        if (notifications.get(position).getImageUrl().isEmpty()) {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.update_bell_ico);
        } else {
            // Otherwise Picasso loads the URL straight into the view, with no placeholder or
            // resize.
            Picasso.with(context).load(notifications.get(position).getImageUrl()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class VtNotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView detailText;
        TextView dateText;
        ImageView image;

        public VtNotificationViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.rv_vt_noti_mainlayout);
            detailText = (TextView) itemView.findViewById(R.id.rv_vt_noti_detail);
            dateText = (TextView) itemView.findViewById(R.id.rv_vt_noti_date);
            image = (ImageView) itemView.findViewById(R.id.rv_vt_noti_img);
        }
    }
}
