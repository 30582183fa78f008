/*
 * Adapter that shows each AnswerBean's question name as one row of a RecyclerView. Rows are
 * inflated from search_list_item. Each holder looks up its question TextView once and hands row
 * taps to the MyClickListener given through setOnItemClickListener, along with the row's position.
 */
package com.renvenia.humanphysiology;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenia.humanphysiology.model.AnswerBean;
import com.renvenia.humanphysiology.utils.Utilities;

import java.util.ArrayList;

public class MyQuestionAdapter extends RecyclerView.Adapter<MyQuestionAdapter.CustomViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list appear once the adapter is
     * notified.
     */
    ArrayList<AnswerBean> question_arr;

    MyClickListener myClickListener;

    public MyQuestionAdapter(ArrayList<AnswerBean>question_arr) {
        this.question_arr = question_arr;

    }

    public interface MyClickListener {
        void onItemClick(int position, View view);
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent, without attaching, applies the row's layout params.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.search_list_item, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(itemView);
        return viewHolder;
    }

    public void setOnItemClickListener(final MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The holder registers itself as the row's click listener; setOnItemClickListener must have
     * run first or onClick throws.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView txtTitle;

        public CustomViewHolder(View itemView) {

            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.que);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getPosition gives the holder's current position, the same index onBindViewHolder
            // used to read question_arr.
            myClickListener.onItemClick(getPosition(), v);
        }


    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        // RecyclerView passes positions below getItemCount, so this lookup stays in range.
        final AnswerBean bean = question_arr.get(position);

        holder.txtTitle.setText(bean.getQuestionName());
        Utilities.showLog(getClass().getSimpleName(), "@@@Text :"+bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return (question_arr!=null?question_arr.size():0);
    }
}
