/*
 * Gives the view a rounded-rectangle outline whose top edge starts where the vertically centered
 * content view begins.
 */
package feed.playback.controller;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.hihonor.youku.video.R;

import app.core.resource.util.DimenUtils;

public class RoundOutlineProvider extends ViewOutlineProvider {
        public final OnePlayerPreviewImpl container;

        public RoundOutlineProvider(OnePlayerPreviewImpl playerPreviewContainer) {
            super();
            container = playerPreviewContainer;
        }

        @Override
        public void getOutline(View view, Outline outline) {

            try {
                // Example: view measured height 600 and content 400 give a top of (600 - 400) / 2
                // = 100, so rounding spans y 100 to the view height. On any exception the outline
                // is left unset.
                outline.setRoundRect(0,
                        (view.getMeasuredHeight() - container.contentView.getMeasuredHeight()) / 2,
                        view.getWidth(),
                        view.getHeight(),
                        DimenUtils.getDimen(R.dimen.radius_secondary_medium));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
