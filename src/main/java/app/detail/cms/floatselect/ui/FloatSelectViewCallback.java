/*
 * Holds the DetailFloatSelectView as the adapter's select callback. FloatSelectClickListener casts
 * the holder's callback to this type and follows view.controller back to the bar controller.
 */
package app.detail.cms.floatselect.ui;

import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectAdapter;
import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectView;

public class FloatSelectViewCallback implements DetailFloatSelectAdapter.SelectCallback {
    public final DetailFloatSelectView view;

    public FloatSelectViewCallback(DetailFloatSelectView detailFloatSelectView) {
        this.view = detailFloatSelectView;
    }
}
