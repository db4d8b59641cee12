package com.yk.sixdof.component;

import android.content.Context;

import com.taobao.weex.ui.component.WXComponent;
import com.yk.sixdof.bullet.landscape.YKSBulletTimeAdapter;

/**
 * Weex component of a live room page that shows the landscape bullet-time feed.
 */
public class YKSBulletTimeComponent extends WXComponent<YKSBulletTimeAdapter> {

    @Override
    public YKSBulletTimeAdapter initComponentHostView(Context context) {
        YKSBulletTimeAdapter view = new YKSBulletTimeAdapter(context);
        view.setClosePanelListener(this);
        return view;
    }
}
