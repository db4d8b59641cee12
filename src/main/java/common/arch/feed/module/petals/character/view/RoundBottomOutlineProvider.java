package common.arch.feed.module.petals.character.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterView;

/**
 * Outline of the header's round-bottom strip: the rect runs one radius past the bottom edge, so only
 * the top corners are rounded and the strip reads as the rounded top of the content below.
 */
public class RoundBottomOutlineProvider extends ViewOutlineProvider {
    public final HeaderCharacterView header;
    public final int radius;

    public RoundBottomOutlineProvider(HeaderCharacterView header, int radius) {
        this.header = header;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
    }
}
