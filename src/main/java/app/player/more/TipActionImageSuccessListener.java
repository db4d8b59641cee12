package app.player.more;

import android.widget.ImageView;

/** Shows the loaded tip action icon of the more panel's function tip; an empty or unsized image changes nothing. */
public class TipActionImageSuccessListener extends TipImageSuccessListener {
    public TipActionImageSuccessListener(MoreView moreView) {
        super(moreView);
    }

    @Override
    public ImageView target() {
        return moreView.commonFunctionTipActionImg;
    }
}
