/*
 * Shows a web page or a Weex page inside a half-screen card on the detail screen. parseArguments
 * turns the incoming bundle into the final url, title and title-bar state. showAnimated records
 * the card in the page's H5 history, may open a prompt layer and sends an exposure event. The
 * attach callback then loads the page into a fragment placed in a container with a pool-assigned
 * id, and the detach callback removes it and returns the id. Titles come from the arguments, from
 * the page through the two web clients, or from Weex messages handled by PandoraHandler, which
 * also drives title bar and close-button visibility.
 */
package detail.halfscreen.h5card;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import c.a.b.d_2;

import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import core.app.weex.pandora.callback.PandoraCallback;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.PlayArouseTracker;
import app.detail.playend.DetailThemeSwitcher;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import app.player.halfscreen.HalfScreenCardManager;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CardHelper;
import core.app.detail.ui.scenes.halfscreen.halfcard.base.ContainerIdPool;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import app.log3.Logger2;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.BrivoRixManagerImpl;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.main.resource.theme.ThemeConfig2;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.scenes.fragment.SingleWeexFragment;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5.DetailHalfWxModule;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5.DetailWXNavigatorModule;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5.DetailWxModuleFactory;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5.DetailWxNavigatorFactory;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.promptcontrol.interfaces.PromptControlManager;
import com.youku.ui.fragment.UCWebViewFragment;
import com.youku.weex.pandora.model.PandoraType;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

/**
 * 承载H5的半拉卡片。
 */
public class H5HalfScreenCard extends AbstractHalfScreenCard implements
        CardHelper.CardHelperListener, View.OnAttachStateChangeListener {

    /**
     * Shared by every card: a pool of ten fragment-container ids, created on the first attach, so
     * stacked cards each give their fragment a distinct container id; ids are handed back in
     * onViewDetachedFromWindow.
     */
    public static ContainerIdPool containerIdPool;

    /**
     * Either the inflated layout or, in immersive mode, a frame wrapping it above a background
     * view; all view lookups go through it.
     */
    public View rootView; /*容器rootview*/
    public CardHelper cardPresenter;
    /**
     * Main-thread handler used for the hide retry and for the deferred listener removal.
     */
    public Handler handler;
    public FragmentActivity activity; //这里持有了引用所以需要在消息销毁的时候置空
    public DetailHalfWxModule wxModule;

    /**
     * Url that is actually loaded; parseArguments appends query parameters to it, while
     * originalUrl keeps the value as passed.
     */
    public String url;
    /**
     * Title from the arguments; at load time the values "default", "false" in any case and empty
     * are treated as no title.
     */
    public String title;
    /**
     * 记录传入的原始url，用于ut埋点。
     */
    public String originalUrl;

    public FrameLayout container;
    public PromptControlManager promptManager;
    /**
     * Set only when the url asks for prompt blocking; hideAnimated removes it through
     * promptManager.
     */
    public BrivoRixLayerInfo promptLayer;
    public FragmentManager fragmentManager;
    /**
     * Fragment currently showing the page in container, or null before attach, after detach or
     * when attaching failed; hideAnimated waits on its added state.
     */
    public Fragment fragment;


    /**
     * Builds the view tree, the title and bottom helper and the Weex module hooks; url and title
     * stay null until parseArguments runs.
     */
    public H5HalfScreenCard(ActivityData2 data) {
        super(data);
        activity = data.getPropertyProvider().getActivity();
        handler = new Handler(Looper.getMainLooper());
        View v = LayoutInflater.from(getActivityContext()).inflate(R.layout.h5_half_screen_card_ly, null);
        //开启沉浸式
        if(ConfigManager2.getInstance().isImmersiveEnabled()){
            // The layout's own background is cleared so the ImmersiveBackgroundView, added first
            // and therefore drawn underneath, shows through.
            v.setBackground(null);
            FrameLayout fl_root = new FrameLayout(data.getPropertyProvider().getActivity());
            ImmersiveBackgroundView topView=new ImmersiveBackgroundView(data.getPropertyProvider().getActivity());
            fl_root.addView(topView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fl_root.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = fl_root;
        }else {
            v.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            rootView = v;
        }
        container = rootView.findViewById(R.id.container_id);
        cardPresenter = new CardHelper(rootView, this);
        DetailWxNavigatorFactory detailWxNavigatorFactory;
        DetailHalfWxModule detailWxmodule;
        // The wx module is bound into its factory and registered on every construction; hide2
        // unregisters it.
        DetailWxModuleFactory factory = new DetailWxModuleFactory(DetailHalfWxModule.class);
        wxModule = detailWxmodule = new DetailHalfWxModule(this, new HalfWxCallback(this));
        factory.bindDetailHalfModule(detailWxmodule);
        wxModule.register(factory);
        //开关配置只读取一次，之后使用缓存值
        Boolean hideNavBarEnabled = DetailFeatureSwitches.hideNavBarEnabled;
        // The switch is read from config once, with "1" as the default, and cached in the static
        // field so later cards skip the lookup; when it is on, a navigator module for this card is
        // also registered.
        if (hideNavBarEnabled != null ? hideNavBarEnabled.booleanValue()
                : (DetailFeatureSwitches.hideNavBarEnabled = MiscUtils.getConfigFlag("detail_half_hide_navigation_bar", "is_enable", "1")).booleanValue()) {
            detailWxNavigatorFactory = new DetailWxNavigatorFactory(DetailWXNavigatorModule.class);
            DetailWXNavigatorModule detailWXNavigatorModule = new DetailWXNavigatorModule(this);
            detailWxNavigatorFactory.bindDetailHalfModule(detailWXNavigatorModule);
            detailWXNavigatorModule.register(detailWxNavigatorFactory);
        }
    }

    /**
     * Used by both web clients: a null title, "false" in any case, anything containing the doctype
     * marker in any case, or a title containing the fixed domain suffix is replaced by the fixed
     * loading text; any other string is shown as it is.
     */
    public static void updateTitle(H5HalfScreenCard card, String title) {
        if (title == null
                || "false".equalsIgnoreCase(title)
                || title.toUpperCase().contains("<!DOCTYPE>")
                || title.contains(".taobao.com")) {
            card.cardPresenter.setTitleText("正在加载");
        } else {
            card.cardPresenter.setTitleText(title);
        }
    }

    /**
     * Destroying the presenter goes through hide2, so the wx module is unregistered and the
     * activity reference dropped.
     */
    @Override
    public void onPresenterDestroy() {
        this.hide2();
    }

    @Override
    public View getCardView() {
        return rootView;
    }

    /**
     * After this, activity is null: later theme refreshes receive null, showAnimated skips the
     * showid and vid lookup, and onViewAttachedToWindow attaches no Weex fragment.
     */
    @Override
    public void hide2() {
        super.hide2();
        if (wxModule != null) {
            wxModule.unregister();
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Resets the theme that showAnimated applied when an atmosphere theme is active, then hides;
     * base hiding, history removal and prompt removal run only once the fragment is added or
     * absent.
     */
    @Override
    public void hideAnimated(boolean animated) {
        if (DetailThemeSwitcher.hasThemeAtmosphere) {
            ThemeConfig2.apply(null);
            ThemeManager4.instance.apply(DetailThemeSwitcher.systemNightMode);
            DetailThemeSwitcher.refreshThemeMode(activity);
        }

        /*fragment还没有添加时延迟重试*/
        if (fragment != null && !fragment.isAdded()) {
            // Retries every 20 ms on the main thread, re-running the theme reset each time, until
            // the fragment reports that it is added.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAnimated(animated);
                }
            }, 20);
            return;
        }

        super.hideAnimated(animated);
        /*删除缓存中的这个层级*/
        DetailPageComponents presenterProvider = (DetailPageComponents) (cardContext.getPresenterProvider());
        presenterProvider.getServiceView().removeH5HalfScreenCardHist(this);
        // promptManager is non-null whenever promptLayer is, since showAnimated sets both in the
        // same step.
        if (promptLayer != null) {
            promptManager.remove(promptLayer);
        }
    }

    /**
     * Once hiding finishes, the base background is applied with true and the title and bottom
     * helper is released.
     */
    @Override
    public void onHideComplete() {
        applyBackground(true);
        cardPresenter.release();
    }

    /**
     * Runs on each attach of rootView, because showAnimated adds this listener: gives the
     * container a pooled id, picks the fragment manager, then loads url as a Weex fragment or as a
     * web fragment.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        FrameLayout fl_container = container;
        if (containerIdPool == null) {
            containerIdPool = new ContainerIdPool(R.id.h5_half_screen_fragment_container_0, R.id.h5_half_screen_fragment_container_1, R.id.h5_half_screen_fragment_container_2, R.id.h5_half_screen_fragment_container_3, R.id.h5_half_screen_fragment_container_4, R.id.h5_half_screen_fragment_container_5, R.id.h5_half_screen_fragment_container_6, R.id.h5_half_screen_fragment_container_7, R.id.h5_half_screen_fragment_container_8, R.id.h5_half_screen_fragment_container_9);
        }
        int containerId = containerIdPool.acquire();
        // Fragment transactions find their container by view id, so the pooled id keeps one card's
        // fragment out of another card's container.
        fl_container.setId(containerId);
        fragmentManager = fragmentManagerOf(cardContext);
        // In responsive mode, a FragmentManager stored as a tag on the card's parent view replaces
        // the default one when such a tag is present.
        if (DetailUtil.isResponsiveEnabled() && rootView.getParent() instanceof ViewGroup) {
            int tagId = R.id.id_tag;
            if (((ViewGroup) rootView.getParent()).getTag(tagId) instanceof FragmentManager) {
                fragmentManager = (FragmentManager) ((ViewGroup) rootView.getParent()).getTag(tagId);
            }
        }
        // The Weex branch shows the passed title unless it is "false", "default" or empty, and
        // leaves later titles to PandoraHandler.onSetTitle.
        if (AdHelper.isWeexUrl(url)) {
            if (!"false".equalsIgnoreCase(this.title) && !"default".equals(this.title) && !TextUtils.isEmpty(this.title)) {
                cardPresenter.setTitleText(title);
            }

            FragmentActivity hostActivity = activity;
            Fragment f = null;
            // With no activity, because hide2 already ran, nothing is attached; if attaching
            // throws, fragment is set to null.
            if (hostActivity != null) {
                FragmentManager manager = fragmentManager;
                try {
                    f = SingleWeexFragment.attachToContainer(
                            hostActivity, manager, url, container.getId(),
                            new PandoraHandler(cardPresenter, this, cardContext, container),
                            true, true
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment = f;
            }
        } else {
            // The web branch passes url and title to a UCWebViewFragment in a bundle and replaces
            // whatever the container holds.
            FragmentManager manager = fragmentManager;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            UCWebViewFragment webFragment = new UCWebViewFragment();
            try {
                webFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            int id = this.container.getId();
            transaction.replace(id, webFragment, null);
            try {
                // A usable passed title is shown directly; otherwise the two clients are installed
                // so the page's own title, filtered by updateTitle, fills the bar.
                if (!"default".equals(title)
                        && !"false".equalsIgnoreCase(title)
                        && !TextUtils.isEmpty(title)) {
                    cardPresenter.setTitleText(title);
                } else {
                    webFragment.webViewClient = new H5WebViewClient(this);
                    webFragment.webChromeClient = new H5ChromeClient(this);
                }
                // Committed synchronously so the fragment is in place before it is stored; if this
                // throws, fragment keeps its previous value.
                transaction.commitNowAllowingStateLoss();
                fragment = webFragment;
            } catch (Exception e) {
                Logger2.logErrorWithTag("H5HalfScreenCard", e);
            }
        }
    }

    /**
     * Undoes the attach: removes the fragment, returns the container id to the pool and unhooks
     * this listener.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {

        /*需要移除Fragment*/
        if (fragmentManager == null) {
            // Falls back to the default manager only if none was chosen at attach; otherwise the
            // attach-time manager is reused, so removal happens where the fragment was added.
            fragmentManager = fragmentManagerOf(cardContext);
        }
        try {
            if (fragment != null) {
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.remove(fragment);
                fragmentTransaction2.commitAllowingStateLoss();
                // Running pending transactions makes the removal take effect now, before the
                // container id goes back to the pool.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("H5HalfScreenCard", e);
        }
        // Cleared even if removal failed, so the next attach starts without a stale fragment.
        fragment = null;

        int id = container.getId();
        // The layout's own container id is never put into the pool.
        if (containerIdPool != null && id != R.id.container_id) {
            containerIdPool.freeIds.add(id);
        }

        /*延迟移除监听*/
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.removeOnAttachStateChangeListener(H5HalfScreenCard.this);
            }
        });
    }

    /**
     * Applies the atmosphere theme, shows the card, trims and updates the H5 history, opens a
     * prompt layer when asked and sends the exposure event.
     */
    @Override
    public void showAnimated(boolean animated) {
        // Added before the base class shows the card, so an attach that happens during showing
        // still reaches onViewAttachedToWindow.
        rootView.addOnAttachStateChangeListener(this);
        if (DetailThemeSwitcher.hasThemeAtmosphere) {
            DetailThemeSwitcher.refreshThemeMode(activity);
            ThemeManager4.instance.apply(DetailThemeSwitcher.computeThemeMode(activity) == Configuration.UI_MODE_NIGHT_YES);
        }
        super.showAnimated(animated);
        HalfScreenCardManager serviceView = ((DetailPageComponents) cardContext.getPresenterProvider()).getServiceView();
        // With more than eight cards already recorded, for example nine, one popped card is hidden
        // without animation before this card is added; that card's hideAnimated also removes it
        // from the history.
        if (serviceView.getH5HalfScreenCardHistCount() > 8) {
            final H5HalfScreenCard card = serviceView.popH5HalfScreenCard();
            if (card != null) {
                card.hideAnimated(false);
            }
        }
        serviceView.addH5HalfScreenCardHist(this);


        /*检测提示弹层触发*/
        if (!TextUtils.isEmpty(url) && url.contains("blockPop=1")) {
            promptManager = new BrivoRixManagerImpl();
            promptLayer = new BrivoRixLayerInfo("LAYER_ID_DETAIL_H5", new PromptLayerCallback(this));
            promptManager.tryOpen(promptLayer);
        }

        /*ut埋点*/

        String expSpm = PlayerUtHelper.buildSpm("banpingh5.open");
        HashMap<String, String> utParams = new HashMap<>();
        // Empty values are left out of the map; the url sent is the original, unmodified one.
        if (!TextUtils.isEmpty(originalUrl)) {
            utParams.put("url", originalUrl);
        }
        if (!TextUtils.isEmpty(expSpm)) {
            utParams.put("spm", expSpm);
        }
        // showid and vid are read only while the activity reference is still held, that is, before
        // hide2 has run.
        String showId = (activity == null) ? null : DetailUtil.getShowId2(cardContext);
        String vid = (activity == null) ? null : DetailUtil.getVideoId2(cardContext);
        if (!TextUtils.isEmpty(showId)) {
            utParams.put("showid", showId);
        }
        if (!TextUtils.isEmpty(vid)) {
            utParams.put("vid", vid);
        }
        ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "page_playpage_banpingh5", "", "", utParams);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("H5HalfScreenCard", MiscUtils.joinStrings("track expose h5 half screen, showid:", showId, "  vid:", vid, "   url:").append(originalUrl).append("  title:").append(title).toString());
        }
    }

    /**
     * Must run before the card is attached, since onViewAttachedToWindow loads the url and reads
     * the title set here, and after the constructor, whose views it changes. url is rebuilt step
     * by step with query parameters.
     */
    public void parseArguments(Bundle arguments) {
        title = arguments.getString("title");
        originalUrl = arguments.getString("url");
        url = arguments.getString("url");
        // The tag is set only when the key is present; the default true applies only when the
        // stored value is not a boolean.
        if (arguments.containsKey("is_layout_fill_player_extend")) {
            boolean isLayoutFillPlayerExtendRequested = arguments.getBoolean("is_layout_fill_player_extend", true);
            rootView.setTag(R.id.is_player_extend_half_screen_card_tag_id, isLayoutFillPlayerExtendRequested);
        }
        String titleColorString = arguments.getString("titleColor");
        if (!TextUtils.isEmpty(titleColorString)) {
            // An unparseable color gives null and leaves the title color unchanged.
            Integer titleColor = CommonUtil.parseColorOrNull(titleColorString);
            if (titleColor != null) {
                cardPresenter.titleView.setTextColor(titleColor);
            }
        }
        // getBoolean yields false when the key is missing, so the title bar stays unless asked to
        // go.
        if (arguments.getBoolean("title_gone")) {
            hideTitleBar();
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            // The title bar is also hidden when the url's own query has hideNavigatorBar set to
            // "true" in any case.
            if (!TextUtils.isEmpty(url) && "true".equalsIgnoreCase(uri.getQueryParameter("hideNavigatorBar"))) {
                hideTitleBar();
            }

            if (ConfigManager2.getInstance().isImmersiveEnabled()) {
                // In immersive mode the added parameters read
                // themeType=style&backgroundImgUrl=<image
                // url>&backgroundImgDefColor=<color>&isBlur=1&radius=70, plus &netStyle=<scene
                // url> when the style provider has one.
                StringBuilder topNode=MiscUtils.newStringBuilder("themeType=style&backgroundImgUrl=")
                        .append(ConfigManager2.getInstance().backgroundImageUrl)
                        .append("&backgroundImgDefColor=");
                String defColor="000000bf";

                if(ConfigManager2.getInstance().getStyleProvider() !=null){
                    //半透明背景默认背景色 backgroundColor
                    String tempColor = Integer.toHexString(ConfigManager2.getInstance().getStyleProvider().getStyleColorByToken("ykn_primaryBackground"));
                    // Integer.toHexString of a color with a nonzero alpha gives 8 digits, and the
                    // alpha pair is cut off: 0xFF112233 becomes "ff112233", then "112233", then
                    // "112233bf". A result of any other length, such as 5 digits, keeps the
                    // default color.
                    if (tempColor.length() == 8) {
                        tempColor = tempColor.substring(2,8);
                    }
                    if(tempColor.length() == 6){
                        defColor=MiscUtils.concat(tempColor ,"bf");
                    }
                }

                topNode.append(defColor).append("&isBlur=1").append("&radius=").append(70);
                String netStyleParams =topNode.toString();

                // Without a style provider the immersive branch appends nothing, so the url gets
                // no theme parameters at all.
                if(ConfigManager2.getInstance().getStyleProvider() !=null){
                    //大图url sceneBgUrl
                    String netStyleUrl = ConfigManager2.getInstance().getStyleProvider()
                            .getStyleUriString("scene", "sceneBgUrl");
                    if (!TextUtils.isEmpty(netStyleUrl)) {
                        netStyleParams = MiscUtils.concatThree(netStyleParams,"&netStyle=",netStyleUrl);
                    }
                    if (!TextUtils.isEmpty(uri.getQuery())) {  //已经有参数了
                        url = MiscUtils.appendThree(new StringBuilder(), url, "&", netStyleParams);
                    } else {
                        url = MiscUtils.appendThree(new StringBuilder(), url, "?", netStyleParams);
                    }
                }
            } else {
                // Outside immersive mode only themeType=default is added, so …/page becomes
                // …/page?themeType=default.
                if (!TextUtils.isEmpty(uri.getQuery())) {
                    url = MiscUtils.appendRaw(new StringBuilder(), url, "&themeType=default");
                } else {
                    url = MiscUtils.appendRaw(new StringBuilder(), url, "?themeType=default");
                }
            }

            /*isInPlayPageHalf*/
            if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
                url = MiscUtils.appendRaw(new StringBuilder(), url, "&isInPlayPageHalf=true");
            } else {
                url = MiscUtils.appendRaw(new StringBuilder(), url, "?isInPlayPageHalf=true");
            }
        }

        //补充页面参数 vid, title, episodeIndex
        if (!TextUtils.isEmpty(url) && cardContext != null && cardContext.getPropertyProvider() != null) {
            Player player = cardContext.getPropertyProvider().getPlayer();
            String vid = "";
            String videoTitle = "";
            int videoEpisodeIndex = 0;
            if (player != null && player.getMediaInfo() != null) {
                videoTitle = player.getMediaInfo().getTitle();
                vid = player.getMediaInfo().getVid();
                videoEpisodeIndex = player.getMediaInfo().getSdkVideoInfo() != null ?
                        player.getMediaInfo().getSdkVideoInfo().getStage() : 0;
            }
            // Only the title is encoded: vid "abc", title "A B" and stage 3 give
            // vid=abc&title=A%20B&episodeIndex=3.
            StringBuilder statusBuilder = MiscUtils.joinStrings("vid=", vid, "&title=", Uri.encode(videoTitle), "&episodeIndex=")
                    .append(videoEpisodeIndex);
            String statusStr = statusBuilder.toString();
            // Appended only for urls containing from=sharepolite, always with "&", since the step
            // above has already given the url a query.
            if (url.contains("from=sharepolite")) {
                url = MiscUtils.appendThree(new StringBuilder(), url, "&", statusStr);
            }
        }

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("H5HalfScreenCard", MiscUtils.newStringBuilder("mUrl:").append(url).toString());
        }
    }

    /**
     * Hides the whole title panel; PandoraHandler shows it again by making the same view visible.
     */
    public void hideTitleBar() {
        View findViewById = rootView.findViewById(R.id.title_panel_id);
        findViewById.setVisibility(View.GONE);
    }

    @Override
    public String getSessionTag() {
        return "h5_screen";
    }

    /**
     * Receives title, close and title-bar messages from the Weex fragment attached in
     * onViewAttachedToWindow and applies them to the card's views; each handler returns null.
     */
    public static class PandoraHandler implements PandoraCallback {

        public CardHelper presenter;
        public H5HalfScreenCard card;
        public ActivityData2 pageContext;
        public FrameLayout container;

        public PandoraHandler(CardHelper presenter, H5HalfScreenCard card, ActivityData2 pageContext, FrameLayout container) {
            this.presenter = presenter;
            this.card = card;
            this.pageContext = pageContext;
            this.container = container;
        }

        @Override
        public d_2 onSetTitle(PandoraType pandoraType, JSONObject msg) {
            if (msg != null && presenter != null) {
                String title = msg.getString("title");
                // Uses the same filter as updateTitle, but only for the None and Web types; other
                // types set the title as received, null included.
                if (pandoraType == PandoraType.None || pandoraType == PandoraType.Web) {
                    if (title == null
                            || "false".equalsIgnoreCase(title)
                            || title.toUpperCase().contains("<!DOCTYPE>")
                            || title.contains(".taobao.com")) {
                        title = "正在加载";
                    }
                }
                presenter.setTitleText(title);
            }
            return null;
        }

        @Override
        public d_2 onClose(PandoraType type, JSONObject msg) {
            // Closing uses hide2 alone: the base hide plus unregistering the wx module and
            // dropping the activity; hideAnimated is not called here.
            this.card.hide2();
            return null;
        }

        @Override
        public d_2 onTitleBarClose(PandoraType type, JSONObject obj) {
            // Only messages whose item is "close" have an effect; "1" or "true" in visible shows
            // both the bottom view and the title panel, and any other value hides both.
            if (obj != null && "close".equals(obj.getString("item"))) {
                String visible = obj.getString("visible");
                boolean isVisible = "1".equals(visible) || "true".equals(visible);
                setBottomVisible(isVisible);
                if (isVisible) {
                    card.rootView.findViewById(R.id.title_panel_id).setVisibility(View.VISIBLE);
                } else {
                    card.hideTitleBar();
                }
            }
            return null;
        }

        @Override
        public d_2 onOpenWebView(PandoraType type, JSONObject msg) {
            // Requests are ignored while PlayArouseTracker.isTraceActive is set and
            // isDspAdSwitchEnabled is false.
            if (PlayArouseTracker.isTraceActive && !DetailFeatureSwitches.isDspAdSwitchEnabled()) {
                return null;
            }
            if (msg != null && pageContext != null) {
                String url = msg.getString("url");
                String webTitle = msg.getString("title");
                // A missing title becomes empty before the page's card manager opens a further
                // half-screen web view.
                webTitle = webTitle == null ? "" : webTitle;
                DetailPageComponents presenterProvider = (DetailPageComponents) (pageContext.getPresenterProvider());
                presenterProvider.getServiceView().showHalfScreenWebView(url, webTitle);
            }
            return null;
        }

        @Override
        public d_2 onTitleBarConfig(PandoraType pandoraType, JSONObject msg) {
            if (msg != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("H5HalfScreenCard", MiscUtils.newStringBuilder("showTitleBar =").append(msg.toString()).toString());
                }
                boolean isTitleVisible;
                String isTitleVisibleStr = msg.getString("visible");
                boolean isBottomVisible;
                String isBottomVisibleStr = msg.getString("showClose");
                isTitleVisible = "1".equals(isTitleVisibleStr) || "true".equals(isTitleVisibleStr);
                isBottomVisible = "1".equals(isBottomVisibleStr) || "true".equals(isBottomVisibleStr);

                // The panel is hidden only when both flags are off; for visible "0" and showClose
                // "true" it stays, the container loses its BELOW anchor, the title view is hidden
                // and the bottom view shown.
                if (!isBottomVisible && !isTitleVisible) {
                    card.hideTitleBar();
                } else {
                    card.rootView.findViewById(R.id.title_panel_id).setVisibility(View.VISIBLE);
                }
                // The anchor follows the title visibility; 0 clears the container's BELOW rule.
                RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                containerLp.addRule(RelativeLayout.BELOW, isTitleVisible ? R.id.title_panel_id : 0);
                container.setLayoutParams(containerLp);
                // A visible title forces the bottom view visible too, whatever showClose says.
                if (isTitleVisible) {
                    setBottomVisible(true);
                    setTitleVisible(true);
                } else {
                    setTitleVisible(isTitleVisible);
                    setBottomVisible(isBottomVisible);
                }
            }
            return null;
        }

        public final void setBottomVisible(boolean visible) {
            presenter.bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public final void setTitleVisible(boolean visible) {
            presenter.titleView.setVisibility(visible ? View.VISIBLE : View.GONE); //标题部分
            // titleDecor may be absent, so it is checked before use.
            if (presenter.titleDecor != null) {
                presenter.titleDecor.setVisibility(visible ? View.VISIBLE : View.GONE); //装饰部分
            }
        }

    }

}
