/*
 * Lazily inflated tip layout whose clickable text switches on a preference-backed setting and
 * records the click. On click it reads the current quality; unless that is HD3_HBR, it stores 1
 * under protect_eyes_switch and posts a sticky event carrying the same value. In every case it
 * then stores 2 under protect_eyes_tip_times, hides itself, and sends a tracking event with video,
 * user and show ids. Its top margin follows the screen mode each time it is shown and whenever the
 * owning plugin reports a mode change.
 */
package player.talvadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.env.AppEnv;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.log3.Logger2;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;
import java.util.Objects;

public class TalvaDexTipView extends LazyInflatedView {
    public View layout;
    public TalvaDexPlugin plugin;
    public TextView openText;

    public TalvaDexTipView(Context context, ViewProvider<ViewGroup> layerManager, String layerId, ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, layerId, R.layout.yk_eyes_protection_mode_tip, viewPlaceholder);
    }

    @Override // com.youku.oneplayer.view.LazyInflatedView
    public void onInflate(View view) {
        // Both views are looked up once at inflation. setLayout relies on layout being set, which
        // is why it checks isInflated first.
        this.layout = view.findViewById(R.id.tip_eyes_protect_layout);
        this.openText = (TextView) view.findViewById(R.id.tip_eyes_protect_open_text);
        this.openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvaDexPlugin currentPlugin = TalvaDexTipView.this.plugin;
                OPVideoInfo videoInfo = PlayerUtils3.getOpVideoInfo(currentPlugin.mPlayerContext);
                boolean isHbrQuality = false;
                // A null video info counts as not HD3_HBR, so the switch is still turned on.
                if (videoInfo != null && videoInfo.currentQuality == OPQuality.HD3_HBR) {
                    isHbrQuality = true;
                }
                if (!isHbrQuality) {
                    Logger2.logVerbose("ProtectEyesTipPlugin", "changeProtectEyes protecteyesSwitch" + 1);
                    PlayerPreferences.putInt("protect_eyes_switch", 1);
                    Event event = new Event("kubus://player/notification/eye_protection_mode_switch");
                    HashMap eventData = new HashMap();
                    eventData.put("value", 1);
                    event.data = eventData;
                    // Posted sticky so that subscribers registering later still receive the latest
                    // value.
                    currentPlugin.mPlayerContext.getEventBus().postSticky(event);
                }
                // Runs regardless of the current quality.
                PlayerPreferences.putInt("protect_eyes_tip_times", 2);
                TalvaDexTipView.this.hide();
                TalvaDexPlugin trackingPlugin = TalvaDexTipView.this.plugin;
                // Throws NullPointerException right away if the plugin back reference was never
                // set.
                Objects.requireNonNull(trackingPlugin);
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("vid", trackingPlugin.player.getMediaInfo().getVid());
                // An absent user id is sent as an empty string instead of null.
                trackParams.put("uid", AppEnv.getUserId() != null ? AppEnv.getUserId() : "");
                trackParams.put("showid", trackingPlugin.player.getMediaInfo().getShowId());
                PlayerUtHelper.trackWithSpm("huyan_guide", trackParams, "fullplayer.huyan_guide");
            }
        });
    }

    public void setLayout(boolean isSmallScreen) {
        // Before inflation there is no layout to adjust, so the call does nothing. show() applies
        // the margin again later.
        if (isInflated()) {
            if (isSmallScreen) {
                ((ViewGroup.MarginLayoutParams) this.layout.getLayoutParams()).topMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) this.layout.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(R.dimen.player_28px);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so that the margin matches the current mode every time the
        // tip appears.
        setLayout(ModeManager.isSmallScreen(this.plugin.getPlayerContext()));
    }
}
