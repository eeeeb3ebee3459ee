/*
 * Draws a list of ParamBean values as fixed-width cells in a FlowLayout, with paramColumns cells
 * to a row. The owner fills the list with addParam or addParams, sets the key and edit mode, then
 * calls refreshParamView, which rebuilds every cell from the list. Tapping a cell toggles its
 * selection and redraws. In edit mode each cell shows a delete icon whose confirmation is reported
 * through OnParamRefreshListener.onDeleteItem; outside edit mode a trailing add cell opens the
 * parameter-add route for the current key and itemId. Cell width and margins are derived from the
 * screen width and kept consistent by the two setters.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Description：规格/参数 流布局实现 类
 */
public class FlowLayoutParamsUtil {

    /**
     * This is the upper bound on values before the add cell stops being drawn; a non-positive
     * constructor argument keeps 99.
     */
    private int paramCountMax = 99;
    private int paramColumns = 0;
    private int paramWidth;
    /**
     * These fields are static, so every instance shares the margin and bottom padding, and each
     * initFlowLayout or setter call overwrites them for all instances.
     */
    private static int paramMargin;
    private static int flParamPaddingBottom;
    private FlowLayout flParam;
    private FragmentActivity paramContext;
    private String key;
    private String itemId;
    private List<ParamBean> params;
    private OnParamRefreshListener onParamRefreshListener;
    private boolean isParamCanEdit;

    public FlowLayoutParamsUtil(FlowLayout flParam, FragmentActivity paramContext, int paramCountMax, int paramColumns) {
        this.flParam = flParam;
        this.paramContext = paramContext;
        if (paramCountMax > 0) {
            this.paramCountMax = paramCountMax;
        }
        this.paramColumns = paramColumns;
        params = new ArrayList<>();
        // paramColumns must be set before this call, since the cell width is divided by it.
        initFlowLayout();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    private void initFlowLayout() {
        if (flParam != null) {
            if (paramContext != null) {
                // The width fits paramColumns cells and paramColumns + 1 gaps of 12dp across the
                // screen. For example, with a 1080px screen, 3 columns and dp2px(48) giving 144px,
                // each cell is (1080 - 144) / 3 = 312px.
                paramWidth = (ScreenUtils.instance(paramContext).getScreenWidth() - ScreenUtils.dp2px(12 * (paramColumns + 1))) / paramColumns;
            }
            flParamPaddingBottom = ScreenUtils.dp2px(16.0F);
            paramMargin = ScreenUtils.dp2px(12.0F);
            // The right padding supplies the last gap; each cell's left margin supplies the
            // others.
            flParam.setPadding(0, 0, paramMargin, flParamPaddingBottom);
        }
    }

    public void setParamWidth(int widthDp) {
        // A new width is accepted only if it is no wider than the current one, so the cells still
        // fit, and the gaps grow to take up the rest. With a 1080px screen, 3 columns and a 300px
        // cell, the margin becomes (1080 - 900) / 4 = 45px.
        if (paramContext != null && flParam != null && ScreenUtils.dp2px(widthDp) <= paramWidth) {
            this.paramWidth = ScreenUtils.dp2px(widthDp);
            paramMargin = (ScreenUtils.instance(paramContext).getScreenWidth() - paramColumns * this.paramWidth) / (paramColumns + 1);
            flParam.setPadding(0, 0, paramMargin, flParamPaddingBottom);
        }
    }

    public void setParamFlowLayoutPadding(int rightDp, int bottomDp) {
        // This is the reverse of setParamWidth: a margin is accepted only if it is at least the
        // current one, and the cell width shrinks to fit.
        if (paramContext != null && flParam != null && ScreenUtils.dp2px(rightDp) >= paramMargin) {
            paramMargin = ScreenUtils.dp2px(rightDp);
            flParamPaddingBottom = ScreenUtils.dp2px(bottomDp);
            paramWidth = (ScreenUtils.instance(paramContext).getScreenWidth() - paramMargin * (paramColumns + 1)) / paramColumns;
            flParam.setPadding(0, 0, paramMargin, flParamPaddingBottom);
        }
    }

    public void refreshParamView() {
        if (paramContext != null && flParam != null && params != null) {
            // The layout is rebuilt from scratch on each call, so every cell, listener and
            // selected state is recreated from the list.
            flParam.removeAllViews();
            for (int i = 0; i < params.size(); i++) {
                ParamBean paramBean = params.get(i);
                View viewAdd = LayoutInflater.from(paramContext).inflate(R.layout.goods_add_item_fl_param, null);
                TextView tvValue = viewAdd.findViewById(R.id.tv_value);
                ImageView ivDelete = viewAdd.findViewById(R.id.iv_delete);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvValue.getLayoutParams();
                layoutParams.width = paramWidth;
                layoutParams.leftMargin = paramMargin;
                layoutParams.topMargin = ScreenUtils.dp2px(12.0F);
                tvValue.setText(paramBean.getValue());
                tvValue.setSelected(paramBean.isSelected());
                if (paramBean.isSelected()) {
                    tvValue.setTextColor(paramContext.getResources().getColor(R.color.goods_add_param_text_selected));
                } else {
                    tvValue.setTextColor(paramContext.getResources().getColor(R.color.goods_add_param_text_unselected));
                }
                // Copies the loop index into an effectively final local for use by the click
                // listener.
                int position = i;
                ivDelete.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonAlertDialog alertDialog = new CommonAlertDialog(paramContext);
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
                                if (onParamRefreshListener != null) {
                                    // This only reports the key and value; the list is not changed
                                    // here, so the listener must remove the value and call
                                    // refreshParamView again.
                                    onParamRefreshListener.onDeleteItem(key, paramBean.getValue());
                                }
                            }
                        });
                    }
                });
                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the selection stored in the bean, then redraws the whole layout so
                        // the text colour and selected state follow it.
                        params.get(position).setSelected(!paramBean.isSelected());
                        refreshParamView();
                    }
                });
                if (isParamCanEdit) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                flParam.addView(viewAdd);
            }

            // The add cell appears only outside edit mode and while the list has fewer than
            // paramCountMax values.
            if (!isParamCanEdit && params.size() < paramCountMax) {
                flParam.addView(getParamViewAdd());
            }

            // Fires after every rebuild, including rebuilds caused by selection taps.
            if (onParamRefreshListener != null) {
                onParamRefreshListener.onRefresh();
            }
        }

    }

    private View getParamViewAdd() {
        View viewAdd = null;
        if (paramContext != null) {
            viewAdd = LayoutInflater.from(paramContext).inflate(R.layout.goods_add_item_fl_param, null);
            TextView tvValue = viewAdd.findViewById(R.id.tv_value);
            tvValue.setText("+ 添加");
            tvValue.setBackgroundResource(R.drawable.goods_add_bg_border_param_add);
            tvValue.setTextColor(paramContext.getResources().getColor(R.color.goods_add_param_text_add));
            viewAdd.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvValue.getLayoutParams();
            layoutParams.width = paramWidth;
            layoutParams.leftMargin = paramMargin;
            layoutParams.topMargin = ScreenUtils.dp2px(12.0F);
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route carries the current key and, when set, itemId as query parameters.
                    String url = "flylamp://goodsParamAdd?key=" + key;
                    if (!TextUtils.isEmpty(itemId)) {
                        url += "&itemId=" + itemId;
                    }
                    UriDispatcher.getInstance().dispatch(paramContext, url);
                }
            });
        }
        return viewAdd;
    }

    public void addParam(ParamBean param) {
        if (params != null) {
            params.add(param);
        }
    }

    public void addParams(List<ParamBean> params) {
        if (this.params != null) {
            this.params.addAll(params);
        }
    }

    public List<ParamBean> getParams() {
        // Returns the internal list itself, so changes the caller makes to it show on the next
        // refresh.
        return (params == null ? new ArrayList<ParamBean>() : params);
    }

    /**
     * Returns a new list of the selected beans in list order, which is empty when none are
     * selected.
     */
    public List<ParamBean> getSelectedParams() {
        List<ParamBean> paramBeanList = new ArrayList<>();
        if (params != null && !params.isEmpty()){
            for (ParamBean paramBean : params) {
                if (paramBean.isSelected()) {
                    paramBeanList.add(paramBean);
                }
            }
        }
        return paramBeanList;
    }

    public int getParamItemHeight() {
        // Fixed at 56dp, regardless of cell width or column count.
        return ScreenUtils.dp2px(56.0F);
    }

    public void clearParams() {
        if (params != null) {
            params.clear();
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setParamCanEdit(boolean paramCanEdit) {
        this.isParamCanEdit = paramCanEdit;
    }

    protected void setOnParamRefreshListener(OnParamRefreshListener onParamRefreshListener) {
        this.onParamRefreshListener = onParamRefreshListener;
    }

    /**
     * Callbacks the owner registers to follow redraws and confirmed delete requests.
     */
    interface OnParamRefreshListener {

        void onRefresh();

        void onDeleteItem(String key, String value);
    }

}
