/*
 * Shows the app version and a logo image that can be saved to storage on long press. onCreate sets
 * the layout and title, then initView fills the version text and attaches a long-click listener to
 * the logo. That listener opens a one-item list dialog; choosing the save entry turns the logo
 * drawable into a bitmap, writes it with Utils.saveBitmap2file and reports the result in a toast.
 */
package com.lorsavio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Dialog;
import com.lorsavio.utils.Utils;

/**
 * 关于卡卡
 */
public class AboutKakaActivity extends BaseActivity {

	// 版本号
	private TextView codeTv;
	// logo图片，长按可保存
	private ImageView logoIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_kaka);
		setCustomTitle(R.string.gridmenu_item5);
		initView();
	}

	private void initView() {
		codeTv = (TextView) findViewById(R.id.about_kaka_code_tv);
		logoIv = (ImageView) findViewById(R.id.about_kaka_iv);
		codeTv.setText("当前版本：" + Utils.versionName(this));
		logoIv.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The dialog offers one entry, the save-picture string, and confirm compares the
				// chosen text against this same resource to decide whether to save.
				final String[] item = {getResources().getString(R.string.save_pic)};
				Dialog.showListDialog(AboutKakaActivity.this,item , new Dialog.DialogItemClickListener(){

					@Override
					public void confirm(String result) {
						if(getResources().getString(R.string.save_pic).equals(result)) {
							Bitmap bit = Utils.drawableToBitamp(getResources().getDrawable(R.drawable.weixinlogo_kaka));
							boolean flag = Utils.saveBitmap2file(AboutKakaActivity.this, bit);
							if(flag) {
								Toast.makeText(AboutKakaActivity.this, R.string.save_sucess, Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(AboutKakaActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
							}
						}
					}
					
				});
				// Returning false tells the framework the long click was not consumed.
				return false;
			}
		});
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
