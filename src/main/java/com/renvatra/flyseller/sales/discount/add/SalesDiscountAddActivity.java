/*
 * Edits a full-reduction promotion: with an empty reduceId it creates a new one, otherwise it
 * loads the existing one through the presenter and can then save or delete it. Form state lives in
 * string fields filled from three places: the loaded detail bean, the date pickers, and EventBus
 * events posted by the goods-selection and discount-info screens this activity opens by route.
 * goSave validates those fields and hands them to the presenter, whose callbacks return as
 * onLoadSuccess, onCreateSuc and onDeleteSuc. The activity is registered on the default EventBus
 * from onCreate until onDestroy, and its subscribers run on the main thread.
 */
package com.renvatra.flyseller.sales.discount.add;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DateFormatTransfomUtil;
import com.renvatra.flyseller.util.KeyBoardUtils;
import com.renvatra.flyseller.util.TimePickerUtils;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.ReductionSelelctCouponSucEvent;
import com.renvatra.flyseller.util.event.SalesDiscountChangeEvent;
import com.renvatra.flyseller.util.event.SalesDiscountInfoSucEvent;
import com.renvatra.flyseller.util.event.SalesDiscountListChangeEvent;
import com.renvatra.flyseller.util.event.SalesSelectGoodsSucEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 满减满送编辑
 */
public class SalesDiscountAddActivity extends BaseMvpActivity<ISalesDiscountAddView, SalesDiscountAddPresenter>
        implements ISalesDiscountAddView, View.OnClickListener {


    private TextView tvsave;
    private LinearLayout lljoingoods;
    private TextView tvjoingoods;
    private LinearLayout lldiscountset;
    private LinearLayout llinvalidtime;
    private TextView tvinvalidtime;
    private LinearLayout lleffectivetime;
    private TextView tveffectivetime;
    private EditText etdiscountname;
    private ImageView ivJoinGoodsArrow;
    private TextView tvDelete;

    /**
     * Id of the promotion being edited, read from the launch URI; empty or null selects create
     * mode in initView, goSave, onCreateSuc and the goods route.
     */
    private String reduceId;

    /**
     * Values sent on save; loaded times are numeric strings in seconds, the rest are kept as the
     * server or the info screen supplied them.
     */
    private String name;
    private String startTime;
    private String endTime;
    private String price;
    private String reduce;
    private String isShipFree;
    private String point;
    private String couponId;
    private String couponName;
    private String items;

    //时间控件
    private Date effectiveDate;
    /**
     * Dates last picked or loaded; they only seed each picker's initial selection and are null
     * until one is set.
     */
    private Date invalidDate;

    /**
     * Goods ids from the goods-selection event; null stands for all goods, and the presenter then
     * leaves itemIds out of the request.
     */
    private String itemIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salesdiscountadd;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which branches on it.
        reduceId = getQueryParameter("reduceId");
        // Registered before any route is opened so results posted by the goods and info screens
        // reach the subscribers below.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {

        ivJoinGoodsArrow = (ImageView) findViewById(R.id.iv_joingoods_arrow);
        // In edit mode the goods row is disabled, greyed and loses its arrow, so the goods scope
        // of an existing promotion can't be changed here.
        ivJoinGoodsArrow.setVisibility(TextUtils.isEmpty(reduceId) ? View.VISIBLE : View.GONE);

        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvsave = (TextView) findViewById(R.id.tv_save);
        tvsave.setOnClickListener(this);
        lljoingoods = (LinearLayout) findViewById(R.id.ll_joingoods);
        lljoingoods.setEnabled(TextUtils.isEmpty(reduceId));
        lljoingoods.setOnClickListener(this);
        tvjoingoods = (TextView) findViewById(R.id.tv_joingoods);
        tvjoingoods.setTextColor(TextUtils.isEmpty(reduceId) ? Color.parseColor("#2D2D2D") : Color.parseColor("#999999"));
        lldiscountset = (LinearLayout) findViewById(R.id.ll_discount_set);
        lldiscountset.setOnClickListener(this);
        llinvalidtime = (LinearLayout) findViewById(R.id.ll_invalid_time);
        llinvalidtime.setOnClickListener(this);
        tvinvalidtime = (TextView) findViewById(R.id.tv_invalid_time);
        lleffectivetime = (LinearLayout) findViewById(R.id.ll_effective_time);
        lleffectivetime.setOnClickListener(this);
        tveffectivetime = (TextView) findViewById(R.id.tv_effective_time);
        etdiscountname = (EditText) findViewById(R.id.et_discount_name);
        if (TextUtils.isEmpty(reduceId)) {
            setTitle("新建满减满送");
            tvDelete.setVisibility(View.GONE);
        } else {
            setTitle("满减满送");
            tvDelete.setVisibility(View.VISIBLE);

            // Fills the form asynchronously through onLoadSuccess.
            presenter.requestDiscountDetail(reduceId);
        }
    }


    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                //保存
                goSave();
                break;
            case R.id.ll_joingoods:
                //参加商品
                goJoinGoods();
                break;
            case R.id.tv_delete:
                //删除
                goDelete();
                break;
            case R.id.ll_discount_set:
                //优惠设置
                goDiscountSet();
                break;
            case R.id.ll_invalid_time:
                //过期时间
                goAdjustTime(false);
                break;
            case R.id.ll_effective_time:
                //生效时间
                goAdjustTime(true);
                break;
            default:

                break;
        }
    }


    private void goSave() {
        // The typed name wins only when non-empty, so clearing the box keeps the name loaded from
        // the server.
        String tempName = etdiscountname.getText().toString();
        if (!TextUtils.isEmpty(tempName)) {
            name = tempName;
        }

        // Checks run in this order and stop at the first failure with a toast: name, start, end,
        // start not later than end, price, then at least one benefit among free shipping, points,
        // coupon or reduction.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请填写促销名称");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请填写有效时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请填写失效时间");
            return;
        }
        if (DateFormatTransfomUtil.isLaterTime(startTime, endTime)) {
            ToastUtils.show("过期时间要大于生效时间哦！");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请到优惠设置中填写消费金额");
            return;
        }
        if (TextUtils.isEmpty(isShipFree) && TextUtils.isEmpty(point) && TextUtils.isEmpty(couponId) && TextUtils.isEmpty(reduce)) {
            ToastUtils.show("请至少选择一种优惠方式");
            return;
        }

        // Any of points, coupon or reduction being set forces isShipFree to "1", overwriting
        // whatever the info screen sent.
        if (!TextUtils.isEmpty(point) || !TextUtils.isEmpty(couponId) || !TextUtils.isEmpty(reduce)) {
            //有一个不为空，就定购邮 =1
            isShipFree = "1";
        }

        // The same values go to both requests; editing adds reduceId.
        if (TextUtils.isEmpty(reduceId)) {
            //新建
            presenter.requestSaveInfo(name, startTime, endTime, price, reduce, isShipFree, point, couponId, itemIds);
        } else {
            //修改
            presenter.requestEditInfo(name, startTime, endTime, price, reduce, isShipFree, point, couponId, itemIds, reduceId);
        }
    }

    @Override
    public void onCreateSuc() {
        // The presenter calls this after both create and edit, so the toast is chosen by reduceId;
        // the list event is posted before finish so the list screen can reload.
        if (TextUtils.isEmpty(reduceId)) {
            ToastUtils.show("创建成功");
        } else {
            ToastUtils.show("编辑成功");
        }
        EventBus.getDefault().post(new SalesDiscountListChangeEvent());
        finish();
    }

    private void goJoinGoods() {
        // goodsModel starts at 0, so the picker first highlights the all-goods option until
        // another choice is made.
        showGoodsChoose(getGoodsModelDatas(), goodsModel);
    }

    private void goDelete() {
        // The delete button is shown only in edit mode, so reduceId is non-empty here.
        presenter.requestDelete(reduceId);
    }

    @Override
    public void onDeleteSuc() {
        ToastUtils.show("删除成功");
        // Posts a different event type from the one onCreateSuc posts.
        EventBus.getDefault().post(new SalesDiscountChangeEvent());
        finish();
    }

    private void goDiscountSet() {

        // Passes the current benefit values to the discount info screen, which reports back
        // through SalesDiscountInfoSucEvent; times and itemIds are not sent.
        String link = "flylamp://salesDiscountInfo";
        link = appendParam(link, "price", price);
        link = appendParam(link, "reduce", reduce);
        link = appendParam(link, "point", point);
        link = appendParam(link, "isShipFree", isShipFree);
        link = appendParam(link, "couponName", couponName);
        link = appendParam(link, "couponId", couponId);
        UriDispatcher.getInstance().dispatch(this, link);
    }

    /**
     * Appends name=value only when the value is non-empty, URL-encoding the value; the first pair
     * gets "?" and later ones "&", e.g. price "100" then reduce "10" yield
     * link?price=100&reduce=10, while an empty point adds nothing.
     */
    private String appendParam(String link, String paramsName, String param) {
        if (!TextUtils.isEmpty(param)) {
            param = Uri.encode(param);
            if (link.contains("?")) {
                link = (link + "&" + paramsName + "=" + param);
            } else {
                link = (link + "?" + paramsName + "=" + param);
            }
        }
        return link;
    }

    @NonNull
    @Override
    public SalesDiscountAddPresenter createPresenter() {
        return new SalesDiscountAddPresenter();
    }

    @Override
    public void onLoadSuccess(SalesDiscountDetailBean bean, boolean isRefresh) {
        // A null bean leaves the form untouched.
        if (bean != null) {
            name = bean.getName();
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
            // Server times are in seconds, hence the multiplication by 1000; both must parse as
            // longs or Long.parseLong throws.
            effectiveDate = DateFormatTransfomUtil.longToDate(Long.parseLong(bean.getStartTime()) * 1000, "yyyy-MM-dd HH:mm");
            invalidDate =  DateFormatTransfomUtil.longToDate(Long.parseLong(bean.getEndTime()) * 1000,"yyyy-MM-dd HH:mm");
            etdiscountname.setText(bean.getName());
            tveffectivetime.setText(dateToString(bean.getStartTime()));
            tvinvalidtime.setText(dateToString(bean.getEndTime()));
            items = bean.getItems();
            // The local array shadows the itemIds field, which this method does not set; "[]"
            // counts as all goods, and e.g. "4,7,9" gives three entries and a label of 3 goods.
            String[] itemIds = items.split(",");
            if(itemIds == null || itemIds.length == 0 || TextUtils.equals(items, "[]")){
                //全部商品
                tvjoingoods.setText("全部商品");
            }else{
                //部分商品
                tvjoingoods.setText(itemIds.length + "件商品");
            }
            // couponName is kept so goDiscountSet can pass it on; later changes come from the
            // event subscribers.
            price = bean.getPrice();
            isShipFree = bean.getIsShipFree();
            reduce = bean.getReduce();
            point = bean.getPoint();
            couponId = bean.getCouponId();
            couponName = bean.getCouponName();
        }
    }

    /**
     * One picker serves both times: isEffective selects the title, the starting calendar (the
     * stored date, or now when none) and which handler receives the choice.
     */
    private void goAdjustTime(final boolean isEffective) {
        KeyBoardUtils.hideKeyBoard(this);
        String title;
        if (isEffective) {
            title = "选择生效时间";
        } else {
            title = "选择过期时间";
        }
        Calendar selectedCalendar;
        if (isEffective) {
            if (effectiveDate == null) {
                selectedCalendar = Calendar.getInstance();
            } else {
                selectedCalendar = TimePickerUtils.getCalendarFromDate(effectiveDate);
            }
        } else {
            if (invalidDate == null) {
                selectedCalendar = Calendar.getInstance();
            } else {
                selectedCalendar = TimePickerUtils.getCalendarFromDate(invalidDate);
            }
        }
        // Selection is limited to between now and the bound built by TimePickerUtils.getCalendar,
        // with minute precision.
        TimePickerView pvTime = new TimePickerView.Builder(SalesDiscountAddActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isEffective) {
                    onEffectiveTime(date, v);
                } else {
                    onInvalidTime(date, v);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setTitleText(title)
                .setTitleSize(17)
                .setTitleBgColor(Color.parseColor("#555555"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#E9EAEC"))
                .setDate(selectedCalendar)
                .setRangDate(TimePickerUtils.getNowCalendar(), TimePickerUtils.getCalendar(2030, 12, 31, 23, 59))
                .build();
        pvTime.show();
    }

    private void onEffectiveTime(Date date, View v) {
        // The picked date is stored even when rejected, so the picker reopens there, but startTime
        // and the label change only when isLaterTime does not report the new start as later than
        // endTime.
        effectiveDate = date;
        String tempStartTime = "" + DateFormatTransfomUtil.dateToLong(date);
        if (DateFormatTransfomUtil.isLaterTime(tempStartTime, endTime)) {
            ToastUtils.show("过期时间一定要大于生效时间哦！");
        } else {
            startTime = tempStartTime;
            tveffectivetime.setText(DateFormatTransfomUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
        }
    }

    private void onInvalidTime(Date date, View v) {
        // Mirror of onEffectiveTime: the new end is checked against the current startTime.
        invalidDate = date;
        String tempEndTime = "" + DateFormatTransfomUtil.dateToLong(date);
        if (DateFormatTransfomUtil.isLaterTime(startTime, tempEndTime)) {
            ToastUtils.show("过期时间一定要大于生效时间哦！");
        } else {
            endTime = tempEndTime;
            tvinvalidtime.setText(DateFormatTransfomUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
        }
    }

    private String dateToString(String date) {
        // Appending three zeros turns a seconds string into milliseconds, e.g. "1500" becomes
        // 1500000; trim first drops surrounding spaces.
        return DateFormatTransfomUtil.longToString(Long.parseLong(date.trim() + "000"), "yyyy-MM-dd HH:mm");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesSelectGoodsSucEvent event) {
        // Result of the goods screen: sets the ids sent on save and uses its description as the
        // row label.
        itemIds = event.itemIds;
        tvjoingoods.setText(event.desc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesDiscountInfoSucEvent event) {
        // Replaces all five benefit values, so any the info screen left null are cleared;
        // couponName is not carried here and comes from ReductionSelelctCouponSucEvent.
        price = event.price;
        isShipFree = event.isShipFree;
        reduce = event.reduce;
        point = event.point;
        couponId = event.couponId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReductionSelelctCouponSucEvent event) {
        // A later SalesDiscountInfoSucEvent overwrites this couponId again.
        couponName = event.couponName;
        couponId = event.couponId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /*
    选择商品类型
     */
    private int goodsModel;

    /**
     * Option 0 clears itemIds so the save covers all goods; any other option opens the goods
     * route, adding reduceId when editing, and waits for SalesSelectGoodsSucEvent. The label shows
     * the option text at once, and goodsModel keeps the choice for the next opening.
     */
    public void showGoodsChoose(final List<String> datas, int selectedOption) {
        OptionsPickerView goodsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                goodsModel = options1;
                tvjoingoods.setText(datas.get(options1));
                if (options1 == 0) {
                    itemIds = null;
                } else {
                    String link = "flylamp://salesReductionGoods";
                    if (!TextUtils.isEmpty(reduceId)) {
                        link = (link + "?reduceId=" + reduceId);
                    }
                    UriDispatcher.getInstance().dispatch(SalesDiscountAddActivity.this, link);
                }
            }
        }).build();
        //设置默认选中项
        goodsPicker.setSelectOptions(selectedOption);
        goodsPicker.setPicker(datas);
        goodsPicker.show();
    }

    /**
     * Index order matters: showGoodsChoose treats index 0 as all goods and any other index as
     * partial.
     */
    public List<String> getGoodsModelDatas() {
        List<String> datas = new ArrayList<>();
        datas.add("全部商品");
        datas.add("部分商品");
        return datas;
    }

}
