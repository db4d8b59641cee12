/*
 * Holds the detail page's presenters and controllers in public fields, each built from the one
 * ActivityData2 host. Several getters are second names for another getter (getMainPresenter,
 * getPipPresenter, getBottomBarHolder, getStateController), so both names share one instance. A
 * getter builds only when its field is null, so a component assigned to the field beforehand is
 * returned instead of the default. getServiceView chooses among three routes for the half-screen
 * manager, and setLoadStatePresenter detaches the old load-state presenter from its view before
 * replacing it.
 */
package detail.playerbridge;

import app.core.device.api.util.DeviceUtils;
import app.platform.detail.business.feed.guide.card.FeedGuideListener;
import detail.cms.holder.DataHolder;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.cms.floatselect.ui.FloatSelectBarController;
import detail.survey.InteractionHelper;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.bottombar.DetailBottomBarHolder;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.scenes.cmsfragment.CmsFragmentHost;
import app.player.fullscreen.FullScreenContract;
import app.player.fullscreen.FullScreenPresenter;
import detail.scenes.viewholder.ViewHolder;
import detail.scenes.viewholder.ViewHolderImpl;
import detail.scenes.loadstate.LoadStatePresenterApi;
import detail.scenes.section.SectionController;
import detail.scenes.content.ContentPresenter;
import app.detail.zenlafen.ZenlaFenBinder;
import detail.scenes.comment.CommentController;
import app.core.onepage.service.init.PageInitHelper;
import app.detail.event.DetailActivityDataHolder;
import app.detail.switches.DetailIntentParser;
import app.detail.pip.PipPresenter;
import app.detail.tab.TabEventListener;
import app.detail.tab.TabLayoutPresenter;
import app.player.halfscreen.HalfScreenCardManager;
import app.player.halfscreen.DefaultHalfScreenCardManager;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailViewListener;

import com.youku.newdetail.ui.scenes.loadstate.LoadStatePresenter;
import com.youku.newdetail.ui.scenes.loadstate.LoadStateView;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;

/**
 * 详情页各子组件的创建入口，组件在首次获取时创建。
 */
public class DetailPageComponents implements PresenterProvider {

    /**
     * Passed to every component constructor; getServiceView and getHalfPopAdPresenter also read
     * its property provider.
     */
    public ActivityData2 detailPageHost;
    /**
     * Also written by setLoadStatePresenter; getLoadStatePresenter builds one only while this
     * field is null.
     */
    public LoadStatePresenter loadStatePresenter;

    /** The same host, under the names some callers read it by. */
    public ActivityData2 pageHost;
    public ActivityData2 pageOwner;

    /**
     * All three host fields start as the same reference, but only detailPageHost is read by the
     * getters, so reassigning pageHost or pageOwner later changes nothing here.
     */
    public DetailPageComponents(ActivityData2 context) {
        this.detailPageHost = context;
        this.pageHost = context;
        this.pageOwner = context;
    }

    /**
     * Built as a DetailActivityDataHolder unless dataSource already holds another
     * ActivityDataHolder.
     */
    public ActivityDataHolder getDataSource() {
        if (dataSource == null) {
            dataSource = new DetailActivityDataHolder(detailPageHost);
        }
        return dataSource;
    }

    public DetailViewListener getDetailStateHolder() {
        if (detailStateHolder == null) {
            detailStateHolder = new DetailMainPresenter(detailPageHost);
        }
        return detailStateHolder;
    }

    /** The main view's presenter; the same object as getDetailStateHolder(). */
    public DetailViewListener getMainPresenter() {
        return getDetailStateHolder();
    }

    /**
     * Chosen once and cached. Car mode uses the app.main half-screen manager. Otherwise the
     * one_page_service_half_screen switch, true when unset, takes the manager from
     * DetailIntentParser for the host's activity, and false uses DefaultHalfScreenCardManager. If
     * the parser returns null, the field stays null and the next call chooses again.
     */
    public HalfScreenCardManager getServiceView() {
        if (serviceView == null) {
            if (DeviceUtils.isCarMode()) {
                serviceView = new app.main.detail.halfscreen.manager.HalfScreenCardManager(detailPageHost);
            } else {
                boolean isAOAEnable = PageInitHelper.getBoolean("one_page_service_half_screen", true);
                if (isAOAEnable) {
                    serviceView = DetailIntentParser.getHalfScreenCardManager(detailPageHost.getPropertyProvider().getActivity());
                } else {
                    serviceView = new DefaultHalfScreenCardManager(detailPageHost);
                }
            }
        }
        return serviceView;
    }

    public DetailBottomBarHolder getSceneController() {
        if (sceneController == null) {
            sceneController = new DetailBottomBarHolder(detailPageHost);
        }
        return sceneController;
    }

    public CommentController getCommentController() {
        if (commentController == null) {
            commentController = new CommentController(detailPageHost);
        }
        return commentController;
    }

    public LoadStatePresenterApi getLoadStatePresenter() {
        if (loadStatePresenter == null) {
            loadStatePresenter = new LoadStatePresenter(detailPageHost);
        }
        return loadStatePresenter;
    }

    /**
     * Passing null only detaches the old presenter, and the next getLoadStatePresenter call then
     * builds a fresh one; passing the current presenter detaches its own view.
     */
    public void setLoadStatePresenter(LoadStatePresenter presenter) {

        // 替换前先解除旧Presenter与其View的关联
        if (loadStatePresenter != null) {
            LoadStateView loadStateView = loadStatePresenter.loadStateView;
            if (loadStateView != null) {
                // The view drops its state before its background is released, and the presenter's
                // link to the view is cleared last; nothing is detached when the old presenter has
                // no view.
                loadStateView.loadState = null;
                ImmersiveBackgroundView backgroundView = loadStateView.backgroundView;
                if (backgroundView != null) {
                    backgroundView.release();
                }
                loadStatePresenter.loadStateView = null;
            }
        }

        loadStatePresenter = presenter;
    }

    public FloatSelectBarController getBridgeController() {
        if (bridgeController == null) {
            bridgeController = new FloatSelectBarController(detailPageHost);
        }
        return bridgeController;
    }

    public TabEventListener getNetworkController() {
        if (networkController == null) {
            networkController = new TabLayoutPresenter(detailPageHost);
        }
        return networkController;
    }

    public PipPresenter getPipPresenter() {
        return getWindowController();
    }

    /** The half-screen pop ad's presenter, held by the page's view holder (made on first call). */
    public app.main.detail.ui.module.popad.HalfPopAdPresenter getHalfPopAdPresenter() {
        // Returns null when the view holder, built by getViewHolder if needed, is not a
        // HalfPopAdHolder.
        ViewHolder holder = getViewHolder();
        if (!(holder instanceof app.main.detail.ui.module.popad.HalfPopAdHolder)) {
            return null;
        }
        app.main.detail.ui.module.popad.HalfPopAdHolder popAdHolder = (app.main.detail.ui.module.popad.HalfPopAdHolder) holder;
        popAdHolder.prepare();
        // prepare() runs before the presenter is read. The presenter's context is filled from the
        // host's activity only when it is still null and the host and its provider exist, so an
        // earlier context is kept.
        if (popAdHolder.presenter.context == null && detailPageHost != null && detailPageHost.getPropertyProvider() != null) {
            popAdHolder.presenter.context = detailPageHost.getPropertyProvider().getActivity();
        }
        return popAdHolder.presenter;
    }

    public app.core.detail.player.feature.vip.VipInterestsPresenter vipInterestsPresenter;

    /** The page's VIP interests retention (made on first call; it follows the page's player). */
    public app.core.detail.player.feature.vip.VipInterestsPresenter getVipInterestsPresenter() {
        if (vipInterestsPresenter == null) {
            vipInterestsPresenter = new app.core.detail.player.feature.vip.VipInterestsPresenter(detailPageHost);
        }
        return vipInterestsPresenter;
    }

    public detail.scenes.interests.InterestsPresenter interestsPresenter;

    public detail.scenes.interests.InterestsPresenter getInterestsPresenter() {
        if (interestsPresenter == null) {
            interestsPresenter = new detail.scenes.interests.InterestsPresenter(detailPageHost);
        }
        return interestsPresenter;
    }

    public DetailBottomBarHolder getBottomBarHolder() {
        return getSceneController();
    }

    /**
     * Full-screen handling is a FullScreenPresenter exposed through FullScreenContract.
     */
    public FullScreenContract getPageController() {
        if (pageController == null) {
            pageController = new FullScreenPresenter(detailPageHost);
        }
        return pageController;
    }

    public PipPresenter getWindowController() {
        if (windowController == null) {
            windowController = new PipPresenter(detailPageHost);
        }
        return windowController;
    }


    /** Same as getPlaybackController: the page's ActivityStateController. */
    public CmsFragmentHost getStateController() {
        return getPlaybackController();
    }

    /**
     * The field keeps the concrete ActivityStateController, while callers see it as a
     * CmsFragmentHost.
     */
    public CmsFragmentHost getPlaybackController() {
        if (playbackController == null) {
            playbackController = new ActivityStateController(detailPageHost);
        }
        return playbackController;
    }

    /**
     * No getter here builds this adapter, so it stays null until assigned.
     */
    public PlayerInfoAdapter playerInfoProvider;

    public ViewHolder viewHolder;

    /**
     * Built as a ViewHolderImpl when unset; getHalfPopAdPresenter reads this same holder.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolderImpl(detailPageHost);
        }
        return viewHolder;
    }

    public ContentPresenter getContentPresenter() {
        if (contentPresenter == null) {
            contentPresenter = new ContentPresenter(detailPageHost);
        }
        return contentPresenter;
    }

    public DataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new DataHolder(detailPageHost);
        }
        return dataHolder;
    }

    public InteractionHelper getInteractionHelper() {
        if (interactionHelper == null) {
            interactionHelper = new InteractionHelper(detailPageHost);
        }
        return interactionHelper;
    }


    /**
     * Backing fields of the getters above. promptController, panelController and sectionController
     * have no getter here and stay null until set directly.
     */
    public FeedGuideListener promptController;
    public DetailBottomBarHolder sceneController;
    public CommentController commentController;
    public PipPresenter windowController;
    public HalfScreenCardManager serviceView;
    public ActivityStateController playbackController;
    public ActivityDataHolder dataSource;
    public DetailViewListener detailStateHolder;
    public FullScreenContract pageController;
    public ContentPresenter contentPresenter;
    public DataHolder dataHolder;
    public InteractionHelper interactionHelper;
    public FloatSelectBarController bridgeController;
    public TabEventListener networkController;
    public ZenlaFenBinder panelController;
    public SectionController sectionController;

}
