/*
 * Relays the template engine's callbacks on a rendered baby-info template back to the container
 * that requested it.
 */
package app.babyinfo.alvenia;

import android.view.View;

import com.youku.gaiax.GaiaX;

import kotlin.jvm.internal.Intrinsics;

public final class AlveNiaCallback implements GaiaX.k_2 {
    public final BaseAlveNiaContainer owner;

    public AlveNiaCallback(BaseAlveNiaContainer owner) {
        this.owner = owner;
    }

    @Override
    public void d(GaiaX.m_2 params, View view) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(view, "view");
        this.owner.onTemplateBound(params, view);
    }

    @Override
    public void f(GaiaX.m_2 params, View resultView) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(resultView, "resultView");
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(resultView, "resultView");
    }
}
