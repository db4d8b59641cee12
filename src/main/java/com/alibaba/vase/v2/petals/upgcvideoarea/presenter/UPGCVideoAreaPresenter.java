/*
 * Binds a feed card for a user-uploaded video. init fills the title, topics, summary and cover
 * aspect ratio and the optional show and circle panels from the model, and sets up exposure
 * tracking. Clicks are routed by which child view was hit: to the show action, the circle action,
 * a favorite toggle through FavoriteManager, or the card's main action with a click report.
 * onMessage handles player lifecycle messages by switching between cover and player and hiding or
 * showing the title. Topic taps come back through onSelected, and updateTopics supplies the
 * tracking map that init reuses.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.util.Callback2;
import app.action.ActionRouter2;
import app.core.stats.StatsReporter;
import app.main.feed.common.util.FeedUtils;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.theme.manager.ThemeManager4;
import app.core.player.control.FeedPlayHelper;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View;
import com.alibaba.vase.v2.petals.widget.ConnectView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPGCVideoAreaPresenter extends AbsPresenter<UPGCVideoAreaContract$Model, UPGCVideoAreaContract$View<UPGCVideoAreaContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCVideoAreaContract$Presenter<UPGCVideoAreaContract$Model, ComponentItem<FeedItemValue>>, Callback2 {
    /**
     * Set by updateTopics from the first map it receives; when null, init builds a fresh map
     * instead. init may add a topicid entry to this same map.
     */
    public Map<String, String> trackParams;

    /**
     * Only this constructor registers the presenter as the view's click listener; the String and
     * Map variants do not.
     */
    public UPGCVideoAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
        ((UPGCVideoAreaContract$View) this.mView).setOnClickListener(this);
    }

    /**
     * A favorited show gets the favorited label in the tertiary info color, otherwise the plain
     * label in the primary info color. Called from init and from FavoriteUiTask after a successful
     * request.
     */
    public final void updateFavoriteView(TextView textView, boolean isFavor) {
        if (isFavor) {
            textView.setText("已收藏");
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.ykn_tertiary_info));
            return;
        }
        textView.setText("收藏");
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.ykn_primary_info));
    }

    /**
     * Called back by the view's topic list, because init passes this presenter to bindTopics. Runs
     * the topic's action, then reports a click with the item's spm params plus topicid, using
     * their arg1 entry as the event name. Nothing is reported when the page name is empty.
     */
    @Override // app.feed.util.Callback2
    public void onSelected(Object value) {
        TopicDTO topicDTO = (TopicDTO) value;
        if (topicDTO != null && topicDTO.getAction() != null) {
            ActionRouter2.doAction(this.mService, topicDTO.getAction());
            Map<String, String> params = new HashMap<>(DebugModule.buildItemSpmParams(this.mData.getProperty(), "topic", "other", "topic"));
            String pageName = FeedUtils.getPageName(this.mData.getProperty());
            params.put("topicid", topicDTO.id);
            if (!TextUtils.isEmpty(pageName)) {
                StatsReporter.reportEvent(pageName, params.get("arg1"), (HashMap) params);
            }
        }
    }

    @Override
    public void init(ComponentItem<FeedItemValue> item) {
        super.init(item);
        ((UPGCVideoAreaContract$View) this.mView).bindTopics(this.mModel.getVideoTitle(), this.mModel.getTopics(), this);
        ((UPGCVideoAreaContract$View) this.mView).setSubtitle(this.mModel.getSummary());
        ((UPGCVideoAreaContract$View) this.mView).setTitleVisible(true);
        ((UPGCVideoAreaContract$View) this.mView).getCoverImageView().setVisibility(View.VISIBLE);
        ((UPGCVideoAreaContract$View) this.mView).getCoverImageView().setImageUrl(null);
        // Defaults suit landscape video: a 16:9 cover in a container of width -1 (MATCH_PARENT). A
        // portrait video with a known size gets a 180dp-wide container and its own ratio, e.g.
        // size {720, 1280} gives "720:1280".
        String ratio = "16:9";
        int width = -1;
        int[] videoSize = this.mModel.getVideoSize();
        if (!(videoSize == null || this.mModel.isHorizontal())) {
            width = ViewUtils.dpToPx(DebugConfig.getApplicationContext(), 180.0f);
            ratio = videoSize[0] + ":" + videoSize[1];
        }
        View coverView = ((UPGCVideoAreaContract$View) this.mView).getCoverImageView();
        ConstraintLayout parent = (ConstraintLayout) coverView.getParent();
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        boolean changed;
        // Skips the constraint rebuild when a reused view already has this ratio, this width and a
        // wrap-content (-2) height, which avoids a needless layout pass.
        if (ratio.equals(coverParams.dimensionRatio) && parentParams.width == width && parentParams.height == -2) {
            changed = false;
        } else {
            // Apply the new aspect ratio to the cover and resize its container
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            // Cloning copies the parent's current constraints, so only the cover's ratio changes
            // when the set is applied back.
            constraintSet.clone(parent);
            constraintSet.setDimensionRatio(coverView.getId(), ratio);
            constraintSet.applyTo(parent);
            parent.setConstraintSet(null);
            parent.requestLayout();
            parentParams.width = width;
            parentParams.height = -2;
            parent.setLayoutParams(parentParams);
            changed = true;
        }
        // After a relayout the title bind is deferred through post to a later turn of the UI
        // message queue; when nothing changed it is applied at once.
        if (changed) {
            ((UPGCVideoAreaContract$View) this.mView).getCoverImageView().post(new Runnable() {
                @Override
                public void run() {
                    UPGCVideoAreaPresenter presenter = UPGCVideoAreaPresenter.this;
                    ((UPGCVideoAreaContract$View) presenter.mView).setTitle(presenter.mModel.getVideoCover());
                }
            });
        } else {
            ((UPGCVideoAreaContract$View) this.mView).setTitle(this.mModel.getVideoCover());
        }
        // Uses trackParams itself when present, so the topicid written below goes into that shared
        // map.
        Map<String, String> orCreateTrackMap = getOrCreateTrackMap(this.trackParams, "topic", "other");
        List<TopicDTO> topics = this.mModel.getTopics();
        if (topics != null && !topics.isEmpty()) {
            // Ids are joined with a trailing comma, e.g. topics a and b give "a,b,"; null entries
            // are skipped, and a list of only nulls writes nothing.
            StringBuilder sb = new StringBuilder();
            for (TopicDTO topicDTO : topics) {
                if (topicDTO != null) {
                    sb.append(topicDTO.id);
                    sb.append(",");
                }
            }
            if (orCreateTrackMap != null && sb.length() > 0) {
                orCreateTrackMap.put("topicid", sb.toString());
            }
        }
        // The title view gets an exposure-only tracker carrying this map.
        AbsPresenter.bindAutoTracker(((UPGCVideoAreaContract$View) this.mView).getTitleView(), orCreateTrackMap, "only_exp_tracker");
        FeedItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            View topRightView = ((UPGCVideoAreaContract$View) this.mView).getTopRightView();
            View bottomView = ((UPGCVideoAreaContract$View) this.mView).getBottomView();
            ConnectView secondConnectView = ((UPGCVideoAreaContract$View) this.mView).getSecondConnectView();
            ConnectView connectView = ((UPGCVideoAreaContract$View) this.mView).getConnectView();
            // All four panels start hidden, so a recycled view does not keep panels from a
            // previous item.
            topRightView.setVisibility(View.GONE);
            connectView.setVisibility(View.GONE);
            secondConnectView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            // A big-style show goes to the top-right panel, and a circle or a show of any other
            // style goes to the bottom panel. E.g. a circle plus a big show displays the top-right
            // panel and, in the bottom panel, only the circle's connect view.
            boolean showBig = itemValue.goShow != null && "big".equals(itemValue.goShow.style);
            boolean showBottom = itemValue.circle != null || (itemValue.goShow != null && !"big".equals(itemValue.goShow.style));
            if (showBig) {
                topRightView.setVisibility(View.VISIBLE);
                TUrlImageView tUrlImageView = (TUrlImageView) topRightView.findViewById(R.id.video_icon);
                TextView textView = (TextView) topRightView.findViewById(R.id.video_title_big);
                TextView favTextView = (TextView) topRightView.findViewById(R.id.videoFavText);
                tUrlImageView.setImageUrl(itemValue.goShow.img);
                textView.setText(itemValue.goShow.title);
                updateFavoriteView(favTextView, itemValue.goShow.isFavor);
                // Clicks on the favorite label come back to onClick, which matches the label by
                // its id inside the top-right view.
                favTextView.setOnClickListener(this);
            }
            if (showBottom) {
                bottomView.setVisibility(View.VISIBLE);
                if (itemValue.circle != null) {
                    connectView.setVisibility(View.VISIBLE);
                    connectView.setConnectText(itemValue.circle.name);
                    ThemeManager4.AccountInfo2.getInstance();
                    connectView.setConnectIcon("https://img.cdn.example/imgextra/i4/O1CN01yzMxdj1jD08XEO2Kq_!!6000000004513-2-tps-57-57.png");
                }
                if (itemValue.goShow != null && !"big".equals(itemValue.goShow.style)) {
                    secondConnectView.setVisibility(View.VISIBLE);
                    secondConnectView.setConnectText(itemValue.goShow.title);
                    secondConnectView.setConnectIcon("https://gw.cdn.example/imgextra/i2/O1CN01Au0v671XGs40C5pZ3_!!6000000002897-2-tps-36-36.png");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        ComponentItem data = this.mData;
        // All clicks are ignored while the ad stats reporter reports this page context as blocked.
        if (data != null && AdStatsReporter.isBlocked(data.getPageContext())) {
            return;
        }
        // The second connect view and the top-right panel both open the show's action; the
        // favorite label is a child of that panel, so it is matched separately further down.
        if (view != ((UPGCVideoAreaContract$View) this.mView).getSecondConnectView() && view != ((UPGCVideoAreaContract$View) this.mView).getTopRightView()) {
            if (view == ((UPGCVideoAreaContract$View) this.mView).getConnectView()) {
                if (this.mModel.getItemValue() != null && this.mModel.getItemValue().circle != null && this.mModel.getItemValue().circle.action != null) {
                    ActionRouter2.doAction(this.mService, this.mModel.getItemValue().circle.action);
                }
            } else if (view == ((UPGCVideoAreaContract$View) this.mView).getTopRightView().findViewById(R.id.videoFavText)) {
                if (this.mModel.getItemValue() == null || this.mModel.getItemValue().goShow == null) {
                    return;
                }
                boolean isFavor = this.mModel.getItemValue().goShow.isFavor;
                String showId = this.mModel.getItemValue().goShow.showId;
                // Requests the opposite of the current state (add when not favored) with an empty
                // video id. The callback keeps the pre-click state so its UI task can derive the
                // new one, and the model and label change only on success.
                FavoriteManager.getInstance(view.getContext()).addOrCancelFavorite(!isFavor, showId, "", "DISCOV", new FavoriteCallback(this, view, isFavor));
            } else {
                Action action = this.mModel.getAction();
                if (action != null) {
                    // Notifies the item before routing the main action, then reports a manual-play
                    // click that includes the uploader id when one is present.
                    this.mData.onMessage("preBuildSmallVideoActionData", null);
                    ActionRouter2.doAction(this.mService, action);
                    Map<String, String> entityParams = DebugModule.buildEntityParams(this.mData);
                    if (this.mData.getProperty().uploader != null) {
                        entityParams.put("uid", this.mData.getProperty().uploader.id);
                    }
                    entityParams.put("play_type", "manual");
                    String pageName = FeedUtils.getPageName(this.mData.getProperty());
                    if (!TextUtils.isEmpty(pageName)) {
                        // The event name is the page name, an underscore and arg1, e.g. page "p"
                        // with arg1 "click" gives "p_click".
                        String eventName = MiscUtils.newBuilder(pageName, "_").append(entityParams.get("arg1")).toString();
                        // reportEvent takes a HashMap, so any other Map type is first copied into
                        // a new one.
                        if (entityParams instanceof HashMap) {
                            StatsReporter.reportEvent(pageName, eventName, (HashMap) entityParams);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>(entityParams.size());
                            hashMap.putAll(entityParams);
                            StatsReporter.reportEvent(pageName, eventName, hashMap);
                        }
                    }
                }
            }
        } else if (this.mModel.getItemValue() != null && this.mModel.getItemValue().goShow != null && this.mModel.getItemValue().goShow.action != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getItemValue().goShow.action);
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public boolean onMessage(String type, Map map) {
        if ("kubus://feed/play_next_video".equals(type)) {
            // Unless dynamic pre-render is enabled in the page bundle, starts playback in the
            // player container with the boost-core flag added to the message map, creating the map
            // if none came. The title is hidden either way.
            if (!this.mData.getPageContext().getBundle().getBoolean("enableDynamicFeedsPreRender", false)) {
                if (map == null) {
                    map = new HashMap(1);
                }
                map.put("enableUseBoostCorePlugin", Boolean.TRUE);
                FeedPlayHelper.playWithMap(19, ((UPGCVideoAreaContract$View) this.mView).getPlayerContainer(), this.mModel.getIItem(), map);
            }
            ((UPGCVideoAreaContract$View) this.mView).setTitleVisible(false);
        } else if ("kubus://feed/notify_play_on_second_frame".equals(type) || "kubus://feed/notify_play_start".equals(type)) {
            // Acts only while the cover is still visible. The loading plugin counts as enabled
            // unless the map holds an explicit Boolean false, and only that case changes the cover
            // state here; the title is hidden in both cases.
            if (((UPGCVideoAreaContract$View) this.mView).getCoverImageView().getVisibility() == View.VISIBLE) {
                boolean loadingEnabled = true;
                if (map != null) {
                    Object loadingValue = map.get("isEnableLoadingPlugin");
                    if (loadingValue instanceof Boolean) {
                        loadingEnabled = ((Boolean) loadingValue).booleanValue();
                    }
                }
                if (!loadingEnabled) {
                    ((UPGCVideoAreaContract$View) this.mView).setCoverState(false);
                }
                ((UPGCVideoAreaContract$View) this.mView).setTitleVisible(false);
            }
        } else if ("kubus://feed/stop_and_release".equals(type)) {
            // Stopping restores the cover if it was hidden and shows the title again.
            if (((UPGCVideoAreaContract$View) this.mView).getCoverImageView().getVisibility() != View.VISIBLE) {
                ((UPGCVideoAreaContract$View) this.mView).setCoverState(true);
            }
            ((UPGCVideoAreaContract$View) this.mView).setTitleVisible(true);
        } else if ("kubus://feed/notify_play_info_get_fail".equals(type) || "kubus://feed/notify_on_play_error".equals(type)) {
            ((UPGCVideoAreaContract$View) this.mView).setCoverState(false);
        }
        // Every message, handled here or not, is also passed on to the base presenter.
        return super.onMessage(type, map);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Presenter
    public void updateTopics(List<Map<String, String>> list) {
        // Only the first map is kept; a null or empty list leaves the previous value in place.
        if (list != null && list.size() > 0) {
            this.trackParams = list.get(0);
        }
    }

    /**
     * Returns the given map itself, not a copy. Only when it is null are new item spm params
     * built, with an empty fourth argument.
     */
    public final Map getOrCreateTrackMap(Map map, String spmD, String scmD) {
        if (map != null) {
            return map;
        }
        return new HashMap<>(DebugModule.buildItemSpmParams(this.mData.getProperty(), spmD, scmD, ""));
    }

    public UPGCVideoAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public UPGCVideoAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
    }
}
