/*
 * Chooses between a first-run guide and the main screen, using the is_first_start string in the
 * first_data preferences. On first run it records the flag and fills a paging layout with one page
 * per welcome image; the last page shows a button that opens MainActivity. On later runs it opens
 * MainActivity at once and finishes.
 */
package com.lorsavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorsavio.carf.R;
import com.cyvalin.views.MyScrollLayoutForStart;

public class WelcomePageActivity extends Activity {
	private LayoutInflater mInflater; //用于加载布局文件
	//用来指定图片
	private int[] images = {R.drawable.welcome1,
			R.drawable.welcome2,R.drawable.welcome3,R.drawable.welcome4};
	// 用来判断是否第一次进入该app
	private String is_first_start;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_page);
		
		initView();
		initData();
	}
	
	/** 实例化布局  */
	private  void initView(){
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/** 判断并设置数据  */
	private void initData(){
		SharedPreferences sp = getSharedPreferences("first_data", MODE_PRIVATE);
		is_first_start = sp.getString("is_first_start", "");
		
		//如果是第一次进来，显示新手引导页
		if(TextUtils.isEmpty(is_first_start)){
			// The flag is written before the guide is shown, so leaving mid-guide still skips the
			// guide next time.
			saveFirstLog();
			initScrollLayout();
		}else if("1".equals(is_first_start)){
			saveFirstLog();
			
			Intent it = new Intent(WelcomePageActivity.this,MainActivity.class);
			startActivity(it);
			finish();
		}
	}
	
	/** 保存是否第一次进入软件的标记  */
	private void saveFirstLog(){
		SharedPreferences firstData = getSharedPreferences("first_data",MODE_PRIVATE);
		SharedPreferences.Editor editor = firstData.edit();
		editor.putString("is_first_start", "1");
		// commit() writes synchronously, so the flag is stored before the next screen starts.
		editor.commit();
	}
	
	protected void initScrollLayout() {
		MyScrollLayoutForStart contentLayout = (MyScrollLayoutForStart) findViewById(R.id.before_start_img_scrollLayout);

		contentLayout.setIsScroll(false);

		// With the four images, this gives four pages.
		int scrollLayoutAcount = 1;
		if (images.length > 0) {
			scrollLayoutAcount = images.length;
		}

		for (int index = 0; index < scrollLayoutAcount; index++) {
			
				View view = mInflater.inflate(
						R.layout.item_welcome_page_content, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.welcome_page_iv);
				
				Button before_start_btn = (Button) view
						.findViewById(R.id.before_start_btn);
				// Only the last page, index 3 of 4, shows the button that enters the app.
				if(index == (images.length - 1)){
					before_start_btn.setVisibility(View.VISIBLE);
				}else {
					before_start_btn.setVisibility(View.GONE);
				}
				before_start_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent it = new Intent(WelcomePageActivity.this,MainActivity.class);
						startActivity(it);
						
						finish();
					}
				});
				// Each page's ImageView gets the image for its index as its background.
				imageView.setBackgroundResource(images[index]);
				contentLayout.addView(view);
			
		}

		// The page callback is empty, so page changes trigger nothing here.
		contentLayout.setPageListener(new MyScrollLayoutForStart.PageListener() {

			@Override
			public void page(int page) {

			}
		});
	}
	
	}
