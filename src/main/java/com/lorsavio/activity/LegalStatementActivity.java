/*
 * Shows either the about page or the legal statement as a list, chosen by the "source" extra on
 * the launching intent. Whichever parser runs supplies the list of maps that LegalStatementAdapter
 * renders using the keys in item.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.LegalStatementAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.parser.AboutKaDataParser;
import com.lorsavio.parser.LegalStatementDataParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关于卡咖及法律声明
 */
public class LegalStatementActivity extends BaseActivity{
	private ListView lv;
	private List<Map<String,Object>> dataList;//数据集
	private LegalStatementAdapter adapter;
	/**
	 * Keys passed to the adapter for reading each map in dataList.
	 */
	private String[] item={"logo","title","content"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_legal_statement);
		
		initView();
	}

	private void initView(){
		lv=(ListView)findViewById(R.id.legal_statement_listview);
		
		String source=getIntent().getStringExtra("source");
		
		// This empty list is replaced by the result of whichever parser runs below.
		dataList=new ArrayList<Map<String,Object>>();
		
		// Only the exact value "Main" picks the about data and title. Any other value, including a
		// missing extra (null), falls to the legal statement branch.
		if("Main".equals(source)){
			setCustomTitle(R.string.gridmenu_item5);
			
			AboutKaDataParser dataParser=new AboutKaDataParser();
			dataList=dataParser.getAboutData(this);
			
		}else{
			setCustomTitle(R.string.mark_say);
			LegalStatementDataParser parser = new LegalStatementDataParser();
			dataList=parser.getLegalData(this);
		}
	
		adapter=new LegalStatementAdapter(
				this, 
				dataList, 
				item);

		lv.setAdapter(adapter);
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 */
	@Override
	public void back(View v){
		super.back(v);
	}
}
