/*
 * Endpoint addresses, each built by appending a path to HTTP_BASE. Because the base ends with a
 * slash, every path is written without a leading one, so LOGIN_USER_LIST is the base followed
 * directly by my/login. Constants are grouped by path prefix, though a few groups mix prefixes.
 */
package com.cyvalin.net;

public class Urls {

	/**
	 * Changing this one value moves every endpoint below, since each is a static final
	 * concatenation built from it.
	 */
	public static final String HTTP_BASE="https://api.autoservice.example/";
	
	/**
	 * Eight account endpoints under my/. DEAL_PWD_MODIFY points at findPasswd while DEALPWDMODIFY
	 * points at dealPwdModify, so the two similar names are different addresses.
	 */
	public static final String LOGIN_USER_LIST = HTTP_BASE+"my/login";
	public static final String REGIST_USER_LIST = HTTP_BASE+"my/regist";
	public static final String REGIST_USER_REGCODE = HTTP_BASE+"my/getRegCode";
	public static final String DEAL_PWD_MODIFY = HTTP_BASE+"my/findPasswd";
	public static final String PASSWORDMODIFY_LIST =HTTP_BASE+ "my/passwordModify";
	public static final String REGISTMODIFY = HTTP_BASE+"my/registModify";
	public static final String FIND_USER_ID = HTTP_BASE+"my/findUserId";
	public static final String DEALPWDMODIFY = HTTP_BASE+"my/dealPwdModify";
	
	/**
	 * Ten endpoints under car/; path segments mix camel case, underscores and numeric suffixes
	 * such as the trailing 2, and each must be kept exactly as written since the string alone
	 * forms the address.
	 */
	public static final String CAR_BRAND_LIST =HTTP_BASE+"car/BrandList";
	public static final String CAR_SERIAL_LIST =HTTP_BASE+"car/SerialListByBrandId2";
	public static final String CAR_TYPE_LIST =HTTP_BASE+"car/CarInfoListBySerialId";
	public static final String ASK_PRICE =HTTP_BASE+"car/AskPriceByWord";
	public static final String ASK_PRICE_FOR_MORE =HTTP_BASE+"car/AskPriceByBrand";
	public static final String CAR_COLOR =HTTP_BASE+"car/style_color";
	/**
	 * Under car/, not keeper/, despite BULTER in its name.
	 */
	public static final String CAR_PRICE_BULTER_LIST =HTTP_BASE+"car/KeeperListByCarStyleId";
	public static final String HOT_CAR_LIST =HTTP_BASE+"car/HotCarInfoList";
	public static final String SEARCH_SERIALLIST = HTTP_BASE+"car/SerialListSearch";
	/**
	 * MY_BROWSE_LIST is under car/, not my/.
	 */
	public static final String MY_BROWSE_LIST = HTTP_BASE+"car/user_browse";
	
	/**
	 * Ten endpoints under keeper/, whose constants use both BULTER and KEEPER in their names for
	 * the same path prefix.
	 */
	public static final String BULTER_LIST= HTTP_BASE+"keeper/KeeperList";
	public static final String BULTER_DETAIL = HTTP_BASE+"keeper/KeeperDetail";
	public static final String BULTER_COMMENT_LIST= HTTP_BASE+"keeper/KeeperAppraiseListNew";
	public static final String BULTER_TRADE_LIST= HTTP_BASE+"keeper/KeeperDealListNew2";
	public static final String BULTER_MESSAGE = HTTP_BASE+"keeper/KeeperFeedBack";
	public static final String BONUS_BULTER = HTTP_BASE+"keeper/KeeperReward";
	public static final String MY_KEEPER_LIST = HTTP_BASE+"keeper/MyKeeperList";
	public static final String FOLLOW_BULTER = HTTP_BASE+"keeper/keeper_attention";
	public static final String UNFOLLOW_BULTER = HTTP_BASE+"keeper/keeper_attention_cancel";
	public static final String MY_KEEPERAPPRAISE = HTTP_BASE+"keeper/KeeperAppraise";
	
	/**
	 * FINANCE_LIST resolves to project/hotlist; the name does not follow the path.
	 */
	public static final String FINANCE_LIST = HTTP_BASE+"project/hotlist";
	public static final String PROJECT_FILTER = HTTP_BASE+"project/filterRules";
	
	/**
	 * The only endpoint under zonghe/.
	 */
	public static final String LUNBOTU = HTTP_BASE+"zonghe/lunbotu";
	
	/**
	 * Endpoints under my/ except GETCARDETAIL, which is under order/.
	 */
	public static final String ADDRESSLIST_LIST = HTTP_BASE+"my/addressList";
	/**
	 * The path reads provice, not province; the string, not the constant name, is what gets
	 * requested.
	 */
	public static final String PROVINCE_LIST = HTTP_BASE+"my/provice";
	public static final String CITY_LIST = HTTP_BASE+"my/city";
	public static final String AREA_LIST =HTTP_BASE+ "my/area";
	public static final String ADDADDRESS = HTTP_BASE+"my/addAddress";
	public static final String MODIFYADDRESS = HTTP_BASE+"my/modifyAddress";
	public static final String DELADDRESS= HTTP_BASE+"my/delAddress";
	/**
	 * Holds the same string as MY_ORDER_GETCARDETAIL below; editing one leaves the other
	 * unchanged.
	 */
	public static final String GETCARDETAIL = HTTP_BASE+"order/getCarDetail";
	public static final String MY_CJWTLIST = HTTP_BASE+"my/cjwtList";
	public static final String MY_SETTINGS_CHANGEPHONE = HTTP_BASE+"my/changePhone";
	public static final String MY_USER_LEFT_WORD = HTTP_BASE+"my/user_left_word";
	public static final String MY_MESSAGE_LIST = HTTP_BASE+"my/message_new";
	/**
	 * KEEPER_NOTICE sits under my/, not keeper/.
	 */
	public static final String KEEPER_NOTICE = HTTP_BASE+"my/keeper_notice";
	
	/**
	 * Four order/ endpoints; MY_ORDER resolves to order/count, not an order list.
	 */
	public static final String MY_ORDER = HTTP_BASE+"order/count";
	public static final String MY_ORDER_ORDER_LIST = HTTP_BASE+"order/orderlist";
	public static final String MY_ORDER_KEEPER_PRICE = HTTP_BASE+"order/keeperPrice";
	public static final String MY_ORDER_GETCARDETAIL = HTTP_BASE+"order/getCarDetail";
	
	public static final String ORDERLIST_DECOR= HTTP_BASE+"order/orderlist_decor";
	public static final String ORDER_DELETE= HTTP_BASE+"order/order_delete";
	public static final String DECOR_DETAIL= HTTP_BASE+"order/decor_detail";
	public static final String DECOR_TO_SHOP= HTTP_BASE+"order/decor_to_shop";
	
	/**
	 * A mixed group: two under insurance/, two under order/ and MY_FWLCLIST under my/.
	 */
	public static final String INSURANCE_CALCULATOR= HTTP_BASE+"insurance/calculator";
	public static final String INSURANCE_SETORDER =HTTP_BASE+"insurance/calculator_order";
	public static final String MY_ORDERLIST_INS = HTTP_BASE+"order/orderlist_ins";
	public static final String MY_FWLCLIST = HTTP_BASE+"my/fwlcList";
	public static final String INS_DETAIL = HTTP_BASE+"order/ins_detail";
	
	/**
	 * Five order/ endpoints and ACTIVITY_LIST under my/; the payment-status path keeps the stauts
	 * spelling found in its constant name.
	 */
	public static final String WEIXIN_BRAND_TRADENO = HTTP_BASE+"order/weixin_brand_tradeno";
	public static final String WEIXIN_DEPOSIT_TRADENO = HTTP_BASE+"order/weixin_deposit_tradeno";
	public static final String ALIPAY_BRAND_TRADENO = HTTP_BASE+"order/alipay_brand_tradeno";
	public static final String ALIPAY_DEPOSIT_TRADENO = HTTP_BASE+"order/alipay_deposit_tradeno";
	public static final String ALIPAY_ALIPAY_DEPOSIT_PAY_STAUTS = HTTP_BASE+"order/alipay_deposit_pay_stauts";
	public static final String ACTIVITY_LIST= HTTP_BASE+"my/activityList";
	
	/**
	 * Four insurance/ endpoints followed by four decor/ ones.
	 */
	public static final String INSURANCE_ORDER= HTTP_BASE+"insurance/insurance_order";
	public static final String INSURANCE_ORDERLIST= HTTP_BASE+"insurance/insuranceList";
	public static final String INSURANCE_COMPANYLIST= HTTP_BASE+"insurance/companyList";
	public static final String CALCULATOR_DETAIL= HTTP_BASE+"insurance/calculator_detail";
	public static final String DECOR_GOODS_LIST= HTTP_BASE+"decor/decor_goods_list";
	public static final String DECOR_GOODS_DETAIL= HTTP_BASE+"decor/decor_goods_detail";
	public static final String DECOR_GOODS_TYPE_LIST= HTTP_BASE+"decor/decor_goods_list_catagory";
	public static final String DECOR_ORDER= HTTP_BASE+"decor/decor_order";
	
	/**
	 * Nine endpoints under ms_pay/; QUICKPAY and QUICKPAY_GJ are separate paths that differ only
	 * by the _Gj suffix.
	 */
	public static final String MS_PAY_DELCARDBYID = HTTP_BASE+"ms_pay/delCardById";
	public static final String MS_PAY_GETCARDINFOBYID = HTTP_BASE+"ms_pay/getCardInfoById";
	public static final String MS_PAY_QUICKPAY = HTTP_BASE+"ms_pay/quickPay";
	public static final String MS_PAY_QUICKPAY_GJ = HTTP_BASE+"ms_pay/quickPay_Gj";
	public static final String MS_PAY_MY_BANK = HTTP_BASE+"ms_pay/my_bank";
	public static final String MS_PAY_KJPAYGETPHONECODE = HTTP_BASE+"ms_pay/kjPayGetPhoneCode";
	public static final String MS_PAY_REALNAME = HTTP_BASE+"ms_pay/realName";
	public static final String MS_PAY_PHONETOKEN = HTTP_BASE+"ms_pay/phoneToken";
	public static final String MS_PAY_ADD_BANKCARD_GET_USERINFO = HTTP_BASE+"ms_pay/add_bankcard_get_userinfo";
	
	/**
	 * Eight endpoints under account/; SKJH_DETAI ends in detai, as its constant name does.
	 */
	public static final String MY_ACCOUNT = HTTP_BASE+"account/account";
	public static final String ACCOUNT_FLOW_LIST = HTTP_BASE+"account/account_flow_list";
	public static final String ACCOUNT_FLOW_TYPE = HTTP_BASE+"account/account_flow_type";
	public static final String RECHARGE_LIST = HTTP_BASE+"account/recharge_list";
	public static final String WITHDRAW_LIST = HTTP_BASE+"account/withdraw_list";
	public static final String SKJH = HTTP_BASE+"account/skjh";
	public static final String SKJH_DETAI = HTTP_BASE+"account/skjh_detai";
	public static final String ZJGL = HTTP_BASE+"account/zjgl";
	
}
