package com.youku.upgc.onearch;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.upgc.onearch.fragment.UPGCCommonFragment;

/**
 * A UPGC tab page on its own: shows one UPGCCommonFragment, whose request takes the page's extra
 * request fields ("extendReq") and biz context ("bizContext") from this activity. Both are JSON
 * objects given as intent extras or as query parameters of the intent's uri.
 */
public class UPGCTabActivity extends AppCompatActivity {
    public JSONObject extendReqJson;
    public JSONObject extendBizContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            UPGCCommonFragment fragment = new UPGCCommonFragment();
            fragment.setArguments(getIntent() != null && getIntent().getExtras() != null
                    ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }

    /** The page's extra request fields, or null when none were given. */
    public JSONObject getExtendReqJson() {
        if (extendReqJson == null) {
            extendReqJson = readJson("extendReq");
        }
        return extendReqJson;
    }

    /** The page's biz context, or null when none was given. */
    public JSONObject getExtendBizContext() {
        if (extendBizContext == null) {
            extendBizContext = readJson("bizContext");
        }
        return extendBizContext;
    }

    private JSONObject readJson(String key) {
        if (getIntent() == null) {
            return null;
        }
        String value = getIntent().getStringExtra(key);
        Uri uri = getIntent().getData();
        if (TextUtils.isEmpty(value) && uri != null && uri.isHierarchical()) {
            value = uri.getQueryParameter(key);
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JSON.parseObject(value);
        } catch (Exception e) {
            return null;
        }
    }
}
