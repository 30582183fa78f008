/*
 * Turns a horizontal drag on a dismissable row into a swipe. ACTION_DOWN picks the row under the
 * finger, and ACTION_MOVE starts swiping once the drag passes the touch slop and is more
 * horizontal than vertical, then moves and fades the row. ACTION_UP or ACTION_CANCEL ends the
 * swipe. mPaused, set by the listener from makeScrollListener, blocks new swipes during a touch
 * scroll, so that listener has to be set on the list.
 */
package com.renvenia.humanphysiology;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets a row of a ListView be swiped sideways: the row follows the finger, and released past half
 * the list's width it is dismissed through the callbacks; released earlier it slides back.
 * Swipes are ignored while the list scrolls.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	public interface DismissCallbacks {
		boolean canDismiss(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private final ListView mListView;
	private final DismissCallbacks mCallbacks;
	private final int mSlop;
	private float mDownX, mDownY;
	private int mDownPosition = ListView.INVALID_POSITION;
	private View mDownView;
	private boolean mSwiping, mPaused;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		mListView = listView;
		mCallbacks = callbacks;
		mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownPosition = mPaused ? ListView.INVALID_POSITION
					: mListView.pointToPosition((int) event.getX(), (int) event.getY());
			mDownView = null;
			if (mDownPosition != ListView.INVALID_POSITION && mCallbacks.canDismiss(mDownPosition)) {
				// getChildAt takes an index among the visible children, hence the adapter position
				// minus the first visible position.
				mDownView = mListView.getChildAt(mDownPosition - mListView.getFirstVisiblePosition());
				mDownX = event.getRawX();
				mDownY = event.getRawY();
			}
			// Returning false leaves the down event to the list, so taps and scrolls still work
			// until a swipe takes over.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mDownView == null) {
				return false;
			}
			float deltaX = event.getRawX() - mDownX;
			if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaX) > Math.abs(event.getRawY() - mDownY)) {
				mSwiping = true;
				mListView.requestDisallowInterceptTouchEvent(true);
				// Once swiping starts, the list gets a copy of the event turned into ACTION_CANCEL
				// so it drops its own press or scroll handling of this gesture.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mListView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mSwiping) {
				mDownView.setTranslationX(deltaX);
				// The row fades with distance: a drag of half the list's width gives alpha 0.5,
				// and a full width or more gives 0.
				mDownView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / mListView.getWidth()));
			}
			return mSwiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean swiped = mSwiping;
			if (swiped) {
				mDownView.animate().translationX(0).alpha(1);
				// Only a release beyond half the width dismisses the row; ACTION_CANCEL always
				// just slides it back. On dismiss the row is reset at once, before onDismiss gets
				// its single position.
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.abs(event.getRawX() - mDownX) > mListView.getWidth() / 2) {
					mDownView.setTranslationX(0);
					mDownView.setAlpha(1);
					mCallbacks.onDismiss(mListView, new int[] { mDownPosition });
				}
			}
			mSwiping = false;
			mDownView = null;
			mDownPosition = ListView.INVALID_POSITION;
			return swiped;
		default:
			return false;
		}
	}
}
