package com.youku.android.youkusetting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.ui.YoukuFragment;

/**
 * The settings sub-page listing the legal documents; each row opens its page. The documents'
 * addresses come from the remote "android_usercenter_config"; a document without one is left out.
 */
public class LawDeclareFragment extends YoukuFragment {

    public static final String[][] DOCUMENTS = {
            {"用户协议", "user_agreement_url"},
            {"隐私政策", "privacy_policy_url"},
            {"儿童个人信息保护规则", "child_privacy_url"},
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (String[] document : DOCUMENTS) {
            final String url = OrangeConfigImpl.a.a("android_usercenter_config", document[1], "");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            TextView row = new TextView(inflater.getContext());
            row.setText(document[0]);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Nav(v.getContext()).k(url);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
