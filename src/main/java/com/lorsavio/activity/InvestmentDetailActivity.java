/*
 * Shows one investment passed in as the "invest" extra, with four tabs below it that each swap a
 * fragment into invest_detail_more_container. onCreate fills the header fields and the progress
 * circle, wires the tab texts, and shows tab 0's fragment. setTab tracks the selected tab in
 * currentTab: it restyles the old and new tabs and replaces the fragment. next passes the typed
 * amount to InvestConfirmActivity.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.InvestmentData;
import com.lorsavio.utils.Utils;
import com.cyvalin.views.CircleProgressBar;

/**
 * 投资详情
 * 
 */
public class InvestmentDetailActivity extends BaseActivity {
	/**
	 * Must equal the length of each id array below, since the setup loop indexes all three arrays
	 * up to TABS.
	 */
	private static final int TABS = 4;

	/**
	 * Index i in text_ids, dicator_ids and layout_ids belongs to tab i.
	 */
	private static int[] text_ids = { R.id.tab_tv1, R.id.tab_tv2, R.id.tab_tv3, R.id.tab_tv4 };
	private static int[] dicator_ids = { R.id.tab_dicator_1, R.id.tab_dicator_2, R.id.tab_dicator_3, R.id.tab_dicator_4 };
	private static int[] layout_ids = { R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4 };

	private InvestmentData data;

	/**
	 * Starts at 0 to match the tab highlighted and the fragment added in initContentView.
	 */
	private int currentTab = 0;
	private TextView[] texts;
	private View[] dicators;
	private LinearLayout[] layouts;
	private EditText payET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invest_detail);
		setCustomTitle(R.string.invest_detail);

		// Precondition: the caller must put an InvestmentData under "invest"; otherwise
		// initContentView fails on data.pic.
		data = (InvestmentData) getIntent().getSerializableExtra("invest");

		initContentView();
	}

	private void initContentView() {
		ImageView img = (ImageView) findViewById(R.id.invest_detail_img);
		Utils.setImageView(this, img, data.pic);

		TextView name = (TextView) findViewById(R.id.invest_detail_name);
		name.setText(data.name);

		TextView days = (TextView) findViewById(R.id.invest_detail_days_num);
		days.setText(data.day_num);

		TextView profit = (TextView) findViewById(R.id.invest_detail_profit);
		profit.setText(data.profit+getString(R.string.percent));

		TextView amount = (TextView) findViewById(R.id.invest_detail_amount);
		amount.setText(this.getString(R.string.nyuan, data.amount));

		CircleProgressBar bar = (CircleProgressBar) findViewById(R.id.invest_detail_percent);
		bar.setForeColor(this.getResources().getColor(R.color.circle_orange));
		// circle_type 1 or 2 overrides this with a full ring of 100 plus a label and colour; for
		// example, type 2 shows a full grey ring with the text 结束.
		bar.setProgress(data.percent);
		if (data.circle_type == 1) {
			bar.setProgress(100);
			bar.setText("还");
			bar.setForeColor(this.getResources().getColor(R.color.circle_blue));
		}
		if (data.circle_type == 2) {
			bar.setProgress(100);
			bar.setText("结束");
			bar.setForeColor(this.getResources().getColor(R.color.circle_grey));
		}
		TextView pay_type = (TextView) findViewById(R.id.invest_detail_huankuanfangshi);
		pay_type.setText(data.pay_type);

		TextView amount_left = (TextView) findViewById(R.id.invest_detail_shengyujine);
		amount_left.setText(this.getString(R.string.nyuan, data.amount_left));

		TextView time_left = (TextView) findViewById(R.id.invest_detail_shengyushijian);
		time_left.setText(data.time_left);
		
		TextView desc = (TextView) findViewById(R.id.invest_detail_describe);
		desc.setText(data.describe);

		payET = (EditText) findViewById(R.id.invest_detail_input);
		
		texts = new TextView[TABS];
		dicators = new View[TABS];
		layouts = new LinearLayout[TABS];
		for (int i = 0; i < TABS; i++) {
			// The listener needs a final copy of the loop index.
			final int j=i;
			texts[i] = (TextView) findViewById(text_ids[i]);
			texts[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					setTab(j);
				}
			});
			
			dicators[i] = findViewById(dicator_ids[i]);

			layouts[i] = (LinearLayout) findViewById(layout_ids[i]);
		}
		
		// Only tab 0 is highlighted; the other tabs keep the styling from the layout.
		hightlightTab(0);
		
		getFragmentManager().beginTransaction().
			replace(R.id.invest_detail_more_container, ProjectDetailFragment.newInstance())
			.commit();
	}
	
	private void setTab(int index) {
		// Tapping the tab already shown does nothing, so its fragment is not recreated.
		if (index != currentTab) {
			
			// The old tab is reset before the new one is highlighted, so exactly one tab is styled
			// as active.
			resetTab(currentTab);
			
			hightlightTab(index);
			
			Fragment f = null;
			
			// Listeners are only created for indexes 0 to 3, so f is always set.
			switch(index) {
			case 0:
				f = ProjectDetailFragment.newInstance();
				break;
			case 1:
				f = RiskControllFragment.newInstance();
				break;
			case 2:
				f = NotarizationFragment.newInstance();
				break;
			case 3:
				f = InvestRecordsFragment.newInstance();
				break;
			}
			
			getFragmentManager().beginTransaction().
				replace(R.id.invest_detail_more_container, f)
				.commit();
			
			// Updated last, so the reset on the next tab change targets the tab shown now.
			currentTab = index;
		}
	}
	
	private void resetTab(int index) {
		// Inactive style is 15sp grey text, a hidden indicator and a grey background;
		// hightlightTab sets 17sp orange text, a visible indicator and a white background.
		texts[index].setTextColor(getResources().getColor(R.color.grey_color_67));
		texts[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		dicators[index].setVisibility(View.INVISIBLE);
		layouts[index].setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
	}
	
	private void hightlightTab(int index) {
		texts[index].setTextColor(getResources().getColor(R.color.orange_color_ef6a22));
		texts[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
		dicators[index].setVisibility(View.VISIBLE);
		layouts[index].setBackgroundColor(Color.WHITE);
	}
	
	public void next(View v) {
		Intent it = new Intent(this, InvestConfirmActivity.class);
		// Passes the typed text unchecked; an empty field sends "".
		it.putExtra("pay_num", payET.getText().toString());
		startActivity(it);
	}
}
