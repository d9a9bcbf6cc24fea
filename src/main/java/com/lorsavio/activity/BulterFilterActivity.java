/*
 * Makes nine brand buttons behave as a single-choice group. `current` holds the selected index and
 * starts at 0, the "all" button, which initContentView highlights. A tap on another button moves
 * the orange highlight there and returns the previous one to grey.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class BulterFilterActivity extends BaseActivity{
	
	/**
	 * Loop bound for both arrays; it matches the nine ids in rb_ids.
	 */
	private int BTN_NUM = 9;
	private Button rbs[] = new Button[BTN_NUM];
	private int current = 0;
	
	private int rb_ids[] ={
			R.id.bulter_filter_all,
			R.id.bulter_filter_benz,
			R.id.bulter_filter_bmw,
			R.id.bulter_filter_toyota,
			R.id.bulter_filter_audi,
			R.id.bulter_filter_landrover,
			R.id.bulter_filter_porsche,
			R.id.bulter_filter_bently,
			R.id.bulter_filter_jaguar};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulter_filter);
		setCustomTitle(R.string.filter_condition);
		
		initContentView();
	}
	
	private void initContentView(){
		for(int i=0;i<BTN_NUM;i++){
			// A final copy of the loop index, so each listener reports its own button.
			final int x = i;
			rbs[i] = (Button)findViewById(rb_ids[i]);
			rbs[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					changeTextColor(x);
				}
			});
		}
		rbs[0].setTextColor(getResources().getColor(R.color.orange_color_f27835));
		rbs[0].setBackgroundResource(R.drawable.filter_round_btn_hl);
	}
	
	public void submit(View v){
		
	}
	
	/**
	 * A tap on the selected button does nothing; for example, going from 0 to 3 highlights button
	 * 3, greys button 0 and sets current to 3.
	 */
	private void changeTextColor(int index){
		if(index != current){
			rbs[index].setTextColor(getResources().getColor(R.color.orange_color_f27835));
			rbs[index].setBackgroundResource(R.drawable.filter_round_btn_hl);
			rbs[current].setTextColor(getResources().getColor(R.color.grey_color_77));
			rbs[current].setBackgroundResource(R.drawable.filter_round_btn);
			current = index;
		}
	}
	
	
	
	
}
