package app.base.feed.reason;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import java.util.List;

import app.base.core.util.DlnaUtils;
import app.core.arch.item.ComponentItem;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

/**
 * Binds a feed card's reasons (the short tags under its title) to its text components: the first
 * reason in tag1; when there is a second one, a dot and the second reason in tag2, its icon in
 * tag2Image. A reason's icon-font title wins over its title, and its text colour is applied when it
 * parses. What does not fit in the width given is hidden.
 */
public class ReasonBinder {

    /** The card's reasons within maxWidth pixels (0: no limit); the style visitor styles them as "Reason". */
    public static void bind(TextComponent tag1, TextComponent dot, TextComponent tag2, ImageComponent tag2Image,
                            StyleVisitor styleVisitor, FeedItemValue itemValue, int maxWidth) {
        if (styleVisitor != null) {
            if (tag1 != null) {
                styleVisitor.bindStyle(tag1, "Reason");
            }
            if (tag2 != null) {
                styleVisitor.bindStyle(tag2, "Reason");
            }
        }
        bindTags(tag1, dot, tag2, tag2Image, null, itemValue, maxWidth);
    }

    /** The card's reasons within maxWidth pixels (0: no limit). */
    public static void bindTags(TextComponent tag1, TextComponent dot, TextComponent tag2, ImageComponent tag2Image,
                                ComponentItem item, FeedItemValue itemValue, int maxWidth) {
        List<Reason> reasons = itemValue == null ? null : itemValue.reasons;
        Reason first = reasons != null && !reasons.isEmpty() ? reasons.get(0) : null;
        Reason second = reasons != null && reasons.size() > 1 ? reasons.get(1) : null;
        int used = 0;
        if (tag1 != null) {
            tag1.maxWidth = maxWidth > 0 ? maxWidth : 0;
            used = bindReason(tag1, first);
        }
        boolean secondShown = false;
        if (tag2 != null && second != null && used > 0) {
            int dotWidth = 0;
            if (dot != null) {
                dot.setText("·");
                dotWidth = dot.measure();
            }
            tag2.maxWidth = 0;
            int width = bindReason(tag2, second);
            secondShown = width > 0 && (maxWidth <= 0 || used + dotWidth + width <= maxWidth);
        }
        if (tag2 != null && !secondShown) {
            tag2.setVisibility(View.GONE);
        }
        if (dot != null) {
            dot.setVisibility(secondShown ? View.VISIBLE : View.GONE);
        }
        if (tag2Image != null) {
            boolean icon = secondShown && !TextUtils.isEmpty(second.icon);
            tag2Image.setVisibility(icon ? View.VISIBLE : View.GONE);
            if (icon) {
                tag2Image.imageUrl = second.icon;
            }
        }
    }

    /** The card's first reason, starting start pixels in (after the name and dot before it). */
    public static void bindReasons(TextComponent reasonView, TextComponent dot, TextComponent tag2, ImageComponent tag2Image,
                                   ComponentItem item, FeedItemValue itemValue, int start) {
        if (reasonView != null) {
            reasonView.marginLeft = start;
        }
        bindTags(reasonView, dot, tag2, tag2Image, item, itemValue, 0);
    }

    /** Shows the reason's text in view and gives its measured width; hides the view (0) without text. */
    private static int bindReason(TextComponent view, Reason reason) {
        if (reason == null || reason.text == null) {
            view.setVisibility(View.GONE);
            return 0;
        }
        DlnaUtils.getInstance().handleReason(reason);
        String text = TextUtils.isEmpty(reason.text.iconFontTitle) ? reason.text.title : reason.text.iconFontTitle;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return 0;
        }
        view.setText(text);
        if (!TextUtils.isEmpty(reason.text.textColor)) {
            try {
                view.textColor = Color.parseColor(reason.text.textColor);
            } catch (IllegalArgumentException e) {
                // an unparsable colour keeps the styled one
            }
        }
        view.setVisibility(View.VISIBLE);
        return view.measure();
    }
}
