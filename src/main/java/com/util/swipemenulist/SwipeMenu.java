package com.util.swipemenulist;

import java.util.ArrayList;
import java.util.List;

/** The items revealed behind one list row. */
public class SwipeMenu {

	/**
	 * Items in the order they are laid out in the row.
	 */
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
