// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): told when a swipe menu
// item is tapped.
package com.yanzhenjie.recyclerview.swipe;

/**
 * A tap on a swipe menu item.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row, to close its menu
     * @param adapterPosition the row's adapter position
     * @param menuPosition    the item's index in its menu
     * @param direction       SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION: which menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
