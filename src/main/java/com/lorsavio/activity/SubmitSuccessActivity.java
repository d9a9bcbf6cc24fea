/*
 * Shows a fixed confirmation screen: it sets the submit-success layout and title, with no input
 * handling or network calls.
 */
package com.lorsavio.activity;

import android.os.Bundle;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class SubmitSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_success);
		setCustomTitle(R.string.submit_success);
	}
	
}
