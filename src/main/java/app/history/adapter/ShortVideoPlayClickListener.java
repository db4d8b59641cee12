/*
 * Handles a tap on a short-video history row. In edit mode it toggles the bound item in the
 * adapter's selection and redraws the row. Otherwise it throttles taps through the adapter's
 * lastClickTime and re-reads the entry at index. It then takes the first route that applies: an
 * unplayable tip, a live url from the holder view's tag, the item's scheme link, the short-video
 * page, or a built play url.
 */
package app.history.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.android.youkuhistory.layout.NewLongVideoViewHolder;
import com.youku.liveinfo.network.LiveInfoBean;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.data.Source;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.log3.Logger2;
import upload.core.util.AdUtils2;

public class ShortVideoPlayClickListener implements View.OnClickListener {

    private final HistoryAdapter2 adapter;
    private final PlayHistoryInfo item;
    /**
     * Adapter position, used only to redraw the row in edit mode.
     */
    private final int position;
    /**
     * Index into adapter.items, used to fetch the entry again when the tap is handled.
     */
    private final int index;
    /**
     * Row holder whose view tag may carry live data.
     */
    private final NewLongVideoViewHolder holder;

    public ShortVideoPlayClickListener(HistoryAdapter2 adapter, PlayHistoryInfo item, int position, int index, NewLongVideoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // A tap on a selected item unselects it; otherwise it is selected.
            if (adapter.selectedItems.contains(item)) {
                adapter.unselect(item);
            }
            else {
                adapter.select(item);
            }
            // Redraws only this row so its check mark and accessibility node update.
            adapter.notifyItemChanged(position);
        }
        else {
            // Shadows the field, so the play path reads adapter.items by index.
            int position = index;
            this.item.isPlayEnd();
            NewLongVideoViewHolder holderNow = holder;
            // ignore repeated clicks within two seconds
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a mark at 5,000 ms and a tap at 6,900 ms gives 1,900 < 2,000, so the tap is
            // dropped and the mark kept; a tap at 7,000 ms passes.
            if (currentTimeMillis - adapter.lastClickTime < 2000L) {
                return;
            }
            // Set before the lookup, so even a tap that finds no entry blocks taps for two
            // seconds.
            adapter.lastClickTime = currentTimeMillis;
            PlayHistoryInfo item;
            // An index at or past the list size ends the click with nothing opened.
            if (adapter.items.size() > position) {
                PlayHistoryInfo historyInfo = adapter.items.get(position);
                // instanceof is false for a null slot, so a null entry ends the click here.
                if (historyInfo instanceof PlayHistoryInfo) {
                    item = historyInfo;
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
            if (item != null) {
                // Unplayable items stop with a config tip, with the built-in message as the
                // fallback argument.
                if (!AdUtils2.isPlayable(item)) {
                    ToastUtil2.show(AdUtils2.getConfig("android_usercenter_config", "cannot_play_tip", "抱歉，暂无可播源，请观看其他影片"));
                    return;
                }
                // live items hand their live url over first
                if (item.source != null && item.source.getId() == Source.LIVE_VIDEO.getId()) {
                    LiveInfoBean.DataBean dataBean = null;
                    // Only a LiveInfoBean.DataBean tag is used; otherwise a live item goes on to
                    // the routes below.
                    if (holderNow != null && holderNow.view != null && holderNow.view.getTag() != null && holderNow.view.getTag() instanceof LiveInfoBean.DataBean) {
                        dataBean = (LiveInfoBean.DataBean) holderNow.view.getTag();
                    }
                    if (dataBean != null) {
                        MiscUtils.openLiveUrlFromHistory(adapter.context, dataBean.liveUrl);
                        return;
                    }
                }
                // Stays true when extras is null or the read throws; the value goes into the play
                // url.
                boolean politicsSensitive = true;
                try {
                    if (item.extras != null) {
                        politicsSensitive = item.extras.getBoolean("politicsSensitive");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("NewShortVideoHistoryRecyclerViewAdapter", MiscUtils.createLogBuilder("playPageSchemeLink: ").append(item.playPageSchemeLink).toString());
                }
                // A non-empty scheme link takes priority over every later route and is opened
                // unchanged.
                if (!TextUtils.isEmpty(item.playPageSchemeLink)) {
                    new Nav(adapter.context).k(item.playPageSchemeLink);
                    return;
                }
                boolean isShortVideo = AdUtils2.isShortVideo(item);
                // The short-video page is used when the config returns "1", which is also the
                // fallback argument.
                if (isShortVideo && "1".equals(AdUtils2.getConfig("middle_play_config", "enableForceJumpShortVideo", "1"))) {
                    AdUtils2.jumpToShortVideo(adapter.context, item.videoId, "pageName");
                    return;
                }
                String point = "-1";
                Context mContext = adapter.context;
                String vid = item.videoId;
                String showId = item.showId;
                String title = item.title;
                String sourceId = item.folderId;
                // Same result as isShortVideo, so it is true here only when the force-jump config
                // is not "1".
                boolean isVertical = AdUtils2.isShortVideo(item);
                boolean politicsSensitiveF = politicsSensitive;
                StringBuffer stringBuilder = new StringBuffer();
                // The prefix "play?" is built separately, then the query follows; e.g. vid v1,
                // showid s1, title "A B" give
                // source=usercenter&vid=v1&showid=s1&politicsSensitive=true&title=A%20B&point=-1.
                stringBuilder.append(new StringBuilder().append("youku://play").append("?").toString()).append("source=").append("usercenter").append("&vid=").append(vid).append("&showid=").append(showId).append("&politicsSensitive=").append(politicsSensitiveF).append("&title=").append(Uri.encode(title)).append("&point=").append(point);
                // playlist_id is added only when folderId is non-empty.
                if (!TextUtils.isEmpty(sourceId)) {
                    stringBuilder.append("&playlist_id=").append(sourceId);
                }
                if (isVertical) {
                    stringBuilder.append("&playMode=pugv");
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("NewShortVideoHistoryRecyclerViewAdapter", MiscUtils.createLogBuilder("goPlayer : ").append(stringBuilder.toString()).toString());
                }
                new Nav(mContext).k(stringBuilder.toString());
            }
        }
    }

}
