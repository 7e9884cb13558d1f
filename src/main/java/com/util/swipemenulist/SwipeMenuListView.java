/*
 * Wraps the caller's adapter so each row becomes a Row frame, with the caller's content over a
 * button strip built from the creator's SwipeMenu. On a down event, touch handling records the row
 * under the finger. Once horizontal travel passes the touch slop and exceeds vertical travel, the
 * list takes over the gesture and slides that row's content with the finger. On release, the row
 * snaps open or shut around half the menu width. At most one row stays open, and touching any
 * other row closes it.
 */
package com.util.swipemenulist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide sideways to reveal a menu built by the SwipeMenuCreator. Direction 1: the
 * menu sits on the right and a right-to-left swipe opens it; otherwise it sits on the left.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuListener;
	private OnSwipeListener swipeListener;
	/**
	 * Read when each Row is built and again on every slide. Changing it after rows exist leaves
	 * their menus on the old side.
	 */
	private int direction = 1;
	private final int touchSlop;
	/**
	 * touched is the row under the last down event; opened is the row left open after the last
	 * release. Either is null when there is no such row.
	 */
	private Row touched, opened;
	/**
	 * startX is the content offset of touched at the down event, so a swipe on an open row
	 * continues from its open position.
	 */
	private float downX, downY, startX;
	private boolean swiping;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		menuListener = l;
	}

	public void setOnSwipeListener(OnSwipeListener l) {
		swipeListener = l;
	}

	public void setSwipeDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// A null adapter passes through as null. Otherwise every call is delegated, including
		// observer registration so data changes still reach the list, except getView, which wraps
		// the content.
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			@Override
			public int getItemViewType(int position) {
				return adapter.getItemViewType(position);
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are always Rows built here, and their inner content goes back to
				// the caller's adapter for reuse. The menu is created only for a new Row, so a
				// recycled row keeps the menu it was built with.
				Row row = (Row) convertView;
				View content = adapter.getView(position, row == null ? null : row.content, parent);
				if (row == null) {
					SwipeMenu menu = new SwipeMenu();
					if (creator != null) {
						creator.create(menu);
					}
					row = new Row(menu);
				}
				row.setContent(content);
				row.position = position;
				// Each bound row starts closed, so a row scrolling into view does not show a stale
				// open menu.
				row.slide(0);
				return row;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// The position minus the first visible position gives the child index. A touch on no
			// item gives a negative index and no child, so touched becomes null.
			View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touched = v instanceof Row ? (Row) v : null;
			startX = touched == null ? 0 : touched.content.getTranslationX();
			// Any new touch outside the open row closes it before the gesture goes on.
			if (opened != null && opened != touched) {
				opened.slide(0);
				opened = null;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// The content follows the finger from its start offset, and slide clamps it. For
			// example, with a 200 px right-side menu, startX 0 and a 300 px leftward drag give
			// -200.
			touched.slide(startX + ev.getX() - downX);
			return true;
		}
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
			swiping = false;
			// Snap rule for direction 1 with a 200 px menu: 120 px of travel opens the row to
			// -200, and 80 px closes it to 0.
			boolean open = Math.abs(touched.content.getTranslationX()) > touched.menuWidth / 2f;
			touched.slide(open ? -direction * touched.menuWidth : 0);
			opened = open ? touched : null;
			if (swipeListener != null) {
				swipeListener.onSwipeEnd(touched.position);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Whether the gesture is (now) a sideways swipe of a row; starting one cancels the list's own handling. */
	private boolean startSwipe(MotionEvent ev) {
		// A swipe needs a row with a non-empty menu, and horizontal travel beyond the slop that is
		// larger than vertical travel. The synthetic CANCEL stops the list's own scrolling and
		// press handling for this gesture.
		float dx = Math.abs(ev.getX() - downX);
		if (!swiping && touched != null && touched.menuWidth > 0 && dx > touchSlop
				&& dx > Math.abs(ev.getY() - downY)) {
			swiping = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			if (swipeListener != null) {
				swipeListener.onSwipeStart(touched.position);
			}
		}
		return swiping;
	}

	private class Row extends FrameLayout {

		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		int position;
		int menuWidth;

		Row(final SwipeMenu menu) {
			super(SwipeMenuListView.this.getContext());
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			// One ImageView per item in creation order; menuWidth ends as the sum of the item
			// widths.
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				ImageView view = new ImageView(getContext());
				view.setScaleType(ImageView.ScaleType.CENTER);
				view.setBackground(item.background);
				if (item.icon != 0) {
					view.setImageResource(item.icon);
				}
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A listener returning true keeps the menu open. No listener, or a false
						// return, closes the row.
						if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) {
							slide(0);
							opened = null;
						}
					}
				});
				menuView.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuWidth += item.width;
			}
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					direction == 1 ? Gravity.RIGHT : Gravity.LEFT));
		}

		void setContent(View view) {
			// Swaps views only when the adapter returned a different one, so reused content stays
			// attached.
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}

		/** Moves the content sideways by x, kept between closed and fully open. */
		void slide(float x) {
			// Direction 1 keeps x in [-menuWidth, 0]; any other direction keeps it in [0,
			// menuWidth]. The menu is hidden when the offset is 0.
			float tx = direction == 1 ? Math.max(-menuWidth, Math.min(0, x)) : Math.max(0, Math.min(menuWidth, x));
			content.setTranslationX(tx);
			menuView.setVisibility(tx == 0 ? INVISIBLE : VISIBLE);
		}
	}
}
