/*
 * Replacement for com.baoyz.swipemenulistview, written from the project's callers: builds the
 * menu of a SwipeMenuListView row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
