/*
 * Shows a list of QuestionBean items in a RecyclerView, one row per question showing its name, and
 * passes row taps with their position to the listener given to setOnItemClickListener.
 */
package com.renvenia.humanphysiology;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenia.humanphysiology.model.QuestionBean;

import java.util.ArrayList;

public class SearchQuestionAdapter extends
		RecyclerView.Adapter<SearchQuestionAdapter.CustomViewHolder> {

	/**
	 * The list passed to the constructor is held directly; null gives zero rows.
	 */
	ArrayList<QuestionBean> question_arr;
	MyClickListener myClickListener;

	public class CustomViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		TextView txtTitle;

		public CustomViewHolder(View itemView) {
			super(itemView);
			txtTitle = (TextView) itemView.findViewById(R.id.que);
			itemView.setOnClickListener(this);
		}

		/**
		 * Needs setOnItemClickListener to be called first, or myClickListener is null.
		 */
		@Override
		public void onClick(View v) {
			myClickListener.onItemClick(this.getPosition(), v);
		}

	}

	public SearchQuestionAdapter(ArrayList<QuestionBean> question_arr) {
		this.question_arr = question_arr;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than throwing.
		return (null != question_arr ? question_arr.size() : 0);
	}

	@Override
	public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

		// Row i shows the name of element i, so the list must not shrink without the adapter being
		// told.
		QuestionBean question_bean = question_arr.get(i);
		customViewHolder.txtTitle.setText(question_bean.getQuestionName());
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent, without attaching, keeps the item root's layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
		CustomViewHolder viewHolder = new CustomViewHolder(view);
		return viewHolder;
	}

	/**
	 * Must be set before any row can be tapped, since onClick calls it without a null check.
	 */
	public void setOnItemClickListener(MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}

	public interface MyClickListener {
		public void onItemClick(int currentPosition, View view);
	}
}
