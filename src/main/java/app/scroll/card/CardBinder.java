/*
 * Binds card data of type D to a view and sets its click listener and parameter map.
 */
package app.scroll.card;

import android.view.View;

import java.util.Map;

public interface CardBinder<D> {
    public void bindData(D rawCardData);

    public void setClickListener(View.OnClickListener clickListener);

    public void setUtParam(Map<String, String> utParam);
}
