// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): told when a row is
// dragged or swiped away in a SwipeMenuRecyclerView.
package com.yanzhenjie.recyclerview.swipe.touch;

/**
 * Moves and removals asked for by drag and swipe.
 */
public interface OnItemMoveListener {

    /**
     * A row is dragged from one adapter position onto another; return true when the move was
     * made.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The row at this adapter position was swiped away.
     */
    void onItemDismiss(int position);
}
