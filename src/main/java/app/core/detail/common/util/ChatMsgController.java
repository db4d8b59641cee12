package app.core.detail.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.anthology.AnthologyMarkSource;
import detail.util.DetailUtils;

import com.youku.newdetail.data.BaseAtmosphereData;

/**
 * Helpers of the episode card's items: the atmosphere the page's campaign gives a card, colours
 * from the server that may be malformed, and the spoken description of an episode.
 */
public class ChatMsgController {

    /** The atmosphere of the card type on the activity's detail page, or null. */
    public static BaseAtmosphereData getAtmosphereData(Activity activity, String cardType) {
        return DetailUtils.getAtmosphereData(activity, cardType);
    }

    /** The colour of a "#RRGGBB"-style string; transparent when it is empty or malformed. */
    public static int parseColorSafe(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** Describes the episode for accessibility: its title, its mark's text and whether it plays. */
    public static void setEpisodeDescription(View itemView, AnthologyMarkSource.Mark2 mark, String title, boolean selected) {
        if (itemView == null) {
            return;
        }
        StringBuilder description = new StringBuilder(title == null ? "" : title);
        if (mark != null && mark.data != null && !TextUtils.isEmpty(mark.data.text)) {
            description.append(' ').append(mark.data.text);
        }
        itemView.setContentDescription(description.toString());
        itemView.setSelected(selected);
    }

    /** Shows the image at url in the view (see DetailUtils.loadImage). */
    public static void loadImage(com.taobao.uikit.extend.feature.view.TUrlImageView view, String url) {
        DetailUtils.loadImage(view, url);
    }

    /** The non-empty parts joined as one spoken text (see DetailUtils.buildAccessibleText). */
    public static String buildAccessibleText(String first, String second) {
        return DetailUtils.buildAccessibleText(first, second);
    }

    /** The view's spoken description; empty for null. */
    public static void setDescriptionOrEmpty(View view, String text) {
        DetailUtils.setDescriptionOrEmpty(view, text);
    }

    /** The views are not read out on their own. */
    public static void setNotImportantForAccessibility(View... views) {
        DetailUtils.setNotImportantForAccessibility(views);
    }

    /** The view and everything in it are hidden from accessibility. */
    public static void hideFromAccessibility(View view) {
        DetailUtils.hideFromAccessibility(view);
    }
}
