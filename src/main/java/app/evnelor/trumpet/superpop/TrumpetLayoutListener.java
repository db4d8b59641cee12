package app.evnelor.trumpet.superpop;

import android.view.View;

import com.youku.evnelor.view.superpop.SuperTrumpetView;
import com.youku.gaiax.GaiaX;

/**
 * Layout callbacks of the super trumpet's bubble template: once rendered, the template is sized to
 * the bubble width.
 */
public class TrumpetLayoutListener implements GaiaX.k_2 {

    public final SuperTrumpetView view;

    public TrumpetLayoutListener(SuperTrumpetView view) {
        this.view = view;
    }

    @Override
    public void d(GaiaX.m_2 request, View template) {
        if (template.getLayoutParams() != null) {
            template.getLayoutParams().width = view.computeWidth(view.getContext());
            template.requestLayout();
        }
    }

    @Override
    public void f(GaiaX.m_2 request, View template) {
        d(request, template);
    }
}
