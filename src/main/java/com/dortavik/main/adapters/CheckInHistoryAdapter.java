/*
 * Shows a list of check-in records, one row per record in the list given to the constructor.
 * RecyclerView calls onCreateViewHolder, which inflates a row through createHolder, and then
 * onBindViewHolder, which casts the holder and passes it to bindItem. Only the place and time text
 * change from row to row. Every row shows the same title and the same photo, which Picasso
 * downloads and which is redrawn as a circle once it arrives.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dortavik.main.Models.GetCheckInHistoryModel;
import com.dortavik.main.R;

import java.util.ArrayList;
import java.util.List;

public class CheckInHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every row: title fills each row's car-number view, and imageUrl is the photo
     * loaded into each row.
     */
    String title, imageUrl;
    List<GetCheckInHistoryModel> records;
    private List<String> labels = new ArrayList<>();
    private Context context;

    /**
     * The records list is kept as passed in, and bindItem reads it by position each time a row is
     * bound.
     */
    public CheckInHistoryAdapter(Context context, String title, String imageUrl, List<GetCheckInHistoryModel> records) {
        this.context = context;
        this.records = records;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * A null records list shows a toast and returns null. Only NullPointerException is caught, so
     * a position outside 0..size-1 still throws IndexOutOfBoundsException.
     */
    public GetCheckInHistoryModel getRecord(int position) {
        try {
            return records.get(position);
        } catch (NullPointerException e) {
            Toast.makeText(context, "Unable to load data.", Toast.LENGTH_SHORT).show();
            return null;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty: a toast is shown and 0 is returned, so no rows are bound.
        try {
            return records.size();
        } catch (NullPointerException e) {
            Toast.makeText(context, "Unable to load data.", Toast.LENGTH_SHORT).show();
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder gets every holder from createHolder, which
        // always builds a CheckInViewHolder.
        CheckInViewHolder viewholder = (CheckInViewHolder) holder;
        bindItem(viewholder, position);

    }

    /**
     * The position argument receives the view type from onCreateViewHolder and is not read.
     * Inflating with attachToRoot false lets RecyclerView attach the row itself while the parent's
     * layout params still apply.
     */
    public CheckInViewHolder createHolder(ViewGroup viewGroup, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.checkin_recyler_layout, viewGroup, false);

        return new CheckInViewHolder(view);

    }

    public void bindItem(final CheckInViewHolder viewHolder, final int position) {

        // The place gets an "at " prefix, so a place of "North Gate" shows as "at North Gate".
        viewHolder.locationView.setText("at " + records.get(position).getPlace());
        viewHolder.carNumberView.setText(title);

        viewHolder.timerView.setText(records.get(position).getAddOn());
        try {
            // Picasso scales the image to 100x100 and then calls back on the main thread to report
            // success or failure.
            Picasso.with(context).load(imageUrl).resize(100, 100).into(viewHolder.photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                    // When onSuccess runs, Picasso has already set the loaded bitmap as a
                    // BitmapDrawable on the view, which this cast relies on.
                    BitmapDrawable ob = (BitmapDrawable) viewHolder.photoView.getDrawable();
                    Bitmap originalBitmap = ob.getBitmap();

                    android.support.v4.graphics.drawable.RoundedBitmapDrawable roundedDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(Resources.getSystem(), originalBitmap);
                    roundedDrawable.setCircular(true);


                    // The radius is half the larger side, so the 100x100 result gives 50, a full
                    // circle matching setCircular.
                    roundedDrawable.setCornerRadius(Math.max(originalBitmap.getWidth(), originalBitmap.getHeight()) / 2.0f);
                    viewHolder.photoView.setImageDrawable(roundedDrawable);


                }

                @Override
                public void onError() {

                    Log.d("###", "onerror");
                    // If the load fails, the row shows the bundled avatar drawable instead.
                    viewHolder.photoView.setImageResource(R.drawable.avatar);
                }
            });
        } catch (IllegalArgumentException e) {

        }


    }


    /**
     * Looks up the row's four views once per inflated row, so each bind can reuse them without
     * another search.
     */
    class CheckInViewHolder extends RecyclerView.ViewHolder {

        TextView locationView;
        TextView carNumberView;
        TextView timerView;
        ImageView photoView;

        public CheckInViewHolder(View itemView) {
            super(itemView);

            locationView = (TextView) itemView.findViewById(R.id.new_av_tv_location);
            carNumberView = (TextView) itemView.findViewById(R.id.new_av_tv_car_num);
            timerView = (TextView) itemView.findViewById(R.id.new_av_tv_timer);
            photoView = (ImageView) itemView.findViewById(R.id.pr_rv_image);

        }
    }
}
