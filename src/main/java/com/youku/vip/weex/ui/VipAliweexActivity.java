package com.youku.vip.weex.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.weex.core.WeexInstance;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * The VIP weex page: renders the bundle named by the intent's data (or its "url" extra). The page
 * shown last is reachable through getWeexInstance(), so the VIP home can send it global events
 * (e.g. "LevelUpgrade"); null while no such page is open.
 */
public class VipAliweexActivity extends Activity {
    private static volatile WeexInstance currentInstance;

    public WeexInstance weexInstance;

    public static WeexInstance getWeexInstance() {
        return currentInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        weexInstance = new WeexInstance(this);
        currentInstance = weexInstance;
        Uri data = getIntent() != null ? getIntent().getData() : null;
        String url = data != null ? data.toString() : (getIntent() != null ? getIntent().getStringExtra("url") : null);
        if (url != null) {
            weexInstance.renderByUrl(url, url, null, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentInstance = weexInstance;
        weexInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        weexInstance.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        if (currentInstance == weexInstance) {
            currentInstance = null;
        }
        weexInstance.destroy();
        super.onDestroy();
    }
}
