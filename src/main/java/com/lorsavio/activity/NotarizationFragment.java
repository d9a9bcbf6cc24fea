/*
 * Builds the notarization tab: one fixed text block, three car-record images and three contract
 * images. onCreateView inflates the layout and hands its root to initContentView, which fills each
 * view; newInstance creates the fragment with no arguments.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;

/**
 * 公证
 *
 */
public class NotarizationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.notarization, container, false);
        initContentView(root);
        return root;
    }

    private void initContentView(View root) {
        //公证文字
        TextView notarization = (TextView) root.findViewById(R.id.notarization_info);
        notarization.setText("sadaowelfjlkajflvnlakhg;lanklha;kf;oaj");
        //汽车档案
        ImageView car1 = (ImageView) root.findViewById(R.id.nortarization_car_img1);
        // Each of the six image views goes to Utils.setImageView with the host activity as context
        // and null as the third argument.
        Utils.setImageView(getActivity(), car1, null);
        ImageView car2 = (ImageView) root.findViewById(R.id.nortarization_car_img2);
        Utils.setImageView(getActivity(), car2, null);
        ImageView car3 = (ImageView) root.findViewById(R.id.nortarization_car_img3);
        Utils.setImageView(getActivity(), car3, null);

        //合同及其他资料
        ImageView con1 = (ImageView) root.findViewById(R.id.nortarization_contract_img1);
        Utils.setImageView(getActivity(), con1, null);
        ImageView con2 = (ImageView) root.findViewById(R.id.nortarization_contract_img2);
        Utils.setImageView(getActivity(), con2, null);
        ImageView con3 = (ImageView) root.findViewById(R.id.nortarization_contract_img3);
        Utils.setImageView(getActivity(), con3, null);

    }

    /**
     * No argument bundle is set, so the fragment needs nothing from its creator.
     */
    public static NotarizationFragment newInstance() {
        return new NotarizationFragment();
    }
}
