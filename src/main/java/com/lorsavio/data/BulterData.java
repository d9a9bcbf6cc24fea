/*
 * Serializable profile of one butler. It holds the id, name, picture, brand type, intro and
 * contact fields (phone, weixin, qrcode), a rating string and an integer rate, counts of trades,
 * comments and followers, a dealed count and a followed flag.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class BulterData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String rating_num;//评分
	public String pic;
    public String brand_type;
	public String intro;
    public String phone;
    public String weixin;
    public String qrcode;
    /**
     * Integer rating kept alongside the rating_num string; the two are set independently.
     */
    public int rate;
	public int trades_num;
	public int commets_num;
	public int followers_num;
	public int dealed;
	public boolean isFollowed;

	/**
	 * Class-wide array of eight display labels shared by all instances.
	 */
	public static String[] CAR_BRANDS = new String[] { "奔驰管家", "奥迪管家", "宝马管家",
			"保时捷管家", "宾利管家", "捷豹管家", "丰田管家", "路虎管家" };
}
