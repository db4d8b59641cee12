/*
 * Variant of LunboListNPresenter that changes only the snap helper; the String-mode constructor
 * logs in debug builds, the Map constructor does not.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.view.View;

import lunbo.layout.LunboSnapHelper;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.view.IService;

import androidx.recyclerview.widget.SnapHelper;

import java.util.Map;

public class LunboListSNormalPresenter extends LunboListNPresenter {

    public LunboListSNormalPresenter(String s, String s1, View view, IService service, String mode) {
        super(s, s1, view, service, mode);
        if (DebugConfig.isDebug())
            Logger2.logVerbose("LunboListSNormalPresenter", "initView");
    }

    @Override
    public SnapHelper createSnapHelper() {
        // Returns LunboSnapHelper whether or not responsive support is enabled.
        return new LunboSnapHelper();
    }

    /**
     * Passes the creator map straight to the parent with no extra setup.
     */
    public LunboListSNormalPresenter(String s, String s1, View view, IService service, Map map) {
        super(s, s1, view, service, map);
    }
}
