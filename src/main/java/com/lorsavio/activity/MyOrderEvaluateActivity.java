/*
 * Collects a star rating and a written review for an order and posts them with the order and
 * keeper ids. Intent extras set order_id, keeper_id (read from "bulter_id"), type and order_type.
 * type and order_type are forwarded to MyOrderCompleteActivity once the server responds. onClick
 * checks the input before doRequestData sends the request and navigates. ShowDialog builds a
 * reward dialog whose buttons lead either to BulterBonusActivity or to the same completion screen.
 */
package com.lorsavio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

/**
 * 我的订单 。评价界面
 */
public class MyOrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

	
	private EditText mServe_evaluate;
	private Button mSbumit;
	
	private RatingBar mRatingBar;
	private String order_id = "";
	private String keeper_id = "";
	
	/**
	 * The "0" defaults are overwritten in initView by getStringExtra, which yields null when an
	 * extra is absent.
	 */
	private String type = "0";
	private Dialog dialog;
	
	private String order_type = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_order_serve_evaluate_activity);
		
		initView();
	}

	private void initView() {
		setCustomTitle("服务评价");
		mServe_evaluate = (EditText) findViewById(R.id.et_serve_evaluate);
		mSbumit = (Button) findViewById(R.id.bt_sbumit);
		mRatingBar = (RatingBar) findViewById(R.id.my_bulter_rate);
		mSbumit.setOnClickListener(this);
		
		Intent it = getIntent();
		order_id = it.getStringExtra("order_id");
		keeper_id = it.getStringExtra("bulter_id");
		type = it.getStringExtra("type");
		order_type = it.getStringExtra("order_type");
	}


	@Override
	public void onClick(View v) {
		// Trimmed, so a review of only whitespace counts as empty and is rejected.
		String evaluate = mServe_evaluate.getText().toString().trim();
		if(v == mSbumit){
			if(TextUtils.isEmpty(evaluate)){
				Utils.showSingleToast(MyOrderEvaluateActivity.this, "亲    请点评下我们的服务!", Toast.LENGTH_SHORT);
			}else if( (int)mRatingBar.getRating() <= 1){
				Utils.showSingleToast(MyOrderEvaluateActivity.this, "亲    评价好低哦!", Toast.LENGTH_SHORT);
			}else{
				doRequestData(evaluate);
			}
		}
	}
	//进行网络请求
	private void doRequestData(String evaluate) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", order_id);
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("keeper_id", keeper_id);
		// The same truncation applies here, sent as a decimal string. For example, 3.5 stars is
		// sent as "3".
		params.put("appraise_starts", (int)mRatingBar.getRating()+"");
		params.put("remark", evaluate);
		
		HttpHelper.doHttPostJSONAsync(MyOrderEvaluateActivity.this, "https://api.carservice.example/keeper/KeeperAppraise", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				// The whole response body is taken as the review id and is only logged. Navigation
				// happens whatever it contains.
				String appraise_id = content;
				Log.d("MyOrderServeEvaluateActivity", "评价id:"+appraise_id);
				// When type is "0", order_type is not forwarded, because the completion screen
				// then only closes itself.
				if("0".equals(type)){
					startActivity(new Intent(MyOrderEvaluateActivity.this,MyOrderCompleteActivity.class).putExtra("type", type));
					MyOrderEvaluateActivity.this.finish();
				}else{
					Intent it = new Intent(MyOrderEvaluateActivity.this,MyOrderCompleteActivity.class);
					it.putExtra("type", type);
					it.putExtra("order_type", order_type);
					startActivity(it);
					MyOrderEvaluateActivity.this.finish();
				}
				
			}
		});
	}
	
	/**
	 * 弹出红包 dialog
	 */
	private void ShowDialog(){
		View v = LayoutInflater.from(MyOrderEvaluateActivity.this).inflate(R.layout.reward_dialog_layout, null);
		dialog = new AlertDialog.Builder(this).create();
		// The custom view and size are applied to the dialog window after show(), replacing the
		// builder's default content.
		dialog.show();
		dialog.getWindow().setContentView(v);
		DisplayMetrics dm = MyOrderEvaluateActivity.this.getResources().getDisplayMetrics();
		
		//将dp转换成px
		int widthPx = (int)(200*dm.density);
		int heightPX = (int)(250*dm.density);
		dialog.getWindow().setLayout(widthPx, heightPX);
		
		Button sure = (Button) v.findViewById(R.id.reward_sure);
		Button cancel = (Button) v.findViewById(R.id.reward_cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Passes the keeper id under the same "bulter_id" key that this screen read it
				// from.
				Intent it = new Intent(MyOrderEvaluateActivity.this,BulterBonusActivity.class);
				it.putExtra("bulter_id", keeper_id);
				MyOrderEvaluateActivity.this.startActivity(it);
				MyOrderEvaluateActivity.this.finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it = new Intent(MyOrderEvaluateActivity.this,MyOrderCompleteActivity.class);
				it.putExtra("type", type);
				it.putExtra("order_type", order_type);
				MyOrderEvaluateActivity.this.startActivity(it);
				MyOrderEvaluateActivity.this.finish();
			}
		});
	}
	

}
