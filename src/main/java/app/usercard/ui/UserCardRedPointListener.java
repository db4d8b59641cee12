/*
 * Shows the user card's red point image when asked and hides it with GONE otherwise, so a hidden
 * point takes no layout space; nothing happens when the image is not set.
 */
package app.usercard.ui;

import android.view.View;
import android.widget.ImageView;

import com.youku.live.dago.widgetlib.view.usercard.DagoUserCardView;
import com.youku.live.dsl.im.RedPointCallBack;

/**
 * RedPointCallBack
 */
public class UserCardRedPointListener implements RedPointCallBack {

    public final DagoUserCardView userCardView;

    public UserCardRedPointListener(DagoUserCardView v) {
        this.userCardView = v;
    }

    @Override
    public void onRedPointStateChanged(boolean show) {
        ImageView imageView = userCardView.redPointImage;
        if (imageView != null) {
            imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }
}
