package com.yk.sixdof.component;

import android.content.Context;

import com.taobao.weex.ui.component.WXComponent;
import com.yk.sixdof.bullet.vertical.YKSBulletTimeVerticalAdapter;

/**
 * Weex component of a live room page that shows the vertical bullet-time feed.
 */
public class YKSBulletTimeVerticalComponent extends WXComponent<YKSBulletTimeVerticalAdapter> {

    @Override
    public YKSBulletTimeVerticalAdapter initComponentHostView(Context context) {
        YKSBulletTimeVerticalAdapter view = new YKSBulletTimeVerticalAdapter(context);
        view.setClosePanelListener(this);
        return view;
    }
}
