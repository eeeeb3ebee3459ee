// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): a row whose swipe menu
// can be closed.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Closes an open swipe menu.
 */
public interface Closeable {

    void smoothCloseMenu();
}
