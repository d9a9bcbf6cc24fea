/*
 * Lists insurance items for a quote, lets the user mark them, and on confirm passes the quote
 * inputs plus the chosen items, as a JSON array string, to CalculationResultActivity. initView
 * runs before initData because it finds the views the adapter needs and reads the company, price,
 * year, seat and car type extras. The item list comes from InsuranceDataParser rather than the
 * network. The adapter receives mainLayout and bgLy as well as the list.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ChooseInsuranceAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.InsuranceData;
import com.lorsavio.parser.InsuranceDataParser;
import com.lorsavio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChooseInsuranceActivity extends BaseActivity {
	private ListView contentlv;
	private ChooseInsuranceAdapter adapter;
	/**
	 * Replaced by the parser's list in loadInsuranceList; the adapter and getInsuranceList both
	 * work on that replacement.
	 */
	private List<InsuranceData> datalist = new ArrayList<InsuranceData>();
	private Button sureBt;
	private String id = "";
	private String carType = "";//车型
	private String price = "";//车价
	private String seat = "";//座位
	private String year = "";//上牌年限
	private  RelativeLayout mainLayout;
	private LinearLayout bgLy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choose_insurance);
		setCustomTitle(R.string.choose_insurance);
		initView();
		initData();
	}		
	/**
	 * 初始化组件
	 */
	private void initView(){
		contentlv = (ListView) findViewById(R.id.choose_insurance_lv);
		sureBt = (Button) findViewById(R.id.choose_insurance_sure_bt);
		mainLayout = (RelativeLayout) findViewById(R.id.choose_insurance_main_layout);
		bgLy = (LinearLayout) findViewById(R.id.choose_insurance_poup_bg);
		sureBt.setOnClickListener(listener);
		
		// The launching intent must carry extras; all five values are kept as strings and
		// forwarded unchanged by intent2Calculation.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("company_id");
		price = bundle.getString("car_price");
		year = bundle.getString("car_year");
		seat = bundle.getString("car_seat");
		carType = bundle.getString("car_type");
	}
	/**
	 * 初始化保险列表
	 */
	private void initData(){
		loadInsuranceList();
	}
	/**
	 * 解析保险列表并绑定到列表控件
	 */
	private void loadInsuranceList(){
		InsuranceDataParser insuranceDataParser = new InsuranceDataParser();
		datalist = insuranceDataParser.getInsuranceList();
		adapter = new ChooseInsuranceAdapter(ChooseInsuranceActivity.this, datalist,mainLayout,bgLy);
		contentlv.setAdapter(adapter);
	}
	
	
	/**
	 * Dispatches by view id; only the confirm button is handled.
	 */
	View.OnClickListener listener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_insurance_sure_bt:
				intent2Calculation();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void back(View v) {
		super.back(v);
	}
	/**
	 * 跳转至报价结果页面
	 */
	private void intent2Calculation(){
		String list = getInsuranceList();
		Intent it = new Intent(this,CalculationResultActivity.class);
		it.putExtra("company_id", id);
		it.putExtra("car_type", carType);
		it.putExtra("car_price", price);
		it.putExtra("car_year", year);
		it.putExtra("car_seat", seat);
		it.putExtra("insurance_list", list);
		startActivity(it);
	}
/**
 * 将选中的保险组装成提交用的JSON数组字符串
 */
private String getInsuranceList(){
	List<InsuranceData> chosen = new ArrayList<InsuranceData>();
	if(datalist.size()>0){
		for(int i=0;i<datalist.size();i++){
			InsuranceData data = datalist.get(i);
			// Both "1" and "2" count as chosen; any other value, including null, is skipped.
			if("1".equals(data.isCheck)||"2".equals(data.isCheck)){
				chosen.add(data);
			}
		}
	}
	
	String str = "";
	String bjstr = "";
	if(chosen.size()>0){
			for(int i=0;i<chosen.size();i++){
				
				String price = chosen.get(i).isfee;
				str = str + "{"+Utils.quote("ins_type_id")+":"+chosen.get(i).id+","+Utils.quote("ins_item_id")+":"+price+"},";
				boolean flag = chosen.get(i).isCompensate;
				if(flag == true){
					bjstr = bjstr + "{"+Utils.quote("ins_type_id")+":"+chosen.get(i).isBuji+","+Utils.quote("ins_item_id")+":"+price+"},";
				}
			}
			str = str+bjstr;
			// Drops the trailing comma. This only runs when something was chosen, so an empty
			// choice yields "[]".
			str = str.substring(0, str.length()-1);
		}		
	str = "["+str+"]";
	return str;
}
}
