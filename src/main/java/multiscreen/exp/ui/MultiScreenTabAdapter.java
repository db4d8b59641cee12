/*
 * Pager adapter that turns each tab model into a page. Every page is a LazyLoadFragment wrapping a
 * content fragment chosen by the tab type: hot video for 10300, comments for 10302, weex or web
 * view for the URL of 10305, and AI search for 10306. When none gets built, the page wraps an
 * empty fragment. The adapter keeps its own copy of the model list, so the count and titles do not
 * follow later changes to the caller's list. requestBean, configData, eventBus, tabListener and
 * playerContext are read as pages are created, so they must be set before the pager asks for
 * items.
 */
package multiscreen.exp.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.ExpEmptyFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.LazyLoadFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.MultiScreenWebViewFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.MultiScreenWeexFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import app.common.helpers.MiscUtils;
import comment.params.CommentFragmentParams;
import ad.weex.util.AdHelper;
import service.fragment.BackInterceptManager;
import service.config.CommentProvider;
import util.reflect.ServiceLoader2;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import multiscreen.exp.data.MultiScreenExpDataManager;
import multiscreen.halfview.HalfViewController;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiScreenTabAdapter extends FragmentStatePagerAdapter {
    public final FragmentManager fragmentManager;
    public final Context context;
    public ArrayList<MultiScreenExpTabModel> tabModels;

    public HalfViewController tabListener;
    public PlayerContext playerContext;
    public boolean dataChanged = false;
    public EventBus eventBus;
    public MultiScreenConfigData configData;
    public MultiScreenExpRequestBean requestBean;

    public MultiScreenTabAdapter(Context context
            , FragmentManager fm, ArrayList<MultiScreenExpTabModel> list) {
        super(fm);

        fragmentManager = fm;
        this.context = context;
        // The copy needs a non-null list and separates the adapter from the caller's list.
        tabModels = new ArrayList<MultiScreenExpTabModel>(list);
    }

    /**
     * Hands the first hot-video or AI-search tab model to the first content fragment
     * that implements {@link TabModelReceiver}.
     */
    public void updateSearchTab() {
        try {
            int count = fragmentManager.getFragments().size();
            for (int i = 0; i < count; i++) {
                // Only pages wrapped in LazyLoadFragment are checked, and the receiver is the
                // wrapped content fragment rather than the wrapper.
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment != null) {
                    if (fragment instanceof LazyLoadFragment) {
                        LazyLoadFragment lazyLoadFragment = (LazyLoadFragment) fragment;
                        Fragment target = lazyLoadFragment.contentFragment;
                        if (target instanceof TabModelReceiver) {
                            TabModelReceiver receiver = (TabModelReceiver) target;
                            for (int j = 0; j < tabModels.size(); j++) {
                                int type = tabModels.get(j).getType();
                                if (10300 == type
                                        || 10306 == type) {
                                    receiver.acceptTabModel(tabModels.get(j));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is only printed, so a failed hand-off leaves the
            // receiver without a model.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return tabModels.size();
    }

    /**
     * Builds a fresh wrapper and content fragment on each call; the state pager adapter calls this
     * only for pages it has no fragment for.
     */
    @Override
    public Fragment getItem(int position) {
        LazyLoadFragment tabFragment = new LazyLoadFragment();
        Fragment contentFragment = null;

        MultiScreenExpTabModel model = tabModels.get(position);
        // The hover state is sampled when each page is created, so pages already built keep the
        // padding chosen at that time.
        boolean hovered = MultiScreenExpDataManager.isFoldScreenHovered();
        switch (model.getType()) {
            case 10300:
                Bundle bundle = new Bundle();
                bundle.putString("intent_key_scene", model.getScene());
                bundle.putString("intent_key_session", model.getSession());
                bundle.putSerializable("intent_key_tab_model", model);
                bundle.putSerializable("intent.key.request.params", requestBean);
                bundle.putSerializable("intent.key.theme.data", configData);
                contentFragment = (HotVideoFragment) HotVideoFragment.instantiate(context, HotVideoFragment.class.getName(), bundle);
                break;
            case 10302:
                // Comment pages always get left padding, and on a hovered fold screen they also
                // get top padding.
                tabFragment.hasLeftPadding = true;
                if (hovered) {
                    tabFragment.hasTopPadding = true;
                }
                CommentFragmentParams params = new CommentFragmentParams();
                CommentFragmentParams commentFragmentParams = params;
                commentFragmentParams.showId = requestBean.getShowId();
                commentFragmentParams.videoId = requestBean.getVideoId();
                commentFragmentParams.eventBus = eventBus;

                // These are the base extra params. isHalfPlayer is added only when hovered, and
                // the request's own extra params are applied last, so they override any of these
                // keys.
                HashMap map = MiscUtils.buildStringMap("from", "fullplayer", "nodeKey", "PARENT_SUBPAGE");
                map.put("pullToRefresh", "0");
                if (hovered) {
                    map.put("isHalfPlayer", "1");
                }
                if (requestBean.getExtraParams() != null) {
                    map.putAll(requestBean.getExtraParams());
                }
                commentFragmentParams.extraParams = map;
                try {
                    // the comment fragment provider is created lazily by reflection
                    if (BackInterceptManager.commentProvider == null) {
                        BackInterceptManager.commentProvider = (CommentProvider) ServiceLoader2.on("com.youku.middlewareservice_impl.provider.comment.CommentFragmentProviderImpl")
                                .create().target;
                    }
                    // Any failure while loading the provider or creating the fragment is logged
                    // and falls through to the empty fragment below.
                    contentFragment = BackInterceptManager.commentProvider.createFragment(BackInterceptManager.buildArgs(commentFragmentParams));
                } catch (Throwable e) {
                    MiscUtils.logError(e,
                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentFragmentProviderImpl  Throwable: "),
                            "OneService");
                    contentFragment = null;
                }
                break;
            case 10305:
                // A URL tab with an empty URL gets no content and so shows the empty fragment.
                if (!TextUtils.isEmpty(model.getUrl())) {
                    // Left padding here is the opposite of the hover state, unlike the comment
                    // tab, which always has it.
                    tabFragment.hasLeftPadding = !hovered;
                    String url = model.getUrl();
                    // The spacing is truncated, so for example 12.7 becomes a width of 12.
                    int width = (int) MultiScreenExpDataManager.tabSpacing;
                    // Weex URLs also receive the width as an argument; any other URL opens in a
                    // web view with only the url argument.
                    if (AdHelper.isWeexUrl(url)) {
                        Bundle args = new Bundle();
                        args.putString("url", url);
                        args.putInt("weex_width", width);
                        contentFragment = new MultiScreenWeexFragment();
                        try {
                            contentFragment.setArguments(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bundle args = MiscUtils.createBundle("url", url);
                        contentFragment = new MultiScreenWebViewFragment();
                        try {
                            contentFragment.setArguments(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 10306:
                bundle = new Bundle();
                bundle.putSerializable("intent_key_tab_model", model);
                bundle.putSerializable("intent.key.request.params", requestBean);
                contentFragment = (AiSearchFragment) AiSearchFragment.instantiate(context,
                        AiSearchFragment.class.getName(), bundle);
                ((AiSearchFragment) contentFragment).dataSource = tabListener;
                ((AiSearchFragment) contentFragment).playerContext = this.playerContext;
                break;
        }

        // Unknown types, a failed comment provider and an empty URL all end up with the empty
        // fragment here.
        if (contentFragment == null) {
            contentFragment = (ExpEmptyFragment) ExpEmptyFragment.instantiate(this.context, ExpEmptyFragment.class.getName(), null);
        }

        // Content that is a GenericFragment is loaded right away rather than lazily.
        if (contentFragment instanceof GenericFragment) {
            tabFragment.lazyLoadEnabled = false;
        }

        tabFragment.contentFragment = contentFragment;

        return tabFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on the next
        // notifyDataSetChanged; otherwise existing pages are kept.
        if (dataChanged) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabModels.get(position).getTitle();
    }

    /**
     * Implemented by content fragments that need the hot-video or AI-search model after they are
     * created; updateSearchTab delivers it.
     */
    public interface TabModelReceiver {
        void acceptTabModel(MultiScreenExpTabModel model);
    }

}
