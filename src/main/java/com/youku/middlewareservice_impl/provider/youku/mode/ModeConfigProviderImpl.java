package com.youku.middlewareservice_impl.provider.youku.mode;

import android.content.Context;

import com.video.middleware.api.app.mode.ModeConfigProvider;

/**
 * The display mode's grid spans that ServiceFacade.getModeSpan looks up by name: callers pass the
 * span their data asks for and lay out with the answer (0 left CompoundComponent without columns).
 * No per-mode span table is part of this app, so the span asked for is kept in every mode.
 */
public class ModeConfigProviderImpl implements ModeConfigProvider {

    @Override
    public int getSpan(Context context, int span) {
        return span;
    }
}
