/*
 * Shows a three-column grid of preset shop covers and lets the user either pick one or crop and
 * upload a photo; either way the chosen image URL is posted as a SelectdCoverSucEvent on EventBus
 * and the screen finishes. onCreate builds the grid and adapter and then asks ShopCoverPresenter
 * for the covers, which come back through onLoadSuccess and are flattened by initAdapterData into
 * the adapter's mixed row list. A picked photo path goes to presenter.upLoadImg, and its result
 * returns through onUpLoadImgSuc.
 */
package com.renvatra.flyseller.shopManage.decorate.shopcover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.shopManage.home.SelectdCoverSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择店铺封面
 */

public class ShopCoverActivity extends BaseMvpActivity<IShopCoverView, ShopCoverPresenter> implements IShopCoverView{
    private static final int REQUEST_CODE_ALBUM = 1;
    private PtrRecyclerView prvShopCover;
    private ShopCoverAdapter adapter;
    private LinearLayout lltakealbum;
    private LinearLayout lltakephoto;
    private FrameLayout flpic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopcover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("设置店铺封面");
        prvShopCover = (PtrRecyclerView) findViewById(R.id.prv_shop_cover);
        prvShopCover.setMode(PtrRecyclerView.Mode.NONE);

        GridLayoutManager glm = new GridLayoutManager(this, 3);
        // Header rows (upload area and title) span all three columns, while cover cells and the
        // blank padding cells take one column each; the lookup reads adapter only at layout time,
        // after it is assigned below.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == adapter.VIEW_TYPE_ITEM ? 1 : 3;
            }
        });
        prvShopCover.setLayoutManager(glm);
        adapter = new ShopCoverAdapter(this);
        adapter.setOnItemClickListener(new ShopCoverAdapter.ItemClickListener() {
            @Override
            public void onTakeFromAlbum() {
                // Album and camera both open the same photo picker with cropping on.
                goTakePhoto();
            }

            @Override
            public void onTakeFromCamera() {
                goTakePhoto();
            }

            @Override
            public void onClickItem(String imgUrl) {
                // A preset cover needs no upload, so its URL is sent back straight away.
                EventBus.getDefault().post(new SelectdCoverSucEvent(imgUrl));
                finish();
            }
        });
        prvShopCover.setAdapter(adapter);

        // Requested only after the adapter is attached, because onLoadSuccess writes into it.
        presenter.requestShopCover();
    }

    private void goTakePhoto() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without reading data, which may be null then.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // Only the first returned path is uploaded.
                List<String> photos = data.getStringArrayListExtra("extra_result");
                if (photos != null && !photos.isEmpty()) {
                    String avatarFilePath = photos.get(0);
                    presenter.upLoadImg(avatarFilePath);
                }
                break;
        }
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl,String imgPath) {
        EventBus.getDefault().post(new SelectdCoverSucEvent(imgUrl));
        finish();
    }

    @NonNull
    @Override
    public ShopCoverPresenter createPresenter() {
        return new ShopCoverPresenter();
    }

    @Override
    public void onLoadSuccess(ShopCoverBean bean, boolean force) {
        // A null bean leaves the adapter without data, so the grid shows no rows.
        if (bean != null) {
            adapter.setData(initAdapterData(bean));
        }
    }

    /**
     * Builds the row list the adapter expects: the upload header first, then a title and the URLs
     * only when there is at least one cover; for example, three URLs give [top, title, u1, u2,
     * u3], while an empty or null list gives just [top].
     */
    public List<Object> initAdapterData(ShopCoverBean bean) {
        List<Object> datas = new ArrayList<>();
        ShopCoverTopBean topBean = new ShopCoverTopBean();
        datas.add(topBean);
        if (bean != null && bean.getList() != null && bean.getList().size()>0) {
            ShopCoverTitleBean titleBean = new ShopCoverTitleBean();
            datas.add(titleBean);
            for (String item : bean.getList()) {
                datas.add(item);
            }
        }
        return datas;
    }

    @Override
    public void onError(int code, String message) {

    }
}
