/*
 * Builds and drives a lazily inflated pause-time recommendation panel whose content comes from the
 * presenter's pushAdInfo. show() inflates the layout on first use and fills the background image,
 * title, close icon and label. When bizExtInfo allows it, show() also asks the favorite service
 * about the current item; the answer returns through favoriteListener, is posted to the main
 * thread and drawn by updateKanDan. Clicks on the panel jump by bizExtConfig.type, the close icon
 * hides the ad, and the watch-list entry toggles through presenter.changeFavorite with the same
 * listener. setPresenter must run before show or onClick, since both dereference presenter.
 */
package app.norverel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import c.i0.z.j.f.g_2;
import app.player.detail.DetailService;
import app.player.func.FuncItem;
import app.core.detail.model.ActionExtra;
import app.core.service.lookup.TLogReporter;
import app.log3.ViewUtils;
import app.platform.service.api.ui.ToastUtil2;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.util3.NetworkUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.pausepushad.NorveRelAdInfo;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.HashMap;

/**
 * Acts both as the panel's view and as the single click listener for the panel body, close icon
 * and watch-list entry registered in onInflate.
 */
public class NorveRelAdView extends LazyInflatedView implements BaseView<BasePresenter>,
        View.OnClickListener {

    /**
     * These views stay null until onInflate runs; show() inflates first, but updateKanDan and
     * setKanDanVisible assume inflation has already happened.
     */
    public RelativeLayout norveRelView;
    public View topView;
    public TextView titleText;
    public PlayerIconTextView closeIcon;
    public TextView recText;

    public View kanDanLayout;
    public PlayerIconTextView kanDanImg;
    public TextView kanDanText;

    /**
     * Recreated on every show(); its iconRes is what onClick compares to choose add or remove, so
     * it must stay in step with the icon updateKanDan draws.
     */
    public FuncItem kanDan;

    /**
     * Assigned by setPresenter through a cast, so the presenter passed in must be a
     * NorveRelAdPlugin or a ClassCastException is thrown.
     */
    public NorveRelAdPlugin presenter;

    // posts favorite results back to the main thread
    public Handler handler = new Handler(Looper.getMainLooper());

    public NorveRelAdView(Context context, ViewProvider<ViewGroup> viewProvider, String class_name, ViewPlaceholder placeHolder) {
        // Hands the pause_push_ad_layout resource to the lazy-inflation base; nothing is inflated
        // here, and onInflate runs later when inflate() is called.
        super(context, viewProvider, class_name, R.layout.pause_push_ad_layout, placeHolder);
    }

    @Override
    public void onInflate(View parent) {

        // The casts assume these layout ids hold these widget types; a mismatch throws
        // ClassCastException during inflation.
        norveRelView = (RelativeLayout) parent.findViewById(R.id.pause_push_ad_view);
        topView = parent.findViewById(R.id.pause_push_ad_top);
        titleText = (TextView) parent.findViewById(R.id.pause_push_ad_title_txt);
        closeIcon = (PlayerIconTextView) parent.findViewById(R.id.pause_push_ad_close_icon);
        recText = (TextView) parent.findViewById(R.id.pause_push_ad_rec_txt);
        kanDanLayout = parent.findViewById(R.id.pause_push_ad_kandan_layout);
        kanDanImg = (PlayerIconTextView) parent.findViewById(R.id.pause_push_ad_kandan_img);
        kanDanText = (TextView) parent.findViewById(R.id.pause_push_ad__kandan_txt);
        // All three listeners route to onClick, which tells the views apart by id.
        norveRelView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        kanDanLayout.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (NorveRelAdPlugin) presenter;
    }

    @Override
    public void show() {
        // The first show() builds the views; each block below rechecks isInflated() so no view is
        // touched if inflation did not take place.
        if (!isInflated()) {
            inflate();
        }
        Logger2.logVerbose("NorveRelAdPlugin", "initData");
        String backGroundUrl = null;
        if (isInflated()) {
            // Clears any image loaded for an earlier ad and restores the default color before
            // deciding on a new image, so a reused panel never keeps an old background.
            norveRelView.setBackground(null);
            norveRelView.setBackgroundColor(getContext().getResources().getColor(R.color.pause_push_ad_bg_color));
            // materialValue serves as the background image URL; a null pushAdInfo, a null
            // materialInfo or an empty value leaves the plain color.
            if (presenter.pushAdInfo != null && presenter.pushAdInfo.materialInfo != null && !TextUtils.isEmpty(presenter.pushAdInfo.materialInfo.materialValue)) {

                backGroundUrl = presenter.pushAdInfo.materialInfo.materialValue;

                ImageRequest req = ImageLoader.getInstance().load(backGroundUrl);
                // The callback is built with this view and is reached only through the success
                // listener set below.
                final NorveRelAdBackgroundCallback norveRelAdBackgroundCallback = new NorveRelAdBackgroundCallback(NorveRelAdView.this);
                // The loader reports its own success event; the callback reads it as the image SDK's.
                req.successListener = new EventHandler<ImageSuccessEvent>() {
                    @Override
                    public boolean onHappen(ImageSuccessEvent loaded) {
                        // Wraps the event's url and drawable and returns the callback's boolean as
                        // the listener's own result.
                        return norveRelAdBackgroundCallback.onHappen(new g_2(loaded.url, loaded.drawable));
                    }
                };
                // The listener is attached before load() so it is in place whenever the result is
                // delivered.
                req.load();

            }else {
                norveRelView.setBackground(null);
                norveRelView.setBackgroundColor(getContext().getResources().getColor(R.color.pause_push_ad_bg_color));
            }
        }
        if (isInflated()) {

            String titleStr = null;

            // materialKey doubles as the title text; when it is present the top strip gets the
            // pause_push_ad_top_bg drawable, otherwise resource 0 clears the strip and the title
            // is set to null, which shows no text.
            if (presenter.pushAdInfo != null && presenter.pushAdInfo.materialInfo != null && !TextUtils.isEmpty(presenter.pushAdInfo.materialInfo.materialKey)) {
                titleStr = presenter.pushAdInfo.materialInfo.materialKey;
                topView.setBackgroundResource(R.drawable.pause_push_ad_top_bg);
            }else {
                topView.setBackgroundResource(0);
            }
            titleText.setText(titleStr);
        }
        if (isInflated()) {

            // Hidden first, then shown only when bizExtInfo exists and its isVisible flag is true;
            // every other case ends GONE.
            closeIcon.setVisibility(View.GONE);
            if (presenter.pushAdInfo != null && presenter.pushAdInfo.bizExtInfo != null ) {
                if (presenter.pushAdInfo.bizExtInfo.isVisible){
                    closeIcon.setVisibility(View.VISIBLE);
                }else {
                    closeIcon.setVisibility(View.GONE);
                }
            }else {
                closeIcon.setVisibility(View.GONE);
            }
        }
        if (isInflated()) {

            // The label shows bizExtName only when it is non-empty; a null or empty name leaves
            // the label hidden.
            recText.setVisibility(View.GONE);
            if (presenter.pushAdInfo != null && presenter.pushAdInfo.bizExtInfo != null && !TextUtils.isEmpty(presenter.pushAdInfo.bizExtInfo.bizExtName)) {
                recText.setText(presenter.pushAdInfo.bizExtInfo.bizExtName);
                recText.setVisibility(View.VISIBLE);
            }else {
                recText.setVisibility(View.GONE);
            }
        }

        // A fresh item with the normal icon and the add text is built on every show(), so toggle
        // state from a previous ad is dropped.
        kanDan = new FuncItem(45, R.string.player_kanDan_icon_normal, R.string.pause_push_ad_add_kandan, false);
        //initkanDan
        Logger2.logVerbose("NorveRelAdPlugin", MiscUtils.buildMessage("new FuncGridItem  mKanDan.img_id").append(kanDan.iconRes).toString());

        //changeKanDan
        Logger2.logVerbose("NorveRelAdPlugin", "changeKanDan");
        // The row stays hidden until a favorite result reaches updateKanDan, which is the only
        // place that shows it again with content.
        setKanDanVisible(false);

        // the "add to watch list" entry is only offered when the ad allows it
        boolean canShowKanDan;
        // isEnabled gates the whole watch-list entry; a missing pushAdInfo or bizExtInfo counts as
        // not enabled.
        if (presenter.pushAdInfo != null && presenter.pushAdInfo.bizExtInfo != null) {
            Logger2.logVerbose("NorveRelAdPlugin", MiscUtils.buildMessage("canShowJoinKanDan mNorveRelAdInfo.bizExtProperty.enableJoinWatchInfo").append(presenter.pushAdInfo.bizExtInfo.isEnabled).toString());
            canShowKanDan = presenter.pushAdInfo.bizExtInfo.isEnabled;
        } else {
            canShowKanDan = false;
        }
        if (!canShowKanDan) {
            presenter.norveRelAdView.setKanDanVisible(false);
        } else {
            Logger2.logVerbose("NorveRelAdPlugin", "checkFavorite start");
            // Asks the favorite service whether the show and video pair is already saved; the
            // reply goes to favoriteListener, which redraws the entry on the main thread.
            TLogReporter.getFavoriteService(presenter.mPlayerContext.getActivity()).checkFavorite(presenter.mContext, presenter.getPreShowId(), presenter.getPreVideoId(), null, "", favoriteListener);
            Logger2.logVerbose("NorveRelAdPlugin", MiscUtils.buildMessage("checkFavorite getPreShowId() =====").append(presenter.getPreShowId()).append("   ,getPreVideoId()===").append(presenter.getPreVideoId()).toString());
        }

        // The root is made visible only after its content is filled; it is never hidden here, so a
        // panel that is already visible stays visible while it is refreshed.
        if (mInflatedView.getVisibility() != View.VISIBLE) {
            mInflatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new icon, text and enabled flag in kanDan so the next tap reads the state just
     * drawn, then shows the whole row.
     */
    public final void updateKanDan(int img_id, int text_id, boolean enable){
        kanDan.iconRes = img_id;
        kanDan.titleRes = text_id;
        kanDan.enabled = enable;
        kanDanLayout.setVisibility(View.VISIBLE);
        kanDanImg.setVisibility(View.VISIBLE);
        kanDanText.setVisibility(View.VISIBLE);
        kanDanImg.setText(img_id);
        kanDanImg.setEnabled(enable);
        kanDanText.setText(text_id);
        // Texts for "not yet added" keep the icon and white text, while texts for "already added"
        // hide the icon and use the player_more_view_kandan_normal color; any other text id leaves
        // the icon visible and the color unchanged. For example, a successful check with
        // isFavorite true passes pause_push_yijiarukandan, so the icon is hidden even though
        // iconRes is set to the selected icon.
        if (text_id == R.string.func_kandan || text_id == R.string.pre_after_video_kandan || text_id == R.string.new_feimu_subscribe || text_id == R.string.pause_push_ad_add_kandan) {
            kanDanImg.setVisibility(View.VISIBLE);
            kanDanText.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (text_id == R.string.func_yijiarukandan || text_id == R.string.pause_push_yijiarukandan || text_id == R.string.new_feimu_subscribe_done) {
            kanDanImg.setVisibility(View.GONE);
            kanDanText.setTextColor(getContext().getResources().getColor(R.color.player_more_view_kandan_normal));
        }
    }

    /**
     * Switches the layout and both children together.
     */
    public void setKanDanVisible(boolean visible) {
        if (visible) {
            kanDanLayout.setVisibility(View.VISIBLE);
            kanDanImg.setVisibility(View.VISIBLE);
            kanDanText.setVisibility(View.VISIBLE);
        } else {
            kanDanLayout.setVisibility(View.GONE);
            kanDanImg.setVisibility(View.GONE);
            kanDanText.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the initial check in show() and by both toggle calls in onClick;
     * resultInfo.isCheck() tells the two kinds of result apart.
     */
    public FavoriteService.FavoriteCallback favoriteListener = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
            Logger2.logVerbose("krod", MiscUtils.buildMessage("onFavoriteResult").append(resultInfo.type).append(" result ").append(resultInfo.result).toString());
            // View updates are posted to the main-looper handler so they run on the UI thread
            // whatever thread delivers the result.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For a check, a successful result draws the selected or normal entry from
                        // isFavorite, and a failed check draws the normal entry with enable false.
                        if (resultInfo.isCheck()) {
                            if (resultInfo.result) {
                                if (resultInfo.isFavorite) {
                                    updateKanDan(R.string.player_kanDan_icon_selected, R.string.pause_push_yijiarukandan, true);
                                    Logger2.logVerbose("PreVideoPlugin", MiscUtils.buildMessage("onCheckFavoriteSuccess result mKanDan.img_id").append(kanDan.iconRes).toString());
                                } else {
                                    updateKanDan(R.string.player_kanDan_icon_normal, R.string.pause_push_ad_add_kandan, true);
                                    Logger2.logVerbose("PreVideoPlugin", MiscUtils.buildMessage("onCheckFavoriteSuccess ").append(" mKanDan.img_id").append(kanDan.iconRes).toString());
                                }
                            } else {
                                updateKanDan(R.string.player_kanDan_icon_normal, R.string.pause_push_ad_add_kandan, false);
                                Logger2.logVerbose("PreVideoPlugin", MiscUtils.buildMessage("onCheckFavoriteFail ").append(" mKanDan.img_id").append(kanDan.iconRes).toString());
                            }
                        } else {
                            // For a toggle, a successful result draws the entry from
                            // isKanDanSelected, which onClick set before calling changeFavorite. A
                            // failed toggle redraws nothing, so iconRes keeps its old value and
                            // the next tap sends the same request again.
                            if (resultInfo.result) {
                                if (isKanDanSelected) {
                                    updateKanDan(R.string.player_kanDan_icon_selected, R.string.pause_push_yijiarukandan, true);
                                } else {
                                    updateKanDan(R.string.player_kanDan_icon_normal, R.string.pause_push_ad_add_kandan, true);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Records the state requested by the last toggle tap; it is read only when a non-check
     * favorite result succeeds.
     */
    public boolean isKanDanSelected = false;

    @Override
    public void onClick(View v) {
        // The panel body, close icon and watch-list layout are told apart by id; any other id is
        // ignored.
        int id = v.getId();
        Logger2.logVerbose("NorveRelAdPlugin", "pre onClick");
        if (id == R.id.pause_push_ad_view) {
            Logger2.logVerbose("NorveRelAdPlugin", "pre pre_video_view onClick");
            Logger2.logVerbose("NorveRelAdPlugin", " pre doClickKnowMore");
            NorveRelAdInfo pushAdInfo = presenter.pushAdInfo;
            // A jump needs a non-empty bizExtConfig.type and a non-empty extra.value. The click
            // report is sent once both exist and before the switch, so a type that matches no case
            // is still reported.
            if (pushAdInfo != null && pushAdInfo.bizExtInfo != null && pushAdInfo.bizExtInfo.bizExtConfig != null && !TextUtils.isEmpty(pushAdInfo.bizExtInfo.bizExtConfig.type)) {
                ActionExtra extra = presenter.pushAdInfo.bizExtInfo.bizExtConfig.extra;
                if (extra != null && !TextUtils.isEmpty(extra.value)) {
                    presenter.reportPauseAdEvent("fullplayer.pause_rcmd", "pause_rcmd", true, true, false);
                    String type = presenter.pushAdInfo.bizExtInfo.bizExtConfig.type;
                    // A switch on a String compares with equals, and type is non-null here because
                    // of the isEmpty check above.
                    switch (type) {
                        case "JUMP_TO_VIDEO":
                        case "JUMP_TO_SHOW": {
                            // Video and show jumps both pass extra.value to the
                            // user_operation_manager service as a video id; if that service is not
                            // a DetailService, the click does nothing beyond the report.
                            IPlayerService services = presenter.getPlayerContext().getServices("user_operation_manager");
                            if (services instanceof DetailService) {
                                ((DetailService) services).setVideoId(presenter.pushAdInfo.bizExtInfo.bizExtConfig.extra.value);
                            }
                            break;
                        }
                        case "JUMP_TO_LIVE": {
                            // The live jump puts extra.value under the key "id" in the Nav extras
                            // and opens the fixed room URI from the player's activity.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", presenter.pushAdInfo.bizExtInfo.bizExtConfig.extra.value);
                            Activity activity = presenter.getPlayerContext().getActivity();
                            Nav nav = new Nav(activity);
                            nav.withExtras(bundle);
                            nav.toUri("youku://ilproom");
                            break;
                        }
                        case "JUMP_TO_URL":
                            // Only this branch checks the player context for null before opening
                            // extra.value as a URL.
                            if (presenter.getPlayerContext() != null) {
                                ToastUtil2.openUrl(presenter.getPlayerContext().getContext(), presenter.pushAdInfo.bizExtInfo.bizExtConfig.extra.value);
                            }
                            break;
                        case "JUMP_TO_EXPAND_URL": {
                            // leave full screen before showing the small h5 panel
                            if (ModeManager.isVerticalFullScreen(presenter.mPlayerContext) || ModeManager.isFullScreen(presenter.mPlayerContext)) {
                                MiscUtils.postEvent("kubus://player/notification/on_player_back_click", presenter.mPlayerContext.getEventBus());
                            }
                            // The small h5 request carries extra.value in a map under "value" and
                            // is posted on the player's event bus after any back-click event sent
                            // above.
                            Event event = new Event("kubus://detail/request/request_small_h5_show");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("value", presenter.pushAdInfo.bizExtInfo.bizExtConfig.extra.value);
                            event.data = map;
                            presenter.mPlayerContext.getEventBus().post(event);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } else if (id == R.id.pause_push_ad_close_icon) {
            // Close hides the ad through the presenter first, then reports the close.
            presenter.hidePauseAd();
            presenter.reportPauseAdEvent("fullplayer.pause_rcmd_close", "pause_rcmd_close", false, false, false);
        } else if (id == R.id.pause_push_ad_kandan_layout) {
            // The toggle runs only when the network is available and the tap is not a fast repeat
            // (ViewUtils.isFastClick()). Otherwise the click is dropped without feedback.
            if (NetworkUtils.isNetworkAvailable(mContext) && !ViewUtils.isFastClick()) {
                Logger2.logVerbose("NorveRelAdPlugin", "doClickKanDan, kanDan.img_id = " + kanDan.iconRes + "," + " R.string.player_kanDan_icon_normal = " + R.string.player_kanDan_icon_normal + ", R.string.player_kanDan_icon_selected = " + R.string.player_kanDan_icon_selected);
                // The direction comes from kanDan.iconRes as set by the last result: the normal
                // icon means add and the selected icon means remove, while any other icon does
                // nothing. isKanDanSelected is set before the request so that a successful toggle
                // result redraws the matching state.
                if (kanDan.iconRes == R.string.player_kanDan_icon_normal) {
                    isKanDanSelected = true;

                    //看单
                    presenter.changeFavorite(true, favoriteListener);
                    presenter.reportPauseAdEvent("fullplayer.pause_rcmd_cancelFavorite", "pause_rcmd_cancelFavorite", false, false, true);
                } else if (kanDan.iconRes == R.string.player_kanDan_icon_selected) {
                    isKanDanSelected = false;
                    presenter.changeFavorite(false, favoriteListener);
                    presenter.reportPauseAdEvent("fullplayer.pause_rcmd_addFavorite", "pause_rcmd_addFavorite", false, false, true);
                }
            }
        }
    }
}
