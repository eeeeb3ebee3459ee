/*
 * Edits a product's mobile text-and-picture description as an ordered list of TextPicBean items
 * shown by GoodsTextPicAdapter. onCreate builds the starting list, creates the adapter, and only
 * then hands the list to it with setDatas. The camera button opens an image picker, and
 * onActivityResult sends each picked path to presenter.upLoadImg. The presenter's onUpLoadImgSuc
 * callback appends an image item followed by an empty text item. The title bar's done button posts
 * the adapter's content as a GoodsAddTextPicConfirmEvent on EventBus and closes the screen.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.GoodsAddTextPicConfirmEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.FlowLayoutImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe : 添加商品手机端图文描述界面
 */

public class GoodsTextPicActivity extends BaseMvpActivity<IGoodsTextPicView, GoodsTextPicPresenter> implements IGoodsTextPicView, View.OnClickListener {
    private static final String TAG = "GoodsTextPicActivity";

    /**
     * Set to this in initParameter; the layout listener reads the window through it.
     */
    private GoodsTextPicActivity context;
    private RecyclerView rvList;
    private GoodsTextPicAdapter listAdapter;
    private RelativeLayout rlBottom;
    private ImageView ivCamera;
    private ImageView ivHideInput;

    private List<GoodsAddTextPicConfirmEvent.TextPicBean> textPicBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_text_pic;
    }

    @NonNull
    @Override
    public GoodsTextPicPresenter createPresenter() {
        return new GoodsTextPicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initTitle();
        initRecyclerView();
        initView();
        listAdapter.setDatas(textPicBeanList);
    }

    private void initParameter() {
        context = this;
        textPicBeanList = new ArrayList<>();
        // Seeds a single empty text item so the editor opens with a text row. It is replaced below
        // only when the "content" extra carries a non-empty list.
        if (textPicBeanList.isEmpty()) {
            GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
            textPicBean.setType("text");
            textPicBean.setText("");
            textPicBeanList.add(textPicBean);
        }

        String contentGson = null;
        try {
            // getStringExtra returns null when the extra is absent, which leaves the seeded item
            // in place.
            contentGson = getIntent().getStringExtra("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "contentGson====" + contentGson);

        GoodsAddTextPicConfirmEvent.TextPicBean content = null;
        if (!TextUtils.isEmpty(contentGson)) {
            // The extra is JSON for one TextPicBean whose getList holds the items to edit.
            content = new Gson().fromJson(contentGson, GoodsAddTextPicConfirmEvent.TextPicBean.class);
        }
        // A missing, null or empty list keeps the seeded text item.
        if (content == null || content.getList() == null || content.getList().isEmpty()) {
        } else {
            textPicBeanList.clear();
            textPicBeanList.addAll(content.getList());
        }
    }

    private void initTitle() {
        setTitle("商品图文描述");
        titleBar.setRightText("完成");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's content at the moment of the tap, posts it, and then
                // finishes.
                EventBus.getDefault().post(new GoodsAddTextPicConfirmEvent(listAdapter.getContent()));
                finish();
            }
        });
    }

    private void initRecyclerView() {
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Created here so that listAdapter exists before onCreate calls setDatas.
        listAdapter = new GoodsTextPicAdapter(this);
        listAdapter.setOnChildClickListener(onChildClickListener);
        rvList.setAdapter(listAdapter);
    }

    private void initView() {
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        ivCamera.setOnClickListener(this);
        ivHideInput = (ImageView) findViewById(R.id.iv_hide_input);
        ivHideInput.setOnClickListener(this);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The bottom bar stays hidden until the adapter reports that input is showing.
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSuccess(Object data, boolean append) {

    }

    @Override
    public void onError(int errCode, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        // Appends to the adapter's own list. For example, [text "a"] becomes [text "a", image,
        // text ""], and the hinted empty row lets typing continue after the picture.
        List<GoodsAddTextPicConfirmEvent.TextPicBean> textPicBeanList = listAdapter.getDatas(true);

        GoodsAddTextPicConfirmEvent.TextPicBean picBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
        picBean.setType("image");
        picBean.setImage(imgUrl);
        picBean.setImagePath(imgPath);
        textPicBeanList.add(picBean);

        GoodsAddTextPicConfirmEvent.TextPicBean textBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
        textBean.setType("text");
        textBean.setText("");
        textBean.setTextHint("请输入");
        textPicBeanList.add(textBean);

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                FlowLayoutImageUtil.selectImage(this, 1, 1, false);
                break;
            case R.id.iv_hide_input:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input method is active, using the list's window
                // token.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(rvList.getApplicationWindowToken(), 0); //隐藏键盘
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick is ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // The picker's result paths are read from "extra_result"; if there are none,
                    // nothing is uploaded.
                    List<String> list = data.getStringArrayListExtra("extra_result");
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Each path is uploaded on its own, and each success appends its own image and
                    // text pair in the order the callbacks arrive.
                    for (int i = 0; i < list.size(); i++) {
                        String imgPath = list.get(i);
                        presenter.upLoadImg(imgPath);
                    }
                    break;
            }
        }
    }

    private GoodsTextPicAdapter.OnChildClickListener onChildClickListener = new GoodsTextPicAdapter.OnChildClickListener() {
        @Override
        public void showInputMethod(boolean isShow) {
            // The bottom bar follows the adapter's signal that input was shown or hidden.
            rlBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onTextChanged(int position, GoodsAddTextPicConfirmEvent.TextPicBean textPicBean) {

        }

        @Override
        public void onPicChanged(int position, GoodsAddTextPicConfirmEvent.TextPicBean textPicBean) {
            List<GoodsAddTextPicConfirmEvent.TextPicBean> textPicBeanList = listAdapter.getDatas(true);
            // An item at position 0 is never removed; only an image at a later position is.
            if (position > 0 && TextUtils.equals(textPicBeanList.get(position).getType(), "image")) {
                textPicBeanList.remove(position);
            }
            listAdapter.notifyDataSetChanged();
            // After the image is removed, a text item that moves up into its place is merged into
            // the item before it. For example, [text "a", image, text "b"] at position 1 becomes
            // [text "a", text "b"] and then [text "a\nb"].
            if (position > 0 && TextUtils.equals(textPicBeanList.get(position).getType(), "text")) {
                String text = textPicBeanList.get(position - 1).getText();
                // The newline is added only when the following text is non-empty, so merging "a"
                // with "" leaves "a".
                if (!TextUtils.isEmpty(textPicBeanList.get(position).getText())) {
                    text = text + "\n" + textPicBeanList.get(position).getText();
                }
                textPicBeanList.get(position - 1).setText(text);
                textPicBeanList.remove(position);
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Treats a gap of more than a quarter of the root view's height between its bottom and the
     * bottom of the visible frame as an open keyboard (a navigation bar is less), and shows the
     * bottom bar only then.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 或导航栏的高度
            int heightDifference = screenHeight - r.bottom;
            // With a root height of 1920 the threshold is 480. An 800-pixel keyboard leaves
            // r.bottom at 1120, a difference of 800, so the bar is shown; a 126-pixel navigation
            // bar gives 126, so the bar stays hidden.
            if (heightDifference > screenHeight / 4) {
                rlBottom.setVisibility(View.VISIBLE);
            } else {
                rlBottom.setVisibility(View.GONE);
            }
        }
    };
}
