/*
 * Shows the screen reached after a review is submitted, with one button whose action depends on
 * two intent extras. When "type" is "0", the button is relabelled and only closes this screen.
 * Otherwise "order_type" picks the order list to open before closing: "2" opens
 * MyCarOrderActivity, "1" opens MyOrderDecorateActivity and "0" opens MyInsuranceOrderActivity.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 我的订单    评价完成界面
 */
public class MyOrderCompleteActivity extends BaseActivity implements View.OnClickListener {

	
	private Button mBack_home;
	
	private String type = "";
	
	private String order_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_complete_activity);
		initView();
	}

	private void initView() {
		setCustomTitle("评价成功");
		mBack_home = (Button) findViewById(R.id.bt_back_home);
		mBack_home.setOnClickListener(this);
		
		// Either extra may be absent and come back null, so every comparison below puts the
		// constant first to avoid a NullPointerException.
		type = getIntent().getStringExtra("type");
		order_type = getIntent().getStringExtra("order_type");
		if("0".equals(type)){
			mBack_home.setText("返回上一页");
		}
	}

	@Override
	public void onClick(View v) {
		if(v == mBack_home){
			if("0".equals(type)){
				this.finish();
			}else{
					// Any other order_type value, including null, leaves the click with no effect.
					if("2".equals(order_type)){
						Intent it = new Intent(MyOrderCompleteActivity.this,MyCarOrderActivity.class);
						startActivity(it);
						this.finish();
					}else if("1".equals(order_type)){
						Intent it = new Intent(MyOrderCompleteActivity.this,MyOrderDecorateActivity.class);
						startActivity(it);
						this.finish();
					}else if("0".equals(order_type)){
						Intent it = new Intent(MyOrderCompleteActivity.this,MyInsuranceOrderActivity.class);
						startActivity(it);
						this.finish();
				}
			}
		}

	}

}
