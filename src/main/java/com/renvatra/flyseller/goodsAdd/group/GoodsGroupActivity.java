/*
 * Lets the user pick goods groups for a product, delete groups by swiping, and search groups by
 * keyword. The list is loaded through GoodsGroupPresenter. selectedGroupIds is seeded from intent
 * extras, reconciled with each loaded list in onLoadSuccess and toggled as rows are tapped, while
 * the adapter keeps the checked flags used for display. Pressing finish either saves the selection
 * for an existing item through the presenter or posts the chosen ids and names on EventBus and
 * closes. The activity is registered on EventBus from onCreate until onDestroy, so a group added
 * elsewhere triggers a reload.
 */
package com.renvatra.flyseller.goodsAdd.group;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.GoodsAddGroupAddEvent;
import com.renvatra.flyseller.util.event.GoodsAddGroupConfirmEvent;
import com.renvatra.flyseller.util.event.GoodsAddGroupDeleteEvent;
import com.renvatra.flyseller.util.event.RefreshGoodsListEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;
import com.jalrodex.common.widget.ptr.PtrSlidRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
*商品分组
*/
public class GoodsGroupActivity extends BaseMvpActivity<IGoodsGroupView, GoodsGroupPresenter> implements IGoodsGroupView, PtrSlidRecyclerView.OnRefreshListener, View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "GoodsGroupActivity";

    /**
     * Always this activity; kept so the anonymous listeners and the swipe menu can use it as a
     * Context.
     */
    private GoodsGroupActivity context;
    private PtrSlidRecyclerView rvList;
    private GoodsGroupAdapter listAdapter;
    private LinearLayout llSearchTip;
    private LinearLayout llSearchEdit;
    private EditText etSearch;
    private TextView tvFinish;
    /**
     * Intent extra; only the value edit, together with a non-empty itemId, makes finish save the
     * groups through the presenter.
     */
    private String from;

    private String itemId;  //商品id
    /**
     * Ids the user has chosen, in the order they were added; this list is what finish sends.
     */
    private List<String> selectedGroupIds;    //选中分组id
    /**
     * Set after the first non-empty list load, so the server's checked flags can rebuild the
     * selection at most once.
     */
    private boolean selectionInitialized;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_group;
    }

    @NonNull
    @Override
    public GoodsGroupPresenter createPresenter() {
        return new GoodsGroupPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the first load, because refreshData sends itemId.
        initParameter();
        initTitle();
        initRecyclerView();
        initView();
        refreshData(null);
        // Registration comes after the load request is sent; group-added events are received only
        // from here until onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initParameter() {
        context = this;
        selectedGroupIds = new ArrayList<>();
        // Each extra is read in its own try block, so a failure on one does not skip the others.
        try {
            itemId = getIntent().getStringExtra("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String groupIdsGson = null;
        try {
            groupIdsGson = getIntent().getStringExtra("groupIds");
        } catch (Exception e) {
            e.printStackTrace();
        }
        GoodsAddGroupConfirmEvent.GroupIdBean groupIdBean = null;
        // The groupIds extra holds JSON for a GroupIdBean; an absent or empty extra skips parsing
        // and leaves the selection empty.
        if (!TextUtils.isEmpty(groupIdsGson)){
            groupIdBean = new Gson().fromJson(groupIdsGson, GoodsAddGroupConfirmEvent.GroupIdBean.class);
        }
        // Only a non-empty id list is copied, so a preset of zero ids counts as no preset in
        // onLoadSuccess.
        if (groupIdBean != null && groupIdBean.getGroupIds() != null && !groupIdBean.getGroupIds().isEmpty()) {
            selectedGroupIds.addAll(groupIdBean.getGroupIds());
        }
    }

    private void initTitle() {
        setTitle("设置商品分组");
        titleBar.setRightText("添加");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "flylamp://goodsGroupAdd";
                // The item id is appended as a query parameter only when one is present.
                if (!TextUtils.isEmpty(itemId)) {
                    url = url + "?itemId=" + itemId;
                }
                UriDispatcher.getInstance().dispatch(context, url);
            }
        });
    }

    private void initRecyclerView() {
        rvList = (PtrSlidRecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setMode(PtrSlidRecyclerView.Mode.PULL_DOWN);
        rvList.setRefreshListener(this);
        // Rows cannot be dragged or swiped away; swiping only reveals the menu built by
        // swipeMenuCreator.
        rvList.getSwipeMenuRecyclerView().setLongPressDragEnabled(false);
        rvList.getSwipeMenuRecyclerView().setItemViewSwipeEnabled(false);
        rvList.getSwipeMenuRecyclerView().setItemAnimator(new DefaultItemAnimator());
        rvList.getSwipeMenuRecyclerView().setSwipeMenuCreator(swipeMenuCreator);
        rvList.getSwipeMenuRecyclerView().setSwipeMenuItemClickListener(menuItemClickListener);
        listAdapter = new GoodsGroupAdapter(this);
        // Row taps go to onChildClickListener, which updates both the adapter flags and
        // selectedGroupIds.
        listAdapter.setOnChildClickListener(onChildClickListener);
        rvList.setAdapter(listAdapter);
    }

    private void initView() {
        llSearchTip = (LinearLayout) findViewById(R.id.ll_search_tip);
        llSearchTip.setOnClickListener(this);
        llSearchEdit = (LinearLayout) findViewById(R.id.ll_search_edit);
        // The search field starts hidden; tapping the search tip swaps it in.
        llSearchEdit.setVisibility(View.GONE);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
    }

    private void refreshData(String keyword) {
        // Every load, whether refresh or search, sends the same itemId together with the keyword.
        presenter.loadData(itemId, keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Sizes are converted from dp so the 80dp wide delete button keeps its size across
            // screen densities.
            int width = ScreenUtils.dp2px(80f);
            int textSize = ScreenUtils.dp2px(8f);

            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackgroundColor(Color.parseColor("#fe3a32"))
                    .setText("删除").setTextColor(Color.WHITE).setTextSize(textSize).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only one item goes on the right side, so it is menu position 0 in
            // menuItemClickListener.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, final int menuPosition, int direction) {
            // The menu is closed before the tap is handled, whichever side it came from.
            closeable.smoothCloseMenu();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                Log.i("GoodsGroupActivity", "list第" + adapterPosition + "; 右侧菜单第" + menuPosition);
                // adapterPosition indexes the adapter's live list, so this bean is the row that
                // was swiped.
                final GoodsGroupBean.ListBean bean = listAdapter.getDatas().get(adapterPosition);
                if (menuPosition == 0) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(context);
                    dialog.setMessage("确认删除?");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            List<String> list = new ArrayList<>();
                            list.add(bean.getGroupId());
                            // A one-element list is sent; onDeleteSuc depends on this because it
                            // reads only index 0.
                            presenter.delete(list, itemId);
                        }
                    });
                }
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Log.i("GoodsGroupActivity", "list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
            }
        }
    };

    private GoodsGroupAdapter.OnChildClickListener onChildClickListener = new GoodsGroupAdapter.OnChildClickListener() {

        @Override
        public void onItemClicked(String groupId, boolean isSelected) {
            // The adapter computes isSelected as the opposite of the row's current flag. Here the
            // id's membership in selectedGroupIds is flipped to match that change.
            listAdapter.setSelectedGroupIds(groupId, isSelected);
            if (selectedGroupIds.contains(groupId)){
                selectedGroupIds.remove(groupId);
            } else {
                selectedGroupIds.add(groupId);
            }
        }
    };

    @Override
    public void onLoadSuccess(GoodsGroupBean response, boolean refresh) {
        rvList.refreshComplete();
        // A null or empty response skips reconciliation and leaves selectionInitialized unchanged,
        // so the next non-empty load still counts as the first.
        if (response != null && response.getList() != null && !response.getList().isEmpty()){
            Log.i(TAG, "onLoadSuccess----selectedGroupIds.size=" + selectedGroupIds.size());
            // On the first load, with no preset ids or when editing an existing item, the server's
            // checked flags win and the selection is rebuilt from the returned rows. Otherwise,
            // including later loads and keyword searches, the current selection overrides the
            // server flags.
            if (!selectionInitialized && (selectedGroupIds.isEmpty() || !TextUtils.isEmpty(itemId))){
                selectedGroupIds.clear();
                for (GoodsGroupBean.ListBean listBean : response.getList()){
                    if (listBean.isChecked()){
                        selectedGroupIds.add(listBean.getGroupId());
                    }
                }
            } else {
                // For example, with selection [a] and returned rows a (unchecked) and b (checked),
                // a becomes checked and b unchecked.
                for (GoodsGroupBean.ListBean listBean : response.getList()){
                    listBean.setChecked(selectedGroupIds.contains(listBean.getGroupId()));
                }
            }
            selectionInitialized = true;
        }
        // The rows are handed over after reconciling, so they are drawn with the corrected checked
        // flags; a null response empties the list.
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {
        // Only stops the refresh indicator; no message is shown for the failure.
        rvList.refreshComplete();
    }

    @Override
    public void onPullDown() {
        // Pull-down reloads every group and clears any search text, ending a search.
        refreshData(null);
        etSearch.setText("");
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onDeleteSuc(List<String> groupsIds) {
        // groupsIds must hold at least one id; only the first is removed from the adapter and the
        // selection, and only that one is announced.
        XMToast.makeText("已删除", Toast.LENGTH_SHORT).show();
        listAdapter.deleteGroup(groupsIds);
        if (selectedGroupIds.contains(groupsIds.get(0))){
            selectedGroupIds.remove(groupsIds.get(0));
        }
        // Subscribers on EventBus learn which group was deleted.
        EventBus.getDefault().post(new GoodsAddGroupDeleteEvent(groupsIds.get(0)));
    }

    @Override
    public void onChangeSuc() {
        XMToast.makeText("已修改", Toast.LENGTH_SHORT).show();
        // Posted before finishing so a goods list subscribed to this event can reload with the new
        // groups.
        EventBus.getDefault().post(new RefreshGoodsListEvent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_tip:
                llSearchTip.setVisibility(View.GONE);
                llSearchEdit.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                // SHOW_FORCED opens the keyboard straight away for the field that just received
                // focus.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_finish:
                // Saving directly needs both an item id and from equal to edit; in any other case
                // the choice is returned by event.
                if (!TextUtils.isEmpty(itemId) && TextUtils.equals(from, "edit")){
                    presenter.changeGroup(itemId, selectedGroupIds);
                } else {
                    String groupName = "";
                    // Names are joined with no separator, in adapter row order; checked groups A
                    // and B give AB.
                    if (listAdapter.getSelectedGroup() != null && !listAdapter.getSelectedGroup().isEmpty()){
                        for (int i = 0; i < listAdapter.getSelectedGroup().size(); i++){
                            groupName += listAdapter.getSelectedGroup().get(i).getName();
                        }
                    } else {
                        groupName = "";
                    }
                    // The ids come from the activity's own selectedGroupIds, while the names come
                    // from the adapter's checked flags.
                    EventBus.getDefault().post(new GoodsAddGroupConfirmEvent(selectedGroupIds, groupName));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; returning false for any other action leaves it to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The keyword is the raw field text, so an empty field searches with an empty string
            // rather than null.
            refreshData(etSearch.getText().toString());
            handled = true;
        }
        return handled;
    }

    @Subscribe
    public void onEvent(GoodsAddGroupAddEvent event) {
        // A group added on another screen triggers a full reload, and the search text is cleared
        // to match.
        refreshData(null);
        etSearch.setText("");
    }
}
