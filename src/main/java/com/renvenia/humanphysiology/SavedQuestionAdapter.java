/*
 * Shows a list of strings in a RecyclerView, one search_list_item row per string with the text in
 * its que TextView, and forwards row taps to a listener set through setOnItemClickListener.
 */
package com.renvenia.humanphysiology;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenia.humanphysiology.utils.Utilities;

import java.util.ArrayList;

public class SavedQuestionAdapter extends RecyclerView.Adapter<SavedQuestionAdapter.CustomViewHolder> {
    ArrayList<String> question_arr;
    MyClickListener myClickListener;

    public SavedQuestionAdapter(ArrayList<String> question_arr) {
        this.question_arr = question_arr;

        // question_arr must not be null here, since size() is called on it even though
        // getItemCount tolerates null.
        Utilities.showLog(getClass().getSimpleName(), "Size :" + question_arr.size());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list of zero rows.
        return (null != question_arr ? question_arr.size() : 0);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        String text = question_arr.get(i);
        customViewHolder.txtTitle.setText(text);
        Utilities.showLog(getClass().getSimpleName(), "@@@Text :" + text);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_list_item, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;

        public CustomViewHolder(View view) {
            super(view);
            this.txtTitle = (TextView) view.findViewById(R.id.que);
            // The whole row view is the click target, not just the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener must be set before the first tap, since this calls it without a null
            // check; the position passed is the row's position at tap time.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
