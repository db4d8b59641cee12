package app.core.detail.card.common.view.title;

import android.view.View;

import app.main.detail.cms.card.common.util.CardTitleHelper;

/** The title row of a detail page card (title, subtitle, "more"), as CardTitleHelper. */
public class CardCommonTitleHelper extends CardTitleHelper {

    public CardCommonTitleHelper(View rootView) {
        super(rootView);
    }
}
