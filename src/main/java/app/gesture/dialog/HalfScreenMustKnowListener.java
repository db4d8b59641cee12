/*
 * Opens the gesture agreement page through Nav when the half-screen guide's "must know" link is
 * tapped, then records a tracking event; the page address comes from a string resource.
 */
package app.gesture.dialog;

import android.content.Context;
import android.view.View;

import app.player.helpers.PlayerUtHelper;
import app.player.more2.ActionHandlerImpl;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.gesture.business.dialog.GestureHalfScreenGuideDialog;
import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl.GestureHalfGuideCallback;

import java.util.Objects;

public class HalfScreenMustKnowListener implements View.OnClickListener {

    public final GestureHalfScreenGuideDialog dialog;

    public HalfScreenMustKnowListener(GestureHalfScreenGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = this.dialog.getContext();
        Nav nav = new Nav(context);
        String url = dialog.getContext().getResources().getString(R.string.gesture_agreement_url);
        // The page opens before the listener check, so it opens even when the dialog has no
        // listener.
        nav.k(url);
        if (dialog.listener == null) {
            return;
        }
        ActionHandlerImpl actionHandler = (ActionHandlerImpl) ((GestureHalfGuideCallback) dialog.listener).callback;
        // The handler is only null-checked: a null callback throws NullPointerException here, and
        // the tracking call below is skipped.
        Objects.requireNonNull(actionHandler);
        PlayerUtHelper.trackWithSpm("android_gesture_must_know", new java.util.HashMap<String, String>(), "panel.must_know");
    }
}
