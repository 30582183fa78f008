/*
 * Shows each element of a vector as a title row, reusing recycled rows through a tagged ViewHolder
 * and colouring the text from the global night-mode flag. The vector is held by reference, so
 * changes the caller makes, and remove, act on the same list.
 */
package com.renvenia.humanphysiology;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

/*
 * ListView adapter showing the entries of a vector as titles
 */

public class CustomBaseAdapter extends BaseAdapter {
	Context context;
	Vector vec;

	public CustomBaseAdapter(Context context, Vector vec) {
		this.context = context;
		// The vector is stored, not copied, so the caller and the adapter share one list.
		this.vec = vec;
	}
	
	/********remove the item of list at the specific position*************/
	public void remove(Object object, int position) {
		// Only the index is used, and the object argument is ignored. The adapter does not refresh
		// itself here, so the list view shows the change only after notifyDataSetChanged is
		// called.
		vec.remove(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);		
		// A row is inflated only when none is recycled. A recycled row already carries its holder
		// in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_all_notes, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitle.setText(vec.elementAt(position).toString());
		
		// The colour is set on every bind, because a recycled row would otherwise keep the colour
		// from before a night-mode toggle.
		if(Constant.nightFlag)
			holder.txtTitle.setTextColor(Color.WHITE);
		else
			holder.txtTitle.setTextColor(Color.BLACK);
		

		return convertView;
	}

	/*
	 * ViewHolder Pattern used for reuse of the objects under the adapter *
	 * This class stores references to all the objects of tags..
	 */
	private class ViewHolder {
		TextView txtTitle;
	}

	@Override
	public int getCount() {
		return vec.size();
	}

	@Override
	public Object getItem(int position) {
		return vec.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the first index of an equal element. With duplicate entries, every copy gets
		// the id of the first one, for example 0 for both "A" rows in [A, B, A].
		return vec.indexOf(getItem(position));
	}
}
