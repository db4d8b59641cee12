/*
 * Looks up the image, title and subtitle views of one anthology item once, in the constructor,
 * then writes a score and a corner tag onto the image. bindScore and bindCornerTag act only on the
 * image view, and either can be called after construction.
 */
package app.cyvano.playlist;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.discover.util.DiscoverUtil;
import app.detail.anim.MarkRenderer;
import detail.util.DetailUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.resource.widget.YKImageView;

public class AnthologyItemBinder {
    public YKImageView image;
    public TextView titleView;
    public TextView subtitleView;

    public AnthologyItemBinder(View itemView) {
        image = itemView.findViewById(R.id.yk_item_img);
        titleView = itemView.findViewById(R.id.yk_item_title);
        subtitleView = itemView.findViewById(R.id.yk_item_subtitle);
    }

    /**
     * A null or empty score leaves the image untouched.
     */
    public void bindScore(String score, String type) {
        if (TextUtils.isEmpty(score)) {
            return;
        }
        final YKImageView realImage = image;
        // The text size is the resource_size_11 dimension scaled by the user's font scale; for
        // example, 30 px at scale 1.2 gives 36 px. It is used only for non-reputation types.
        float scoreSize = ServiceFacade.getFontScale() * DimenUtils.getDimen(realImage.getContext(), R.dimen.resource_size_11);

        // YOUKU_SCORE and SCORE are shown through setReputation; every other type, including null,
        // becomes bottom-right text.
        boolean sa = "YOUKU_SCORE".equals(type) || "SCORE".equals(type);
        if (sa) {
            realImage.setReputation(score);
        } else {
            realImage.setBottomRightTextSize(scoreSize);
            realImage.setBottomRightText(score);
        }
    }

    public void bindCornerTag(AnthologyDataBean.Mark2 mark2) {
        final YKImageView realImage = image;
        // If the mark, its data or its text is missing, the accessibility text is cleared and no
        // corner is drawn.
        if (mark2 == null || mark2.data == null || TextUtils.isEmpty(mark2.data.text)) {
            DetailUtils.setAccessibilityByText(realImage, "");
            return;
        }

        if (realImage != null) {
            realImage.setTopRight(mark2.data.text, MarkRenderer.parseColor(mark2.data.color));
            // The label is set first with its parsed color. CUSTOM then applies start and end
            // colors, falling back to black, when colorValue is present. SIMPLE sets the label
            // again when a color is given. Any other type sets a black corner.
            if ("CUSTOM".equals(mark2.type)) {
                if (!TextUtils.isEmpty(mark2.data.colorValue)) {
                    realImage.setExtendSettedConernColor(DiscoverUtil.parseColor(mark2.data.startColorValue, Color.BLACK), DiscoverUtil.parseColor(mark2.data.endColorValue, Color.BLACK));
                }
            } else if ("SIMPLE".equals(mark2.type)) {
                if (!TextUtils.isEmpty(mark2.data.color)) {
                    realImage.setTopRight(mark2.data.text, MarkRenderer.parseColor(mark2.data.color));
                }
            } else {
                realImage.setExtendSettedConernColor(Color.BLACK);
            }
            // The corner text also becomes the image's accessibility text.
            DetailUtils.setAccessibilityByText(realImage, mark2.data.text);
        }
    }
}
