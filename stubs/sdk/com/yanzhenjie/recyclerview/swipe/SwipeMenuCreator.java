// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): fills the swipe menus of
// a row.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Adds the items of the left and right menus for a row of the given view type.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
