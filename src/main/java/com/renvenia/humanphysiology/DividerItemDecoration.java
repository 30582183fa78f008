package com.renvenia.humanphysiology;

import android.content.Context;

/**
 * The support library's divider between RecyclerView rows, for the given orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
