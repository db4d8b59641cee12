/*
 * A dialog built from a fixed layout with title, message and confirm text views that callers fill
 * in. The message view scrolls. When the root view exists, the window gets the dialog background
 * and the root is outlined as a rounded rectangle sized by radius_large, clipped only when that
 * radius is positive.
 */
package com.youku.player2.plugin.playerailab;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public class AIPlayerLabDialog extends Dialog {
    public YKTextView titleView;
    public YKTextView messageView;
    public YKTextView confirmView;

    public AIPlayerLabDialog(Context owner) {
        super(owner);
        setContentView(R.layout.dialog_fullscreen_ai_a2_layout);
        this.titleView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_title);
        this.messageView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_message);
        // Lets message text longer than the view scroll inside it.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.confirmView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_confirm);
        // Background and rounding are applied only when the layout contains the root view.
        if (getWindow() != null && getWindow().findViewById(R.id.yk_dialog_root) != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_fullscreen_a2_background);
            // If the radius resolves to 0 or less, clipping is turned off but the outline provider
            // is still installed.
            final int radius = DimenUtils.getPixelSize(getContext(), R.dimen.radius_large);
            if (radius > 0) {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(true);
            } else {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(false);
            }
            getWindow().findViewById(R.id.yk_dialog_root).setOutlineProvider(new ViewOutlineProvider() {

                @Override // android.view.ViewOutlineProvider
                public void getOutline(View v, Outline outline) {
                    // Alpha 0 makes the outline cast no shadow while it still serves as the clip
                    // shape.
                    outline.setAlpha(0.0f);
                    // Recomputed from the view's current size whenever the outline is queried; for
                    // example a 600×400 view with radius 24 gets a 600×400 rounded rectangle with
                    // 24 px corners.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), (float) radius);
                }
            });
        }
    }
}
