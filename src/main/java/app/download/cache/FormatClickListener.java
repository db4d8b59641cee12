/*
 * Handles the two callbacks of the definition list. An info click posts a request on the player
 * event bus, only when the presenter's source is "player": the dolby info request for format 99,
 * or the HDR introduction for 14 or 10. An item click maps the row's stream name to a format id,
 * records the click, and checks login and VIP rights for formats 57, 99, 10, 14 and 4. A blocked
 * choice records the block and opens a VIP dialog with a code, while an allowed one sets the
 * download format, repaints the rows and closes the panel.
 */
package app.download.cache;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.detail.MixDetailSeriesCacheFragment;
import com.youku.usercenter.passport.api.Passport;

import app.pip.state.CacheStatsTracker;
import c.q0.j4.language.ui.DefinitionAdapter;
import download.vip.acc.VipInfoManager;

import java.util.HashMap;
import java.util.Objects;

public class FormatClickListener implements DefinitionAdapter.FormatClickCallback {
    public final MixSeriesCachePresenter presenter;

    public FormatClickListener(MixSeriesCachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFormatInfoClick(int formatId) {
        // All three conditions must hold or the click is ignored; a missing video context or event
        // bus later also ends it silently.
        if (this.presenter.fragment != null && "player".equals(this.presenter.source) && this.presenter.fragment.getActivity() != null) {
            PlayerContext playerContext = null;
            if (this.presenter.videoContext != null) {
                playerContext = this.presenter.videoContext.getPlayerContext();
            }
            HashMap<String, Object> params = new HashMap<>();
            // Both requests carry this map, with btn_visible set to false.
            params.put("btn_visible", false);
            if (playerContext != null && playerContext.getEventBus() != null) {
                // Format 99 returns after its post; 14 and 10 post the HDR request; any other id
                // posts nothing.
                if (formatId == 99) {
                    Event dolbyEvent = new Event("kubus://player/request/show_dolby_info");
                    dolbyEvent.data = params;
                    playerContext.getEventBus().post(dolbyEvent);
                    return;
                }
                if (formatId == 14 || formatId == 10) {
                    Event hdrEvent = new Event("kubus://player/request/show_hdr_introduction");
                    hdrEvent.data = params;
                    playerContext.getEventBus().post(hdrEvent);
                }
            }
        }
    }

    /**
     * position indexes streamNames, and DownloadFormats turns the name at that index into a format
     * id.
     */
    public void onItemClick(int position) {
        MixSeriesCachePresenter mixSeriesCachePresenter = this.presenter;
        Objects.requireNonNull(mixSeriesCachePresenter);
        // A negative or out-of-range position, or a null list, does nothing, not even closing the
        // panel.
        if (position >= 0 && mixSeriesCachePresenter.streamNames != null && position < mixSeriesCachePresenter.streamNames.size()) {
            int formatId = DownloadFormats.getFormatIdByName(mixSeriesCachePresenter.streamNames.get(position));
            CacheStatsTracker.trackFormatClick(formatId);
            // Format 57 takes one of two paths depending on its code and whether it has a
            // non-empty label; if neither returns, it falls through to the generic checks below,
            // which let it through.
            if (formatId == 57) {
                String code = DownloadFormats.getCode(formatId);
                boolean z = !TextUtils.isEmpty(DownloadFormats.getLabel(formatId));
                // With this code and a non-empty label, the inner test below always passes because
                // z is already true, so the dialog always opens and the method returns.
                if ("电影通".equals(code) && z) {
                    if (!Passport.isLogin() || z) {
                        MixDetailSeriesCacheFragment mixDetailSeriesCacheFragment = mixSeriesCachePresenter.fragment;
                        String str2 = mixSeriesCachePresenter.showId;
                        Objects.requireNonNull(mixDetailSeriesCacheFragment);
                        // The dialog, of type 13, takes the fragment's source and the presenter's
                        // showId, with an empty videoId, and is shown from the fragment's
                        // activity.
                        YKCacheCommonDialog show_cache_dialog_fan = new YKCacheCommonDialog(mixDetailSeriesCacheFragment.source, 13);
                        show_cache_dialog_fan.showId = str2;
                        show_cache_dialog_fan.videoId = "";
                        if (!"detail".equals(mixDetailSeriesCacheFragment.source) && !"download".equals(mixDetailSeriesCacheFragment.source)
                                && !"search".equals(mixDetailSeriesCacheFragment.source)) {
                            "subshow".equals(mixDetailSeriesCacheFragment.source);
                        }
                        show_cache_dialog_fan.showFromActivity(mixDetailSeriesCacheFragment.getActivity());
                        return;
                    }
                } else if (!Passport.isLogin() || z) {
                    CacheStatsTracker.trackVipBlocked(2);
                    mixSeriesCachePresenter.fragment.showVipDialog(12, mixSeriesCachePresenter.showId, "");
                    return;
                }
            }
            // Each gated format is blocked unless the user is logged in and holds the matching
            // right: 99 needs hasDolbyRight (tracked 2, dialog 6), 10 and 14 need hasHdrRight
            // (tracked 1, dialog 5), and 4 needs hasFormat4Right (tracked 3, dialog 4).
            if (formatId == 99 && (!Passport.isLogin() || !VipInfoManager.getInstance().hasDolbyRight())) {
                CacheStatsTracker.trackVipBlocked(2);
                mixSeriesCachePresenter.fragment.showVipDialog(6, mixSeriesCachePresenter.showId, "");
            } else if ((formatId != 10 && formatId != 14) || (Passport.isLogin() && VipInfoManager.getInstance().hasHdrRight())) {
                if (formatId != 4 || (Passport.isLogin() && VipInfoManager.getInstance().hasFormat4Right())) {
                    // Success path: the chosen id becomes the download format and the selection's
                    // cached currentFormat is cleared.
                    mixSeriesCachePresenter.downloadManager.setDownloadFormat(formatId);
                    mixSeriesCachePresenter.selection.currentFormat = "";
                    mixSeriesCachePresenter.fragment.setFormatName(DownloadFormats.getDisplayName(formatId));
                    if (mixSeriesCachePresenter.playerStreamAdapter != null) {
                        DefinitionAdapter definitionAdapter = mixSeriesCachePresenter.playerStreamAdapter;
                        if (definitionAdapter != null) {
                            // Rows are found by the tag "txt" plus their index. Each row is reset
                            // to white and the clicked row is then painted red; rows without a
                            // view are skipped.
                            for (int i2 = 0; i2 < definitionAdapter.items.size(); i2++) {
                                TextView textView = (TextView) definitionAdapter.parent.findViewWithTag("txt" + i2);
                                if (textView != null) {
                                    textView.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                            TextView textView2 = (TextView) definitionAdapter.parent.findViewWithTag("txt" + position);
                            if (textView2 != null) {
                                textView2.setTextColor(Color.parseColor("#F84637"));
                            }
                        }
                    }
                    // The panel closes only here; every blocked path leaves it open.
                    mixSeriesCachePresenter.fragment.showFormatPanel(false);
                    return;
                }
                CacheStatsTracker.trackVipBlocked(3);
                mixSeriesCachePresenter.fragment.showVipDialog(4, mixSeriesCachePresenter.showId, "");
            } else {
                CacheStatsTracker.trackVipBlocked(1);
                mixSeriesCachePresenter.fragment.showVipDialog(5, mixSeriesCachePresenter.showId, "");
            }
        }
    }
}
