package player.interact.vip;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;

/**
 * The trial/pay tip bar: a left-bottom info tip whose text the pay tip plugin sets, shown through
 * the player's left-bottom tips request. A click on the tip goes to chapterDataSource.
 */
public class ConnectionHolder extends LeftBottomInfoTipsPresenter {

    /** The tip's id and type in the left-bottom tips requests. */
    public static final String TIPS_ID = "pay_tip";
    /** Above the ordinary info tips, so the pay tip replaces them. */
    public static final int TIPS_LEVEL = 100;

    public NlsEngine chapterDataSource;
    /** The tip's small icon, shown for the definition recommend scene; null before the view exists. */
    public View definitionIcon;

    public ConnectionHolder(Activity activity) {
        super(activity);
        clickListener = new LeftBottomInfoTipsView.OnTipsClickListener() {
            @Override
            public void onItemClick(int actionId) {
                if (chapterDataSource != null) {
                    chapterDataSource.onTipClick();
                }
            }

            @Override
            public void onCloseClick() {
                hide();
            }
        };
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        definitionIcon = infoView.preIcon;
        return view;
    }

    /** The full tip text: description and, coloured, the link text. */
    public void setFullText(CharSequence text) {
        setSpannableText(toSpanned(text));
    }

    /** The short tip text left after the full one collapses. */
    public void setSimpleText(CharSequence text) {
        setSpannableText(toSpanned(text));
    }

    private static Spanned toSpanned(CharSequence text) {
        return text instanceof Spanned ? (Spanned) text : new SpannableString(text == null ? "" : text);
    }

    /**
     * Asks the player's tips plugin to show the tip for the scene; toastTime, in seconds, is how
     * long it stays (the default display time when empty or not a number).
     */
    public void showTips(PlayerContext playerContext, ConnectionHolder tip, String sceneName, String toastTime) {
        if (playerContext == null || playerContext.getEventBus() == null || tip == null) {
            return;
        }
        TipsConfig config = new TipsConfig();
        config.id = TIPS_ID;
        config.type = TextUtils.isEmpty(sceneName) ? TIPS_ID : sceneName;
        config.level = TIPS_LEVEL;
        config.view = tip;
        tip.ensureUiConfig();
        config.uiConfig = tip.uiConfig;
        if (!TextUtils.isEmpty(toastTime)) {
            try {
                long seconds = Long.parseLong(toastTime.trim());
                if (seconds > 0) {
                    config.setDisplayTime(Math.min(seconds * 1000L, TipsConfig.MAX_DISPLAY_TIME));
                }
            } catch (NumberFormatException ignored) {
                // keeps the default display time
            }
        }
        Event event = new Event("kubus://player/request/request_left_bottom_tips_show");
        event.data = config;
        playerContext.getEventBus().post(event);
    }

    /** Hides whatever left-bottom tip the player shows. */
    public static void clearTips(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        playerContext.getEventBus().post(new Event("kubus://player/request/request_left_bottom_tips_force_hide"));
    }
}
