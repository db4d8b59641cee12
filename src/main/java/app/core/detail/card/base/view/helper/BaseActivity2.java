package app.core.detail.card.base.view.helper;

import android.view.View;

import app.main.detail.cms.card.common.util.CardTitleHelper;

/** The title row of a native detail card (title, subtitle, "more"), as CardTitleHelper. */
public class BaseActivity2 extends CardTitleHelper {

    public BaseActivity2(View rootView) {
        super(rootView);
    }
}
