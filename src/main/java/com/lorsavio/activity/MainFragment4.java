/*
 * Shows the finance page: six bank rows that each open BankDetailActivity with their own type
 * code, and a list of investment products loaded by an asynchronous POST. initContentView creates
 * the list and adapter before doRequest, whose callback sets the header tip, flattens every group
 * in "dataList" into items, and refreshes the adapter. A static comparator can sort the products
 * by day count, and a separate menu panel is shown or hidden through showMenu and closeMenu, with
 * its state kept in isShowed.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.adapter.FinanceListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.InvestmentData;
import com.lorsavio.parser.InvestmentDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment4 extends Fragment{
	
	private TextView tip;
	private RelativeLayout chinaBankLayout;
	private RelativeLayout citicBankLayout;
	private RelativeLayout pingAnBankLayout;
	private RelativeLayout constructionBankLayout;
	private RelativeLayout chinaMerchantsBankLayout;
	private RelativeLayout changanTrustLayout;
	
	private List<InvestmentData> items;
	private FinanceListAdapter adapter;
	private ListView list;
	private LinearLayout menu;
	/**
	 * Mirrors whether the menu is visible; only showMenu and closeMenu change it.
	 */
	private boolean isShowed = false;
	
	
	/**
	 * 用于Activity中ViewPage的page的产生
	 */
	public static MainFragment4 newInstance() {
		return new MainFragment4();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_main4, container, false);
		// initView only wires the bank rows; the list, adapter and tip come from initContentView,
		// which must run before doRequest.
		initView(root);
		initContentView(root);
		doRequest();
		return root;
	}
	
	private void initView(View root){
		chinaBankLayout = (RelativeLayout) root.findViewById(R.id.china_bank_layout);
		citicBankLayout = (RelativeLayout) root.findViewById(R.id.citic_bank_layout);
		pingAnBankLayout = (RelativeLayout) root.findViewById(R.id.ping_an_bank_layout);
		constructionBankLayout = (RelativeLayout) root.findViewById(R.id.construction_bank_layout);
		chinaMerchantsBankLayout = (RelativeLayout) root.findViewById(R.id.china_merchants_bank_layout);
		changanTrustLayout = (RelativeLayout) root.findViewById(R.id.changan_trust_layout);
		chinaBankLayout.setOnClickListener(listener);
		citicBankLayout.setOnClickListener(listener);
		pingAnBankLayout.setOnClickListener(listener);
		constructionBankLayout.setOnClickListener(listener);
		chinaMerchantsBankLayout.setOnClickListener(listener);
		changanTrustLayout.setOnClickListener(listener);
	}
	
	
	/**
	 * Maps each bank row to a fixed int "type" extra from 0 to 5, in the order china, citic, ping
	 * an, construction, merchants, changan.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.china_bank_layout:
				Intent it = new Intent(getActivity(),BankDetailActivity.class);
				it.putExtra("type", 0);
				startActivity(it);
				break;
			case R.id.citic_bank_layout:
				Intent it1 = new Intent(getActivity(),BankDetailActivity.class);
				it1.putExtra("type", 1);
				startActivity(it1);
				break;
			case R.id.ping_an_bank_layout:
				Intent it2 = new Intent(getActivity(),BankDetailActivity.class);
				it2.putExtra("type", 2);
				startActivity(it2);
				
				break;
			case R.id.construction_bank_layout:
				Intent it3 = new Intent(getActivity(),BankDetailActivity.class);
				it3.putExtra("type", 3);
				startActivity(it3);
				
				break;
			case R.id.china_merchants_bank_layout:
				Intent it4 = new Intent(getActivity(),BankDetailActivity.class);
				it4.putExtra("type", 4);
				startActivity(it4);
				
				break;
			case R.id.changan_trust_layout:
				Intent it5 = new Intent(getActivity(),BankDetailActivity.class);
				it5.putExtra("type", 5);
				startActivity(it5);
				
				break;

			default:
				break;
			}
			
		}
	};
	
	/**
	 * Expects an object with "min_day", "max_rate" and a "dataList" object whose keys each hold an
	 * array of products; a missing field throws JSONException, which ends the callback before the
	 * list updates.
	 */
	private void doRequest(){
		HttpHelper.doHttPostJSONAsync(getActivity(), "https://api.carservice.example/project/hotlist", null, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					String day = jo.getString("min_day");
					String rate = jo.getString("max_rate");
					
					// Appends "%" to the rate before it is put into the tip template.
					tip.setText(getResources().getString(R.string.tip_finance, day,rate + "%"));
					
					JSONObject datalist = jo.getJSONObject("dataList");
					
					// Products are added group by group in the order returned by keys().
					Iterator<String> iterator=datalist.keys(); 
					InvestmentDataParser parser = new InvestmentDataParser();
					while(iterator.hasNext()) {  
						
						String key=iterator.next(); 
						JSONArray projects = datalist.getJSONArray(key);
						for(int i = 0;i<projects.length(); i++){
							InvestmentData data = parser.parse(projects.getJSONObject(i));
							// Only the first product of each group gets a title, so the list can
							// show one header per group.
							data.showTitle = i == 0;
							items.add(data);
						}
					}
					// The adapter holds items, so refreshing it shows the appended products.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	private void initContentView(View root){
		tip  = (TextView) root.findViewById(R.id.roll_tip);
		items = new ArrayList<InvestmentData>();
		adapter = new FinanceListAdapter( getActivity(),items);
		list = (ListView) root.findViewById(R.id.finance_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent it = new Intent(getActivity(),InvestmentDetailActivity.class);
				// Passes the whole product object as the "invest" extra.
				it.putExtra("invest", items.get(position));
				startActivity(it);

			}
		});
		
		menu = (LinearLayout) root.findViewById(R.id.more_menu);
	}

	/**
	 * Sorts the list in place by ascending day count.
	 */
	public static void sortList(List<InvestmentData> listItem,String where) {

		Collections.sort(listItem, new whereComparator(where));
	}

	public static class whereComparator implements Comparator<Object> {

		private String where = "";

		public whereComparator(String where) {
			this.where = where;
		}
		@Override
		public int compare(Object obj1, Object obj2) {
			InvestmentData item1 = (InvestmentData) obj1;
			InvestmentData item2 = (InvestmentData) obj2;
			int day1 = Integer.parseInt(item1.day_num);
			int day2 = Integer.parseInt(item2.day_num);
			return day1 > day2 ? 1 : (day1 == day2 ? 0 : -1);


		}

	}
	
	
	/**
	 * menu is found in initContentView, so these methods need onCreateView to have run first.
	 */
	public void showMenu(){
		menu.setVisibility(View.VISIBLE);
		isShowed = true;
	}
	public void closeMenu(){
		menu.setVisibility(View.GONE);
		isShowed = false;
	}
	public boolean isShowed(){
		return isShowed;
	}
	
}
