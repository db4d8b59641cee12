package com.youku.middlewareservice_impl.provider.youku.mode;

import app.core.debug.api.config.DebugConfig;
import c.q0.j4.adolescent.MiveFenManager;

import com.video.middleware.api.app.mode.ElderModeProvider;

/**
 * The elder mode that ServiceFacade looks up by name: on while the app's designated mode is the
 * elder one (mode 6, the elder-mode constant of the mode manager).
 */
public class ElderModeProviderImpl implements ElderModeProvider {
    public static final int ELDER_MODE = 6;

    @Override
    public boolean isElderMode() {
        return DebugConfig.getAppContext() != null && MiveFenManager.getMode(DebugConfig.getAppContext()) == ELDER_MODE;
    }
}
