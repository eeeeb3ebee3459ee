/*
 * Lets the seller ship one order, found by the orderId query parameter, by picking a delivery
 * method and, for express, a shipping company and tracking number. The datas list shown by
 * OrderIdWriteAdapter holds the order's SKU rows and one OrderDeliverTypeBean, plus an
 * OrderDeliverWayBean when express is chosen. Pickers and scan results edit those last rows in
 * place and re-set the list on the adapter. The submit button reads the last row, checks it and
 * asks OrderIdWritePresenter to deliver; on success it posts DeliverSucEvent and closes. The
 * activity stays registered on EventBus from onCreate to onDestroy to receive scan results.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.orderManage.detail.OrderDetailBean;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.DeliverSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.ScanCodeActivity;
import com.jalrodex.common.eventBus.ScanCodeEvent;
import com.jalrodex.common.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderIdWriteActivity extends BaseMvpActivity<IOrderIdWriteView, OrderIdWritePresenter> implements IOrderIdWriteView{

    private PtrRecyclerView prvOrderIdWrite;
    private OrderIdWriteAdapter adapter;
    /**
     * Holds the SKU rows, then one OrderDeliverTypeBean, then an OrderDeliverWayBean only after
     * express is picked. It stays null until the order detail arrives.
     */
    private List<Object> datas;
    private String orderId;

    private int type;// 物流方式：1.物流，2.直接发货
    private String typeName;
    private String company;// 快递公司 物流方式：1.物流，2.直接发货  当type为1时，必填
    private String expressNO;
    /**
     * Result string that onEvent treats as a failed scan rather than a tracking number.
     */
    private final String SCAN_CODE_FAIL = "mipca_activity_capture_scan_fail";

    private TextView tvDeliver;

    /**
     * Filled asynchronously by onShippingCompanyList and null until then. The company picker will
     * not open while it is null or empty.
     */
    private ShippingCompanyListBean shippingCompanyListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderidwrite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderId must be read before initView, which uses it to load the order detail.
        orderId = getQueryParameter("orderId");
        // ScanCodeEvent posts reach onEvent only while this registration lasts; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setTitle("单号填写");

        tvDeliver = (TextView) findViewById(R.id.tv_deliver);
        tvDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDeliver();
            }
        });

        prvOrderIdWrite = (PtrRecyclerView) findViewById(R.id.prv_order_id_write);
        prvOrderIdWrite.setMode(PtrRecyclerView.Mode.NONE);

        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvOrderIdWrite.setLayoutManager(llMgr);
        adapter = new OrderIdWriteAdapter(this);

        adapter.setOnItemCheckListener(new OrderIdWriteAdapter.OnItemCheckListener() {
            @Override
            public void onWuliuStyle() {
                showSendWay(getSendWay());
            }

            @Override
            public void onWuliuCmy() {
                showShippingCompany(shippingCompanyListBean == null ? null : shippingCompanyListBean.getList());
            }

            @Override
            public void onSwapCode() {
                Intent intent = new Intent(OrderIdWriteActivity.this, ScanCodeActivity.class);
                startActivity(intent);
            }
        });
        prvOrderIdWrite.setAdapter(adapter);

        // Both requests run asynchronously in no fixed order. Until the company list arrives,
        // tapping the company row only shows the empty-list toast.
        presenter.requestShippingCompany();

        presenter.loadData(orderId, null);
    }

    /**
     * Submits according to the last datas row. A type row sends its type with no company or
     * number. A way row must have a tracking number, then a company; the first missing value is
     * toasted and stops the submit. Otherwise it sends the type field set by the method picker.
     * Nothing happens before the detail loads or when the order had no items.
     */
    private void goDeliver() {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        Object o = datas.get(datas.size() - 1);
        if (o instanceof OrderDeliverTypeBean) {
            OrderDeliverTypeBean typeBean = (OrderDeliverTypeBean) o;
            type = typeBean.type;
            presenter.requestDeliver(orderId, type + "", null, null);
        } else if (o instanceof OrderDeliverWayBean) {
            OrderDeliverWayBean wayBena = (OrderDeliverWayBean) o;
            company = wayBena.shippingCompany;
            expressNO = wayBena.expressNo;
            if(TextUtils.isEmpty(expressNO)){
                ToastUtils.show("订单号不能为空");
                return;
            }

            if(TextUtils.isEmpty(company)){
                ToastUtils.show("快递公司不能为空");
                return;
            }
            presenter.requestDeliver(orderId, type + "", company, expressNO);
        }
    }

    @Override
    public void onDeliverSuc() {
        // The event is posted before finish so EventBus subscribers learn of the delivery before
        // this screen closes.
        EventBus.getDefault().post(new DeliverSucEvent());
        ToastUtils.show("发货成功");
        finish();
    }

    @Override
    public void onShippingCompanyList(ShippingCompanyListBean bean) {
        this.shippingCompanyListBean = bean;
    }

    /**
     * options is the same list held by shippingCompanyListBean, so the picked position indexes
     * both. The picker opens on the current company's position, or on 0 when none matches.
     */
    private void showShippingCompany(List<String> options) {
        if(shippingCompanyListBean == null || shippingCompanyListBean.getList() ==null || shippingCompanyListBean.getList().size() == 0){
            ToastUtils.show("暂无物流方式");
            return;
        }

        OptionsPickerView pvNoLinkPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int options2, int options3, View v) {
                company = shippingCompanyListBean.getList().get(position);
                goResolveSendWay(company);
            }
        }).build();

        pvNoLinkPicker.setSelectOptions(getCompanySelectPos(company));
        pvNoLinkPicker.setPicker(options);
        pvNoLinkPicker.show();
    }

    /**
     * Casts the last row to OrderDeliverWayBean, so express must already be picked. The new
     * company shows once the list is set on the adapter again.
     */
    private void goResolveSendWay(String company) {
        OrderDeliverWayBean wayBean = (OrderDeliverWayBean) datas.get(datas.size() - 1);
        wayBean.shippingCompany = company;
        adapter.setData(datas);
    }

    /**
     * The type code is the picker position plus one: position 0 gives 1 and position 1 gives 2.
     * The picker preselects the current type, or the first option while type is still 0. Any pick
     * clears the stored company and number, because the way row is then reset or removed.
     */
    public void showSendWay(final List<String> datas) {
        OptionsPickerView pvNoLinkPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int options2, int options3, View v) {
                type = position + 1;
                typeName = datas.get(position);
                expressNO = null;
                company = null;
                goResolveSendType(type, typeName);
            }
        }).build();
        pvNoLinkPicker.setSelectOptions(type > 0 ? type - 1 : 0);
        pvNoLinkPicker.setPicker(datas);
        pvNoLinkPicker.show();
    }

    /**
     * Keeps at most one way row after the type row. For example, with [sku, sku, type], picking 1
     * gives [sku, sku, type(1), way]. Picking 2 from there blanks the way row and removes it,
     * giving [sku, sku, type(2)]. Picking 1 while a way row exists only blanks its fields.
     */
    private void goResolveSendType(int type, String typeName) {
        Object o = datas.get(datas.size()-1);

        if(o instanceof OrderDeliverTypeBean){
            OrderDeliverTypeBean typeBean = (OrderDeliverTypeBean) o;
            typeBean.type = type;
            typeBean.typeName = typeName;

            if(type == 1){
                OrderDeliverWayBean wayBean = new OrderDeliverWayBean();
                datas.add(wayBean);
            }

            adapter.setData(datas);
        }else if(o instanceof OrderDeliverWayBean){
            Object o2 = datas.get(datas.size()-2);
            OrderDeliverTypeBean typeBean = (OrderDeliverTypeBean) o2;
            typeBean.type = type;
            typeBean.typeName = typeName;

            OrderDeliverWayBean wayBean = (OrderDeliverWayBean) datas.get(datas.size()-1);
            wayBean.expressNo = null;
            wayBean.shippingCompany = null;

            if(type == 2){
                datas.remove(datas.size()-1);
            }

            adapter.setData(datas);
        }
    }

    /**
     * Searches the loaded list linearly for the company. It returns 0 for an empty name, a missing
     * list or no match. For example, with [A, B, C] and company B it returns 1.
     */
    private int getCompanySelectPos(String company) {
        int selectPos = 0;
        if (!TextUtils.isEmpty(company) && shippingCompanyListBean != null && shippingCompanyListBean.getList() != null && shippingCompanyListBean.getList().size() > 0) {
            for (int i = 0; i < shippingCompanyListBean.getList().size(); i++) {
                String itemCompany = shippingCompanyListBean.getList().get(i);
                if (company.equals(itemCompany)) {
                    selectPos = i;
                    break;
                }
            }
        }
        return selectPos;
    }

    /**
     * The option order fixes the type codes: index 0 becomes type 1 and index 1 becomes type 2 in
     * showSendWay.
     */
    private List<String> getSendWay() {
        List<String> datas = new ArrayList<>();
        datas.add("快递");
        datas.add("直接发货");
        return datas;
    }

    @NonNull
    @Override
    public OrderIdWritePresenter createPresenter() {
        return new OrderIdWritePresenter();
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * Rebuilds datas from scratch, dropping any delivery choices already made. A null bean leaves
     * the previous list in place.
     */
    @Override
    public void onLoadSuccess(OrderDetailBean bean, boolean isRefresh) {
        if (bean != null) {
            datas = resolveData(bean);
            adapter.setData(datas);
        }
    }

    /**
     * The SKU rows of every item come first, then one blank type row with type 0. With no items
     * the result is empty and has no type row, so goDeliver has nothing to submit.
     */
    private List<Object> resolveData(OrderDetailBean bean) {
        List<Object> datas = new ArrayList<>();

        if (bean != null && bean.getItemInfos() != null && bean.getItemInfos().size() > 0) {
            for (OrderDetailBean.OrderInfosBean itemBean : bean.getItemInfos()) {
                datas.addAll(itemBean.getSkuInfo());
            }
            OrderDeliverTypeBean typeBean = new OrderDeliverTypeBean();
            datas.add(typeBean);
        }
        return datas;
    }

    /**
     * Runs on the main thread because it edits datas and the adapter. A successful scan becomes
     * the tracking number; as in goResolveSendWay, the way row must be last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCodeEvent event) {
        if (event.getResultString().equals(SCAN_CODE_FAIL)) {
            ToastUtils.show("二维码扫描失败");
        } else {
            expressNO = event.getResultString();
            goResolveExpressNo(expressNO);
        }
    }

    private void goResolveExpressNo(String expressNO){
        OrderDeliverWayBean wayBean = (OrderDeliverWayBean) datas.get(datas.size()-1);
        wayBean.expressNo = expressNO;
        adapter.setData(datas);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
