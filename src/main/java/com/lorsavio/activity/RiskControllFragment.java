/*
 * Fragment that only inflates the fixed R.layout.risk_control layout; newInstance creates it with
 * no arguments.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsavio.carf.R;

/**
 * 项目详情-风险控制
 *
 */
public class RiskControllFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.risk_control, container, false);
    }

    public static RiskControllFragment newInstance() {
        return new RiskControllFragment();
    }
}
