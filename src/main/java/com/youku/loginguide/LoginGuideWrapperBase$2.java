package com.youku.loginguide;

import dalnelio.DalneLioWrapper;
import dalnelio.GuideRefreshRunnable;

/**
 * The login guide's answer to the sign-in service's "can this device use Huawei fast login"
 * question: records the answer on the guide and rebuilds its login options on the guide's view.
 */
public class LoginGuideWrapperBase$2 {

    public final DalneLioWrapper wrapper;

    public LoginGuideWrapperBase$2(DalneLioWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void onResult(boolean huaweiLogin) {
        wrapper.showHuaweiFastLogin = huaweiLogin;
        if (wrapper.guideView != null) {
            wrapper.guideView.post(new GuideRefreshRunnable(wrapper));
        }
    }
}
