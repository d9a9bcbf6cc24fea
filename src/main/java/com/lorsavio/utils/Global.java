/*
 * Collects the app's shared constants: SharedPreferences keys (SP_), Intent extra keys (IT_),
 * order type codes, brand ids, storage paths and broadcast action strings. DOWNLOAD_PACKAGE_NAME
 * is the only value that can change at run time. The storage paths are built from
 * Environment.getExternalStorageDirectory() once, when the class is first loaded, so they do not
 * follow a later change of the storage root. ImageCompression writes its JPEG files under
 * STORAGE_IMAGE_PATH_STR. The SP_ values match the literal keys InfosUtils writes, so both sides
 * must change together.
 */
package com.lorsavio.utils;

import android.os.Environment;

public class Global {
	
	/**
	 * These are compile-time constants, so their values are inlined into any class that reads
	 * them, and changing them needs a rebuild of those classes.
	 */
	public static final String APPID = "YOUR_WECHAT_APP_ID";
	public static final String APPSECRET = "YOUR_WECHAT_APP_SECRET";
	
	//装修预约
	public static final String DECORATE_ORDER = "1";
	//用车预约
	public static final String CAR_ORDER = "2";
	//保险预约
	public static final String INSURANCE_ORDER = "0";
	
	//SharePreference keys
	public static final String SP_ORDER_ID = "order_id";
	//用户ID,登录凭据
	public static final String SP_USER_ID = "user_id";
	//登录密码
	public static final String SP_LOGIN_PWD = "login_pwd";
	//用户名
	public static final String SP_USER_NAME = "user_name";
	/**
	 * The values from here back to SP_USER_ID equal the literal keys passed to putString in
	 * InfosUtils.setUserData. Renaming one here without changing the literal there would look up a
	 * key that was never written.
	 */
	public static final String SP_PHONE = "phone";
	public static final String SP_DEAL_PWD_OK = "deal_pwd_ok";
	public static final String SP_EMAIL = "email";
	public static final String SP_NICKNAME = "nickname";
	public static final String SP_USER_GRADE = "user_grade";
	public static final String SP_HEAD_IMG = "head_img";
	public static final String SP_TRUE_NAME_OK = "true_name_ok";
	public static final String SP_USER_GRADE_DESC = "user_grade_desc";
	public static final String SP_USER_GRADE_IMG = "user_grade_img";
	public static final String SP_TRUE_NAME = "true_name";
	public static final String SP_APP_ID = "app_id";
	public static final String SP_RELATION_FLOW_ID = "relation_flow_id";
	
	/**
	 * IT_ constants name Intent extras; IT_ORDER_ID has the same value as SP_ORDER_ID, so one
	 * string serves as both an extra key and a preference key.
	 */
	public final static String IT_DATA = "data";
	public static final String IT_TYPE = "type";
	//品牌id
	public static final String IT_BRAND_ID = "brand_id";
	//系列id
	public static final String IT_SERIAL_ID = "serial_id";
	//城市ID
	public static final String IT_CITY_ID = "city_id";
	//城市名
	public static final String IT_CITY_NAME = "city_name";
	//省份ID
	public static final String IT_PROVICE_ID = "provice_id";
	//省份名
	public static final String IT_PROVICE_NAME = "provice_name";
	//款式ID
	public static final String IT_TYPE_ID = "style_id";
	//装修造型id
	public static final String IT_DECOR_ID = "decor_id";
	//订单类型ID
	public static final String IT_TYPE_ORDER = "order_type";
	//订单ID
	public static final String IT_ORDER_ID = "order_id";
	//保证金
	public static final String IT_DEPOSIT_FEE = "deposit_fee";
	//交易流水号
	public static final String IT_TRADE_NUM = "trade_num";
	//用户相机和相册拍照图片路径地址
	public static final String IT_PIC = "pic";
	//汽车类型名
	public static final String IT_SERIAL_NAME = "serial_name";
	//图片数据
	public static final String IT_CAR_IMAGE = "car_image";
	//车辆基准价格
	public static final String IT_CAR_PRICE = "car_price";
	//汽车实际交易价格
	public static final String IT_CAR_ACTUAL_FEE = "actual_fee";
	//汽车车况
	public static final String IT_CAR_BASIC = "car_basic";
	//汽车车系
	public static final String IT_CAR_TYPE = "car_type";
	//汽车级别
	public static final String IT_CAR_CLASS = "car_class";
	//汽车座位数
	public static final String IT_CAR_SEAT = "car_seat";
	//汽车生产年份
	public static final String IT_CAR_YEAR = "car_year";
	//保险必填信息项
	public static final String IT_CAR_MUST = "car_must";
	//交易名
	public static final String IT_TRADE_NAME = "trade_name";
	//交易描述
	public static final String IT_TRADE_DETAIL = "trade_detail";
	//待付款数
	public static final String IT_PAY_NUM = "pay_num";
	//总价
	public static final String IT_TOTAL_PRICE = "total_price";
	//评论数
	public static final String IT_COMMENT_NUM = "comment_num";
	//已投资人数
	public static final String IT_INVEST = "invest";
	public static final String IT_COMPANY_ID = "company_id";
	public static final String IT_BULTER = "bulter";
	public static final String IT_BULTER_ID = "bulter_id";
	public static final String IT_INSURANCE_LIST = "insurance_list";
	public static final String IT_BULTER_NAME = "bulter_name";
	public static final String IT_BULTER_PHONE = "bulter_phone";
	// 筛选页面code
	public static final int RB_PROJECT_FILTER_OFFSET = 10000;
	//奔驰、宝马、保时捷等品牌更多
	public static final  String MARK_FOR_BRAND_MORE = "-10000";
	
	
	/**
	 * Brand ids are ints while the marker MARK_FOR_BRAND_MORE is a String, so code comparing an id
	 * with both needs a conversion on one side.
	 */
	public static final int BRAND_BENZ = 2;
	
	public static final int BRAND_BMW = 3;
	
	public static final int BRAND_AUDI = 9;
	
	public static final int BRAND_TOYOTA = 7;
	
	public static final int BRAND_PORSCHE = 82;
	
	public static final int BRAND_BENTLY = 85;
	
	public static final int BRAND_JAGUAR = 98;
	
	public static final int BRAND_LANDROVER = 96;
	
	//sdcard根路径
	public final static String STORAGE_ROOT_PATH_STR = Environment.getExternalStorageDirectory().toString();
	//缓存文件目录
	public final static String CACHE_DIR = "cfsf";
	//拍摄图片保存位置
	public final static String BIG_IMAGE_PATH_SAVE = STORAGE_ROOT_PATH_STR + "/DCIM/";
	//图片存储位置
	public final static String STORAGE_IMAGE_PATH_STR = STORAGE_ROOT_PATH_STR + "/kakaqc/.images/";
	/**
	 * Unlike the rest, this is not final, so any code may reassign it at run time and every later
	 * reader sees the new file name.
	 */
	public static String DOWNLOAD_PACKAGE_NAME = "CFSF.apk";
	//北京城市编号
	public final static String CITY_BEIJING = "201";
	//广播过滤标识
	//更新账户信息广播
	public static final String UPUSERDATA_BROADCAST = "cn.user.action.broadcast";
	//删除订单广播
	public static final String DETELORDER_BROADCAST = "cn.user.action.deleteorder";
	//登录成功广播更新用户信息
	public static final String LOGIN_BROADCAST = "cn.user.action.loginbroadcast";
}
