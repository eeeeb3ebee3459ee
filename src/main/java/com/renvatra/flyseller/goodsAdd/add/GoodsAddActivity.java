/*
 * Builds and publishes a product listing, either new or loaded for editing when an itemId query
 * parameter is present. Cover images, name, price and stock are edited on this screen. Specs,
 * groups, rich text and distribution policy open other screens by URI, and their results come back
 * as EventBus events that refill the shared lists (skus, disSkus, groupIds, content) and fields.
 * Shipping templates and categories are fetched through the presenter and chosen in wheel pickers.
 * The publish button checks every section and sends the item and distribution data to the
 * presenter as two JSON strings; success broadcasts a list refresh and closes the screen.
 */
package com.renvatra.flyseller.goodsAdd.add;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DataAccuracyUtils;
import com.renvatra.flyseller.util.WheelPickerUtil;
import com.renvatra.flyseller.util.event.GoodsAddGroupConfirmEvent;
import com.renvatra.flyseller.util.event.GoodsAddGroupDeleteEvent;
import com.renvatra.flyseller.util.event.GoodsAddParamsConfirmEvent;
import com.renvatra.flyseller.util.event.GoodsAddPolicyConfirmEvent;
import com.renvatra.flyseller.util.event.GoodsAddTextPicConfirmEvent;
import com.renvatra.flyseller.util.event.RefreshGoodsListEvent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.FlowLayoutImageUtil;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.picker.wheelpicker.picker.LinkagePicker;
import com.jalrodex.picker.wheelpicker.picker.OptionPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view callback target and as the click handler for every selectable row;
 * the fields below hold the draft item between callbacks until publish serializes them.
 */
public class GoodsAddActivity extends BaseMvpActivity<IGoodsAddView, GoodsAddPresenter> implements IGoodsAddView,
        View.OnClickListener {
    private static final String TAG = "GoodsAddActivity";
    private FlowLayout flImages;
    private FlowLayoutImageUtil imageUtil;
    private EditText etName;
    private TextView tvNameLength;
    private LinearLayout llParams;
    private LinearLayout llPriceStock;
    private LinearLayout llShipping;
    private LinearLayout llCategory;
    private LinearLayout llGroup;
    private LinearLayout llTextPic;
    private EditText etPrice;
    private EditText etStock;
    private TextView tvShipping;
    private TextView tvCategory;
    private TextView tvGroup;
    private TextView tvTextPic;
    /**
     * Name of the chosen shipping template, shown in the row and passed to the picker as its
     * preselected value.
     */
    private String shipping;
    /**
     * Last picked parent and child category names, kept so that reopening the category picker
     * starts from the previous choice.
     */
    private String cateParent;
    private String cateChild;
    private String categoryId;
    private String categoryName;
    /**
     * Label for the group row: the edited marker when groupIds has entries, otherwise an empty
     * string.
     */
    private String groupName = "";
    private List<GoodsAddShippingBean.ListBean> shippingList;
    /**
     * Item SKUs sent on publish; for single-spec items this is rebuilt from the price and stock
     * fields at publish time.
     */
    private List<ItemInfoBean.ItemBean.SkusBean> skus;
    private List<ItemInfoBean.ItemBean.ContentBean> content;
    private List<String> groupIds;
    private String itemId = "";
    private String shippingTemplateId;
    private TextView tvParamsEdited;
    /**
     * "0" means one price and stock entered on this screen; "1" or "2" is set from the number of
     * properties per SKU returned by the spec screen.
     */
    private String propertyType = "0";
    /**
     * Distribution SKUs, built in step with skus from the spec event or from the current price in
     * setPolicy, then replaced wholesale by the policy screen's result.
     */
    private List<ItemInfoBean.DistributeInfoBean.SkusBean> disSkus;
    /**
     * Spec selection handed back to the spec screen: property-key entries hold picked values, and
     * quoted-value entries hold [price, quantity] for one SKU.
     */
    private Map<String, List<String>> paramsSelected;
    private LinearLayout llPolicy;
    private TextView tvPolicy;
    private String policyId;
    /**
     * Set by any price edit or spec change and cleared when a policy is loaded or confirmed; while
     * set, setPolicy rebuilds disSkus and publish can be blocked.
     */
    private boolean isNeedUpdatePolicy;
    /**
     * Last category response, kept so the picker callback can map the picked names back to
     * category ids.
     */
    private GoodsAddCategoryBean categoryBean;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_add_activity;
    }

    @NonNull
    @Override
    public GoodsAddPresenter createPresenter() {
        return new GoodsAddPresenter();
    }

    /**
     * The order matters: itemId must be read before refreshData, and the views and image util must
     * exist before any load callback or event handler touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        initTitle();
        initView();
        initFlowLayoutImages();
        EventBus.getDefault().register(this);
        refreshData();
    }


    /**
     * A failed query-parameter lookup is logged and ignored, which leaves itemId empty so the
     * screen runs in create mode. The lists are allocated here so later code can clear and fill
     * them without null checks.
     */
    private void initParameter() {
        try {
            itemId = getQueryParameter("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        shippingList = new ArrayList<>();
        skus = new ArrayList<>();
        content = new ArrayList<>();
        groupIds = new ArrayList<>();
        disSkus = new ArrayList<>();
    }

    /**
     * The right title-bar action is the publish button.
     */
    private void initTitle() {
        setTitle("新建商品");
        titleBar.setRightText("发布");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each builder shows its own toast and returns null on the first failed check.
                // With short-circuit ||, the distribution check runs only once the item passes.
                if (getItemBean() == null || getDistributeInfoBean() == null) {
                    return;
                }
                // Excludes fields named ar, imagePath and textHint from both JSON payloads, so
                // these local-only values in content beans are never sent to the server.
                Gson gson = new GsonBuilder()
                        .setExclusionStrategies(new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return f.getName().equals("ar") | f.getName().equals("imagePath")|f.getName().equals("textHint");
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .create();
                presenter.addGoods(gson.toJson(getItemBean()), gson.toJson(getDistributeInfoBean()));

            }
        });
    }


    /**
     * Sets up the cover image grid; images are added by the load and upload callbacks, and
     * getImgUrls later supplies the covers for publish.
     */
    private void initFlowLayoutImages(){
        flImages = (FlowLayout) findViewById(R.id.fl_images);
        imageUtil = new FlowLayoutImageUtil(flImages, this, 99, 4);
        imageUtil.refreshImgView();
        imageUtil.setIconDeleteRes(R.drawable.goods_add_ic_img_delete);
    }

    /**
     * Finds the views and wires the click rows. Labels start empty, and the spec-edited marker
     * starts hidden so the price and stock block shows by default.
     */
    private void initView(){
        etName = (EditText) findViewById(R.id.et_name);
        etName.addTextChangedListener(nameWatcher);
        tvNameLength = (TextView) findViewById(R.id.tv_name_length);
        llParams = (LinearLayout) findViewById(R.id.ll_parameters);
        llParams.setOnClickListener(this);
        llPriceStock = (LinearLayout) findViewById(R.id.ll_price_stock);
        llPriceStock.setVisibility(View.VISIBLE);
        llShipping = (LinearLayout) findViewById(R.id.ll_shipping);
        llShipping.setOnClickListener(this);
        llCategory = (LinearLayout) findViewById(R.id.ll_category);
        llCategory.setOnClickListener(this);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        llGroup.setOnClickListener(this);
        llTextPic = (LinearLayout) findViewById(R.id.ll_text_pic);
        llTextPic.setOnClickListener(this);
        tvTextPic = (TextView) findViewById(R.id.tv_text_pic);
        tvTextPic.setText("未添加");
        tvParamsEdited= (TextView) findViewById(R.id.tv_parameters_edited);
        tvParamsEdited.setVisibility(View.GONE);
        tvShipping = (TextView) findViewById(R.id.tv_shipping);
        tvShipping.setText("");
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvCategory.setText("");
        tvGroup = (TextView) findViewById(R.id.tv_group);
        tvGroup.setText("");

        etPrice = (EditText) findViewById(R.id.et_price);
        etPrice.addTextChangedListener(priceWatcher);
        etStock = (EditText) findViewById(R.id.et_stock);
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        llPolicy.setOnClickListener(this);
        tvPolicy = (TextView) findViewById(R.id.tv_policy);
        // The policy row and its spacer are hidden when distribution range is 0 or 1; only range 2
        // makes a policy mandatory at publish.
        if (MyApplication.supportDistributionRange == 0 || MyApplication.supportDistributionRange == 1) {
            findViewById(R.id.view_policy_margin).setVisibility(View.GONE);
            llPolicy.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is loaded in create mode; in edit mode the presenter answers through onLoadSuccess.
     */
    private void refreshData() {
        if (!TextUtils.isEmpty(itemId)) {
            presenter.loadEditData(itemId);
        }
    }

    /**
     * Request code 1 returns picked image paths under extra_result. Each path is uploaded
     * separately, and onUpLoadImgSuc adds one tile per completed upload, so tiles can appear in a
     * different order from the picks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<String> list = data.getStringArrayListExtra("extra_result");
                    if (null != list && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            String imgPath = list.get(i);
                            presenter.upLoadImg(imgPath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Removes the watchers and unregisters from EventBus, matching the registration in onCreate,
     * so no event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        etName.removeTextChangedListener(nameWatcher);
        etPrice.removeTextChangedListener(priceWatcher);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Updates the length counter as "n/60" after every edit, including the setText done while
     * loading edit data.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            tvNameLength.setText(String.valueOf(s.length()) + "/60");
        }
    };

    /**
     * Any price change, typed or loaded, marks the distribution policy stale because policy prices
     * are based on the item price.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Note that loading edit data sets the price text before the policy block resets this
            // flag to false, so an item that already has a policy starts clean.
            isNeedUpdatePolicy = true;
        }
    };


    /**
     * The refresh flag is ignored; every load response fills the form the same way.
     */
    @Override
    public void onLoadSuccess(ItemInfoBean response, boolean refresh) {
        editedItemBean(response);
    }

    /**
     * Copies a loaded item into the form and the draft state. A null response or null item skips
     * the item part, but the image grid is still redrawn at the end.
     */
    private void editedItemBean(ItemInfoBean response) {
        if (null != response && null != response.getItem()) {
            ItemInfoBean.ItemBean itemBean = response.getItem();
            // image
            if (null != itemBean.getCovers() && itemBean.getCovers().size() > 0) {
                for (String imgUrl : itemBean.getCovers()) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.setUrl(imgUrl);
                    imageUtil.addImageBean(bean);
                }
            }

            // name
            etName.setText(itemBean.getName());

            // params&price&stock
            propertyType = itemBean.getPropertyType();
            // Single-spec item: the first SKU's price and quantity go into the edit fields, and
            // skus is left empty until publish rebuilds it.
            if (TextUtils.equals(itemBean.getPropertyType(), "0") && itemBean.getSkus() != null && !itemBean.getSkus().isEmpty()) {
                etPrice.setText(itemBean.getSkus().get(0).getPrice());
                etStock.setText(itemBean.getSkus().get(0).getQuantity());
                llPriceStock.setVisibility(View.VISIBLE);
                tvParamsEdited.setVisibility(View.GONE);
            }else if (!TextUtils.equals(itemBean.getPropertyType(), "0") && itemBean.getSkus() != null && !itemBean.getSkus().isEmpty()) {
                llPriceStock.setVisibility(View.GONE);
                tvParamsEdited.setVisibility(View.VISIBLE);
                skus.clear();
                skus.addAll(itemBean.getSkus());

                paramsSelected = new HashMap<String, List<String>>();
                List<String> sizeSelectedList = new ArrayList<>();
                List<String> colorSelectedList = new ArrayList<>();
                String sizeKey = null;
                String colorKey = null;
                // The first two property keys of the first SKU serve as the two dimension keys;
                // values under any other key are collected into neither list.
                if (itemBean.getSkus().get(0).getProperties().size() > 0) {
                    sizeKey = itemBean.getSkus().get(0).getProperties().get(0).getKey();
                }
                if (itemBean.getSkus().get(0).getProperties().size() > 1) {
                    colorKey = itemBean.getSkus().get(0).getProperties().get(1).getKey();
                }
                for (int i = 0; i < itemBean.getSkus().size(); i++) {
                    ItemInfoBean.ItemBean.SkusBean sku = itemBean.getSkus().get(i);
                    // Builds each SKU's key as a quote, its non-empty property values joined, then
                    // a quote. For example, values "XL" and "red" give "\"XLred\"", which maps to
                    // [price, quantity]. The quotes keep these keys apart from the bare property
                    // keys.
                    String priceStockKey = "\"";
                    if (sku.getProperties() != null && sku.getProperties().size() > 0) {
                        for (ItemInfoBean.ItemBean.SkusBean.PropertiesBean property : sku.getProperties()) {
                            if (TextUtils.equals(property.getKey(), sizeKey) && !sizeSelectedList.contains(property.getValue()) && !TextUtils.isEmpty(property.getValue())) {
                                sizeSelectedList.add(property.getValue());
                            }else if (TextUtils.equals(property.getKey(), colorKey) && !colorSelectedList.contains(property.getValue()) && !TextUtils.isEmpty(property.getValue())) {
                                colorSelectedList.add(property.getValue());
                            }
                            if (!TextUtils.isEmpty(property.getValue())) {
                                priceStockKey = priceStockKey + property.getValue();
                            }
                        }
                    }
                    priceStockKey = priceStockKey + "\"";
                    List<String> priceStockList = new ArrayList<>();
                    priceStockList.add(sku.getPrice());
                    priceStockList.add(sku.getQuantity());
                    paramsSelected.put(priceStockKey,priceStockList);
                }

                // Stores the distinct values per dimension; when there is only one property,
                // colorKey is null and the empty color list goes under a null key.
                paramsSelected.put(sizeKey, sizeSelectedList);
                paramsSelected.put(colorKey, colorSelectedList);
            } else {
                propertyType = "0";
                llPriceStock.setVisibility(View.VISIBLE);
                tvParamsEdited.setVisibility(View.GONE);
            }
            // shipping
            if (!TextUtils.isEmpty(itemBean.getShippingTemplateId())) {
                shipping = itemBean.getShippingTemplateName();
                shippingTemplateId = itemBean.getShippingTemplateId();
                tvShipping.setText(shipping);
            } else {
                tvShipping.setText("");
            }
            // category
            if (!TextUtils.isEmpty(itemBean.getCategoryId())) {
                categoryId = itemBean.getCategoryId();
                categoryName = itemBean.getCategoryName();
                tvCategory.setText(itemBean.getCategoryName());
            }

            // group
            if (itemBean.getGroupIds() != null && !itemBean.getGroupIds().isEmpty()) {
                groupName = "已编辑";
                groupIds.clear();
                groupIds.addAll(itemBean.getGroupIds());
            }else {
                groupName = "";
            }
            tvGroup.setText(groupName);

            // textPic
            content.clear();
            if (null != itemBean.getContent() && !itemBean.getContent().isEmpty()) {
                tvTextPic.setText("已添加");
                content.addAll(itemBean.getContent());
            } else {
                tvTextPic.setText("未添加");
            }
        }

        // Distribution data is loaded only when a policy object exists. An empty policyId still
        // shows "unset", and the stale flag is cleared either way.
        if (null != response && null != response.getDistributeInfo() && null != response.getDistributeInfo().getPolicy()) {
            disSkus.clear();
            disSkus.addAll(response.getDistributeInfo().getSkus());
            if (null != response.getDistributeInfo().getPolicy()) {
                policyId = response.getDistributeInfo().getPolicy().getPolicyId();
            }
            isNeedUpdatePolicy = false;
            tvPolicy.setText("已设置");
            if (TextUtils.isEmpty(policyId)) {
                tvPolicy.setText("未设置");
            }
        }
        // Redraws the image grid once after all covers are added, instead of once per image.
        imageUtil.refreshImgView();
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * The local path and the remote URL are stored together; only the URLs from getImgUrls are
     * published.
     */
    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        UploadImageBean bean = new UploadImageBean();
        bean.setUrl(imgUrl);
        bean.setPath(imgPath);
        imageUtil.addImageBean(bean);
        imageUtil.refreshImgView();
    }

    /**
     * Refills shippingList and the picker titles from the same response in the same order, so a
     * picked index maps straight to a template. An empty or null response shows a "no templates"
     * toast instead of the picker.
     */
    @Override
    public void onLoadShippingSuc(GoodsAddShippingBean response) {
        shippingList.clear();
        ArrayList<String> items = null;
        if (null != response && null != response.getList() && !response.getList().isEmpty()) {
            items = new ArrayList<>();
            for (GoodsAddShippingBean.ListBean bean : response.getList()) {
                items.add(bean.getTitle());
            }
            shippingList.addAll(response.getList());
        }
        if (items != null && !items.isEmpty()) {
            showShipping(items);
        } else {
            XMToast.makeText("暂无可选的邮费模板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a two-level picker: one child list is added per response entry, and childless entries
     * get a single empty string so the picker has a second column to show.
     */
    @Override
    public void onLoadCategorySuc(GoodsAddCategoryBean response) {
        categoryBean = response;
        ArrayList<String> itemParent = null;
        ArrayList<ArrayList<String>> itemChild = null;
        if (null != response && null != response.getList() && !response.getList().isEmpty()) {
            itemParent = new ArrayList<>();
            itemChild = new ArrayList<>();
            for (GoodsAddCategoryBean.ListBean listBean : response.getList()) {
                if (listBean.getParent() != null) {
                    itemParent.add(listBean.getParent().getName());
                }
                ArrayList<String> cates = new ArrayList<>();
                if (listBean.getChildren() != null && !listBean.getChildren().isEmpty()) {
                    for (GoodsAddCategoryBean.ListBean.CategoryBean categoryBean : listBean.getChildren()) {
                        cates.add(categoryBean.getName());
                    }
                } else {
                    cates.add("");
                }
                itemChild.add(cates);
            }
        }
        if (itemParent != null && !itemParent.isEmpty()) {
            showCategory(itemParent, itemChild);
        } else {
            XMToast.makeText("暂无可选的分类", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Broadcasts RefreshGoodsListEvent so any subscribed list can reload, then closes this screen.
     */
    @Override
    public void onAddSuc() {
        XMToast.makeText("已发布", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RefreshGoodsListEvent());
        finish();
    }

    /**
     * Parameters, groups and rich text each open a screen by URI, passing the current state as
     * JSON. Their results come back only through the onEvent handlers, not through
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parameters: {
                //商品参数
                GoodsAddParamsConfirmEvent.ListBean listBean = new GoodsAddParamsConfirmEvent.ListBean();
                listBean.setParams(paramsSelected);
                Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://goodsParams"));
                // paramsSelected may still be null for a new item; the JSON then carries no params
                // and the spec screen starts empty.
                intent.putExtra("paramsSelected", new Gson().toJson(listBean));
                if (!TextUtils.isEmpty(itemId)) {
                    intent.putExtra("itemId", itemId);
                }
                intent.putExtra("from","edit");
                startActivity(intent);
            }
            break;
            case R.id.ll_shipping:
                presenter.loadShipping();
                break;
            case R.id.ll_category:
                presenter.loadCategory();
                break;
            // Existing group ids go out wrapped in a GroupIdBean; confirm and delete events from
            // the group screen update groupIds.
            case R.id.ll_group: {
                //商品分组
                Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://goodsGroup"));
                if (!groupIds.isEmpty()) {
                    GoodsAddGroupConfirmEvent.GroupIdBean groupIdBean = new GoodsAddGroupConfirmEvent.GroupIdBean();
                    groupIdBean.setGroupIds(groupIds);
                    intent.putExtra("groupIds", new Gson().toJson(groupIdBean));
                }
                if (!TextUtils.isEmpty(itemId)) {
                    intent.putExtra("itemId", itemId);
                }
                intent.putExtra("from","edit");
                startActivity(intent);
                break;
            }
            // Converts each stored content bean to the event bean type the rich-text screen reads:
            // text entries carry text and hint, and all other types carry ar, image path and
            // image.
            case R.id.ll_text_pic: {
                Intent textPicIntent = UriDispatcher.getInstance().getUriIntent(this,Uri.parse("flylamp://goodsTextPic"));
                if (!content.isEmpty()) {
                    GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                    List<GoodsAddTextPicConfirmEvent.TextPicBean> list = new ArrayList<>();
                    for (ItemInfoBean.ItemBean.ContentBean contentBean : content) {
                        GoodsAddTextPicConfirmEvent.TextPicBean bean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                        bean.setType(contentBean.getType());
                        if (TextUtils.equals(contentBean.getType(), "text")) {
                            bean.setText(contentBean.getText());
                            bean.setTextHint(contentBean.getTextHint());
                        }else {
                            bean.setAr(contentBean.getAr());
                            bean.setImagePath(contentBean.getImagePath());
                            bean.setImage(contentBean.getImage());
                        }
                        list.add(bean);
                    }
                    textPicBean.setList(list);
                    textPicIntent.putExtra("content",new Gson().toJson(textPicBean));
                }
                startActivity(textPicIntent);
            }
            break;
            case R.id.ll_policy:
                setPolicy();
                break;
        }
    }

    /**
     * The size check guards the index into shippingList, but the label is set from the picked
     * value either way.
     */
    private void showShipping(ArrayList<String> list) {
        WheelPickerUtil.getInstance().onWheelPicker(shipping, list, this, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String value) {
                if (shippingList.size() > position) {
                    shippingTemplateId = shippingList.get(position).getTemplateId();
                }
                shipping = value;
                tvShipping.setText(shipping);
            }
        });
    }

    /**
     * Maps the picked names back to a category id by scanning the cached response. For example,
     * picking parent "Shoes" with child "Boots" stores the Boots child's id, while an empty child
     * stores the Shoes parent's own id.
     */
    private void showCategory(ArrayList<String> itemParent, ArrayList<ArrayList<String>> itemChild) {
        WheelPickerUtil.getInstance().onLinkTwoPicker(cateParent, cateChild, itemParent, itemChild, this, new LinkagePicker.OnLinkageListener() {
                    @Override
                    public void onPicked(String textParent, String textChild, String value) {
                        cateParent = textParent;
                        cateChild = textChild;
                        // A child name is searched only under parents whose name equals the picked
                        // one, so the same child name under another parent is not picked up; if
                        // nothing matches, the previous categoryId stays.
                        if (!TextUtils.isEmpty(cateChild)) {
                            // Children are matched by name within the picked parent only.
                            if (categoryBean != null && categoryBean.getList() != null && !categoryBean.getList().isEmpty()) {
                                for (GoodsAddCategoryBean.ListBean listBean : categoryBean.getList()) {
                                    if (listBean.getParent() != null && TextUtils.equals(listBean.getParent().getName(), cateParent)
                                            && listBean.getChildren() != null && !listBean.getChildren().isEmpty()) {
                                        for (GoodsAddCategoryBean.ListBean.CategoryBean cate : listBean.getChildren()) {
                                            if (TextUtils.equals(cate.getName(), cateChild)) {
                                                categoryId = cate.getCategoryId();
                                                categoryName = cate.getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            tvCategory.setText(cateChild);
                        }else {
                            if (categoryBean != null && categoryBean.getList() != null && !categoryBean.getList().isEmpty()) {
                                for (GoodsAddCategoryBean.ListBean listBean : categoryBean.getList()) {
                                    if (listBean.getParent() != null && TextUtils.equals(listBean.getParent().getName(), cateParent)) {
                                        categoryId = listBean.getParent().getCategoryId();
                                        categoryName = listBean.getParent().getName();
                                        break;
                                    }
                                }
                            }

                            tvCategory.setText(cateParent);
                        }
                    }
                },
                null);
    }

    /**
     * Builds the item payload from the form, or returns null after a toast naming the first
     * missing piece. Checks run in this order: images, name, price and stock for single-spec,
     * category, rich-text content.
     */
    private ItemInfoBean.ItemBean getItemBean() {
        ItemInfoBean.ItemBean itemBean = new ItemInfoBean.ItemBean();
        if (!TextUtils.isEmpty(itemId)) {
            itemBean.setItemId(itemId);
        }
        if (imageUtil.getImgUrls().size() < 1) {
            XMToast.makeText("请上传商品图片", Toast.LENGTH_SHORT).show();
            return null;
        }
        itemBean.setCovers(imageUtil.getImgUrls());
        // A name made only of whitespace is rejected, but the untrimmed text is what gets
        // published.
        if (TextUtils.isEmpty(etName.getText().toString())||TextUtils.isEmpty(etName.getText().toString().trim())) {
            XMToast.makeText("请输入商品标题", Toast.LENGTH_SHORT).show();
            return null;
        }
        itemBean.setName(etName.getText().toString());
        if (TextUtils.equals(propertyType, "0")) {
            // Rejects empty prices and prices below 0.01. For example, "0.001" fails here, and so
            // does an empty field.
            if (TextUtils.isEmpty(etPrice.getText()) || DataAccuracyUtils.getDoubleAccuracy(etPrice.getText().toString()) < 0.01) {
                XMToast.makeText("价格不能小于0.01", Toast.LENGTH_SHORT).show();
                return null;
            }
            if (TextUtils.isEmpty(etStock.getText().toString())) {
                XMToast.makeText("请输入库存", Toast.LENGTH_SHORT).show();
                return null;
            }
            ItemInfoBean.ItemBean.SkusBean skusBean = new ItemInfoBean.ItemBean.SkusBean();
            skusBean.setPrice(etPrice.getText().toString());
            skusBean.setQuantity(etStock.getText().toString());
            // Single-spec publish replaces the shared skus list with one SKU built from the
            // fields, discarding any SKUs left from earlier state.
            skus.clear();
            skus.add(skusBean);
            itemBean.setSkus(skus);
        }else {
            // Multi-spec items send the SKUs filled by the spec event or by the loaded data as
            // they are.
            itemBean.setSkus(skus);
        }
        itemBean.setPropertyType(propertyType);
        if (!TextUtils.isEmpty(shippingTemplateId)) {
            itemBean.setShippingTemplateId(shippingTemplateId);
        }
        // Shipping template and groups are optional and only set when present; category and
        // content are required.
        if (TextUtils.isEmpty(categoryId)) {
            XMToast.makeText("请选择品类", Toast.LENGTH_SHORT).show();
            return null;
        }
        itemBean.setCategoryId(categoryId);
        if (!groupIds.isEmpty()) {
            itemBean.setGroupIds(groupIds);
        }
        if (content.isEmpty()) {
            XMToast.makeText("请添加商品图文描述", Toast.LENGTH_SHORT).show();
            return null;
        }
        itemBean.setContent(content);
        return itemBean;
    }

    /**
     * With distribution range 2, publish is blocked while no policy is set or while price or specs
     * changed after it was set. Other ranges pass the current policyId through, which may be null.
     */
    private ItemInfoBean.DistributeInfoBean getDistributeInfoBean() {
        ItemInfoBean.DistributeInfoBean distributeInfoBean = new ItemInfoBean.DistributeInfoBean();
        distributeInfoBean.setSkus(disSkus);
        if (MyApplication.supportDistributionRange == 2 && (TextUtils.isEmpty(policyId) || isNeedUpdatePolicy)) {
            XMToast.showShortToast("商品规格已改变，请修改分销设置。");
            return null;
        }
        else {
            distributeInfoBean.setPolicyId(policyId);
        }
        return distributeInfoBean;
    }



    /**
     * Opens the policy screen with the current distribution SKUs and policyId as JSON. The
     * confirmed result comes back through the GoodsAddPolicyConfirmEvent handler.
     */
    private void setPolicy() {
        ItemInfoBean.DistributeInfoBean distributeInfoBean = new ItemInfoBean.DistributeInfoBean();
        // For single-spec items with no policy or a stale one, the price is checked and a single
        // distribution SKU is rebuilt from it. Multi-spec items reuse the disSkus built in the
        // spec event.
        if (TextUtils.equals(propertyType, "0") && (TextUtils.isEmpty(policyId) || isNeedUpdatePolicy)) {
            if (TextUtils.isEmpty(etPrice.getText())) {
                XMToast.makeText("请先设置商品规格", Toast.LENGTH_SHORT).show();
                return;
            }
            if (DataAccuracyUtils.getDoubleAccuracy(etPrice.getText().toString()) < 0.01) {
                XMToast.makeText("价格不能小于0.01", Toast.LENGTH_SHORT).show();
                return;
            }
            ItemInfoBean.DistributeInfoBean.SkusBean disSku = new ItemInfoBean.DistributeInfoBean.SkusBean();
            disSku.setPrice(etPrice.getText().toString());
            disSkus.clear();
            disSkus.add(disSku);
        }
        distributeInfoBean.setSkus(disSkus);
        distributeInfoBean.setPolicyId(policyId);
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://goodsPolicy"));
        intent.putExtra("policy", new Gson().toJson(distributeInfoBean));
        startActivity(intent);
    }

    /**
     * Rebuilds skus and disSkus in parallel from the spec screen's SKUs, each carrying the same
     * price and copied key/value properties. Only the item SKUs carry quantity.
     */
    @Subscribe
    public void onEvent(GoodsAddParamsConfirmEvent event) {
        skus.clear();
        disSkus.clear();
        if (event != null) {
            paramsSelected = event.list;
            if (event.list != null && !event.list.isEmpty()){
                Log.i(TAG,"paramsSelected------size="+paramsSelected.size());
                llPriceStock.setVisibility(View.GONE);
                tvParamsEdited.setVisibility(View.VISIBLE);
                // propertyType follows the first SKU's property count: 1 gives "1" and 2 gives
                // "2". Any other count leaves the previous value in place.
                int propertySize = event.skus.get(0).getProperties().size();
                if (propertySize == 1) {
                    propertyType = "1";
                }else if (propertySize == 2) {
                    propertyType = "2";
                }
                for (GoodsAddParamsConfirmEvent.SkusBean bean : event.skus) {
                    ItemInfoBean.ItemBean.SkusBean skusBean = new ItemInfoBean.ItemBean.SkusBean();
                    skusBean.setPrice(bean.getPrice());
                    skusBean.setQuantity(bean.getQuantity());
                    ItemInfoBean.DistributeInfoBean.SkusBean disSku = new ItemInfoBean.DistributeInfoBean.SkusBean();
                    disSku.setPrice(bean.getPrice());
                    List<ItemInfoBean.ItemBean.SkusBean.PropertiesBean> properties = new ArrayList<>();
                    List<ItemInfoBean.DistributeInfoBean.SkusBean.PropertiesBean> disProperties = new ArrayList<>();
                    for (int j = 0; j < bean.getProperties().size(); j++) {
                        ItemInfoBean.ItemBean.SkusBean.PropertiesBean property = new ItemInfoBean.ItemBean.SkusBean.PropertiesBean();
                        property.setKey(bean.getProperties().get(j).getKey());
                        property.setValue(bean.getProperties().get(j).getValue());
                        properties.add(property);
                        ItemInfoBean.DistributeInfoBean.SkusBean.PropertiesBean disProperty = new ItemInfoBean.DistributeInfoBean.SkusBean.PropertiesBean();
                        disProperty.setKey(bean.getProperties().get(j).getKey());
                        disProperty.setValue(bean.getProperties().get(j).getValue());
                        disProperties.add(disProperty);
                    }
                    skusBean.setProperties(properties);
                    skus.add(skusBean);
                    disSku.setProperties(disProperties);
                    disSkus.add(disSku);
                }
            }else {
                // An empty selection returns to single-spec mode; both SKU lists stay empty until
                // publish or setPolicy rebuilds them.
                llPriceStock.setVisibility(View.VISIBLE);
                tvParamsEdited.setVisibility(View.GONE);
                propertyType = "0";
            }
        }
        // Every spec confirmation, even an empty one, marks the policy stale, so range-2
        // publishing needs the policy to be confirmed again.
        isNeedUpdatePolicy = true;
    }

    /**
     * Replaces groupIds with the confirmed set and updates the row label.
     */
    @Subscribe
    public void onEvent(GoodsAddGroupConfirmEvent event) {
        if (null != event) {
            groupIds.clear();
            groupIds.addAll(event.groupIds);
            if (!groupIds.isEmpty()) {
                groupName = "已编辑";
            }else {
                groupName = "";
            }
            tvGroup.setText(groupName);
        }
    }

    /**
     * Handles a group deleted on the group screen. The label changes only if the deleted id was
     * among this item's groups.
     */
    @Subscribe
    public void onEvent(GoodsAddGroupDeleteEvent event) {
        if (null != event) {
            if (groupIds.contains(event.groupId)) {
                groupIds.remove(event.groupId);
                if (!groupIds.isEmpty()) {
                    groupName = "已编辑";
                }else {
                    groupName = "";
                }
                tvGroup.setText(groupName);
            }
        }
    }

    /**
     * Rebuilds content from the rich-text screen's list. Non-text entries keep image and imagePath
     * but not ar, and an empty or null list clears the content, which then blocks publishing.
     */
    @Subscribe
    public void onEvent(GoodsAddTextPicConfirmEvent event) {
        content.clear();
        if (null != event && event.list != null && !event.list.isEmpty()) {
            tvTextPic.setText("已添加");
            for (GoodsAddTextPicConfirmEvent.TextPicBean textPicBean : event.list) {
                Log.i(TAG, "GoodsAddTextPicConfirmEvent----"+textPicBean.getText());
                ItemInfoBean.ItemBean.ContentBean bean = new ItemInfoBean.ItemBean.ContentBean();
                bean.setType(textPicBean.getType());
                if (TextUtils.equals(textPicBean.getType(), "text")) {
                    bean.setText(textPicBean.getText());
                    bean.setTextHint(textPicBean.getTextHint());
                } else {
                    bean.setImage(textPicBean.getImage());
                    bean.setImagePath(textPicBean.getImagePath());
                }
                content.add(bean);
            }
        } else {
            tvTextPic.setText("未添加");
        }
    }

    /**
     * Accepts the policy screen's JSON result. An empty or missing string leaves the current
     * policy and the stale flag as they were.
     */
    @Subscribe
    public void onEvent(GoodsAddPolicyConfirmEvent event) {
        ItemInfoBean.DistributeInfoBean distributeInfoBean = null;
        if (event != null && !TextUtils.isEmpty(event.distributeInfoString)) {
            distributeInfoBean = new Gson().fromJson(event.distributeInfoString, ItemInfoBean.DistributeInfoBean.class);
        }
        if (distributeInfoBean != null) {
            policyId = distributeInfoBean.getPolicyId();
            // disSkus now points at the list deserialized from the event instead of being
            // refilled, so later clears act on that list.
            disSkus = distributeInfoBean.getSkus();
            tvPolicy.setText("已设置");
            isNeedUpdatePolicy = false;
        }
    }
}
