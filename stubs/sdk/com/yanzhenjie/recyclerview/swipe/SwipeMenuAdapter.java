// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): an adapter whose rows
// carry the swipe menus of their SwipeMenuRecyclerView. Here the menu items are always shown, as
// buttons left and right of the row's content, and a tap on one calls the list's
// OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Subclasses make the row content and the holder; this class adds the menus around it.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Makes the row's own view, for example by inflating it with attachToRoot false.
     */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * Makes the holder for the row view: the content view, inside its menu row when the row has
     * menus.
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView)) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        if (list.swipeMenuCreator != null) {
            list.swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        }
        if (leftMenu.items.isEmpty() && rightMenu.items.isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }

        MenuRow row = new MenuRow(parent.getContext());
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        row.setLayoutParams(contentParams != null ? contentParams
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is in the row before the holder is made, so the holder finds its views.
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        VH holder = onCompatCreateViewHolder(row, viewType);
        addButtons(row, leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION, list, holder);
        addButtons(row, rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION, list, holder);
        return holder;
    }

    private void addButtons(final MenuRow row, SwipeMenu menu, final int direction,
                            final SwipeMenuRecyclerView list, final VH holder) {
        Context context = row.getContext();
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
            }
            button.setBackgroundColor(item.backgroundColor);
            final int menuPosition = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (list.swipeMenuItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        list.swipeMenuItemClickListener.onItemClick(row, adapterPosition, menuPosition, direction);
                    }
                }
            });
            // Left buttons go before the content, right ones after it.
            row.addView(button, direction == SwipeMenuRecyclerView.LEFT_DIRECTION ? i : row.getChildCount(),
                    new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    /**
     * A row: left menu buttons, the content, right menu buttons.
     */
    private static class MenuRow extends LinearLayout implements Closeable {

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /**
         * The menus are always shown, so there is nothing to close.
         */
        @Override
        public void smoothCloseMenu() {
        }
    }
}
