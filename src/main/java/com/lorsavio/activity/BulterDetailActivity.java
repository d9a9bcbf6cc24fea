/*
 * Shows one keeper's detail page: onCreate reads the keeper id and a type from the intent and
 * starts an async POST. It then binds the views. The response callback parses the result into
 * `data` and fills those views. Every tap handler returns early while `data` is still null, then
 * either opens another screen (sending guest users to login first), toggles follow state with a
 * second request, copies the WeChat id, places a call, or saves the QR image. The follow icon is
 * driven by `data.isFollowed`, which the follow callbacks flip.
 */
package com.lorsavio.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.parser.BulterDataParser;
import com.lorsavio.utils.Dialog;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BulterDetailActivity extends BaseActivity{
	
	private TextView tip;//提示
	private ImageView avatar;
	private TextView name;
	private RatingBar rb; 
	private TextView intro;
	private ImageView followIv;//已关注的view
	private TextView comment;//点评
	private TextView hao;
	private TextView trade;//交易
	/**
	 * Replaced in onCreate by the "type" extra, which is null when the caller did not set it;
	 * comment() forwards it unchanged.
	 */
	private String type = "0";
	private String id = "";
	
	private TextView weixin;//微信号
	private ImageView qrcode;
	
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	
	/**
	 * Null until the detail response parses; every public tap handler checks it before reading
	 * fields.
	 */
	private BulterData data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulter_detail);
		setCustomTitle(R.string.bulter_detail);
		id = getIntent().getStringExtra("bulter_id");
		type = getIntent().getStringExtra("type");
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before displayImage runs in the detail callback.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		
		// The request starts before initContentView assigns the views that its callback writes to.
		doRequest();
		
		initContentView();
	}

	/**
	 * Posts the keeper id and the current user id; the callback builds `data` first and only then
	 * updates the views from it.
	 */
	private void doRequest(){
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("keeper_id", id);
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.carbutler.example/keeper/KeeperDetail", params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					data = new BulterDataParser().parse(jo);
					imageLoader.displayImage(data.pic, avatar,options);
					name.setText(data.name);
					rb.setRating(data.rate);
					intro.setText(data.intro);
					comment.setText(getResources().getString(R.string.tiao,data.commets_num));
					// The rating line appears only for a non-empty value; for example "98" is
					// shown as "98%" through the comment_haopinglv format, while null or "" hides
					// the line.
					if(null != data.rating_num && data.rating_num.length() != 0){
						hao.setVisibility(View.VISIBLE);
						hao.setText(getResources().getString(R.string.comment_haopinglv, data.rating_num + "%"));
					}else{
						hao.setVisibility(View.GONE);
					}
					trade.setText(getResources().getString(R.string.bi, data.trades_num));
					// Only the followed state is set here; the icon is otherwise left as the
					// layout defines it.
					if(data.isFollowed){
						setFollowed();
					}
					
					weixin.setText(data.weixin);
					Utils.setImageView(BulterDetailActivity.this, qrcode, data.qrcode);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	private void initContentView(){
		tip = (TextView)findViewById(R.id.roll_tip);
		tip.setText(R.string.tip_bulter_detail);
		avatar = (ImageView)findViewById(R.id.bulter_info_simple_img);
		name = (TextView)findViewById(R.id.bulter_info_simple_name);
		rb = (RatingBar)findViewById(R.id.bulter_info_simple_rate);
		intro = (TextView)findViewById(R.id.bulter_detail_intro);
		comment = (TextView)findViewById(R.id.bulter_detail_tiao);
		hao = (TextView)findViewById(R.id.bulter_detail_haoping);
		trade = (TextView)findViewById(R.id.bulter_detail_bi);
		followIv = (ImageView)findViewById(R.id.bulter_detail_follow);
		weixin = (TextView)findViewById(R.id.bulter_card_weixin);
		qrcode = (ImageView)findViewById(R.id.bulter_card_weixin_code_img);
		
		// A long press offers a one-item list; the chosen text is compared with the same save_pic
		// string before the QR image URL is downloaded. Returning false leaves the long-click
		// event unconsumed.
		qrcode.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String item[] = {getResources().getString(R.string.save_pic)};
				Dialog.showListDialog(BulterDetailActivity.this, item, new Dialog.DialogItemClickListener() {
					
					@Override
					public void confirm(String result) {
						if(getResources().getString(R.string.save_pic).equals(result)){
							saveFile(data.qrcode);
						}
						
					}
				});
				return false;
						
			}
		});
		
	}
	
	/**
	 * Zero comments gives a toast instead of opening an empty list; otherwise the id and count go
	 * to the evaluation screen.
	 */
	public void commentList(View v){
		if(data == null){// 详情未到
			return;
		}
		if(data.commets_num == 0){
			Toast.makeText(this, R.string.toast_no_comments, Toast.LENGTH_SHORT).show();
		}else{
			Intent it = new Intent(this, MyButlerEvaluationActivity.class);
			it.putExtra("bulter_id", data.id);
			it.putExtra("comment_num", data.commets_num);
			startActivity(it);
		}
	}
	
	/**
	 * Same pattern as commentList, keyed on trades_num and passing it as "trade_num".
	 */
	public void tradeList(View v){
		if(data == null){// 详情未到
			return;
		}
		if(data.trades_num == 0){
			Toast.makeText(this, R.string.toast_no_trades, Toast.LENGTH_SHORT).show();
		}else{
			Intent it = new Intent(this,MyDealRecordActivity.class);
			it.putExtra("bulter_id", data.id);
			it.putExtra("trade_num", data.trades_num);
			startActivity(it);
		}
	}
	
	/**
	 * Puts the WeChat id on the system clipboard, then tells the user with a dialog.
	 */
	public void copy(View v){
		if(data == null){// 详情未到
			return;
		}
		ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(data.weixin);
		Utils.showAlertDialog(this, R.string.tip_weixin);
	}
	
	public void call(View v){
		if(data == null){// 详情未到
			return;
		}
		Utils.callPhone(this, data.phone, data.name);
	}
	
	
	/**
	 * Guest users are sent to login instead, and no keeper id is passed on that path.
	 */
	public void message(View v){
		if(data == null){// 详情未到
			return;
		}
		if(!InfosUtils.haveLogin(this)){
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}else{
			Intent it = new Intent(this, LeaveMessageActivity.class);
			it.putExtra("bulter_id", data.id);
			startActivity(it);
		}
	}
	
	/**
	 * Chooses the cancel or the follow endpoint from the current flag; each callback flips
	 * `data.isFollowed` and the icon without reading the response body, so the next tap takes the
	 * other branch.
	 */
	public void follow(View v){
		if(data == null){// 详情未到
			return;
		}
		if(!InfosUtils.haveLogin(this)){
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}else{
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("user_id", InfosUtils.getUserID(this));
			params.put("keeper_id", data.id);
			if(data.isFollowed){
				HttpHelper.doHttPostJSONAsync(this, "https://api.carbutler.example/keeper/keeper_attention_cancel", params, new HttpHelper.HttpCallBack() {
					
					@Override
					public void callback(String content) {
						data.isFollowed = false;
						setUnfollowed();
						Utils.showAlertDialog(BulterDetailActivity.this, R.string.tip_unfollow_ok);
					}
				});
			}else{
				HttpHelper.doHttPostJSONAsync(this, "https://api.carbutler.example/keeper/keeper_attention", params, new HttpHelper.HttpCallBack() {
					
					@Override
					public void callback(String content) {
						data.isFollowed = true;
						setFollowed();
						Utils.showAlertDialog(BulterDetailActivity.this, R.string.tip_follow_ok);
					}
				});
			}
		}
	}
	
	public void bonus(View v){
		if(data == null){// 详情未到
			return;
		}
		if(!InfosUtils.haveLogin(this)){
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}else{
			Intent it = new Intent(this, BulterBonusActivity.class);
			it.putExtra("bulter_id", data.id);
			startActivity(it);
		}
	}
	
	/**
	 * Requires login like message(), and also forwards the intent's type to the evaluation screen.
	 */
	public void comment(View v){
		if(data == null){// 详情未到
			return;
		}
		if(!InfosUtils.haveLogin(this)){
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}else{
			Intent it = new Intent(this, MyOrderEvaluateActivity.class);
			it.putExtra("bulter_id", data.id);
			it.putExtra("type", type);
			
			startActivity(it);
		}
	}
	
	
	/**
	 * guanzhu2 marks a followed keeper and guanzhu an unfollowed one.
	 */
	private void setFollowed(){
		followIv.setImageResource(R.drawable.guanzhu2);
	}
	
	private void setUnfollowed(){
		followIv.setImageResource(R.drawable.guanzhu);
	}
	
	
	/**
	 * Downloads the bitmap asynchronously, writes it through Utils.saveBitmap2file and toasts
	 * success or failure from its boolean result.
	 */
	private void saveFile(String url){
		HttpHelper.doGetImage(url, new HttpHelper.GetImageCallBack() {
			
			@Override
			public void callback(Bitmap result) {
				boolean flag = Utils.saveBitmap2file(BulterDetailActivity.this, result);
				if(flag){
					Toast.makeText(BulterDetailActivity.this, R.string.save_sucess, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BulterDetailActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	

	
}
