package com.yunos.tvhelper.ui.trunk.nfcguide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

/**
 * The NFC cast guide: tells the user how to bind the TV by touching the phone to its NFC tag.
 */
public class NFCGuideFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.cloud_cast_nfc_not_bind_title);
        title.setTextSize(18);
        root.addView(title);

        TextView msg = new TextView(inflater.getContext());
        msg.setText(R.string.cloud_cast_nfc_not_bind_message);
        msg.setPadding(0, pad / 2, 0, 0);
        root.addView(msg);
        return root;
    }
}
