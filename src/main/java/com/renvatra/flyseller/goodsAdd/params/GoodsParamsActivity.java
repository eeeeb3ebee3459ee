/*
 * Lets the seller pick values in two property panels, builds one price-and-stock row for each
 * chosen combination, and posts the result back through EventBus. onCreate reads earlier choices
 * from the intent, builds the views, registers for events and asks the presenter for the property
 * list, which onLoadSuccess puts into both panels. Each load or panel refresh then runs the same
 * chain: selected lists, combinations in paramList, and rows in flParam. paramList and the
 * children of flParam share one index order, which submit relies on when it reads prices and stock
 * back.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DataAccuracyUtils;
import com.renvatra.flyseller.util.event.GoodsAddParamAddEvent;
import com.renvatra.flyseller.util.event.GoodsAddParamsConfirmEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * note:商品 规格
 */
public class GoodsParamsActivity extends BaseMvpActivity<IGoodsParamsView, GoodsParamsPresenter> implements IGoodsParamsView, View.OnClickListener {
    private static final String TAG = "GoodsParamsActivity";
    private FlowLayout flSize, flParam, flColor;
    private FlowLayoutParamsUtil sizeUtil, colorUtil;
    private TextView tvParamTip, tvBatch;
    private TextView tvSizeTitle, tvColorTitle;
    private TextView tvSizeEdit, tvSizeFinish;
    private TextView tvColorEdit, tvColorFinish;
    /**
     * Earlier choices decoded from the intent. Each property key maps to its selected values, and
     * each quoted combination key maps to [price, stock], the same shape submit posts. It stays
     * null when the intent carried nothing.
     */
    private Map<String, List<String>> paramsSelected;
    /**
     * Values currently selected in the first panel, rebuilt from the panel helper by
     * refreshSelectedParam; colorSelectedList does the same for the second panel.
     */
    private List<String> sizeSelectedList;
    private List<String> colorSelectedList;
    private String itemId;
    /**
     * One entry per row in flParam, in the same order. refreshSizeColorList rebuilds it, and
     * submit fills in each entry's price and stock.
     */
    private List<GoodsParamsData> paramList;

    private ImageView ivArrowSize, ivArrowColor;
    /**
     * Price and stock last confirmed in the batch dialog. An empty value leaves that field of
     * every row untouched in setBatch.
     */
    private String batchPrice;
    private String batchStock;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity_params;
    }

    @NonNull
    @Override
    public GoodsParamsPresenter createPresenter() {
        return new GoodsParamsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParameters must run before initView, because initView hands itemId to both panel
        // helpers. The subscriber is registered before the load starts.
        super.onCreate(savedInstanceState);
        initParameters();
        initTitle();
        initView();
        setFlParamVisible();
        EventBus.getDefault().register(this);
        refreshData();
    }

    /**
     * note:刷新数据 获取规格列表，并初始化
     */
    private void refreshData() {
        // The answer arrives in onLoadSuccess, or in onError, which does nothing.
        presenter.loadData(itemId);
    }

    /**
     * note:获取参数初始化
     */
    private void initParameters() {
        sizeSelectedList = new ArrayList<>();
        colorSelectedList = new ArrayList<>();
        paramList = new ArrayList<>();
        // A missing or empty extra leaves paramsSelected null, so nothing is preselected and no
        // row is prefilled.
        String paramsSelectedGson = null;
        try {
            paramsSelectedGson = getIntent().getStringExtra("paramsSelected");
        } catch (Exception e) {
            e.printStackTrace();
        }

        GoodsAddParamsConfirmEvent.ListBean listBean = null;
        if (!TextUtils.isEmpty(paramsSelectedGson)) {
            listBean = new Gson().fromJson(paramsSelectedGson, GoodsAddParamsConfirmEvent.ListBean.class);
        }
        if (listBean != null) {
            this.paramsSelected = listBean.getParams();
        }

        try {
            itemId = getIntent().getStringExtra("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * note:初始化TitleBar
     */
    private void initTitle() {
        setTitle("商品规格");

        titleBar.setRightText("确定");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initView() {
        flSize = (FlowLayout) findViewById(R.id.fl_size);
        // Each helper owns the chips of one property panel. Its refresh listener reruns the
        // combination chain, and its delete callback goes to the presenter.
        sizeUtil = new FlowLayoutParamsUtil(flSize, this, 9999, 3);
        sizeUtil.refreshParamView();
        sizeUtil.setOnParamRefreshListener(sizeRefreshListener);
        sizeUtil.setItemId(itemId);

        flColor = (FlowLayout) findViewById(R.id.fl_color);
        colorUtil = new FlowLayoutParamsUtil(flColor, this, 9999, 3);
        colorUtil.refreshParamView();
        colorUtil.setOnParamRefreshListener(colorRefreshListener);
        colorUtil.setItemId(itemId);

        flParam = (FlowLayout) findViewById(R.id.fl_param);

        ivArrowSize = (ImageView) findViewById(R.id.iv_arrow_size);
        ivArrowSize.setOnClickListener(this);
        // A selected arrow marks the panel as expanded; both panels start expanded.
        ivArrowSize.setSelected(true);

        ivArrowColor = (ImageView) findViewById(R.id.iv_arrow_color);
        ivArrowColor.setOnClickListener(this);
        ivArrowColor.setSelected(true);

        tvBatch = (TextView) findViewById(R.id.tv_batch);
        tvBatch.setOnClickListener(this);

        tvParamTip = (TextView) findViewById(R.id.tv_param_tip);

        tvSizeTitle = (TextView) findViewById(R.id.tv_size_title);

        tvSizeEdit = (TextView) findViewById(R.id.tv_size_edit);
        // Panels start outside edit mode, with the edit button shown and the finish button hidden.
        tvSizeEdit.setVisibility(View.VISIBLE);
        tvSizeEdit.setOnClickListener(this);
        tvSizeFinish = (TextView) findViewById(R.id.tv_size_finish);
        tvSizeFinish.setVisibility(View.GONE);
        tvSizeFinish.setOnClickListener(this);

        tvColorTitle = (TextView) findViewById(R.id.tv_color_title);

        tvColorEdit = (TextView) findViewById(R.id.tv_color_edit);
        tvColorEdit.setVisibility(View.VISIBLE);
        tvColorEdit.setOnClickListener(this);
        tvColorFinish = (TextView) findViewById(R.id.tv_color_finish);
        tvColorFinish.setVisibility(View.GONE);
        tvColorFinish.setOnClickListener(this);
    }

    /**
     * note:设置flParam是否显示，当paramList为空时，flParam隐藏，tipTv显示
     */
    private void setFlParamVisible() {
        if (paramList == null || paramList.isEmpty()) {
            flParam.setVisibility(View.GONE);
            tvParamTip.setVisibility(View.VISIBLE);
        } else {
            flParam.setVisibility(View.VISIBLE);
            tvParamTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(GoodsParamsBean response, boolean showEmpty) {
        // Both panels are cleared first, so a repeated load replaces chips instead of appending to
        // them.
        sizeUtil.clearParams();
        colorUtil.clearParams();
        if (response != null && response.getList() != null && !response.getList().isEmpty()) {
            for (int i = 0; i < response.getList().size(); i++) {
                GoodsParamsBean.ListBean listBean = response.getList().get(i);
                // Only the first two property groups are used. Index 0 fills the size panel and
                // index 1 the color panel, and any further groups are ignored.
                if (i == 0) {
                    tvSizeTitle.setText(listBean.getKey());
                    if (listBean.getValues() != null  && !listBean.getValues().isEmpty()) {
                        for (String value : listBean.getValues()) {
                            ParamBean paramBean = new ParamBean();
                            paramBean.setValue(value);
                            paramBean.setSelected(false);

                            // A value starts selected only if the earlier choices list it under
                            // the same key. For example, with this key mapped to [M], chip M is
                            // selected and chip S is not.
                            if (paramsSelected != null && paramsSelected.get(listBean.getKey()) != null
                                    && paramsSelected.get(listBean.getKey()).contains(value)) {
                                paramBean.setSelected(true);
                            }
                            sizeUtil.addParam(paramBean);
                        }
                    }
                    // The key is stored even when the group has no values, so submit and event
                    // matching can still use it.
                    sizeUtil.setKey(listBean.getKey());
                } else if (i == 1) {
                    tvColorTitle.setText(listBean.getKey());
                    if (listBean.getValues() != null  && !listBean.getValues().isEmpty()) {
                        for (String value : listBean.getValues()) {
                            ParamBean paramBean = new ParamBean();
                            paramBean.setValue(value);
                            paramBean.setSelected(false);

                            if (paramsSelected != null && paramsSelected.get(listBean.getKey()) != null
                                    && paramsSelected.get(listBean.getKey()).contains(value)) {
                                paramBean.setSelected(true);
                            }
                            colorUtil.addParam(paramBean);
                        }
                    }
                    colorUtil.setKey(listBean.getKey());
                }
            }
        }

        // Order matters here: selections must be read from the redrawn panels before combinations
        // are built, and the combinations must exist before the visibility check and the rows.
        sizeUtil.refreshParamView();
        colorUtil.refreshParamView();
        refreshSelectedParam();
        refreshSizeColorList();
        setFlParamVisible();
        refreshParamFlView();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onSubmitSuc() {

    }

    @Override
    public void onDeleteParamSuc(String type, String value) {
        // Removes only the first chip with a matching value. The loop stops right after the
        // removal so the list is not iterated further once changed. A type that matches neither
        // key changes nothing.
        XMToast.makeText("已删除", Toast.LENGTH_SHORT).show();
        if(TextUtils.equals(type, sizeUtil.getKey())){
            for (ParamBean paramBean : sizeUtil.getParams()) {
                if (TextUtils.equals(paramBean.getValue(), value)) {
                    sizeUtil.getParams().remove(paramBean);
                    break;
                }
            }
            sizeUtil.refreshParamView();
        } else if(TextUtils.equals(type, colorUtil.getKey())){
            for (ParamBean paramBean : colorUtil.getParams()) {
                if (TextUtils.equals(paramBean.getValue(), value)) {
                    colorUtil.getParams().remove(paramBean);
                    break;
                }
            }
            colorUtil.refreshParamView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_size:
                refreshFlSizeHeight();
                break;
            case R.id.iv_arrow_color:
                refreshFlColorHeight();
                break;
            case R.id.tv_size_edit:
                // Entering edit mode also marks the arrow as expanded, which matches the full list
                // that changeFlSizeEditStatus redraws.
                changeFlSizeEditStatus(true);
                ivArrowSize.setSelected(true);
                break;
            case R.id.tv_size_finish:
                changeFlSizeEditStatus(false);
                break;
            case R.id.tv_color_edit:
                changeFlColorEditStatus(true);
                ivArrowColor.setSelected(true);
                break;
            case R.id.tv_color_finish:
                changeFlColorEditStatus(false);
                break;
            case R.id.tv_batch:
                setBatchDialog();
                break;
            default:
                break;
        }
    }

    /**
     * note:刷新已选的尺码、颜色
     */
    private void refreshSelectedParam() {
        // Both lists are cleared and refilled in panel order, and that order fixes the row order
        // built next.
        sizeSelectedList.clear();
        for (ParamBean paramBean : sizeUtil.getSelectedParams()) {
            sizeSelectedList.add(paramBean.getValue());
        }

        colorSelectedList.clear();
        for (ParamBean paramBean : colorUtil.getSelectedParams()) {
            colorSelectedList.add(paramBean.getValue());
        }
    }

    /**
     * note:刷新尺码、颜色列表
     */
    private void refreshSizeColorList() {
        // With sizes [S, M] and colors [Red, Blue], this builds four rows in size-major order:
        // S+Red, S+Blue, M+Red, M+Blue. If one side is empty, rows carry only the other value. If
        // both are empty, the first branch loops over no colors and paramList stays empty.
        paramList.clear();
        if (sizeSelectedList.isEmpty()) { //尺码未选择
            for (String color : colorSelectedList) {
                GoodsParamsData paramData = new GoodsParamsData();
                paramData.setColor(color);
                paramList.add(paramData);
            }
        } else if (colorSelectedList.isEmpty()) { //颜色未选择
            for (String size : sizeSelectedList) {
                GoodsParamsData paramData = new GoodsParamsData();
                paramData.setSize(size);
                paramList.add(paramData);
            }
        } else {
            for (String size : sizeSelectedList) {
                for (String color : colorSelectedList) {
                    GoodsParamsData paramData = new GoodsParamsData();
                    paramData.setSize(size);
                    paramData.setColor(color);
                    paramList.add(paramData);
                }
            }
        }
    }


    /**
     * note: 刷新商品规格
     */
    private void refreshParamFlView() {
        // Every row is rebuilt from paramList. Prices and stock typed but never submitted are not
        // kept; rows are prefilled only from paramsSelected.
        flParam.removeAllViews();
        if (paramList != null && !paramList.isEmpty()) {
            for (int i = 0; i < paramList.size(); i++) {
                final GoodsParamsData param = paramList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.goods_add_item_fl_price_stock, null);
                // Each row is as wide as the screen, which puts it on its own line in the flow
                // layout.
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                        ScreenUtils.instance(this).getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);

                TextView tvSizeColor = (TextView) view.findViewById(R.id.tv_size_color);
                EditText etPrice = (EditText) view.findViewById(R.id.et_price);
                EditText etStock = (EditText) view.findViewById(R.id.et_stock);
                View viewLine = view.findViewById(R.id.view_line);

                String sizeColor;
                // Size M with color Red is labelled "M"+"Red", each value in its own quotes. A
                // single value is labelled with just that value in quotes.
                if (TextUtils.isEmpty(param.getSize())) {
                    sizeColor = "\"" + param.getColor() + "\"";
                } else if (TextUtils.isEmpty(param.getColor())) {
                    sizeColor = "\"" + param.getSize() + "\"";
                } else {
                    sizeColor = "\"" + param.getSize() + "\"" + "+" + "\"" + param.getColor() + "\"";
                }
                tvSizeColor.setText(sizeColor);

                // The divider is hidden only under the last row.
                if (i == paramList.size() - 1) {
                    viewLine.setVisibility(View.INVISIBLE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }

                //填充已选过的规格的默认值
                String sizeColorKey = "\"";
                // The lookup key joins size and color with no separator inside one pair of quotes,
                // for example "MRed". This matches the key that submit writes.
                if (!TextUtils.isEmpty(param.getSize())) {
                    sizeColorKey += param.getSize();
                }
                if (!TextUtils.isEmpty(param.getColor())) {
                    sizeColorKey += param.getColor();
                }
                sizeColorKey += "\"";
                // Prefill needs at least two entries, read as price first and stock second.
                if (paramsSelected != null && paramsSelected.get(sizeColorKey) != null
                        && paramsSelected.get(sizeColorKey).size() > 1) {
                    etPrice.setText(paramsSelected.get(sizeColorKey).get(0));
                    etStock.setText(paramsSelected.get(sizeColorKey).get(1));
                }

                flParam.addView(view);
            }

        }
    }

    /**
     * note:提交规格
     */
    private void submit() {
        // With no rows, no combination was chosen. An event with a null map and null skus is
        // posted and the screen closes without validation.
        if (flParam.getChildCount() < 1) {
            EventBus.getDefault().post(new GoodsAddParamsConfirmEvent(null, null));
            finish();
            return;
        }

        // The map first gets the selected value lists under each panel key; per-row [price, stock]
        // entries are added in the loop.
        Map<String, List<String>> paramMap = new HashMap<>();
        paramMap.put(sizeUtil.getKey(), sizeSelectedList);
        paramMap.put(colorUtil.getKey(), colorSelectedList);

        boolean isPriceHaveZero = false;
        String errorSizeColor = null;
        List<GoodsAddParamsConfirmEvent.SkusBean> skus = new ArrayList<>();
        // Child i is paired with paramList.get(i). They stay aligned because refreshParamFlView
        // adds exactly one child per paramList entry, in order.
        for (int i = 0; i < flParam.getChildCount(); i++) {
            View view = flParam.getChildAt(i);
            EditText etPrice = (EditText) view.findViewById(R.id.et_price);
            EditText etStock = (EditText) view.findViewById(R.id.et_stock);

            //检测价格是否有为空、价格是否为0或小于0.01的错误
            String price = etPrice.getText().toString();
            // A row fails when its price is empty or when the value from
            // DataAccuracyUtils.getDoubleAccuracy is below 0.01. The loop stops at the first
            // failing row, and that row's label, such as (M+Red), goes into the toast.
            if (TextUtils.isEmpty(etPrice.getText()) || DataAccuracyUtils.getDoubleAccuracy(price) < 0.01) {
                isPriceHaveZero = true;
                if (TextUtils.isEmpty(paramList.get(i).getSize())) {
                    errorSizeColor = "(" + paramList.get(i).getColor() + ")";
                } else if (TextUtils.isEmpty(paramList.get(i).getColor())) {
                    errorSizeColor = "(" + paramList.get(i).getSize() + ")";
                } else {
                    errorSizeColor = "(" + paramList.get(i).getSize() + "+" + paramList.get(i).getColor() + ")";
                }
                break;
            }

            String stock;
            // An empty stock field is recorded as "0".
            if (TextUtils.isEmpty(etStock.getText())) {
                stock = "0";
            } else {
                stock = etStock.getText().toString();
            }

            // paramList is updated row by row. Rows before a failing one keep their new price and
            // stock even though nothing is posted.
            paramList.get(i).setPrice(price);
            paramList.get(i).setStock(stock);

            List<String> priceStock = new ArrayList<>();
            priceStock.add(price);
            priceStock.add(stock);
            String sizeColorKey = "\"";
            if (!TextUtils.isEmpty(paramList.get(i).getSize())) {
                sizeColorKey += paramList.get(i).getSize();
            }
            if (!TextUtils.isEmpty(paramList.get(i).getColor())) {
                sizeColorKey += paramList.get(i).getColor();
            }
            sizeColorKey += "\"";
            paramMap.put(sizeColorKey, priceStock);

            GoodsAddParamsConfirmEvent.SkusBean sku = new GoodsAddParamsConfirmEvent.SkusBean();
            sku.setPrice(price);
            sku.setQuantity(stock);
            // A SKU lists a property only for each dimension its row has, so a color-only row
            // carries a single property.
            List<GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean> properties = new ArrayList<>();
            GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean property1 = new GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean();
            property1.setKey(sizeUtil.getKey());
            property1.setValue(paramList.get(i).getSize());
            GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean property2 = new GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean();
            property2.setKey(colorUtil.getKey());
            property2.setValue(paramList.get(i).getColor());
            if (!TextUtils.isEmpty(paramList.get(i).getSize())) {
                properties.add(property1);
            }
            if (!TextUtils.isEmpty(paramList.get(i).getColor())) {
                properties.add(property2);
            }
            sku.setProperties(properties);
            skus.add(sku);
        }
        // On a bad price, the screen stays open and no event is posted.
        if (isPriceHaveZero) {
            XMToast.makeText(errorSizeColor + "价格不能小于0.01", Toast.LENGTH_SHORT).show();
            return;
        }

        EventBus.getDefault().post(new GoodsAddParamsConfirmEvent(paramMap, skus));
        finish();

    }

    /**
     * note:设置批量编辑对话框
     */
    private void setBatchDialog() {
        final DialogWithEdit dialogWithEdit = new DialogWithEdit(this);
        dialogWithEdit.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWithEdit.dismiss();
            }
        });

        // Confirm closes the dialog, keeps its two text values as the batch price and stock, and
        // applies them to every row.
        dialogWithEdit.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWithEdit.dismiss();
                batchPrice = dialogWithEdit.getNote();
                batchStock = dialogWithEdit.getPassword();
                setBatch();
            }
        });
    }

    /**
     * note:批量设置价格和库存
     */
    private void setBatch() {
        // Without rows there is nothing to fill, so a toast is shown instead.
        if (flParam.getChildCount() < 1) {
            XMToast.makeText("请先设定商品规格", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < flParam.getChildCount(); i++) {
            View view = flParam.getChildAt(i);
            EditText etPrice = (EditText) view.findViewById(R.id.et_price);
            EditText etStock = (EditText) view.findViewById(R.id.et_stock);
            // Empty batch values are skipped per field, so only the price or only the stock can be
            // set.
            if (!TextUtils.isEmpty(batchPrice)) {
                etPrice.setText(batchPrice);
            }
            if (!TextUtils.isEmpty(batchStock)) {
                etStock.setText(batchStock);
            }
        }
    }

    /**
     * note:切换flSize展开/折叠，折叠时只保留前6个
     */
    private void refreshFlSizeHeight() {
        // Collapsing removes the child at index 6 until six remain; for example, ten chips lose
        // four. Expanding redraws the full list through refreshParamView.
        ivArrowSize.setSelected(!ivArrowSize.isSelected());
        if (ivArrowSize.isSelected()) {
            sizeUtil.refreshParamView();
        } else {
            if (flSize.getChildCount() > 6) {
                while (flSize.getChildCount() > 6) {
                    flSize.removeViewAt(6);
                }
            }
        }
    }

    /**
     * note:切换flColor展开/折叠，折叠时只保留前6个
     */
    private void refreshFlColorHeight() {
        // Same collapse rule as the size panel: keep six chips when collapsing, and redraw all of
        // them when expanding.
        ivArrowColor.setSelected(!ivArrowColor.isSelected());
        if (ivArrowColor.isSelected()) {
            colorUtil.refreshParamView();
        } else {
            if (flColor.getChildCount() > 6) {
                while (flColor.getChildCount() > 6) {
                    flColor.removeViewAt(6);
                }
            }
        }
    }

    /**
     * note:切换尺码规格是否能编辑
     */
    private void changeFlSizeEditStatus(boolean isEdit) {
        // The edit and finish buttons swap visibility. The panel is then redrawn so its chips
        // follow the new edit flag.
        tvSizeEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        tvSizeFinish.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        sizeUtil.setParamCanEdit(isEdit);
        sizeUtil.refreshParamView();
    }

    /**
     * note:切换颜色/类型规格是否能编辑
     */
    private void changeFlColorEditStatus(boolean isEdit) {
        tvColorEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        tvColorFinish.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        colorUtil.setParamCanEdit(isEdit);
        colorUtil.refreshParamView();
    }


    @Subscribe
    public void onEvent(GoodsAddParamAddEvent event) {
        // A new value joins, unselected, the panel whose key equals the event type. Other types
        // are ignored.
        if (event != null) {
            ParamBean paramBean = new ParamBean();
            paramBean.setValue(event.value);
            paramBean.setSelected(false);

            if (TextUtils.equals(event.type, sizeUtil.getKey())) {
                sizeUtil.addParam(paramBean);
                sizeUtil.refreshParamView();
            } else if (TextUtils.equals(event.type, colorUtil.getKey())) {
                colorUtil.addParam(paramBean);
                colorUtil.refreshParamView();
            }
        }
    }

    /**
     * Reruns the same chain as the end of onLoadSuccess, without the panel redraw: selections,
     * combinations, visibility, then rows.
     */
    private FlowLayoutParamsUtil.OnParamRefreshListener sizeRefreshListener = new FlowLayoutParamsUtil.OnParamRefreshListener() {
        @Override
        public void onRefresh() {
            refreshSelectedParam();
            refreshSizeColorList();
            setFlParamVisible();
            refreshParamFlView();
        }

        // Deletion goes to the presenter with itemId, and onDeleteParamSuc removes the matching
        // chip once the presenter reports success.
        @Override
        public void onDeleteItem(String type, String value) {
            presenter.deleteParam(type, value, itemId);
        }
    };

    /**
     * Same behavior as sizeRefreshListener, for the second panel.
     */
    private FlowLayoutParamsUtil.OnParamRefreshListener colorRefreshListener = new FlowLayoutParamsUtil.OnParamRefreshListener() {
        @Override
        public void onRefresh() {
            refreshSelectedParam();
            refreshSizeColorList();
            setFlParamVisible();
            refreshParamFlView();
        }

        @Override
        public void onDeleteItem(String type, String value) {
            presenter.deleteParam(type, value, itemId);
        }
    };

}
