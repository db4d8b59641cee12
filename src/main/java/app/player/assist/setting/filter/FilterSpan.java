/*
 * Clickable text span that draws its text in a fixed red with no underline. When clicked, it posts
 * the assist-setting-view show event on the event bus of the controller's player context.
 */
package app.player.assist.setting.filter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.util3.ColorConstants;

import com.youku.oneplayer.PlayerContext;

public class FilterSpan extends ClickableSpan {

    public final VideoFilterManager controller;

    public FilterSpan(VideoFilterManager controller){
        this.controller = controller;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Integer highlightColor = ColorConstants.SECONDARY_COLOR;
        ds.setColor(Color.parseColor("#F84637"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        PlayerContext playerContext = controller.playerContext;
        // Nothing is posted while the controller has no player context.
        if (playerContext != null) {
            MiscUtils.postEvent("kubus://function/notification/assist_setting_view_show", playerContext.getEventBus());
        }
    }
}
