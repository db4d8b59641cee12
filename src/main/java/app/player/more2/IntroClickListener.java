/*
 * Click handler that opens the full-screen intro for one IntroInfo and then closes the settings
 * view.
 */
package app.player.more2;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.video.playback.base.config.feature.FeatureInfoParser;

public class IntroClickListener implements View.OnClickListener {

    public final MoreView owner;
    public final FeatureInfoParser.IntroInfo introData;

    public IntroClickListener(MoreView owner, FeatureInfoParser.IntroInfo introData) {
        this.owner = owner;
        this.introData = introData;
    }

    @Override
    public void onClick(View v) {
        AbsPlugin plugin = owner.presenter;
        // The intro data travels as the event payload, and the MoreView is hidden only after the
        // event has been posted.
        Event event = new Event("kubus://player/notification/show/common_full_intro");
        event.data = introData;
        plugin.mPlayerContext.getEventBus().post(event);
        owner.hide();
    }
}
