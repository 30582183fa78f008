/*
 * Binds a list of VideoDetail records to rows that show a title, a relative age and a marker image
 * for videos whose type is New. getTimeDifference turns a millisecond timestamp into a coarse
 * phrase by comparing it with the current clock. Once the age reaches three rounded days, it falls
 * back to an absolute date from getCustomDate. The list is held by reference, so the caller can
 * refill it and rebind.
 */
package com.renvenia.humanphysiology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.humanphysiology.model.VideoDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoRecycleAdapter extends RecyclerView.Adapter<VideoRecycleAdapter.MyViewHolder> {

    private final ArrayList<VideoDetail> mProjectsLists;
    private final Context mContext;

    public VideoRecycleAdapter(Context context, ArrayList<VideoDetail> projectsList) {
        this.mContext = context;
        this.mProjectsLists = projectsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VideoDetail mData = mProjectsLists.get(position);
        holder.title.setText(mData.getVideoTitle());
        holder.date.setText(getTimeDifference(mData.getVideoDate()));

        // Visibility is set in both branches because holders are recycled. Without the else
        // branch, a row reused from a New item would keep showing the marker.
        if (mData.getVideoType().equalsIgnoreCase("New")) {
            holder.img_type.setVisibility(View.VISIBLE);
            holder.img_type.setImageResource(R.drawable.new_img);
        } else {
            holder.img_type.setVisibility(View.GONE);
        }
    }

    public static String getTimeDifference(long timeinmillisencond) {
        String Time = "";
        try {
            long currentTime = getCurrentTime();
            // Each unit is rounded from the previous rounded unit, so thresholds shift by half a
            // unit. For example, 90 s gives 2 minutes, 36 hours gives round(1.5)=2 days, and 60
            // hours gives 3 days, which moves to the absolute date.
            long timeInSecondInFloat = Math.round((currentTime - timeinmillisencond) / 1000.0f);
            long timeInMinutes = Math.round(timeInSecondInFloat / 60.0f);
            long timeInHours = Math.round(timeInMinutes / 60.0f);
            long timeInDays = Math.round(timeInHours / 24.0f);
            // Ages under 20 seconds read as Just now, including negative ages from timestamps
            // ahead of the clock.
            if (timeInSecondInFloat < 60) {
                if (timeInSecondInFloat < 20)
                    Time = "Just now";
                else
                    Time = "About " + timeInSecondInFloat + " seconds ago";
            } else if (timeInMinutes < 60) {
                Time = "About " + timeInMinutes + " minutes ago";
            } else if (timeInHours < 24) {
                Time = "About " + timeInHours + " hours ago";
            } else if (timeInDays < 3) {
                Time = "About " + timeInDays + " days ago";
            } else {
                Time = getCustomDate(timeinmillisencond);
            }
        } catch (Exception e) {
            return "";
        }
        return Time;
    }

    public static String getCustomDate(long timeinmillisencond) {
        StringBuilder date = new StringBuilder();
        try {
            // Formats month, day and year, then a 12-hour time with an AM/PM marker, using the
            // default locale and time zone. The two patterns are joined by the literal word at.
            date.append(new SimpleDateFormat("MMM dd, yyyy ").format(new Date(timeinmillisencond))).append("at").append(new SimpleDateFormat(" hh:mm a").format(new Date(timeinmillisencond)));
            return date.toString();
        } catch (Exception e) {
            return "xx";
        }
    }

    public static long getCurrentTime() {
        long currentTime;
        currentTime = System.currentTimeMillis();
        return currentTime;
    }

    @Override
    public int getItemCount() {
        return mProjectsLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,date;
        ImageView img_type;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            img_type = (ImageView) view.findViewById(R.id.img_type);
        }
    }
}
