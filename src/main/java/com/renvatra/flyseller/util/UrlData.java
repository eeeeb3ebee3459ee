/*
 * Collects the server addresses that callers of this class request, as a single holder of string
 * constants grouped by feature. Apart from PUBLIC_RECEIPT_ADD_URL, every address is URL_HEAD
 * followed by a path that starts with a slash. A few addresses are built from another constant,
 * and the rest repeat their group prefix as plain text. Several pairs of constants resolve to the
 * same string. Every field is a constant expression, so the compiler copies each value into the
 * classes that read it.
 */
package com.renvatra.flyseller.util;

/**
 * Has only static final String fields and no state, constructor logic or methods, so callers read
 * the values through the class name.
 */
public class UrlData {

    /**
     * Prefix of every address below except PUBLIC_RECEIPT_ADD_URL, which names its own host and
     * scheme and does not follow changes made here. It has no trailing slash, and each appended
     * path begins with one, so a join such as URL_HEAD + "/index" has exactly one slash at the
     * seam. Because this field and the fields built from it are compile-time constants, reading
     * classes hold copies of the joined strings, so after a change they must be recompiled too.
     */
    private static final String URL_HEAD = "https://seller.example";



    /*** common ***/
    public static final String AGENT_HOME_URL = URL_HEAD + "/distribute_index";
    public static final String REGISTER_URL = URL_HEAD + "/user_user/register";//登录注册模块
    /**
     * The register, check, login, quick, bind, push-token, code, shop, apply and partner entries
     * all write out the user_user prefix as text rather than building on a shared base, so moving
     * that group means editing each string.
     */
    public static final String URL_CHECK_REGISTER_URL = URL_HEAD + "/user_user/check";
    public static final String LOGIN_URL = URL_HEAD + "/user_user/login";
    public static final String LOGIN_3_URL = URL_HEAD + "/user_user/quick";
    public static final String BIND_PHONE_URL = URL_HEAD + "/user_user/bind";
    public static final String DEVICE_TOKEN_URL = URL_HEAD + "/user_user/setpushtoken";
    /**
     * Sends the verification code request to the user_user group; the withdrawal and distributor
     * flows use their own getcode paths (INCASH_VERIFY_CODE_URL, DISTRIBUTE_VERIFY_CODE_URL), so
     * each flow reaches a different address.
     */
    public static final String REQUEST_VERIFY_URL = URL_HEAD + "/user_user/code";
    public static final String SELLER_SHOP_LIST_URL = URL_HEAD + "/user_user/shops";
    public static final String SELLER_SHOP_SELECT_URL = URL_HEAD + "/user_user/select_shop";
    public static final String FLY_LAMP_APPLY_URL = URL_HEAD + "/user_user/apply";
    /**
     * The only constant under the zbh_point group; it sits among the user_user entries but does
     * not share their prefix.
     */
    public static final String SCAN_CODE_URL = URL_HEAD + "/zbh_point/point";
    public static final String PARTNER_CHOOSE_LIST_URL = URL_HEAD + "/user_user/partners";
    public static final String PARTNER_CHOOSE_LIST_SUBMIT_URL = URL_HEAD + "/user_user/select_partner";
    //注册可选学校
    public static final String SCHOOL_SEARCH_URL = URL_HEAD + "/school/search";
    /**
     * Shares the school prefix with SCHOOL_SEARCH_URL and differs only in its last segment.
     */
    public static final String SCHOOL_TYPE_URL = URL_HEAD + "/school/type";



    /*** 店铺 ***/
    public static final String SHOP_HOME_URL = URL_HEAD + "/index";
    /**
     * Set counterpart of SHOP_GOODSLIST_STYLE_URL: both live in mall_shop, and the paths differ
     * only by the leading "set", the same pattern as SHOP_COVER_SET_URL beside SHOP_COVER_LIST_URL
     * and SHOP_SETMODEL_URL beside SHOP_MODULE_URL.
     */
    public static final String SHOP_GOODSLISTSTYLE_SET_URL = URL_HEAD + "/mall_shop/setitemtemplate";
    public static final String SHOP_GOODSLIST_STYLE_URL = URL_HEAD + "/mall_shop/itemtemplate";
    public static final String SHOP_COVER_LIST_URL = URL_HEAD + "/mall_shop/covers";
    /**
     * Lives under the upload group, not mall_shop, even though it sits among the shop settings; a
     * change to the shop prefix does not move it.
     */
    public static final String UPLOAD_IMG_URL = URL_HEAD + "/upload/img";
    public static final String SHOP_COVER_SET_URL = URL_HEAD + "/mall_shop/setcover";
    public static final String SHOP_MODULE_URL = URL_HEAD + "/mall_shop/template";
    public static final String SHOP_SETMODEL_URL = URL_HEAD + "/mall_shop/settemplate";
    /**
     * The bare mall_shop path, which is a prefix of every other mall_shop address in this block;
     * those addresses repeat it as text instead of deriving from this field.
     */
    public static final String SHOP_PANNAL_URL = URL_HEAD + "/mall_shop";              //获取店面界面
    public static final String SHOP_NAME_URL = URL_HEAD + "/mall_shop/name";          //修改店铺名称
    public static final String SHOP_DECORATE_URL = URL_HEAD + "/mall_shop/decorate";   //是否开启店铺装修
    public static final String SHOP_LOCATION_URL = URL_HEAD + "/mall_shop/location";   //是否开启同城区域
    public static final String SHOP_BUSINESS_LIST_URL = URL_HEAD + "/mall_shop/business";   //经营类目
    public static final String SHOP_BUSINESS_SET_URL = URL_HEAD + "/mall_shop/setbusiness";   //设置经营类目
    public static final String SHOP_CONTACT_NAME_URL = URL_HEAD + "/mall_shop/contactname";   //联系人
    public static final String SHOP_CONTACT_PHONE_URL = URL_HEAD + "/mall_shop/phone";   //个人手机号
    public static final String SHOP_CONTACT_QQ_URL = URL_HEAD + "/mall_shop/contactqq";   //联系QQ号
    public static final String SHOP_SERVICE_QQ_URL = URL_HEAD + "/mall_shop/serviceqq";   //QQ聊天
    public static final String SHOP_LOGO_URL = URL_HEAD + "/mall_shop/logo";
    public static final String SHOP_DESC_URL = URL_HEAD + "/mall_shop/desc";



    /*** 商品管理 ***/
    public static final String GOODS_LIST_URL = URL_HEAD + "/mall_item/list";
    /**
     * Shares the mall_item group with GOODS_LIST_URL; list and search differ only in the final
     * segment.
     */
    public static final String GOODS_LIST_SEARCH_URL = URL_HEAD + "/mall_item/search";
    /**
     * Resolves to the same string as SHOP_ITEM_SELF_PUT_ON, and GOODS_SELF_OFFSALE_URL likewise
     * matches SHOP_ITEM_SELF_PULL_OFF. Those two are derived from SHOP_ITEM_SELF_DETAIL, while
     * these are literals, so editing one side leaves its twin unchanged.
     */
    public static final String GOODS_SELF_UPSALE_URL = URL_HEAD + "/mall_item/put_on"; //自营商品 上架
    public static final String GOODS_SELF_UPTOP_URL = URL_HEAD + "/mall_item/stick";  //自营商品 置顶
    public static final String GOODS_SELF_POPULARIZE_URL = URL_HEAD + "/mall_item/share_info";  //自营商品 推广
    public static final String GOODS_SELF_OFFSALE_URL = URL_HEAD + "/mall_item/pull_off"; //自营商品 下架
    public static final String GOODS_SELF_DELETE_URL = URL_HEAD + "/mall_item/delete"; //自营商品 删除
    /**
     * Uses the edit_show path of mall_item, while GOODS_ADD_URL next to it posts to create in the
     * same group.
     */
    public static final String GOODS_ADD_PREPARE_URL = URL_HEAD + "/mall_item/edit_show"; //编辑商品
    public static final String GOODS_ADD_URL = URL_HEAD + "/mall_item/create";
    public static final String GOODS_DISTRIBUTE_EDIT_SHOW_URL = URL_HEAD + "/mall_item_distribution/edit_show";
    /**
     * Despite the prices wording in its name, the path is edit_submit, which pairs by path with
     * GOODS_DISTRIBUTE_EDIT_SHOW_URL in the mall_item_distribution group.
     */
    public static final String GOODS_DISTRIBUTE_EDIT_ITEM_PRICES_URL = URL_HEAD + "/mall_item_distribution/edit_submit";
    public static final String GOODS_DISTRIBUTE_SET_STRATEGY_URL = URL_HEAD + "/mall_item_distribution/set_policy";
    /**
     * Same string as SHOP_ITEM_DISTRIBUTE_PUT_ON, and GOODS_DISTRIBUTE_OFFSALE_URL matches
     * SHOP_ITEM_DISTRIBUTION_PULL_OFF; the later pair derives from SHOP_ITEM_DISTRIBUTE_DETAIL,
     * while these are written out in full.
     */
    public static final String GOODS_DISTRIBUTE_UPSALE_URL = URL_HEAD + "/mall_item_distribution/put_on"; //分销商品 上架
    public static final String GOODS_DISTRIBUTE_OFFSALE_URL = URL_HEAD + "/mall_item_distribution/pull_off"; //分销商品 下架
    /**
     * Item groups use list, create and delete under mall_item_group, and GOODS_GROUP_CHANGE_URL
     * adds change_item_groups to the same prefix.
     */
    public static final String GOODS_ADD_GROUP_URL = URL_HEAD + "/mall_item_group/list";
    public static final String GOODS_ADD_GROUP_ADD_URL = URL_HEAD + "/mall_item_group/create";
    public static final String GOODS_ADD_GROUP_DELETE_URL = URL_HEAD + "/mall_item_group/delete";
    public static final String GOODS_ADD_CATEGORY_URL = URL_HEAD + "/mall_item_category/list";
    /**
     * Holds the same address as SHIPPING_LIST_URL; the two are separate literals, so changing one
     * does not update the other.
     */
    public static final String GOODS_ADD_SHIPPING_URL = URL_HEAD + "/mall_shipping_template/list";
    public static final String GOODS_ADD_PARAMS_URL = URL_HEAD + "/mall_item_property_optional/list";
    /**
     * Together with GOODS_ADD_PARAMS_URL and GOODS_ADD_PARAM_DELETE_URL, this forms the list,
     * create and delete trio of mall_item_property_optional.
     */
    public static final String GOODS_ADD_PARAM_ADD_URL = URL_HEAD + "/mall_item_property_optional/create";
    public static final String GOODS_ADD_PARAM_DELETE_URL = URL_HEAD + "/mall_item_property_optional/delete";
    /**
     * Has no _URL suffix but holds a full address like its neighbours. It equals
     * DISTRIBUTE_MANAGE_LIST_URL and shares the mall_distribution_policy prefix with the
     * DISTRIBUTE_POLICY_* constants.
     */
    public static final String GOODS_DISTRIBUTE_STRATEGY_LIST = URL_HEAD + "/mall_distribution_policy/list";
    public static final String GOODS_GROUP_CHANGE_URL = URL_HEAD + "/mall_item_group/change_item_groups";


    /*** 运费模板 ***/
    public static final String SHIPPING_LIST_URL = URL_HEAD + "/mall_shipping_template/list";
    /**
     * The bare shipping-template path, which SHIPPING_LIST_URL extends with "/list" written as
     * text.
     */
    public static final String SHIPPING_DETAIL_URL = URL_HEAD + "/mall_shipping_template";


    /*** 新销售分析 start ***/
    public static final String SELLER_STATISTICS_REVENUE_URL = URL_HEAD + "/mall_statistic_revenue";
    /**
     * The bare trade statistics path; SELLER_STATISTICS_BUSINESS_DAY_MONTH_URL appends "/period"
     * to it as a literal.
     */
    public static final String SELLER_STATISTICS_BUSINESS_URL = URL_HEAD + "/mall_statistic_trade";
    public static final String SELLER_STATISTICS_BUSINESS_DAY_MONTH_URL = URL_HEAD + "/mall_statistic_trade/period";
    /**
     * The bare flow statistics path; the six constants after it append uv, location_view, the
     * three item rank segments and pvrank to the same prefix.
     */
    public static final String SELLER_STATISTICS_FLOW_URL = URL_HEAD + "/mall_statistic_flow";
    public static final String SELLER_STATISTICS_FLOW_DAY_MONTH_URL = URL_HEAD + "/mall_statistic_flow/uv";
    public static final String SELLER_STATISTICS_BROWSE_AREA_URL = URL_HEAD + "/mall_statistic_flow/location_view";
    public static final String SELLER_STATISTICS_GOODS_EXPOSURE_URL = URL_HEAD + "/mall_statistic_flow/item_expose_rank";
    public static final String SELLER_STATISTICS_GOODS_SALES_URL = URL_HEAD + "/mall_statistic_flow/item_sales_rank";
    public static final String SELLER_STATISTICS_GOODS_BROWSE_URL = URL_HEAD + "/mall_statistic_flow/item_view_rank";
    public static final String SELLET_STATISTICS_BROWSE_RANK_URL = URL_HEAD + "/mall_statistic_flow/pvrank";
    /*** 新销售分析 end ***/


    /*** 积分 ***/
    public static final String POINT_SURPLUS_URL = URL_HEAD + "/pointmall_point/details";
    public static final String POINTS_SHOP_URL = URL_HEAD + "/pointmall_wall";
    /**
     * Extends POINTS_SHOP_URL with "/more". MINE_EXCHANGE_MORE_URL follows a similar pattern with
     * "listmore" beside "list".
     */
    public static final String POINTS_SHOP_MORE_URL = URL_HEAD + "/pointmall_wall/more";
    public static final String POINTS_GOODS_DETAIL_URL = URL_HEAD + "/pointmall_item";
    /**
     * Confirm and generate share the pointmall_order prefix with MINE_EXCHANGE_URL and
     * MINE_EXCHANGE_MORE_URL.
     */
    public static final String POINTS_EXCHANGE_CONFIRM_URL = URL_HEAD + "/pointmall_order/confirm";
    public static final String POINTS_EXCHANGE_SUBMIT_URL = URL_HEAD + "/pointmall_order/generate";


    /*** 分销商品 ***/
    public static final String DISTRIBUTE_PRODUCTS_URL = URL_HEAD + "/distribute_earnings/distribute";


    /*** 自营商品详情  ***/
    public static final String SHOP_ITEM_SELF_DETAIL = URL_HEAD + "/mall_item";

    /*** 自营商品详情 上架 ***/
    public static final String SHOP_ITEM_SELF_PUT_ON = SHOP_ITEM_SELF_DETAIL + "/put_on";
    /*** 自营商品详情 下架 ***/
    public static final String SHOP_ITEM_SELF_PULL_OFF = SHOP_ITEM_SELF_DETAIL + "/pull_off";




    /*** 分销商品详情  ***/
    public static final String SHOP_ITEM_DISTRIBUTE_DETAIL = URL_HEAD + "/mall_item_distribution";

    /*** 分销商品详情 上架 ***/
    public static final String SHOP_ITEM_DISTRIBUTE_PUT_ON = SHOP_ITEM_DISTRIBUTE_DETAIL +"/put_on";
    /*** 分销商品详情 下架 ***/
    public static final String SHOP_ITEM_DISTRIBUTION_PULL_OFF = SHOP_ITEM_DISTRIBUTE_DETAIL +"/pull_off";




    /*** 总销售额 ***/
    public static final String TOTAL_SALES_URL = URL_HEAD + "/distribute_earnings";  //总销售额详情

    /*** 提现流程 ***/
    public static final String INCASH_VERIFY_CODE_URL = URL_HEAD + "/distribute_withdraw/getcode";  //获取验证码
    /**
     * Shares the distribute_withdraw prefix with the getcode, accounts, bind, history and detail
     * addresses elsewhere in this class.
     */
    public static final String CASH_APPLY_URL = URL_HEAD + "/distribute_withdraw/apply";

    /*** 收支汇总 ***/
    public static final String INOUTSUMMARY_ALL_URL = URL_HEAD + "/distribute_bills";
    /**
     * Extends INOUTSUMMARY_ALL_URL's distribute_bills path with "/bill"; the fee address adds
     * "/poundage" to the same prefix.
     */
    public static final String INOUTSUMMARY_ORDER_URL = URL_HEAD + "/distribute_bills/bill";
    public static final String INOUTSUMMARY_FEE_URL = URL_HEAD + "/distribute_bills/poundage";

    /**
     * The earnings and orders totals both sit under distribute_metrics and differ only in the last
     * segment.
     */
    public static final String REVENUE_STATICS_URL = URL_HEAD + "/distribute_metrics/earnings";  //合计收益
    public static final String ORDER_STATISTICS_URL = URL_HEAD + "/distribute_metrics/orders";  //合计订单数


    /**
     * Stands outside any section marker and is the only address under mall_search.
     */
    public static final String MALL_SEARCH_HOT_TAGS_URL = URL_HEAD + "/mall_search/hottags";

    /**
     * Extends the bare mall_distributor path held by DISTRIBUTOR_DATA_URL, as
     * DISTRIBUTOR_ORDERS_URL does.
     */
    public static final String DISTRIBUTOR_LIST_URL = URL_HEAD + "/mall_distributor/list";


    /*** 商城 ***/
    public static final String MALL_CATEGORY_HOME_URL = URL_HEAD + "/mall_category";

    /*** 购物车 ***/
    public static final String MALL_CART_DELETE_URL = URL_HEAD + "/mall_cart/deletes";

    /**
     * Shares the mall_cart prefix with MALL_CART_DELETE_URL; the two are written out separately.
     */
    public static final String MALL_CART_CLEAR_INVALID_URL = URL_HEAD + "/mall_cart/clear_invalid";




    /*** 夺宝 ***/
    public static final String LUCK_DRAW_HOME_POPULAR_URL = URL_HEAD + "/index/index"; //首页
    /**
     * The three home-feed addresses append index, latest and progress to "/index", which is also
     * the full value of SHOP_HOME_URL, so the popular feed resolves to "/index/index".
     */
    public static final String LUCK_DRAW_HOME_LASTEST_URL = URL_HEAD + "/index/latest"; //首页
    public static final String LUCK_DRAW_HOME_PROCESS_URL = URL_HEAD + "/index/progress"; //首页
    /**
     * The charge index, records and confirm addresses all share the mall_treasure_charge prefix.
     */
    public static final String LUCK_DRAW_RECHARGE_HOME_URL = URL_HEAD + "/mall_treasure_charge/index"; //充值首页
    public static final String LUCK_DRAW_RECHARGE_RECORDS_URL = URL_HEAD + "/mall_treasure_charge/records"; //充值历史记录
    public static final String LUCK_DRAW_RECHARGE_SUBMIT_URL = URL_HEAD + "/mall_treasure_charge/confirm"; //充值确认

    /**
     * The bare activity path, which is a prefix of the prize_detail, history_prizes,
     * confirm_pending and confirm_submit addresses below; each of those repeats it as text.
     */
    public static final String LUCK_DRAW_DETAIL_URL = URL_HEAD + "/mall_treasure_activity"; //夺宝详情
    public static final String LUCK_DRAW_DETAIL_TEXT_PIC_URL = URL_HEAD + "/mall_treasure_activity/prize_detail"; //夺宝详情图片文字介绍
    /**
     * The participant, success, activity, refund, detail and history addresses all sit under
     * mall_treasure_participant.
     */
    public static final String LUCK_DRAW_BUY_URL = URL_HEAD + "/mall_treasure_participant/participant"; //参与夺宝
    public static final String LUCK_DRAW_BUY_RESULT = URL_HEAD + "/mall_treasure_participant/success"; //参与夺宝返回
    public static final String LUCK_DRAW_DRAW_DETAIL_URL = URL_HEAD + "/mall_treasure_participant/activity"; //参与夺宝状态
    public static final String LUCK_DRAW_DRAW_OVERDUE_DETAIL_URL = URL_HEAD + "/mall_treasure_participant/refund"; //参与夺宝已经过期详情
    public static final String LUCK_DRAW_DRAW_NUMBER_URL = URL_HEAD + "/mall_treasure_participant/detail"; //参与夺宝号码列表
    public static final String LUCK_DRAW_DRAW_RECORDS_URL = URL_HEAD + "/mall_treasure_participant/history"; //参与记录
    public static final String LUCK_DRAW_HISTORY_URL = URL_HEAD + "/mall_treasure_activity/history_prizes"; //历史奖品
    /**
     * The lucky, award and receive addresses share the mall_treasure_award prefix.
     */
    public static final String LUCK_DRAW_LUCK_RECORDS_URL = URL_HEAD + "/mall_treasure_award/lucky"; //获奖记录
    public static final String LUCK_DRAW_LUCK_DETAIL_URL = URL_HEAD + "/mall_treasure_award/award"; //获奖详情
    public static final String LUCK_DRAW_LUCK_RECEIVE_URL = URL_HEAD + "/mall_treasure_award/receive"; //提交领取方式
    public static final String LUCK_DRAW_CONFIRM_INFO_URL = URL_HEAD + "/mall_treasure_activity/confirm_pending"; //提前确认信息
    public static final String LUCK_DRAW_CONFIRM_SUBMIT_URL = URL_HEAD + "/mall_treasure_activity/confirm_submit"; //提前知情确认提交



    /*** 公共 ***/
    public static final String PUBLIC_RECEIPT_ADD_URL = "http://receipt.example/receipt_my/add";


    /*** 我的 ***/
    public static final String MY_COLLECTION_TREASURES_URL = URL_HEAD + "/mall_collection/item";
    /**
     * The shop collection list pairs with MY_COLLECTION_DEL_SHOPS_URL, and the item list pairs
     * with MY_COLLECTION_DEL_TREASURE_URL.
     */
    public static final String MY_COLLECTION_SHOPS_URL = URL_HEAD + "/mall_collection/shop";
    public static final String MY_COLLECTION_DEL_TREASURE_URL = URL_HEAD + "/mall_collection/itemdel";
    public static final String MY_COLLECTION_DEL_SHOPS_URL = URL_HEAD + "/mall_collection/shopdel";



    /*** 兑换券 ***/
    public static final String MINE_EXCHANGE_URL = URL_HEAD + "/pointmall_order/list";
    public static final String MINE_EXCHANGE_MORE_URL = URL_HEAD + "/pointmall_order/listmore";



    /*** 新媒体 ***/
    public static final String NEWMEDIA_LIST_URL = URL_HEAD + "/media/list";
    /**
     * The share and callback addresses extend the media prefix used by NEWMEDIA_LIST_URL.
     */
    public static final String NEWMEDIA_SHARE_URL = URL_HEAD + "/media/share";
    public static final String NEWMEDIA_SHARE_SUCCESS_URL = URL_HEAD + "/media/callback";



    /*** 今日已结 ***/
    public static final String SETTLED_LIST_URL = URL_HEAD + "/distribute_incomes/settled";

    /*** 账户余额 ***/
    public static final String UNUSEABLE_MONEY_LIST_URL = URL_HEAD + "/distribute_dashboard/disable";

    /*** 查看未结账款 ***/
    public static final String UNSETTLED_LIST_URL = URL_HEAD + "/distribute_incomes/unsettled";

    /*** 所有distribute ***/
    public static final String ALL_INCODE_URL = URL_HEAD + "/distribute_dashboard";

    /*** 代言人审核 ***/
    public static final String DISTRIBUTE_CHECK_URL = URL_HEAD + "/distribute_apply/list";

    /**
     * The bare distribute_apply path, which is a prefix of the list, refuse and accept addresses
     * around it.
     */
    public static final String DISTRIBUTE_CHECK_DETAIL_URL = URL_HEAD + "/distribute_apply";

    /*** 拒绝审核 ***/
    public static final String DISTRIBUTE_CHECK_DETAIL_REFUSE_URL = URL_HEAD + "/distribute_apply/refuse";

    /*** 同意审核 ***/
    public static final String DISTRIBUTE_CHECK_DETAIL_ACCEPT_URL = URL_HEAD + "/distribute_apply/accept";

    /*** 资产 ***/
    public static final String ASSETS_HOME_URL = URL_HEAD + "/assets";

    /*** 总收益 ***/
    public static final String ASSETS_TOTAL_INCOME_LIST_URL = URL_HEAD + "/assets/incomes";

    /*** 待分发现金  ***/
    public static final String ASSETS_TOTAL_WAIT_DISTIRBUTE_CASH_LIST_URL = URL_HEAD + "/assets/distributor_withdraw_pendings";

    /*** 总分发现金 ***/
    public static final String ASSETS_TOTAL_DISTRIBUTE_LIST_URL = URL_HEAD + "/assets/distributor_withdraw_processed";

    /*** 总退款金额 ***/
    public static final String ASSETS_TOTAL_REFUND_LIST_URL = URL_HEAD + "/assets/refunds";


    /*** 提现审核详情 确认分发 ***/
    public static final String ASSETS_WITHDRAW_ACCEPT_DETAIL_URL = URL_HEAD + "/assets/distributor_withdraw_accept_show";

    /**
     * The accept action pairs by path with ASSETS_WITHDRAW_ACCEPT_DETAIL_URL, which ends in
     * accept_show, while ASSETS_WITHDRAW_REFUSE_URL is a separate path in the same assets group.
     */
    public static final String ASSETS_WITHDRAW_ACCEPT_URL = URL_HEAD + "/assets/distributor_withdraw_accept";

    public static final String ASSETS_WITHDRAW_REFUSE_URL = URL_HEAD + "/assets/distributor_withdraw_refuse";



    /*** 申请成为分销商 ***/
    public static final String DISTRIBUTE_INVITED_URL = URL_HEAD + "/distribute_distributor/invite";
    /**
     * A getcode path under distribute_distributor, separate from the withdrawal one under
     * distribute_withdraw.
     */
    public static final String DISTRIBUTE_VERIFY_CODE_URL = URL_HEAD + "/distribute_distributor/getcode";


    /*** 推广信息 ***/
    public static final String DISTRIBUTE_EXTENSION_INFO_URL = URL_HEAD + "/distribute_distributor";
    /**
     * The bare distribute_client path, which CLIENT_CODE_URL, CLIENT_MANAGE_URL and
     * CLIENT_INVITED_URL extend as literals.
     */
    public static final String CLIENT_EXTENSION_URL = URL_HEAD + "/distribute_client";

    /*** 获取推广码图片 ***/
    public static final String CLIENT_CODE_URL = URL_HEAD + "/distribute_client/getcode";

    /*** 客户管理 ***/
    public static final String CLIENT_MANAGE_URL = URL_HEAD + "/distribute_client/clients";

    /*** 发展客户设置优惠券 ***/
    public static final String CLIENT_INVITED_URL = URL_HEAD + "/distribute_client/invite";

    /*** 我的代言人 - 设置分销策略 ***/
    public static final String DISTRIBUTE_MANAGE_URL = URL_HEAD + "/distribute_distributor/distributors";
    /**
     * Same string as GOODS_DISTRIBUTE_STRATEGY_LIST, kept as a separate literal.
     */
    public static final String DISTRIBUTE_MANAGE_LIST_URL = URL_HEAD + "/mall_distribution_policy/list";



    /*** 提现账户管理 ***/
    public static final String CASH_ACCOUNT_LIST_URL = URL_HEAD + "/distribute_withdraw/accounts";
    /**
     * The bind address sits beside accounts in the distribute_withdraw group.
     */
    public static final String CREATE_CASH_ACCOUNT_URL = URL_HEAD + "/distribute_withdraw/bind";


    /*** 申请 ***/
    public static final String APPLY_TO_DISTRIBUTOR_URL = URL_HEAD + "/distribute_distributor/apply";


    /*** 提现记录 ***/
    public static final String CASH_RECORD_LIST_URL = URL_HEAD + "/distribute_withdraw/history";
    /**
     * Shares distribute_withdraw with CASH_RECORD_LIST_URL, using detail in place of history.
     */
    public static final String CASH_RECORD_DETAIL_URL = URL_HEAD + "/distribute_withdraw/detail";


    /**
     * Base of the seven SALES_REDUCTION_* constants after it, which are derived from it; for
     * example, SALES_REDUCTION_CREATE_URL is this value plus "/create". Changing this field moves
     * all seven together.
     */
    public static final String SALES_REDUCTION_LIST_URL = URL_HEAD + "/mall_reduction";
    public static final String SALES_REDUCTION_CREATE_URL = SALES_REDUCTION_LIST_URL + "/create";
    public static final String SALES_REDUCTION_EDIT_URL = SALES_REDUCTION_LIST_URL + "/edit";
    public static final String SALES_REDUCTION_DETAIL_URL = SALES_REDUCTION_LIST_URL + "/info";
    public static final String SALES_REDUCTION_DELETE_URL = SALES_REDUCTION_LIST_URL + "/delete";
    public static final String SALES_REDUCTION_CONDITION_INFO_URL = SALES_REDUCTION_LIST_URL + "/condition";
    public static final String SALES_REDUCTION_BIND_COUPON_LIST_URL = SALES_REDUCTION_LIST_URL + "/coupons";
    public static final String SALES_REDUCTION_GOODS_LIST_URL = SALES_REDUCTION_LIST_URL + "/items";

    /**
     * Unlike the reduction block, each coupon address spells out the mall_coupon prefix, so the
     * group has no shared base field.
     */
    public static final String SALES_COUPON_LIST_URL = URL_HEAD + "/mall_coupon/list";
    public static final String SALES_COUPON_CREATE_URL = URL_HEAD + "/mall_coupon/create";
    public static final String SALES_COUPON_EDIT_URL = URL_HEAD + "/mall_coupon/edit";
    /**
     * The detail address ends in "/index" instead of being the bare group path, which differs from
     * most detail constants in this class.
     */
    public static final String SALES_COUPON_DETAIL_URL = URL_HEAD + "/mall_coupon/index";
    public static final String SALES_COUPON_DELETE_URL = URL_HEAD + "/mall_coupon/delete";
    public static final String SALES_COUPON_GOODS_LIST_URL = URL_HEAD + "/mall_coupon/items";



    /*** 订单发货 ***/
    public static final String ORDER_SHIPPING_COMPANY_LIST_URL = URL_HEAD + "/mall_shipping_company/list";
    /**
     * Deliver sits under mall_order, while the company list above it uses mall_shipping_company.
     */
    public static final String ORDER_DELIVER_URL = URL_HEAD + "/mall_order/deliver";


    /*** 订单处理 退款处理***/
    public static final String ORDER_REFUND_REFUSE_URL = URL_HEAD + "/mall_refund/refuse";
    /**
     * The accept_show path pairs by name with accept_submit in ORDER_REFUND_ACCEPT_SUBMIT, which
     * lacks the _URL suffix; refuse is a single address.
     */
    public static final String ORDER_REFUND_ACCEPT_URL = URL_HEAD + "/mall_refund/accept_show";
    public static final String ORDER_REFUND_ACCEPT_SUBMIT = URL_HEAD + "/mall_refund/accept_submit";

    /*** 采购商管理 ***/
    public static final String CLIENT_MANAGE_CLENT_URL = URL_HEAD + "/mall_client";
    /**
     * Despite its similar name, this address is under mall_client, not distribute_client like
     * CLIENT_MANAGE_URL.
     */
    public static final String CLIENT_MANAGE_LIST_URL = URL_HEAD + "/mall_client/list";
    public static final String CLIENT_MANAGE_ORDERS_URL = URL_HEAD + "/mall_client/orders";

    /*** 分销商管理 ***/
    public static final String DISTRIBUTOR_ORDERS_URL = URL_HEAD + "/mall_distributor/orders";
    /**
     * The bare mall_distributor path, which is a prefix of DISTRIBUTOR_LIST_URL and
     * DISTRIBUTOR_ORDERS_URL.
     */
    public static final String DISTRIBUTOR_DATA_URL = URL_HEAD + "/mall_distributor";


    /*** 订单处理 退款记录***/
    public static final String ORDER_REFUND_HISTORY_LIST_URL = URL_HEAD + "/mall_refund";


    /*** 返利金管理 ***/
    public static final String DISTRIBUTE_POLICY_CREATE_URL = URL_HEAD + "/mall_distribution_policy/create";
    /**
     * The bare policy path, which the create, edit, delete and list addresses extend, each written
     * out in full.
     */
    public static final String DISTRIBUTE_POLICY_DETAIL_URL = URL_HEAD + "/mall_distribution_policy";
    public static final String DISTRIBUTE_POLICY_EDIT_URL = URL_HEAD + "/mall_distribution_policy/edit";
    public static final String DISTRIBUTE_POLICY_DELETE_URL = URL_HEAD + "/mall_distribution_policy/delete";

    /**
     * The index and edit addresses share the mall_distribution_instruction prefix.
     */
    public static final String DISTRIBUTE_POLICY_INTRO_URL = URL_HEAD + "/mall_distribution_instruction/index";
    public static final String DISTRIBUTE_POLICY_INTRO_EDIT_URL = URL_HEAD + "/mall_distribution_instruction/edit";



    /**
     * Submit extends the bare mall_distribution_audit path held in DISTRIBUTE_REVIEW_STATUS_URL.
     */
    public static final String DISTRIBUTE_CHANGE_REVIEW_URL = URL_HEAD + "/mall_distribution_audit/submit";
    public static final String DISTRIBUTE_REVIEW_STATUS_URL = URL_HEAD + "/mall_distribution_audit";


    /*** 合伙人 ***/
    public static final String PARTNER_LIST_URL = URL_HEAD + "/mall_partner";
    /**
     * Every partner address extends the bare mall_partner path in PARTNER_LIST_URL as a literal.
     */
    public static final String PARTNER_DETAIL_URL = URL_HEAD + "/mall_partner/direct_contract";
    public static final String PARTNER_MY_INFO_URL = URL_HEAD + "/mall_partner/self_partner_info";
    public static final String PARTNER_REPLENISH_LIST_URL = URL_HEAD + "/mall_partner/upgrade_contracts";
    /**
     * Uses the singular upgrade_contract, while PARTNER_REPLENISH_LIST_URL uses the plural
     * upgrade_contracts.
     */
    public static final String PARTNER_REPLENISH_DETAIL_URL = URL_HEAD + "/mall_partner/upgrade_contract";

}
