/*
 * A vertical layout whose header's top margin holds the whole pull position. At -headerHeight the
 * header is hidden and at 0 it is fully shown; below -headerHeight the list is shifted up to
 * uncover the footer added after it. A move past the touch slop at a list edge is intercepted, and
 * each later move shifts the margin by half the finger's travel. The up or cancel event decides
 * whether to fire a listener and where the margin settles. After a refresh the owner must call the
 * matching complete method to bring the margin back to -headerHeight and reset the labels.
 */
package com.util.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;

/**
 * Wraps a list: pulling down at its top reveals a header and, released fully shown, calls
 * onHeaderRefresh; pulling up at its bottom does the same with a footer and onFooterRefresh.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public interface OnRefreshTouchListener {
		void onTouchListener(PullToRefreshView view);
	}

	/**
	 * The state is 0 while no pull is under way, otherwise PULL_DOWN or PULL_UP; startPull sets
	 * it, and ACTION_DOWN and release clear it.
	 */
	private static final int PULL_DOWN = 1, PULL_UP = 2;
	private final View header;
	private View footer;
	private final int headerHeight;
	private int footerHeight;
	private final int touchSlop;
	private AbsListView list;
	private int state;
	/**
	 * The Y of the last event handled; pull moves by the difference to it, so each ACTION_DOWN
	 * must reset it.
	 */
	private float lastY;
	private boolean canLoad = true;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private OnRefreshTouchListener touchListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflating with a null root drops the layout's own params, so the natural height is
		// measured and the header goes in first with a top margin of minus that height, which
		// hides it above the view.
		header = inflate(context, R.layout.refresh_header, null);
		headerHeight = measuredHeight(header);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The loop keeps the last AbsListView among the inflated children; if there is none, list
		// stays null and atTop and atBottom both count the edge as reached.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				list = (AbsListView) getChildAt(i);
			}
		}
		// The footer is added after the XML children so it sits below the list and is uncovered
		// only by margins below -headerHeight.
		footer = inflate(getContext(), R.layout.refresh_footer, null);
		footerHeight = measuredHeight(footer);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	private static int measuredHeight(View v) {
		// UNSPECIFIED in both directions yields the size the view wants, independent of any
		// parent.
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		footerListener = l;
	}

	public void setOnRefreshTouchListener(OnRefreshTouchListener l) {
		touchListener = l;
	}

	/** false: no pull-up loading. */
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}

	public void onHeaderRefreshComplete() {
		// Returns to the resting margin with the arrow shown, the progress hidden and the pull
		// label.
		setMargin(-headerHeight);
		show(header, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
				R.string.pull_to_refresh_pull_label, false);
	}

	public void onFooterRefreshComplete() {
		// Pull-up also moves only the header's margin, so -headerHeight is the resting value for
		// the footer too.
		setMargin(-headerHeight);
		show(footer, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
				R.string.pull_to_refresh_footer_pull_label, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		// Every ACTION_DOWN passes through interception, so the state reset and the touch listener
		// call live here rather than in onTouchEvent.
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			state = 0;
			if (touchListener != null) {
				touchListener.onTouchListener(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture away from the list; lastY still holds the down
			// position, so the first pull step includes the slop already travelled.
			if (startPull(e.getY() - lastY)) {
				pull(e.getY());
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// state != 0 keeps an intercepted pull going, while a move that reaches here without
			// one can still start it; returning true keeps the gesture's later events coming here.
			if (state != 0 || startPull(e.getY() - lastY)) {
				pull(e.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	private boolean startPull(float dy) {
		// Moves shorter than the slop never start a pull, e.g. 5 px against a slop of 8.
		if (Math.abs(dy) < touchSlop) {
			return false;
		}
		if (dy > 0 && atTop()) {
			state = PULL_DOWN;
		} else if (dy < 0 && canLoad && atBottom()) {
			state = PULL_UP;
		} else {
			return false;
		}
		return true;
	}

	private boolean atTop() {
		// At the top means the first item is position 0 and its top is not above the list's top
		// padding.
		return list == null || list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean atBottom() {
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** Moves the header (and with it the list and footer) by half the finger's way. */
	private void pull(float y) {
		// Example with a 60 px header resting at -60: a finger 140 px lower gives -60 + 70 = 10,
		// which is at least 0, so the release label shows and the arrow turns.
		int margin = margin() + (int) ((y - lastY) / 2);
		lastY = y;
		if (state == PULL_DOWN) {
			// Pulling back never hides the header further than its resting margin, and in the
			// other branch a pull-up never shows the header.
			margin = Math.max(margin, -headerHeight);
			show(header, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
					margin >= 0 ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label, false);
			// The rotation is set after show because show resets it to 0.
			header.findViewById(R.id.pull_to_refresh_image).setRotation(margin >= 0 ? 180 : 0);
		} else {
			margin = Math.min(margin, -headerHeight);
			// Example: header 60 and footer 50 make the footer full at a margin of -110 or less,
			// that is after 100 px of finger travel upward.
			boolean full = margin <= -headerHeight - footerHeight;
			show(footer, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
					full ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label,
					false);
			footer.findViewById(R.id.pull_to_load_image).setRotation(full ? 180 : 0);
		}
		setMargin(margin);
	}

	private void release() {
		int margin = margin();
		// The state is copied and cleared first, so the next gesture does not continue this pull.
		int pulled = state;
		state = 0;
		// A pull released with the header fully shown parks it at 0 with the progress spinning;
		// shorter pulls fall back to -headerHeight.
		if (pulled == PULL_DOWN && margin >= 0) {
			setMargin(0);
			show(header, R.id.pull_to_refresh_image, R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text,
					R.string.pull_to_refresh_refreshing_label, true);
			if (headerListener != null) {
				headerListener.onHeaderRefresh(this);
			}
		} else if (pulled == PULL_UP && margin <= -headerHeight - footerHeight) {
			setMargin(-headerHeight - footerHeight);
			show(footer, R.id.pull_to_load_image, R.id.pull_to_load_progress, R.id.pull_to_load_text,
					R.string.pull_to_refresh_footer_refreshing_label, true);
			if (footerListener != null) {
				footerListener.onFooterRefresh(this);
			}
		} else {
			setMargin(-headerHeight);
		}
	}

	/**
	 * busy swaps the arrow for the progress indicator.
	 */
	private void show(View v, int image, int progress, int text, int label, boolean busy) {
		v.findViewById(image).setVisibility(busy ? GONE : VISIBLE);
		v.findViewById(image).setRotation(0);
		v.findViewById(progress).setVisibility(busy ? VISIBLE : GONE);
		((TextView) v.findViewById(text)).setText(label);
	}

	private int margin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// setLayoutParams is needed after changing the margin so the change is laid out again.
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}
}
