/*
 * Edits the nickname passed in as extra "SETTINGS". The title-bar "保存" action returns the trimmed
 * text as "DATA_NAME" with result code 98 and finishes, and refuses blank text with a toast. A
 * delete view clears the field, and the text watcher shows that view whenever the field holds text
 * and hides it otherwise. INVISIBLE keeps its space in the layout.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;

/**
 * 我的设置 --修改昵称
 * 
 */

public class MySettingsNickname extends BaseActivity implements
		View.OnClickListener, TextWatcher,View.OnFocusChangeListener {
	
	private EditText mName;
	private View mDelete;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_nickname_activity);
		name = this.getIntent().getStringExtra("SETTINGS");
		initView();
	}

	private void initView() {
		setCustomTitle("昵称");
		mDelete = findViewById(R.id.v_delete);
		mDelete.setOnClickListener(this);
		mName = (EditText) findViewById(R.id.et_name);
		// The watcher is added before the prefill, so setText below also runs onTextChanged.
		mName.addTextChangedListener(this);
		
		if (!TextUtils.isEmpty(name)) {
			mName.setText(name);
			// Puts the cursor after the prefilled name so typing adds to its end.
			mName.setSelection(name.length());
			mDelete.setVisibility(View.VISIBLE);
		}
		setRightTextAndListner("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断输入框内容不为空
				if (!TextUtils.isEmpty(mName.getText().toString().trim())) {
					// 点击保存将输入的昵称作为结果返回
					Intent data = new Intent();
					data.putExtra("DATA_NAME", mName.getText().toString().trim());
					MySettingsNickname.this.setResult(98, data);
					MySettingsNickname.this.finish();
				} else {
					Utils.showSingleToast(MySettingsNickname.this,
							R.string.please_input_nickname, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mDelete) {
			String name = mName.getText().toString().trim();
			// The clear happens only when the trimmed text is non-empty, so a field holding only
			// spaces is left as it is.
			if (!TextUtils.isEmpty(name)) {
				mName.setText("");
			}
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the untrimmed length, so spaces alone still show the delete view, though saving
		// them is refused.
		if (s.length() > 0) {
			mDelete.setVisibility(View.VISIBLE);
		} else {
			mDelete.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String name =mName.getText().toString().trim();
			if (name.length() > 0) {
				mDelete.setVisibility(View.VISIBLE);
			} else {
				mDelete.setVisibility(View.INVISIBLE);
			}
		} else {
			mDelete.setVisibility(View.INVISIBLE);
		}

	}

}
