// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): the items of one side's
// menu of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu on one side of a row, in the order the items are added.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
