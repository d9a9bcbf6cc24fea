/*
 * Fragment for the investment records tab. It inflates the records layout, sets the buyer count
 * text, and fills a list with ten InvestRecordData rows built locally. It then calls
 * Utils.setListViewHeightBasedOnChildren on the list.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.adapter.InvestRecordListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.InvestRecordData;
import com.lorsavio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InvestRecordsFragment extends Fragment {

	private ListView list;
	private List<InvestRecordData> items;
	private InvestRecordListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.invest_records, container, false);
		initContentView(root);
		return root;
	}

	private void initContentView(View root) {
		TextView buyed = (TextView) root.findViewById(R.id.invest_records_buyed_num);
		// Formats the ren string resource with the number 23.
		buyed.setText(getActivity().getString(R.string.ren, 23));
		
		items = new ArrayList<InvestRecordData>();
		
		// Builds ten rows with amounts "50 0" through "50 9" and the same date, name and type on
		// each.
		for (int i=0; i<10; i++) {
			InvestRecordData data = new InvestRecordData();
			data.amount = "50 "+i;
			data.date = "2015-11-11";
			data.name = "aaa";
			data.type_name = "dasdda";
			items.add(data);
		}
		
		adapter = new InvestRecordListAdapter(getActivity(), items);

		list = (ListView) root.findViewById(R.id.invest_records_list);
		list.setAdapter(adapter);
		
		//适配scroll view
		Utils.setListViewHeightBasedOnChildren(list);
	}

	/**
	 * Takes no arguments; InvestmentDetailActivity creates one whenever tab 3 is selected.
	 */
	public static InvestRecordsFragment newInstance() {
		return new InvestRecordsFragment();
	}
}
