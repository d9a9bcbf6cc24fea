/*
 * Spinner adapter for String items, adding nothing to AbstractSpinnerAdapter.
 */
package com.lorsavio.adapter;

import android.content.Context;

/**
 * 下拉框适配器
 */
public class NormalSpinerAdapter extends AbstractSpinnerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
