/*
 * Lets the user pay an order amount in one of three ways. initView reads the order fields from the
 * intent, sets the title by type and wires the option rows and the confirm button to onClick.
 * Confirming way 2 opens MyOrderOfflinePayActivity with bulter_name and bulter_phone. Ways 0 and 1
 * first ask the server for a flow id and pass it to PayClient.pay. They then report whether the
 * payment went through and replace the screen with the server's status.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.AlipayData;
import com.lorsavio.data.AlipayStautsData;
import com.lorsavio.data.WeiXinData;
import com.lorsavio.parser.JSKeys;
import com.lorsavio.pay.PayClient;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.net.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付：type "0" 打赏管家，"1" 装饰定金；微信、支付宝或线下支付
 */
public class MyOrderPaymentDepositActivity extends BaseActivity implements View.OnClickListener {

	private TextView mDeposit_number; // 金额
	private ImageView[] mQuan; // 微信、支付宝、线下的勾
	/**
	 * Also the index into mQuan; onClick picks the payment flow from it.
	 */
	private int pay_way = 0; // 0 微信 1 支付宝 2 线下

	private String type;
	private String order_id;
	private String total_price;
	private String trade_name;
	private String trade_detail;
	private String bulter_name;
	private String bulter_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_payment_deposit_activity);
		initView();
	}

	private void initView() {
		Intent it = getIntent();
		type = it.getStringExtra("type");
		order_id = it.getStringExtra("order_id");
		total_price = it.getStringExtra("total_price");
		trade_name = it.getStringExtra("trade_name");
		trade_detail = it.getStringExtra("trade_detail");
		bulter_name = it.getStringExtra("bulter_name");
		bulter_phone = it.getStringExtra("bulter_phone");

		setCustomTitle("0".equals(type) ? R.string.bonus_bulter : R.string.scr_pay_deposit);
		mDeposit_number = (TextView) findViewById(R.id.tv_peposit_number);
		// total_price is shown as given, inside the R.string.nyuan format.
		mDeposit_number.setText(getResources().getString(R.string.nyuan, total_price));

		// The order must match pay_way: index 0, 1 and 2 are the values selectWay receives.
		mQuan = new ImageView[] { (ImageView) findViewById(R.id.iv_weixin_quan),
				(ImageView) findViewById(R.id.iv_alipay_quan), (ImageView) findViewById(R.id.iv_offline_quan) };
		// Each option's label and its check icon both select it, so both get the listener.
		int[] ids = { R.id.tv_weixin_pay, R.id.iv_weixin_quan, R.id.tv_alipay_pay, R.id.iv_alipay_quan,
				R.id.tv_offline_pay, R.id.iv_offline_quan, R.id.bt_confirm_pay };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// Way 0 is preselected before any click.
		selectWay(0);
	}

	/** 只勾选一种支付方式 */
	private void selectWay(int way) {
		pay_way = way;
		for (int i = 0; i < mQuan.length; i++) {
			mQuan[i].setImageResource(i == way ? R.drawable.xuanzhong : R.drawable.weixuan);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weixin_pay:
		case R.id.iv_weixin_quan:
			selectWay(0);
			break;
		case R.id.tv_alipay_pay:
		case R.id.iv_alipay_quan:
			selectWay(1);
			break;
		case R.id.tv_offline_pay:
		case R.id.iv_offline_quan:
			selectWay(2);
			break;
		case R.id.bt_confirm_pay:
			if (pay_way == 2) {
				Intent it = new Intent(this, MyOrderOfflinePayActivity.class);
				it.putExtra("bulter_name", bulter_name);
				it.putExtra("bulter_phone", bulter_phone);
				startActivity(it);
			} else {
				// true for way 0 and false for way 1; the flag chooses both the trade-number URL
				// and the PayClient constant.
				doRequestTradeNo(pay_way == 0);
			}
			break;
		}
	}

	/** 向服务器取交易号，交给支付服务 */
	private void doRequestTradeNo(final boolean weixin) {
		// The callback gets the reply content as a string and parses it as a JSON object.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("order_id", order_id);
		params.put("type", type);
		params.put("total_price", total_price);
		params.put("trade_name", trade_name);
		params.put("trade_detail", trade_detail);
		HttpHelper.doHttPostJSONAsync(this, weixin ? Urls.WEIXIN_DEPOSIT_TRADENO : Urls.ALIPAY_DEPOSIT_TRADENO, params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						try {
							JSONObject jo = new JSONObject(content);
							String flow_id;
							if (weixin) {
								WeiXinData data = new WeiXinData();
								// Both branches read the same key, JSKeys.ALIPAY_RELATION_FLOW_ID;
								// a missing key gives an empty flow id rather than an error.
								data.relation_flow_id = jo.optString(JSKeys.ALIPAY_RELATION_FLOW_ID);
								flow_id = data.relation_flow_id;
							} else {
								AlipayData data = new AlipayData();
								data.relation_flow_id = jo.optString(JSKeys.ALIPAY_RELATION_FLOW_ID);
								flow_id = data.relation_flow_id;
							}
							// Whatever PayClient.pay returns is reported next, tied to this trade
							// by the flow id.
							boolean paid = PayClient.pay(weixin ? PayClient.WEIXIN : PayClient.ALIPAY, flow_id, total_price);
							doRequestPayStatus(flow_id, paid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 把支付服务的结果报给服务器，显示服务器的支付状态 */
	private void doRequestPayStatus(String flow_id, boolean paid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("order_id", order_id);
		params.put("relation_flow_id", flow_id);
		// "1" when PayClient.pay returned true, otherwise "0".
		params.put("status", paid ? "1" : "0");
		HttpHelper.doHttPostJSONAsync(this, Urls.ALIPAY_ALIPAY_DEPOSIT_PAY_STAUTS, params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				try {
					AlipayStautsData data = new AlipayStautsData();
					// A missing status key gives an empty string, which shows the unpaid text;
					// only "1" from the server counts as success, whatever the pay call returned.
					data.status = new JSONObject(content).optString(JSKeys.ALIPAY_STATUS);
					// 支付结果
					setContentView(R.layout.pay_result);
					((TextView) findViewById(R.id.tv_state))
							.setText("1".equals(data.status) ? R.string.scr_pay_success : R.string.scr_pay_unpaid);
				} catch (JSONException e) {
					// On unparsable content the payment screen stays shown and no result appears.
					e.printStackTrace();
				}
			}
		});
	}
}
