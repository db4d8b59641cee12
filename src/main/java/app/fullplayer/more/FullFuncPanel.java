/*
 * Lazily inflated full-screen panel that shows a row of function items: orientation, favorite
 * list, screen projection and report. Each time it goes from hidden to shown, show() rebuilds
 * funcItems and inflates one FuncGridItemView per item, tagged with its integer type. Shared click
 * listeners route taps on those views back through the presenter. The favorite item's state
 * arrives later through favoriteListener, which is given to the presenter both when the item is
 * built and when it is tapped, and which redraws the item via updateKanDanItem. The presenter must
 * be set before show(), since building the list queries it.
 */
package app.fullplayer.more;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.PlayerPreferences;
import app.player.helpers.PlayerHelper;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.detail.view.WrapLinearLayout;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.FuncGridItemView;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.ArrayList;
import java.util.List;

import app.layer.ViewProvider;
import app.detail.data.DetailVideoInfo;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.player.func.FuncItem;
import app.player.helpers.AppConfig;
import app.player.util3.PlayerUtils;
import app.common.helpers.MiscUtils;

public class FullFuncPanel extends LazyInflatedView implements BaseView<BasePresenter> {
    /**
     * Row that holds the inflated item views; assigned in onInflate, then emptied and refilled on
     * each show.
     */
    public WrapLinearLayout funcContainer;

    /**
     * Set by setPresenter through a cast, so a presenter that is not a MoreMenuContract fails
     * there with ClassCastException; all three listener classes read it.
     */
    public MoreMenuContract presenter;
    /**
     * Item views are kept so later updates can redraw them in place; each stays null until show()
     * builds the item of the matching type.
     */
    public View orientationView;
    public FuncItem dlnaItem;
    public View kanDanView;
    public FuncItem kanDanItem;
    /**
     * Rebuilt from scratch on each hidden-to-shown transition, in this order: types 0 and 3 (only
     * when app config enables projection), then 1, then 2.
     */
    public List<FuncItem> funcItems = new ArrayList<>();
    /**
     * Badge inside the favorite item, shown only while an "added" title is displayed.
     */
    public View kanDanFlagView;
    /**
     * Created without a looper argument, so it runs posted work on the thread that constructed the
     * panel; favoriteListener uses it to move view updates there.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set by FuncClickListener before an add request (true) or a cancel request (false);
     * favoriteListener reads it to tell which request has just succeeded.
     */
    public boolean favoriteRequested = false;

    public final PlayerContext playerContext;

    /**
     * Receives both the favorite check started in show() and the add or cancel results started by
     * taps; each result is reposted to handler before any view is touched.
     */
    public FavoriteService.FavoriteCallback favoriteListener = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
            Logger2.logVerbose("krod", MiscUtils.newLogMessage("onFavoriteResult").append(resultInfo.type).append(" result ").append(resultInfo.result).toString());
            if (handler != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Check result: on success the item is painted selected or normal, on
                        // failure it is disabled, and FuncClickListener then ignores taps on it
                        // because it acts only on the normal or selected icon.
                        if (resultInfo.isCheck()) {
                            if (resultInfo.result) {
                                if (resultInfo.isFavorite) {
                                    updateKanDanItem(R.string.player_kanDan_icon_selected, R.string.func_yijiarukandan, true);
                                } else {
                                    // When the service reports not-favorite, the presenter's
                                    // detail info can still mark the video as favorite, and that
                                    // flag wins.
                                    DetailVideoInfo detailVideoInfo = presenter.getDetailVideoInfo();
                                    if(detailVideoInfo != null && detailVideoInfo.isFavorite()){
                                        updateKanDanItem(R.string.player_kanDan_icon_selected, R.string.func_yijiarukandan, true);
                                    }else {
                                        updateKanDanItem(R.string.player_kanDan_icon_normal, R.string.func_kandan, true);
                                    }
                                }
                            } else {
                                updateKanDanItem(R.string.player_kanDan_icon_disable, R.string.func_kandan, false);
                            }
                        }else {
                            // Add or cancel result: on success the item is redrawn and the panel
                            // closes, and an add also shows a top tip for 3000 ms; on failure the
                            // panel only closes and the item keeps its old state.
                            if (resultInfo.result) {
                                if(favoriteRequested){
                                    updateKanDanItem(R.string.player_kanDan_icon_selected, R.string.func_yijiarukandan, true);
                                    if (FullFuncPanel.this.playerContext != null && FullFuncPanel.this.mContext != null) {
                                        CharSequence hint = Html.fromHtml(FullFuncPanel.this.mContext.getResources().getString(R.string.info_add_favorite_success));
                                        PlayerHelper.showTopTipFull(FullFuncPanel.this.playerContext, "more_plugin",
                                                hint,
                                                67,
                                                -1,3000,false,null);
                                    }
                                    hide();
                                }else {
                                    updateKanDanItem(R.string.player_kanDan_icon_normal,R.string.func_kandan,true);
                                    hide();
                                }
                            } else {
                                hide();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * @param context         {@link Context}
     * @param viewPlaceholder 容器类
     * @param tag             视图tag
     * @param inflateId       inflate的id
     * @param parent          父容器
     */
    public FullFuncPanel(Context context, ViewProvider<ViewGroup> parent, String tag, int inflateId, ViewPlaceholder viewPlaceholder,PlayerContext playerContext) {
        super(context, parent, tag, inflateId, viewPlaceholder);
        this.playerContext = playerContext;
    }

    @Override
    public void onInflate(View inflatedView) {
        funcContainer = inflatedView.findViewById(R.id.func_recyclerview);
        LinearLayout mFuncHorizontalRecyclerView = inflatedView.findViewById(R.id.horizontal_recyclerview);
        // Taps on the panel background ask the presenter to hide; item views take their own click
        // listeners in show().
        inflatedView.setOnClickListener(new HideClickListener(this));
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (MoreMenuContract) presenter;
    }

    public void show() {
        // Captured before super.show(), so the list is rebuilt and the slide-in runs only when the
        // panel was hidden; calling show() again while it is visible leaves the current items
        // alone.
        boolean wasShowing = isShow();
        super.show();
        if (!wasShowing) {
            // item list
            funcItems.clear();
            // The orientation and favorite items are added only when app config enables projection
            // support; the favorite item starts disabled while playback is in DLNA mode.
            if(AppConfig.getInstance().dlnaSupported){
                // 0: 多屏幕方向
                dlnaItem = new FuncItem(0, R.string.player_dlna_icon, R.string.func_mul_orientation, true);
                funcItems.add(dlnaItem);
                boolean kandaningEanble = true;
                if(ModeManager.isDlna(presenter.getPlayerContext())){
                    kandaningEanble = false;
                }
                // 3: 看单
                kanDanItem = new FuncItem(3, R.string.player_kanDan_icon_normal, R.string.func_kandan, kandaningEanble);
                funcItems.add(kanDanItem);
            }

            // The projection item appears only outside audio-lock playback, and only when a
            // "player_dlna" plugin exists and is enabled.
            if(!PlayerHelper.isAudioLockPlay(presenter.getPlayerContext())){
            //判断打开的时候才添加进列表
                boolean dlnaPluginEnable = false;
                if (playerContext != null&&playerContext.getPluginManager()!=null){
                            AbsPlugin plugin2 = playerContext.getPluginManager().getPlugin("player_dlna");
                           if (plugin2!=null&&plugin2.isEnable())
                                dlnaPluginEnable = true;
                            }
                if(dlnaPluginEnable){
                // 1: 投屏
                funcItems.add(new FuncItem(1, R.string.player_dlna_icon, R.string.func_dlna));
            }
            }
            // 2: 举报
            funcItems.add(new FuncItem(2, R.string.player_report_icon, R.string.func_report));
            // Old views are removed first so that repeated shows don't stack duplicate items.
            funcContainer.removeAllViews();
            if (funcItems == null || funcItems.isEmpty()) {
                if (Logger2.DEBUG) {
                    Logger2.logError(LazyInflatedView.TAG, "function list is empty!!!");
                }
            } else {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Item width comes from a dimension resource; a negative value falls back to a
                // second dimension.
                int itemWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_85);

                for (FuncItem funcItem : funcItems) {
                    FuncGridItemView itemView = (FuncGridItemView) inflater.inflate(R.layout.full_func_grid_item, null);
                    int width = itemWidth < 0 ? itemView.getResources().getDimensionPixelOffset(R.dimen.player_128px) : itemWidth;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(params);
                    // Every item starts with its cache icon and flag hidden; for the favorite
                    // item, updateKanDanItem later decides whether the flag is shown.
                    itemView.getCacheIconView().setVisibility(View.GONE);
                    itemView.getIconFlagView().setVisibility(View.GONE);
                    itemView.getIconFlagView().setTextColor(getContext().getResources().getColor(R.color.white));
                    itemView.getIconView().setText(funcItem.iconRes);
                    TextView title = itemView.findViewById(R.id.item_title);
                    title.setText(funcItem.titleRes);
                    if (funcItem.enabled) {
                        itemView.enableIconColor();
                    } else {
                        itemView.disableIconColor();
                    }
                    // The boxed type is the tag that FuncClickListener and FuncLongClickListener
                    // read to choose an action.
                    itemView.setTag(Integer.valueOf(funcItem.type));
                    itemView.setOnClickListener(new FuncClickListener(this));
                    itemView.setOnLongClickListener(new FuncLongClickListener(this));
                    itemView.setBgViewVisible(false);
                    if(itemView.getIconView() == null || itemView.getCacheIconView() == null || itemView.getIconFlagView() == null){
                        if(Logger2.DEBUG){
                            Logger2.logError(LazyInflatedView.TAG, MiscUtils.newLogMessage("create function view error for type:").append(funcItem.type).toString());
                        }
                        continue;
                    }
                    //曝光埋点
                    if(funcItem.enabled){
                        // Exposure events are sent only for enabled projection (1) and report (2)
                        // items; enabled orientation and favorite items reach the default branch
                        // and log an error instead.
                        switch (funcItem.type) {
                            case 1:
                                this.presenter.reportPlayEvent("fullplayer.sb_dlna", "ShowContent", null);
                                break;
                            case 2:
                                this.presenter.reportPlayEvent("fullplayer.sb_tv", "ShowContent", null);
                                break;
                            default:
                                Logger2.logError(LazyInflatedView.TAG, MiscUtils.formatMessage("key:", funcItem.type, " has not track exposed!!"));
                        }
                    }

                    // The orientation item is redrawn at once from the stored preference,
                    // replacing the title and icon set above.
                    if(funcItem.type == 0) {
                        orientationView = itemView;
                        updateOrientationItem();
                    }
                    // The favorite views are stored before the check is requested, so that
                    // favoriteListener has views to repaint when the result arrives; until then
                    // the item keeps enabled colors.
                    if(funcItem.type == 3) {
                        kanDanView = itemView;
                        kanDanFlagView = itemView.getIconFlagView();
                        itemView.enableIconColor();
                        itemView.getIconFlagView().setTextColor(getContext().getResources().getColor(R.color.white));
                        presenter.checkFavorite2(favoriteListener);
                    }
                    funcContainer.addView(itemView);
                }
            }
            // Runs once per hidden-to-shown transition, after all items are in place.
            PlayerUtils.slideInFromBottom(mInflatedView, null);
        }
    }

    public void hide() {
        // Does nothing before inflation; the slide-out runs only if the view was visible before
        // super.hide(), so hiding a panel that is already hidden does not animate.
        if (isInflated) {
            boolean needAnimation = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (needAnimation) {
                PlayerUtils.slideOutToBottom(mInflatedView, null);
            }
        }
    }

    /**
     * Updates both the favorite FuncItem model and its view; show() must have built the favorite
     * item first, so that kanDanItem and kanDanView are set.
     */
    public final void updateKanDanItem(int imgid,int titleid,boolean enable){
        kanDanItem.iconRes = imgid;
        kanDanItem.titleRes = titleid;
        kanDanItem.enabled = enable;

        PlayerIconTextView iconView = kanDanView.findViewById(R.id.item_img);
        iconView.setText(imgid);

        // Icon color is white for the plain title, blue for the added title and the disabled color
        // when enable is false; other titles leave the icon color unchanged while enabled.
        if(enable){
            if(titleid == R.string.func_kandan){
                iconView.setTextColor(getContext().getResources().getColor(R.color.white));
            }else if(titleid == R.string.func_yijiarukandan){
                iconView.setTextColor(getContext().getResources().getColor(R.color.player_icon_blue));
            }
        }else{
            iconView.setTextColor(getContext().getResources().getColor(R.color.player_icon_white_disable));
        }
        ((TextView)kanDanView.findViewById(R.id.item_title)).setText(titleid);
        // Plain titles get white text with the flag hidden, added or done titles get blue text
        // with the flag shown, and any other title hides the flag. Example: (selected icon,
        // func_yijiarukandan, true) gives a blue icon, a blue title and a visible flag.
        int colorid = 0;
        if (titleid == R.string.func_kandan ||
                titleid == R.string.pre_after_video_kandan ||
                titleid == R.string.new_feimu_subscribe ||
                titleid == R.string.pause_push_ad_add_kandan) {
            colorid = R.color.player_white;
            if(kanDanFlagView != null){
                kanDanFlagView.setVisibility(View.GONE);
            }
        } else if (titleid == R.string.func_yijiarukandan ||
                titleid == R.string.pause_push_yijiarukandan ||
                titleid == R.string.new_feimu_subscribe_done) {
            colorid = R.color.player_icon_blue;
            if(kanDanFlagView != null){
                kanDanFlagView.setVisibility(View.VISIBLE);
            }
        }else{
            if(kanDanFlagView != null){
                kanDanFlagView.setVisibility(View.GONE);
            }
        }
        // A disabled item always gets the disabled title color, overriding the group choice above.
        if(!enable){
            colorid = R.color.player_icon_white_disable;
        }
        ((TextView)kanDanView.findViewById(R.id.item_title)).setTextColor(getContext().getResources().getColor(colorid));
    }

    /**
     * Redraws the orientation item from the stored switch; orientationView must already be set by
     * show().
     */
    public final void updateOrientationItem() {
        // Example: an unset preference reads as 1, which gives the func_mul_orientation title in
        // white; any other value gives func_mul_orientation_open in blue, and the icon takes the
        // same color.
        boolean mulOrientaionOpen = PlayerPreferences.getIntWithDefault("dk_mul_orientation_switch", 1) == 1;

        TextView iconView = orientationView.findViewById(R.id.item_img);
        ((TextView) orientationView.findViewById(R.id.item_title)).setText(mulOrientaionOpen ? R.string.func_mul_orientation : R.string.func_mul_orientation_open);
        ((TextView) orientationView.findViewById(R.id.item_title)).setTextColor(getContext().getResources().getColor(mulOrientaionOpen ? R.color.white : R.color.player_icon_blue));
        iconView.setText(R.string.player_mul_orientation_icon);
        iconView.setTextColor(getContext().getResources().getColor(mulOrientaionOpen ? R.color.white : R.color.player_icon_blue));
    }
}
