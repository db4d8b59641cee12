/*
 * Click handler for a hot point marker in the fullscreen player. It reports a tracking event built
 * from the current video's info, then moves playback to the point by replaying a progress-bar drag
 * that starts at the current position and ends at the point's time, and finally dismisses the hot
 * point view.
 */
package app.player.cluster;

import android.view.View;

import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;

import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.HotPointView;

import java.util.HashMap;

public class HotPointClickListener implements View.OnClickListener {

    public final HotPointView view;

    public final Point point;

    public HotPointClickListener(HotPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        PlayerContext mPlayerContext = this.view.plugin.getPlayerContext();
        String tag = PlayerHelper.TAG;
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);

        HashMap<String, String> properties = new HashMap<String, String>();
        HotPointView.fillTrackParams(properties, videoUrlInfo);
        PlayerUtHelper.trackWithSpm("fullplayerfocusplay", properties, "fullplayer.focusplay");

        int currentPosition = this.view.player.getCurrentPosition();

        // 模拟一次拖动进度条，跳转到看点位置
        this.view.plugin.onStartTrackingTouch(currentPosition, false);
        // The stop call carries the target, with point.time cast to int so any fraction is
        // dropped; it has to follow the start call made with the current position so the two form
        // one drag.
        this.view.plugin.onStopTrackingTouch((int) point.time, false);
        this.view.dismiss();
    }
};
