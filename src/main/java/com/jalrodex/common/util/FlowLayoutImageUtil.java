/*
 * Keeps a FlowLayout of square image tiles in step with a list of UploadImageBean items, plus a
 * trailing add tile while editing is allowed and the list is below imgCountMax. The constructor
 * computes the tile size and margin from the screen width and column count, and the two setters
 * can adjust them afterwards. refreshImgView throws away every child view and rebuilds them from
 * imageBeanList, refilling imgUrls and imgPaths in the same order so index i of each list matches
 * tile i. Callers change the bean list through the add or clear methods and then call
 * refreshImgView; delete taps do both steps themselves.
 */
package com.jalrodex.common.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.R;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class FlowLayoutImageUtil {

    /**
     * Request code the add tile uses when it starts the photo picker, so the activity's result
     * callback can tell this selection apart from others.
     */
    public static final int           REQUEST_CODE_TAKE_PICTURE = 1;

    private        FlowLayout         flImg;
    private        FragmentActivity   context;

    /**
     * Tile side length in pixels; imgCountMax stays 4 unless the constructor receives a positive
     * value.
     */
    private        int                imgWidth, imgCountMax = 4;
    /**
     * Held per instance, so a change made through one instance does not affect the others.
     */
    private        int                imgMargin, flPaddingBottom;

    /**
     * Number of tiles per row; it is a divisor in every width and margin formula, so it must be
     * positive.
     */
    private        int                columns = 0;
    private        int                iconAddRes = 0;
    private        int                iconDeleteRes = 0;
    /**
     * When false, delete buttons are hidden and no add tile is appended.
     */
    private        boolean            canEdit = true;

    /**
     * Rebuilt by refreshImgView: each bean's url, in bean order.
     */
    private        List<String>       imgUrls;
    /**
     * Rebuilt by refreshImgView: each bean's local path, or its url when the path is empty, in
     * bean order.
     */
    private        List<String>       imgPaths;
    /**
     * The list of images shown; it is the only input refreshImgView reads.
     */
    private        List<UploadImageBean> imageBeanList;

    /**
     * @param columns:
     *            一行显示多少张图片
     */
    public FlowLayoutImageUtil(FlowLayout flImg, FragmentActivity context, int imgCountMax, int columns) {
        this.flImg = flImg;
        this.context = context;
        if (imgCountMax > 0) {
            this.imgCountMax = imgCountMax;
        }
        this.columns = columns;
        imgPaths = new ArrayList<>();
        imgUrls = new ArrayList<>();
        imageBeanList = new ArrayList<>();
        initFlowLayout();
    }

    /**
     * Accepts only a width no larger than the current one, then spreads the leftover screen width
     * into equal gaps. With a 1080 px screen, 4 columns and a new width of 200 px, the margin is
     * (1080 - 800) / 5 = 56 px.
     */
    public void setImgWidth(int imgWidth) {
        if (context == null || flImg == null) {
            return;
        }
        if (ScreenUtils.dp2px(imgWidth) > this.imgWidth) {
            return;
        }
        this.imgWidth = ScreenUtils.dp2px(imgWidth);
        imgMargin = (ScreenUtils.instance(context).getScreenWidth() - columns * this.imgWidth) / (columns + 1);
        flImg.setPadding(0, 0, imgMargin, flPaddingBottom);
    }

    /**
     * Default layout uses a 12 dp gap on each side of every column. With a 1080 px screen, 4
     * columns and dp2px(60) returning 180, each tile is (1080 - 180) / 4 = 225 px wide.
     */
    private void initFlowLayout() {
        if (flImg == null) {
            return;
        }
        if (context != null) {
            imgWidth = (ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px((columns + 1) * 12)) / columns;
        }
        flPaddingBottom = ScreenUtils.dp2px(16.0F);
        imgMargin = ScreenUtils.dp2px(12.0F);
        flImg.setPadding(0, 0, imgMargin, flPaddingBottom);
    }

    /**
     * Ignored when the requested right padding is smaller than the current margin; otherwise the
     * margin grows and the tile width shrinks to fit the columns in the remaining screen width.
     */
    public void setFlowLayoutPadding(int paddingRight, int paddingBottom) {
        if (context == null || flImg == null) {
            return;
        }
        if (ScreenUtils.dp2px(paddingRight) < imgMargin) {
            return;
        }
        imgMargin = ScreenUtils.dp2px(paddingRight);
        flPaddingBottom = ScreenUtils.dp2px(paddingBottom);
        imgWidth = (ScreenUtils.instance(context).getScreenWidth() - imgMargin * (columns + 1)) / columns;
        flImg.setPadding(0, 0, imgMargin, flPaddingBottom);
    }

    public void setIconAddRes(int iconAddRes) {
        this.iconAddRes = iconAddRes;
    }

    public void setIconDeleteRes(int iconDeleteRes) {
        this.iconDeleteRes = iconDeleteRes;
    }

    public void refreshImgView() {
        if (context == null || flImg == null || imgPaths == null
                || imgUrls == null || imageBeanList == null) {
            return;
        }
        // Everything is rebuilt from scratch, so views and URL/path lists never keep stale entries
        // from a previous state.
        flImg.removeAllViews();
        imgPaths.clear();
        imgUrls.clear();
        for (int i = 0; i < imageBeanList.size(); i++) {
            imgUrls.add(imageBeanList.get(i).getUrl());
            View viewAdd = LayoutInflater.from(context).inflate(R.layout.item_flow_layout_img, null);
            final ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
            ImageView ivDelete = (ImageView) viewAdd.findViewById(R.id.iv_delete);
            if (iconDeleteRes != 0) {
                ivDelete.setImageResource(iconDeleteRes);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAdd.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            layoutParams.leftMargin = imgMargin;
            layoutParams.topMargin = ScreenUtils.dp2px(12.0F);
            // A local path is preferred so freshly picked images display before they have a URL.
            String imgPath = !TextUtils.isEmpty(imageBeanList.get(i).getPath()) ? imageBeanList.get(i).getPath() : imageBeanList.get(i).getUrl();
            imgPaths.add(imgPath);
            // Anything not starting with "http", including an empty value, is loaded as a file;
            // load errors are printed and the tile stays blank.
            if (TextUtils.isEmpty(imgPath) || !imgPath.startsWith("http")) {
                try {
                    Picasso.with(context).load(new File(imgPath)).into(ivAdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Picasso.with(context).load(imgPath).into(ivAdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Captured index ties both listeners to this tile's position in imageBeanList and
            // imgPaths.
            final int position = i;
            ivDelete.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonAlertDialog alertDialog = new CommonAlertDialog(context);
                    alertDialog.setMessage("确认删除?");
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // The bean is removed and the whole layout rebuilt, so positions of
                            // later tiles shift down by one.
                            flImg.removeViewAt(position);
                            imageBeanList.remove(position);
                            refreshImgView();
                        }
                    });
                }
            });
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BrowserImageActivity.class);
                    intent.putExtra("position", position);
                    // The viewer receives the full path list and the tapped index to start from.
                    intent.putExtra("filePath", (ArrayList) imgPaths);
                    context.startActivity(intent);
                }
            });
            if (canEdit) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            flImg.addView(viewAdd);
        }

        // Add tile appears last; with imgCountMax 4 and 4 beans it is left out.
        if (canEdit && imageBeanList.size() < imgCountMax) {
            flImg.addView(getViewAdd());
        }
    }

    /**
     * Builds the add tile from the same item layout with its delete button hidden; returns null
     * without a context.
     */
    private View getViewAdd() {
        View viewAdd = null;
        if (context != null) {
            viewAdd = LayoutInflater.from(context).inflate(R.layout.item_flow_layout_img, null);
            final ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
            viewAdd.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            if (iconAddRes != 0) {
                ivAdd.setImageResource(iconAddRes);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAdd.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            layoutParams.leftMargin = imgMargin;
            layoutParams.topMargin = ScreenUtils.dp2px(12.0F);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                }
            });
        }
        return viewAdd;
    }

    private void selectImage() {
        if (context != null) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            // Asks only for the free slots, e.g. 1 when 3 of 4 images are already present.
            intent.putExtra("max_num", imgCountMax - imageBeanList.size());
            intent.putExtra("extra_is_crop", false);
            context.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    /**
     * Standalone picker launch for callers without an instance, letting them choose the limit,
     * request code and cropping.
     */
    public static void selectImage(FragmentActivity context, int imgCountMax, int requestCode, boolean isCrop) {
        if (context != null) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra("max_num", imgCountMax);
            intent.putExtra("extra_is_crop", isCrop);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Only changes the data; call refreshImgView afterwards to show it.
     */
    public void addImageBean(UploadImageBean imageBean) {
        if (imageBeanList != null) {
            imageBeanList.add(imageBean);
        }
    }

    public void addImageBeanList(List<UploadImageBean> imageBeanList) {
        if (this.imageBeanList != null) {
            this.imageBeanList.addAll(imageBeanList);
        }
    }

    /**
     * Returns the live list, so changes made through it affect what the next refresh shows.
     */
    public List<UploadImageBean> getImageBeanList() {
        return imageBeanList == null ? new ArrayList<UploadImageBean>() : imageBeanList;
    }

    public List<String> getImgUrls() {
        return imgUrls == null ? new ArrayList<String>() : imgUrls;
    }

    public List<String> getImgPaths() {
        return imgPaths == null ? new ArrayList<String>() : imgPaths;
    }

    /**
     * Empties the data but leaves the current tiles until refreshImgView runs.
     */
    public void clearImageBeanList() {
        if (imageBeanList != null) {
            imageBeanList.clear();
        }
    }

    /**
     * 是否可以删除或添加图片
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
