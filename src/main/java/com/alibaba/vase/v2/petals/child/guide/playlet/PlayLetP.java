/*
 * Presents a short-drama entry: after the base presenter's init, the title view shows showName,
 * which is a placeholder in debug builds when showInfo is absent.
 */
package com.alibaba.vase.v2.petals.child.guide.playlet;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenterPro;
import com.youku.arch.view.IService;

/**
 * 短剧入口
 */
public class PlayLetP extends BaseGuidePresenterPro<PlayLetM, PlayLetV> {
    public PlayLetP(String eventName, String sourcePageName, View view, IService service, String itemDetailType) {
        super(eventName, sourcePageName, view, service, itemDetailType);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        mView.titleView.setText(mModel.showName);
    }
}
