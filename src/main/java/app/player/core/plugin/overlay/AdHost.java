package app.player.core.plugin.overlay;

import android.view.View;

import com.youku.player2.plugin.tipsview.TipsConfig;

/**
 * What a player tip shows, as posted with "kubus://player/request/request_toptip_show" (or the
 * middle-tip request): its id, text, look (style, gravity, icon), how long it stays (ms; a
 * persistent tip stays until hidden), an optional link, and who hears of taps and of its end.
 */
public class AdHost {
    /** Hears that the tip went away. */
    public interface DismissListener {
        void onDismiss();
    }

    public String tipId;
    public int type;
    /** 4: with a link title, 5: plain text, 6: with a link url. */
    public int style;
    public int gravity;
    public CharSequence text;
    /** The icon's drawable resource, -1 for none. */
    public int iconRes = -1;
    public int duration = 3000;
    public boolean persistent;
    /** Shows a close button. */
    public boolean closable;
    /** Shows at once, replacing a tip that is showing whatever its priority. */
    public boolean immediate;
    public String linkTitle;
    public String linkUrl;
    public View.OnClickListener clickListener;
    public DismissListener dismissListener;
    /** Who asked for the tip, such as "force_play_quality". */
    public String bizType;
    /** The name the tip's shows are tracked under, when it differs from its id. */
    public String statName;
    /** Against other tips asked for at the same time, the higher shows. */
    public int priority;
    public TipsConfig.FrequencyType frequencyType;
    /** How many shows the frequency type allows. */
    public int frequencyCount;
    /** The key the shows are counted under for VID_SHOW, such as the video's encode id. */
    public String dosageKey;

    public AdHost() {
    }

    public AdHost(String tipId) {
        this.tipId = tipId;
    }

    /** Asks the player's top tip layer to show this tip (posted under "object"). */
    public void show(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://player/request/request_toptip_show");
        java.util.HashMap<String, Object> data = new java.util.HashMap<>();
        data.put("object", this);
        event.data = data;
        playerContext.getEventBus().post(event);
    }
}
