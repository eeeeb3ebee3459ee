/*
 * Lets a seller create a coupon, or view, edit and invalidate an existing one; which mode applies
 * depends on whether a couponId query parameter is present. The face value, claim settings and use
 * settings are not typed here. Tapping their rows opens other screens through UriDispatcher, and
 * those screens answer with EventBus events whose handlers copy the values into this activity's
 * string fields. Start and end times come from a time picker on this screen. For an existing
 * coupon the presenter loads the detail into the same fields. Saving and invalidating also go
 * through the presenter, whose success callbacks post a list-change event and close the screen.
 */
package com.renvatra.flyseller.sales.coupon.add;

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

import com.bigkoo.pickerview.TimePickerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DateFormatTransfomUtil;
import com.renvatra.flyseller.util.KeyBoardUtils;
import com.renvatra.flyseller.util.TimePickerUtils;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.SalesCouponGainSetSucEvent;
import com.renvatra.flyseller.util.event.SalesCouponSucItemChangeSucEent;
import com.renvatra.flyseller.util.event.SalesCouponUseSucEvent;
import com.renvatra.flyseller.util.event.SalesCouponValueEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesCouponAddActivity extends BaseMvpActivity<ISalesCouponAddView, SalesCouponAddPresenter> implements ISalesCouponAddView, View.OnClickListener {
    private LinearLayout lleffectivetime;
    private TextView tveffectivetime;
    private TextView tvinvalidtime;
    private LinearLayout llprice;
    private LinearLayout llGainSet;
    private LinearLayout llUseSet;
    private EditText etGainSet;
    private EditText etUseSet;
    private EditText etPrice;
    private EditText etCouponMax;
    private LinearLayout llinvalidtime;
    private TextView tvsave;
    //优惠券生效时间
    private Date effectiveDate;
    //优惠券过期时间
    private Date invalidDate;
    /**
     * The name is read from this field only when save or preview runs; nothing else listens to its
     * edits.
     */
    private EditText etcouponname;
    private TextView tvInvalide;
    private ImageView ivUseArrow;
    private ImageView ivStartTime;
    private ImageView ivEndTime;
    private ImageView ivFaceWorth;
    /**
     * Form state shared by save, preview, the sub-screen launchers, the event handlers and the
     * detail loader. Every value is kept as a string, and an empty or null value means not yet
     * set, which is what the TextUtils.isEmpty checks throughout test.
     */
    private String name;
    private String faceWorth;
    private String startTime;
    private String endTime;
    private String maxNum;
    private String receiveNum;
    private String isExtension;
    private String orderPrice;
    private String isOriginalPrice;
    private String introduction;
    /**
     * Comes from the use-settings event or the loaded detail and is passed on unchanged to the
     * save request and the use-settings url.
     */
    private String itemIds;
    private String addUrl;
    /**
     * Empty means a new coupon is being created. Otherwise it selects edit mode in initView and
     * the edit endpoint in goSave, and it is sent with the invalidate request.
     */
    private String couponId;
    private String isSetHold;
    private String isSetUse;
    private String type;
    private String status;
    private String minPrice;
    private String maxPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salescoupon_add;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which branches on it for the title, the locked fields and
        // the detail request.
        couponId = getQueryParameter("couponId");
        // Registered before the detail request and before any settings screen can be opened, so
        // the subscriber methods below receive every result; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        if (TextUtils.isEmpty(couponId)) {
            setTitle("新建优惠券");
        } else {
            setTitle("优惠券");
        }
        titleBar.setRightText("预览");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPreview();
            }
        });
        tvsave = (TextView) findViewById(R.id.tv_save);
        tvsave.setOnClickListener(this);
        llinvalidtime = (LinearLayout) findViewById(R.id.ll_invalid_time);
        llinvalidtime.setOnClickListener(this);
        tvinvalidtime = (TextView) findViewById(R.id.tv_invalid_time);
        lleffectivetime = (LinearLayout) findViewById(R.id.ll_effective_time);
        lleffectivetime.setOnClickListener(this);
        tveffectivetime = (TextView) findViewById(R.id.tv_effective_time);
        llprice = (LinearLayout) findViewById(R.id.ll_price);
        llprice.setOnClickListener(this);
        etPrice = (EditText) findViewById(R.id.et_price);
        // A null key listener stops the field from accepting typed input while it stays clickable,
        // so the price can only arrive through the face value screen and its event. The gain and
        // use fields below are handled the same way.
        etPrice.setKeyListener(null);
        etPrice.setOnClickListener(this);
        // Unlike the other fields, the issue total is typed directly and only read back in goSave.
        etCouponMax = (EditText) findViewById(R.id.et_coupon_max);
        etPrice.setOnClickListener(this);
        llGainSet = (LinearLayout) findViewById(R.id.ll_gain_set);
        llGainSet.setOnClickListener(this);
        etGainSet = (EditText) findViewById(R.id.et_gain_set);
        etGainSet.setKeyListener(null);
        etGainSet.setOnClickListener(this);
        llUseSet = (LinearLayout) findViewById(R.id.ll_use_set);
        llUseSet.setOnClickListener(this);
        etUseSet = (EditText) findViewById(R.id.et_use_set);
        etUseSet.setKeyListener(null);
        etUseSet.setOnClickListener(this);
        ivStartTime = (ImageView) findViewById(R.id.iv_starttime_arrow);
        ivEndTime = (ImageView) findViewById(R.id.iv_endtime_arrow);
        ivFaceWorth = (ImageView) findViewById(R.id.iv_faceworth_arrow);
        etcouponname = (EditText) findViewById(R.id.et_coupon_name);
        tvInvalide = (TextView) findViewById(R.id.tv_invalide);
        ivUseArrow = (ImageView) findViewById(R.id.iv_use_arrow);
        tvInvalide.setOnClickListener(this);
        if(!TextUtils.isEmpty(couponId)) {
            //如果是优惠券编辑则不可进行可编辑的修改
            goResolveEnable();
            ivUseArrow.setVisibility(View.GONE);
            // The loaded detail comes back through onLoadSuccess.
            presenter.requestCouponDetail(couponId);
        }
    }

    /**
     * Locks the face value and both time rows so that an existing coupon's value and validity
     * period cannot be changed, and hides the arrows that mark those rows as tappable.
     */
    private void goResolveEnable() {
        llprice.setEnabled(false);
        etPrice.setEnabled(false);
        ivStartTime.setVisibility(View.GONE);
        ivEndTime.setVisibility(View.GONE);
        llinvalidtime.setEnabled(false);
        lleffectivetime.setEnabled(false);
        ivFaceWorth.setVisibility(View.GONE);

    }

    /**
     * 各种点击事件
     */
    @Override
    public void onClick(View v) {
        // A field and its enclosing row share a case, so tapping either one opens the same screen.
        switch (v.getId()) {
            case R.id.et_price:
            case R.id.ll_price:
                goPrice();
                break;
            case R.id.ll_effective_time:
                //生效时间
                goEffectiveTime();
                break;
            case R.id.ll_invalid_time:
                //失效时间
                goInvalidTime();
                break;
            case R.id.et_gain_set:
            case R.id.ll_gain_set:
                goGainSet();
                break;
            case R.id.et_use_set:
            case R.id.ll_use_set:
                goUseSet();
                break;
            case R.id.tv_save:
                //保存
                goSave();
                break;
            case R.id.tv_invalide:
                goInvalid();
                break;
            default:
                break;
        }
    }

    /**
     * 失效
     */
    private void goInvalid() {
        showInvalideDialog();
    }

    /**
     * 判断失效弹窗
     */
    private void showInvalideDialog() {
        // Asks for confirmation first. Only the positive button sends the delete request for
        // couponId, and its success arrives in onDeleteSuc.
        CommonAlertDialog invalidDialog = new CommonAlertDialog(this);
        invalidDialog.setMessage("优惠券失效后不可恢复");
        invalidDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidDialog.dismiss();
            }
        });
        invalidDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidDialog.dismiss();
                presenter.requestCouponDelete(couponId);
            }
        });
        invalidDialog.show();
    }

    /**
     * 失效成功
     */
    @Override
    public void onDeleteSuc() {
        // The list-change event lets screens that subscribe to it refresh before this one closes.
        ToastUtils.show("操作成功");
        //抛出成功
        EventBus.getDefault().post(new SalesCouponSucItemChangeSucEent());
        finish();
    }

    /**
     * 保存
     */
    private void goSave() {
        // The typed name replaces the stored one only when it is not empty; otherwise name keeps
        // the loaded value, or stays null for a new coupon.
        String tempName = etcouponname.getText().toString();
        if (!TextUtils.isEmpty(tempName)) {
            name = tempName;
        }
        // The endpoint is chosen by mode, and the same request call serves both create and edit.
        if (TextUtils.isEmpty(couponId)) {
            addUrl = "https://seller.example/mall_coupon/create";
        } else {
            addUrl = "https://seller.example/mall_coupon/edit";
        }
        // A face value is required only when creating. A single faceWorth or either range bound is
        // enough to pass this check.
        if (TextUtils.isEmpty(couponId) && TextUtils.isEmpty(faceWorth) && TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
            ToastUtils.show("请设置优惠券的面值");
            return;
        }
        // A typed total overrides the stored one. In edit mode maxNum may already hold the value
        // loaded from the detail, so an untouched field still passes.
        String temMaxNum = etCouponMax.getText().toString();
        if(!TextUtils.isEmpty(temMaxNum)){
            maxNum = temMaxNum;
        }
        if (TextUtils.isEmpty(maxNum)) {
            ToastUtils.show("请设置发行总量");
            return;
        }
        // Times are required only for a new coupon, because edit mode already holds the loaded
        // start and end.
        if (TextUtils.isEmpty(couponId) && TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请设置生效时间");
            return;
        }
        if (TextUtils.isEmpty(couponId) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请设置过期时间");
            return;
        }
        // When the helper reports true, the save is refused with the same message the picker
        // handlers use, so the pair is checked again here as a whole.
        boolean laterTime = DateFormatTransfomUtil.isLaterTime(startTime, endTime);
        if (laterTime) {
            ToastUtils.show("过期时间一定要大于生效时间哦！");
            return;
        }
        // These four settings are required in both modes. They are filled by the gain and use
        // events or by onLoadSuccess.
        if (TextUtils.isEmpty(receiveNum)) {
            ToastUtils.show("请到领取设置设置每个人可领取的张数");
            return;
        }
        if (TextUtils.isEmpty(isExtension)) {
            ToastUtils.show("请到领取设置中设置分享设置");
            return;
        }
        if (TextUtils.isEmpty(orderPrice)) {
            ToastUtils.show("请到使用设置中设置订单金额");
            return;
        }
        if (TextUtils.isEmpty(isOriginalPrice)) {
            ToastUtils.show("请到使用设置中金原价购买时进行设置");
            return;
        }
        // The presenter reports success through onSaveSuc.
        presenter.requestEditGoods(addUrl, name, couponId, faceWorth, minPrice, maxPrice, maxNum, startTime, endTime, receiveNum, isExtension, orderPrice, isOriginalPrice, introduction, itemIds);
    }

    /**
     * 保存成功
     */
    @Override
    public void onSaveSuc() {
        // Posting before finish lets subscribers to the list-change event refresh their data.
        EventBus.getDefault().post(new SalesCouponSucItemChangeSucEent());
        ToastUtils.show("操作成功");
        finish();
    }


    /**
     * 预览显示
     */
    private void goPreview() {
        // Preview needs a name, unlike save, so an empty name stops here.
        String tempName = etcouponname.getText().toString();
        if (!TextUtils.isEmpty(tempName)) {
            name = tempName;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("优惠券名称不能为空");
            return;
        }
        String price = null;
        // Either a single face worth or both range bounds are needed. Example: faceWorth empty,
        // minPrice 5 and maxPrice 10 give price the text 5元~10元, which is sent below in place of
        // faceWorth.
        if (TextUtils.isEmpty(faceWorth) && (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice))) {
            ToastUtils.show("请填写优惠券的面值");
            return;
        }
        if(TextUtils.isEmpty(faceWorth)) {
            price = minPrice + "元~" + maxPrice +"元";
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择有效时间");
            return;
        }
        if (TextUtils.isEmpty(receiveNum)) {
            ToastUtils.show("请到领取设置里面设置每人限领的张数");
            return;
        }
        // Each parameter is appended only when it is not empty, so a missing introduction is just
        // left out of the preview url.
        String url = "flylamp://salesCouponPreview";
        //判断拼接
        url = appendParam(url, "name", name);
        url = appendParam(url, "faceWorth", !TextUtils.isEmpty(faceWorth)?faceWorth:price);
        url = appendParam(url, "startTime", startTime);
        url = appendParam(url, "endTime", endTime);
        url = appendParam(url, "intro", introduction);
        url = appendParam(url, "receiveNum", receiveNum);
        UriDispatcher.getInstance().dispatch(this, url);
    }

    /**
     * 拼接url
     */
    private String appendParam(String url, String field, String value) {
        // Adds field=value with the value escaped by Uri.encode, using ? when the url has none yet
        // and & otherwise. A null or empty value returns the url unchanged. Example: a base with
        // no ? and couponId 12 gives base?couponId=12, then receiveNum 2 appends &receiveNum=2.
        // The field name is not encoded.
        if (!TextUtils.isEmpty(value)) {
            if (url.contains("?")) {
                url += "&" + field + "=" + Uri.encode(value);
            } else {
                url += "?" + field + "=" + Uri.encode(value);
            }
        }
        return url;
    }

    /**
     * 领取设置
     */
    private void goGainSet() {
        // Current values are passed along so the claim-settings screen can show them; its answer
        // comes back as SalesCouponGainSetSucEvent.
        String url = "flylamp://salesCouponTake";
        //判断拼接
        url = appendParam(url, "couponId", couponId);
        url = appendParam(url, "receiveNum", receiveNum);
        url = appendParam(url, "isExtension", isExtension);
        UriDispatcher.getInstance().dispatch(this, url);
    }

    /**
     * 使用设置
     */
    private void goUseSet() {
        // Dispatches only for a new coupon, so in edit mode tapping this row does nothing.
        // couponId is therefore always empty inside this branch, and appendParam leaves it out.
        if (TextUtils.isEmpty(couponId)) {
            String url = "flylamp://salesCouponUse";
            url = appendParam(url, "couponId", couponId);
            url = appendParam(url, "orderPrice", orderPrice);
            url = appendParam(url, "isOriginalPrice", isOriginalPrice);
            url = appendParam(url, "introduction", introduction);
            url = appendParam(url, "items", itemIds);
            // limitAmount is the single face worth or, for a range, its maximum. Without any face
            // value the screen is not opened.
            if (TextUtils.isEmpty(faceWorth) && TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                ToastUtils.show("请设置面值");
                return;
            } else {  //新建优惠券
                if(!TextUtils.isEmpty(faceWorth)) {
                    url = appendParam(url, "limitAmount", faceWorth);
                }else{
                    url = appendParam(url, "limitAmount", maxPrice);
                }
            }
            UriDispatcher.getInstance().dispatch(this, url);
        }
    }

    /**
     * 失效时间设置
     */
    private void goInvalidTime() {
       goAdjustTime(false);
    }

    /**
     * 生效时间设置
     */
    private void goEffectiveTime() {
         goAdjustTime(true);
    }

    /**
     * One picker serves both bounds. isEffective picks the title and which handler receives the
     * chosen date. The keyboard is hidden first so any typed field loses it before the picker
     * appears.
     */
    private void goAdjustTime(final boolean isEffective) {
        String title;
        if(isEffective){
            title = "选择生效时间";
        }else{
            title = "选择失效时间";
        }
        //隐藏键盘
        KeyBoardUtils.hideKeyBoard(this);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isEffective) {
                    onEffectiveTime(date, v);
                } else {
                    onInvalidTime(date, v);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setTitleText(title)
                .setTitleSize(17)
                .setTitleBgColor(Color.parseColor("#555555"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setBgColor(Color.parseColor("#E9EAEC"))
                .setDate(Calendar.getInstance())
                .setRangDate(TimePickerUtils.getNowCalendar(), TimePickerUtils.getCalendar(2030, 12, 31, 23, 59))//起始终止年月日设定
                .build();
        // The picker opens on the current time, and its selectable range runs between the two
        // calendars from TimePickerUtils passed to setRangDate.
        pvTime.show();
    }

    /**
     * 生效时间
     */
    private void onEffectiveTime(Date date, View v) {
        // The picked start is checked against the current endTime before it is committed. If the
        // check fails, startTime and its label keep their previous values; only a passing pick is
        // shown, formatted as yyyy-MM-dd HH:mm.
        effectiveDate = date;
        String tempStartTime = "" + DateFormatTransfomUtil.dateToLong(effectiveDate);
        boolean greaterTime = DateFormatTransfomUtil.isLaterTime(tempStartTime, endTime);
        if (greaterTime) {
            ToastUtils.show("过期时间一定要大于生效时间哦！");
            return;
        }
        startTime = tempStartTime;
        tveffectivetime.setText(DateFormatTransfomUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
    }

    /**
     * 失效时间
     */
    private void onInvalidTime(Date date, View v) {
        // Mirrors onEffectiveTime: the picked end is checked against the current startTime, and
        // only a passing pick updates endTime and its label.
        invalidDate = date;
        String tempEndTime = "" + DateFormatTransfomUtil.dateToLong(invalidDate);
        boolean greaterTime = DateFormatTransfomUtil.isLaterTime(startTime, tempEndTime);
        if (greaterTime) {
            ToastUtils.show("过期时间一定要大于生效时间哦！");
            return;
        }
        endTime = tempEndTime;
        tvinvalidtime.setText(DateFormatTransfomUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
    }

    /**
     * 优惠券面值
     */
    private void goPrice() {
        // Sends the current value so the face value screen can prefill it. A single faceWorth
        // wins; a range is sent only when both bounds exist; otherwise the bare url is dispatched.
        // The values are appended without encoding, unlike appendParam.
        String url = "flylamp://salesCouponValue";
        if (!TextUtils.isEmpty(faceWorth)) {
            url += "?faceWorth=" + faceWorth;
        } else if (!TextUtils.isEmpty(maxPrice) && !TextUtils.isEmpty(minPrice)) {
            url += "?minPrice=" + minPrice + "&maxPrice=" + maxPrice;
        }
        UriDispatcher.getInstance().dispatch(this, url);
    }

    @NonNull
    @Override
    public SalesCouponAddPresenter createPresenter() {
        return new SalesCouponAddPresenter();
    }

    /**
     * 领取设置回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(SalesCouponGainSetSucEvent event) {
        // Result of the claim-settings screen. An empty receiveNum counts as not set and puts the
        // field back to its hint.
        receiveNum = event.receiveNum;
        isExtension = event.isExtension;
        if (!TextUtils.isEmpty(receiveNum)) {
            etGainSet.setText("已设置");
        } else {
            etGainSet.setText("");
            etGainSet.setHint("未设置");
        }
    }

    /**
     * 使用设置回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesCouponUseSucEvent event) {
        // Result of the use-settings screen. The label depends only on orderPrice, although all
        // four values are replaced.
        orderPrice = event.orderPrice;
        itemIds = event.itemIds;
        isOriginalPrice = event.isOriginalPrice;
        introduction = event.introduction;
        if (TextUtils.isEmpty(orderPrice)) {
            etUseSet.setText("");
            etUseSet.setHint("未设置");
        } else {
            etUseSet.setText("已设置");
        }
    }

    @Override
    public void onLoadSuccess(SalesCouponDetailBean bean, boolean hasMore) {
        // A null bean changes nothing. Otherwise every form field is filled from the detail, and
        // these are the same fields goSave sends, so saving without changes resubmits the loaded
        // values.
        if (bean != null) {
            name = bean.getName();
            etcouponname.setText(name);
            // The face value is shown only as a hint, while the value itself is kept in faceWorth
            // further down.
            etPrice.setHint(bean.getFaceWorth());
            maxNum = bean.getMaxNum();
            etCouponMax.setText(maxNum);
            //处理过期时间到页面
            startTime = bean.getStartTime();
            endTime = bean.getEndTime();
            // The raw start and end strings are kept in startTime and endTime. For display they
            // are parsed as longs and multiplied by 1000, and a null or non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            tveffectivetime.setText(DateFormatTransfomUtil.longToString(Long.parseLong(bean.getStartTime()) * 1000, "yyyy-MM-dd HH:mm"));
            tvinvalidtime.setText(DateFormatTransfomUtil.longToString(Long.parseLong(bean.getEndTime()) * 1000, "yyyy-MM-dd HH:mm"));
            //优惠券集合设置
            isSetHold = bean.getIsSetHold();
            isSetUse = bean.getIsSetUse();
            receiveNum = bean.getHoldCondition().getReceiveNum();
            isExtension = bean.getHoldCondition().getIsExtension();
            orderPrice = bean.getUseCondition().getOrderPrice();
            isOriginalPrice = bean.getUseCondition().getIsOriginalPrice();
            introduction = bean.getUseCondition().getIntroduction();
            // Both settings rows are marked as set no matter what the detail contains.
            etGainSet.setText("已设置");
            etUseSet.setText("已设置");
            itemIds = bean.getItems();
            faceWorth = bean.getFaceWorth();
            status = bean.getStatus();
            if(TextUtils.equals(status, "3")){   //失效状态隐藏按钮
                tvInvalide.setVisibility(View.GONE);
                tvsave.setVisibility(View.GONE);
            }else {
                // Any other status makes both buttons visible again, so a later load always
                // reflects the latest status.
                tvInvalide.setVisibility(View.VISIBLE);
                tvsave.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(int errorCode, String error) {

    }

    /**
     * 监听面值设置回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SalesCouponValueEvent event) {
        // All three values are replaced from the event, so the previous face worth or range does
        // not survive unless the event carries it again.
        faceWorth = event.faceWorth;
        maxPrice = event.maxPrice;
        minPrice = event.minPrice;
        // With neither a face worth nor a complete range, the field falls back to its hint.
        if(TextUtils.isEmpty(faceWorth) && (TextUtils.isEmpty(maxPrice) || TextUtils.isEmpty(minPrice))){
            etPrice.setText("");
            etPrice.setHint("未设置");
            return;
        }
        // A face worth takes precedence over a range. Range bounds must parse as numbers, because
        // Double.parseDouble compares them below.
        if(!TextUtils.isEmpty(faceWorth)){
            etPrice.setText(faceWorth);
        }else if(!TextUtils.isEmpty(maxPrice) && !TextUtils.isEmpty(minPrice)){
            // A range whose minimum is above its maximum, e.g. 10 and 5, is not displayed. The
            // stored minPrice and maxPrice are cleared.
            if(Double.parseDouble(minPrice)> Double.parseDouble(maxPrice)){
                ToastUtils.show("请检查面值设置的正确性");
                etPrice.setText("");
                minPrice = null;
                maxPrice = null;
            }else {
                // Example: minPrice 5 and maxPrice 10 are displayed as 5~10.
                etPrice.setText(minPrice + "~" + maxPrice);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
