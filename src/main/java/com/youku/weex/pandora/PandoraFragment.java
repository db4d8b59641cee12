package com.youku.weex.pandora;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * A Weex page container that renders the page named by its "url" argument once its view exists.
 */
public class PandoraFragment extends WeexPageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        if (!TextUtils.isEmpty(url)) {
            startRenderByUrl(null, url, null, url);
        }
    }
}
