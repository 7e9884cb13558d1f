/*
 * Fills a new row's empty SwipeMenu once, when the row is built.
 */
package com.util.swipemenulist;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
