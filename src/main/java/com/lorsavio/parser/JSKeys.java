/*
 * Holds the string keys used to read fields out of JSON objects, one public static final String
 * per field, grouped loosely by screen or feature. Parsers such as TradeDataParser pass these
 * constants to org.json lookups instead of literal strings, so each value has to match the
 * incoming field name exactly, including case. Many constants share one value, so editing a value
 * changes every lookup made through any of its aliases. A constant's name does not always echo its
 * value.
 */
package com.lorsavio.parser;

/**
 * Has no state and only static constants; code refers to them through the class name, as
 * TradeDataParser does with JSKeys.TRADE_DATE.
 */
public class JSKeys {

	public static final String ID = "id";

	public static final String LINK = "link";

	public static final String IMAGE = "image";

	/**
	 * Same value as BUTLER_USER_NAME, so both read the one "user_name" field of whatever object
	 * they are applied to.
	 */
	public static final String USER_NAME = "user_name";

	public static final String PHONE = "phone";

	public static final String EMAIL = "email";

	/**
	 * The "provice" spelling is in the value as well as the name, so renaming the constant is
	 * harmless but editing the value changes which field is read.
	 */
	public static final String PROVICE_ID = "provice_id";

	public static final String PROVICE_NAME = "provice_name";

	public static final String CITY_ID = "city_id";

	public static final String CITY_NAME = "city_name";

	public static final String AREA_ID = "area_id";

	public static final String AREA_NAME = "area_name";

	public static final String ADDRESS = "address";

	public static final String CREATE_TIME = "create_time";

	/**
	 * "status" is also the value of BULTER_IS_FOLLOWED and ALIPAY_STATUS, so what it means comes
	 * from the JSON object it is looked up in, not from the constant chosen.
	 */
	public static final String STATUS = "status";

	// 绑定车辆品牌列表
	public static final String CLASS_NAME = "class_name";

	// 车辆品牌皮肤识别图片连接地址
	public static final String URL = "url";

	// 查车辆 => 保险公司menu
	public static final String NAME = "name";

	// 车型id
	public static final String TYPE_ID = "style_id";

	// 车辆颜色
	public static final String IN_COLOR = "in_color";

	// 绑定车辆品牌列表
	public static final String SHOW_CLASS_NAME = "show_class_name";

	/**
	 * In this price group the names differ from the values: OUTER_PRICE reads "remote_low_price",
	 * STARND_PRICE "guide_price" and DISCOUNT "max_favor_price"; search by value when tracing a
	 * field.
	 */
	public static final String OUTER_PRICE = "remote_low_price";

	public static final String LOCAL_PRICE = "local_low_price";

	public static final String STARND_PRICE = "guide_price";

	public static final String DISCOUNT = "max_favor_price";

	public static final String TYPE = "type";

	public static final String VALUE = "value";

	public static final String VALUES = "values";

	public static final String TYPE_DESC = "type_desc";

	// 车型列表
	public static final String SERIAL_LIST = "SerialList";

	/**
	 * These serial keys are lower snake case, while SERIAL_LIST above is "SerialList"; org.json
	 * matches keys case-sensitively, so each value must keep its exact case.
	 */
	public static final String SERIAL_ID = "serial_id";

	public static final String SERIAL_NAME = "serial_name";

	public static final String SERIAL_IMAGE = "serial_image";

	/* 查车辆 => 车辆列表 */

	public static final String IMAGE_LIST = "image_list";

	public static final String BASIC = "basic";

	public static final String COMMON = "common";

	public static final String SPECIAL = "special";

	public static final String KEY = "key";

	/* 查车辆 => 品牌列表 */

	public static final String BRAND_ID = "brand_id";

	public static final String SHOW_SUB_BRAND = "show_sub_brand";

	/**
	 * BRANCH_NAME reads the "sub_brand_name" field.
	 */
	public static final String BRANCH_NAME = "sub_brand_name";

	public static final String LOGO_PIC = "logo_pic";

	/* 查费用 => 查退保费用 */

	public static final String REALITY_FEE = "reality_fee";

	public static final String INS_ORDER_STEP = "order_step";

	/**
	 * "user_id" is shared with USER_ID and ALIPAY_USER_ID, so all three constants give the same
	 * lookup.
	 */
	public static final String INS_USER_ID = "user_id";

	public static final String MUST = "must";

	/**
	 * Same value as BULTER_RATE, so both constants read one "level" field.
	 */
	public static final String LEVEL = "level";

	/* 查费用 => 查理赔费用 */
	public static final String FLOW_ITEMS = "flow_items";

	public static final String ALL_REALITY_FEE = "all_reality_fee";

	/**
	 * TYPE_YEAR reads "product_year", not a field named after type.
	 */
	public static final String TYPE_YEAR = "product_year";

	public static final String MAX_RATE = "max_rate";

	public static final String MIN_DAY = "min_day";

	public static final String ALREADY_INTEREST = "already_interest";

	public static final String IS_DEFAULT = "is_default";

	public static final String IS_RECOMMEND = "is_recommend";

	public static final String REG_CODE = "reg_code";

	/**
	 * REG_CODE ("reg_code") and this camel-case "regCode" are two distinct keys; using one in
	 * place of the other makes the lookup miss.
	 */
	public static final String REGIST_CODE_REGCODE = "regCode";

	/**
	 * "remark" is also the value of COMMENT_CONTENT and TRADE_COMMENT; TradeDataParser reads it
	 * through TRADE_COMMENT.
	 */
	public static final String REMARK = "remark";

	/*
	 * 预约单
	 */
	public static final String ORDER_CLASS = "order_class";

	public static final String ORDER_DETAIL = "order_detail";

	/**
	 * Shared with INS_ORDER_ID and ALIPAY_ORDER_ID, which hold the same "order_id" string.
	 */
	public static final String ORDER_ID = "order_id";

	public static final String ORDER_NUM = "order_num";

	public static final String REMIND_CONTENT = "remind_content";

	public static final String ORDER_NOTICE = "order_notice";

	public static final String NOTICE_URL = "notice_url";

	public static final String STATUS_STEP = "status_step";

	public static final String TECHE_NOTICE = "teche_notice";

	/**
	 * TIP reads the field "desc", which is separate from DESCRIPTION's "description" below.
	 */
	public static final String TIP = "desc";

	public static final String DETAIL_LIST = "detail_list";

	public static final String NOTE = "note";

	// 车型期限信息
	public static final String DETAIL_INFO = "detail_info";

	// 理赔详情列表
	public static final String LIST_ARR = "list_arr";

	/**
	 * ITEM_ID's value is "ins_type_id", so match server fields by that string, not by the constant
	 * name.
	 */
	public static final String ITEM_ID = "ins_type_id";

	public static final String PROJECT_ID = "project_id";

	public static final String PROJECT_NAME = "project_name";

	public static final String DECOR_ID = "decor_id";

	public static final String DECOR_LIST = "decor_list";

	/**
	 * 地址管理
	 */
	// 列表
	public static final String ADDRESS_INFO = "address_info";

	public static final String IS_MUST = "is_must";

	/*
	 * 管家 bean
	 */
	// 头像
	public static final String BULTER_AVATAR = "head_img";

	// 姓名
	public static final String BUTLER_USER_NAME = "user_name";

	// 评级
	public static final String BULTER_RATE = "level";

	// 等级----下拉列表中
	public static final String USER_GRADE = "user_grade";

	// 等级图片
	public static final String USER_GRADE_IMG = "user_grade_img";

	// 等级解释
	public static final String USER_GRADE_DESC = "user_grade_desc";

	// 品牌
	public static final String BULTER_BRAND_NAME = "brand_name";

	// 车管id
	public static final String BULTER_ID = "keeper_id";

	// 简介
	public static final String BULTER_INTRO = "brief";

	// 粉丝数
	public static final String BULTER_FOLLOWERS_NUM = "concern_num";

	// 成交量
	public static final String BULTER_TRADES_NUM = "deal_num";

	// 成交量
	public static final String BULTER_DEALS_NUM = "deal_num";

	// 评论数
	public static final String BULTER_COMMENTS_NUM = "appraise_count";

	// 好评率
	public static final String BULTER_COMMENTS_RATING = "good_appraise_rate";

	// 二维码
	public static final String BULTER_QRCODE = "qr_code";

	// 微信号
	public static final String BULTER_WEIXIN = "wx_no";

	/**
	 * The butler phone is "phone_number", a different field from PHONE's "phone"; above,
	 * BULTER_TRADES_NUM and BULTER_DEALS_NUM both hold "deal_num" and so read the same field.
	 */
	public static final String BULTER_PHONE = "phone_number";

	public static final String BULTER_IS_RELATION = "relation";

	/**
	 * Another alias of "status", shared with STATUS and ALIPAY_STATUS.
	 */
	public static final String BULTER_IS_FOLLOWED = "status";

	/**
	 * 买车指数
	 */
	// 买车指数
	public static final String BUY_RATE = "buy_rate";

	public static final String BUY_WAY = "buy_way";

	// 评论星
	public static final String COMMENT_RATE = "appraise_starts";

	// 评论日期
	public static final String COMMENT_DATE = "appraise_time";

	/**
	 * Same "remark" key as REMARK and TRADE_COMMENT.
	 */
	public static final String COMMENT_CONTENT = "remark";

	/**
	 * 报价
	 */
	public static final String NAKED_PRICE = "naked_price";

	public static final String NICKNAME = "nickname";

	/**
	 * 取车 第一个activity得到信息 里面的key 里面为具体信息
	 */
	public static final String KEEPER_INFO = "keeper_info";

	// 取车管家里面的key
	public static final String KEEPER_SERVICE_TIME = "keeper_service_time";

	/**
	 * 取车 第二个activity传递信息 里面为具体信息
	 */
	public static final String CORP_LIST = "corp_list";

	/**
	 * Same value as INS_CORP_ID below.
	 */
	public static final String CORP_ID = "ins_corp_id";

	public static final String ORDER_TYPE = "order_type";

	public static final String USER_ID = "user_id";

	public static final String DATE_TIME = "date_time";

	public static final String MARKET_PRICE = "market_price";

	public static final String SELL_PRICE = "sell_price";

	/**
	 * BUY_PRICE reads "tiche_price".
	 */
	public static final String BUY_PRICE = "tiche_price";

	public static final String COLOR_COMMENT = "color_comment";

	public static final String BODY_COLOR = "body_color";

	public static final String OTHER_IMAGES = "other_images";

	/**
	 * 活动模块
	 */
	public static final String ACTIVITY_LINK = "activity_link";

	public static final String ACTIVITY_WARN_TIME = "activity_warn_time";

	public static final String ACTIVITY_URL = "activity_url";

	public static final String ACTIVITY_TITLE = "activity_title";

	public static final String START_TIME = "start_time";

	public static final String END_TIME = "end_time";

	/**
	 * alipay params
	 */
	public static final String ALIPAY_RSA_PUBLIC = "rsa_public";

	public static final String ALIPAY_RSA_PRIVATE = "rsa_private";

	public static final String ALIPAY_PARTNER = "partner";

	public static final String ALIPAY_SELLER = "seller";

	/**
	 * ALIPAY_URL reads "notify_url"; ALIPAY_USER_ID below is another "user_id" alias.
	 */
	public static final String ALIPAY_URL = "notify_url";

	public static final String ALIPAY_USER_ID = "user_id";

	public static final String CARD_NUM = "card_num";

	public static final String BANK_NAME = "bank_name";

	public static final String TRUE_NAME = "true_name";

	public static final String TRUE_NAME_OK = "true_name_ok";

	public static final String SMS_ID = "sms_id";

	public static final String DEAL_PWD = "deal_pwd";

	public static final String DEAL_PWD_OK = "deal_pwd_ok";

	public static final String CONTENT = "content";

	public static final String DEAL_COUNT = "deal_count";

	/**
	 * Same value as TRADE_PRICE, which TradeDataParser reads as a string.
	 */
	public static final String DEAL_AMOUNT = "deal_amount";

	public static final String HIDE_USER_NAME = "hide_user_name";

	public static final String AVAILABLE_TOTAL = "available_total";

	public static final String LOAN_MONEY = "loan_money";

	public static final String LOAN_RATE = "loan_rate";

	public static final String ICON = "icon";

	/**
	 * Same "icon" value as ICON just above.
	 */
	public static final String DEAL_ICON = "icon";

	/**
	 * Same value as TRADE_DATE, which TradeDataParser reads with optLong as epoch milliseconds.
	 */
	public static final String DEAL_TIME = "deal_time";

	public static final String RESULT = "result";

	public static final String SHOULD_FEE = "should_fee";

	public static final String ACTUAL_FEE = "actual_fee";

	/**
	 * Same value as INS_FAVOR_FEE.
	 */
	public static final String FAVOR_FEE = "favor_fee";

	public static final String TITLE = "title";

	public static final String WITHDRAW_MONEY = "withdraw_money";

	public static final String FANXIAN = "fanxian";

	public static final String ALL_WITHDRAW_MONEY = "all_withdraw_money";

	public static final String INSTANCE_ID = "instance_id";

	/**
	 * 理赔业务类 ins_corp_id / favor_fee / order_fee / real_fee
	 */
	public static final String INS_CORP_ID = "ins_corp_id";

	public static final String INS_ORDER_ID = "order_id";

	public static final String INS_CAR_ID = "car_id";

	public static final String INS_FAVOR_FEE = "favor_fee";

	public static final String INS_ORDER_FEE = "order_fee";

	public static final String INS_REAL_FEE = "real_fee";

	public static final String ALIPAY_ORDER_ID = "order_id";

	public static final String ALIPAY_STATUS = "status";

	public static final String DESCRIPTION = "description";

	public static final String ALIPAY_RELATION_FLOW_ID = "relation_flow_id";

	/**
	 * "dataList" is camel case, unlike most values here, and must keep that case to match.
	 */
	public static final String DATA_LIST = "dataList";

	/**
	 * TRADE_TYPE_NAME reads "style_name" and TRADE_IMAGE below reads "style_image"; all TRADE_
	 * keys are read by TradeDataParser.
	 */
	public static final String TRADE_TYPE_NAME = "style_name";

	public static final String TRADE_PRICE = "deal_amount";

	/**
	 * Read with optLong, so a missing field yields 0 and the parser formats that as the epoch
	 * date.
	 */
	public static final String TRADE_DATE = "deal_time";

	public static final String TRADE_COMMENT = "remark";

	public static final String TRADE_IMAGE = "style_image";

	public static final String ORDER_LIST = "order_list";

	/**
	 * APPRAISE_STARTS and APPRAISE_TIME repeat the values of COMMENT_RATE and COMMENT_DATE, so
	 * either pair reads the same fields.
	 */
	public static final String APPRAISE_STARTS = "appraise_starts";

	public static final String APPRAISE_TIME = "appraise_time";

}
