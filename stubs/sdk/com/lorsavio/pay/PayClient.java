// Stand-in for the outside payment services (WeChat Pay, Alipay) behind the payment screen. It keeps the
// last payment asked of it and answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
package com.lorsavio.pay;

public class PayClient {

	public static final String WEIXIN = "weixin";
	public static final String ALIPAY = "alipay";

	/** The last payment asked: channel, trade number (relation_flow_id), amount. */
	public static String[] last;

	private static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}

	/** Asks the service to pay the trade; true when it was paid. */
	public static boolean pay(String channel, String tradeNo, String amount) {
		last = new String[] { channel, tradeNo, amount };
		return paid;
	}
}
