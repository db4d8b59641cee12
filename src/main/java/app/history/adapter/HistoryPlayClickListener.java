/*
 * Handles a tap on a long-video history row. In edit mode it toggles the bound item in the
 * adapter's selection and redraws the row. Otherwise it throttles taps through the adapter's
 * shared lastClickTime and re-reads the entry at index from adapter.items. It then takes the first
 * route that applies: an unplayable tip, a live url stored as the holder view's tag, the item's
 * own scheme link, the short-video page, or a built play url.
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

public class HistoryPlayClickListener implements View.OnClickListener {

    private final HistoryAdapter adapter;
    private final PlayHistoryInfo item;
    /**
     * Adapter position, used only to redraw the row in edit mode.
     */
    private final int position;
    /**
     * Index into adapter.items, used to fetch the entry again at click time in place of the bound
     * item.
     */
    private final int index;
    /**
     * Row holder whose view tag may carry live data for live items.
     */
    private final NewLongVideoViewHolder holder;

    public HistoryPlayClickListener(HistoryAdapter adapter, PlayHistoryInfo item, int position, int index, NewLongVideoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // A second tap on a selected item unselects it.
            if (adapter.selectedItems.contains(item)) {
                adapter.unselect(item);
            }
            else {
                adapter.select(item);
            }
            // Redraws only this row so its check mark and accessibility node follow the new
            // selection.
            adapter.notifyItemChanged(position);
        }
        else {
            // Shadows the field, so from here the play path reads adapter.items by index, not by
            // adapter position.
            int position = index;
            this.item.isPlayEnd();
            NewLongVideoViewHolder holderNow = holder;
            // ignore repeated clicks within two seconds
            long currentTimeMillis = System.currentTimeMillis();
            // Example: last accepted tap at 10,000 ms and this one at 11,500 ms gives 1,500 <
            // 2,000, so it is dropped without moving the mark; a tap at 12,000 ms passes.
            if (currentTimeMillis - adapter.lastClickTime < 2000L) {
                return;
            }
            // The mark is set before the lookup, so a tap that finds no entry still blocks taps
            // for the next two seconds.
            adapter.lastClickTime = currentTimeMillis;
            PlayHistoryInfo item;
            // An index at or past the list size ends the click with nothing opened.
            if (adapter.items.size() > position) {
                Object historyInfo = adapter.items.get(position);
                // An entry that is not a PlayHistoryInfo ends the click; instanceof is also false
                // for a null slot.
                if (historyInfo instanceof PlayHistoryInfo) {
                    item = (PlayHistoryInfo) historyInfo;
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
            if (item != null) {
                // Unplayable items stop here with a tip text read from config, with the built-in
                // message passed as the fallback argument.
                if (!AdUtils2.isPlayable(item)) {
                    ToastUtil2.show(AdUtils2.getConfig("android_usercenter_config", "cannot_play_tip", "抱歉，暂无可播源，请观看其他影片"));
                    return;
                }
                // live items hand their live url over first
                if (item.source != null && item.source.getId() == Source.LIVE_VIDEO.getId()) {
                    LiveInfoBean.DataBean dataBean = null;
                    // Only a LiveInfoBean.DataBean tag is used; any other tag, or none, sends a
                    // live item on to the ordinary routes below.
                    if (holderNow != null && holderNow.view != null && holderNow.view.getTag() != null && holderNow.view.getTag() instanceof LiveInfoBean.DataBean) {
                        dataBean = (LiveInfoBean.DataBean) holderNow.view.getTag();
                    }
                    if (dataBean != null) {
                        MiscUtils.openLiveUrlFromHistory(adapter.context, dataBean.liveUrl);
                        return;
                    }
                }
                // Stays true when extras is null or reading the flag throws; the value is later
                // written into the play url.
                boolean politicsSensitive = true;
                try {
                    if (item.extras != null) {
                        politicsSensitive = item.extras.getBoolean("politicsSensitive");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("NewHistoryRecyclerViewAdapter", MiscUtils.createLogBuilder("playPageSchemeLink: ").append(item.playPageSchemeLink).toString());
                }
                // A non-empty scheme link takes priority over the remaining routes and is opened
                // as is.
                if (!TextUtils.isEmpty(item.playPageSchemeLink)) {
                    new Nav(adapter.context).k(item.playPageSchemeLink);
                    return;
                }
                // Short videos go to the short-video page when the config returns "1"; "1" is also
                // passed as the fallback argument.
                if (AdUtils2.isShortVideo(item) && "1".equals(AdUtils2.getConfig("middle_play_config", "enableForceJumpShortVideo", "1"))) {
                    AdUtils2.jumpToShortVideo(adapter.context, item.videoId, "pageName");
                    return;
                }
                String point = "-1";
                Context mContext = adapter.context;
                String vid = item.videoId;
                String showId = item.showId;
                String title = item.title;
                String sourceId = item.folderId;
                boolean isVertical = AdUtils2.isShortVideo(item);
                boolean politicsSensitiveF = politicsSensitive;
                StringBuffer stringBuilder = new StringBuffer();
                // Example: vid v1, showid s1, title "A B" give the play url with query
                // source=usercenter&vid=v1&showid=s1&politicsSensitive=true&title=A%20B&point=-1;
                // only the title is URI-encoded.
                stringBuilder.append("youku://play?source=usercenter").append("&vid=").append(vid).append("&showid=").append(showId).append("&politicsSensitive=").append(politicsSensitiveF).append("&title=").append(Uri.encode(title)).append("&point=").append(point);
                // playlist_id is added only when folderId is non-empty.
                if (!TextUtils.isEmpty(sourceId)) {
                    stringBuilder.append("&playlist_id=").append(sourceId);
                }
                // Holds the same isShortVideo result as above, so this is reached with true only
                // when the force-jump config is not "1".
                if (isVertical) {
                    stringBuilder.append("&playMode=pugv");
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("NewHistoryRecyclerViewAdapter", MiscUtils.createLogBuilder("goPlayer : ").append(stringBuilder.toString()).toString());
                }
                new Nav(mContext).k(stringBuilder.toString());
            }
        }
    }

}
