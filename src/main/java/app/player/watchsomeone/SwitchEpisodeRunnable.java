/*
 * Applies the user's pick from the list at a given index. It closes the list and clears the
 * tip-shown flag. If the chosen item has no clips, it switches to the full video. If the item has
 * clips with time ranges, it stores the joined clip names through storeWatchPosition, enables the
 * mode and seeks to that item. Both paths post a refresh event, record a click and finally report
 * watch status, while an item with clips but no time ranges only shows a toast.
 */
package app.player.watchsomeone;

import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtHelper;
import app.player.util.PlayerUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;

public class SwitchEpisodeRunnable implements Runnable {
    public final int index;
    public final WatchSomeonePlugin owner;

    public SwitchEpisodeRunnable(WatchSomeonePlugin watchSomeonePlugin, int i) {
        this.owner = watchSomeonePlugin;
        this.index = i;
    }

    public void run() {
        this.owner.watchListView.hide();
        if (this.owner.tipView != null) {
            this.owner.tipView.tipShown = false;
        }
        List<WatchSomeoneItem> list = this.owner.watchInfoList;
        // An empty list or an out-of-range index does nothing beyond closing the list and clearing
        // the flag.
        if (list != null && list.size() > 0 && this.owner.watchInfoList.size() > this.index) {
            // Null clips marks the full-version entry: the stored names are cleared, the mode is
            // disabled, and playback resumes if it was paused.
            if (this.owner.watchInfoList.get(this.index).clips == null) {
                this.owner.storeWatchPosition("");
                this.owner.watchSomeoneEnabled = false;
                this.owner.currentWatchInfo = this.owner.watchInfoList.get(this.index);
                this.owner.postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
                if (!this.owner.mPlayerContext.getPlayer().isPlaying()) {
                    this.owner.mPlayerContext.getPlayer().start();
                }
                this.owner.postDataChange();
                HashMap<String, String> map = new HashMap<>();
                map.put("vid", BasePlugin2.safeGetVid(this.owner.mPlayerContext));
                map.put("sid", BasePlugin2.safeGetSid(this.owner.mPlayerContext));
                PlayerUtHelper.trackClick("onlyta_complete", map, "fullplayer.onlyta_complete");
            } else {
                // Clips without any time range leave nothing to seek to.
                if (!(this.owner.watchInfoList.get(this.index).timeRanges == null || this.owner.watchInfoList.get(this.index).timeRanges.size() == 0)) {
                    this.owner.storeWatchPosition(PlayerUtils.joinNames(this.owner.watchInfoList.get(this.index).clips));
                    this.owner.watchSomeoneEnabled = true;
                    this.owner.currentWatchInfo = this.owner.watchInfoList.get(this.index);
                    this.owner.postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
                    // The seek uses the index rather than currentWatchInfo, so both must refer to
                    // the same entry.
                    this.owner.seekToWatchPosition(this.index);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("vid", BasePlugin2.safeGetVid(this.owner.mPlayerContext));
                    map.put("sid", BasePlugin2.safeGetSid(this.owner.mPlayerContext));
                    if (this.owner.watchInfoList != null) {
                        map.put("name", PlayerUtils.joinCNames(this.owner.currentWatchInfo.clips));
                    }
                    PlayerUtHelper.trackClick("onlyta_wzb", map, "fullplayer.onlyta_mingxing");
                } else {
                    ToastUtil2.showToast("该集无" + PlayerUtils.joinCNames(this.owner.watchInfoList.get(this.index).clips) + "片段");
                    // Returns before reportWatchStatus, so a rejected pick reports nothing.
                    return;
                }
            }
            this.owner.reportWatchStatus();
        }
    }
}
