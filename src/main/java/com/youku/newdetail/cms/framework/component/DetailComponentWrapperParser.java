/*
 * Picks a parser for each CMS node by its card type and returns the resulting ComponentValue,
 * falling back to the superclass parser when none of the three held parsers applies or one returns
 * null. Before routing, parseElement records the card type in the shared static
 * CardTypeRegistry.cardTypes set. When a listener has been set, it also warms up view layouts
 * through the owning fragment's card layout cache. Each kind of card is preloaded at most once per
 * cache, tracked by a boolean flag on that cache. setComponentParserListener must be called before
 * parsing for any preloading to happen; without it only the type recording and routing run.
 */
package com.youku.newdetail.cms.framework.component;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.detail.cms.card.CardTypeRegistry;
import detail.cms.loader.CardLayoutCache;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.discover.util.DiscoverUtil;
import app.main.feed.common.util.FeedUtils;
import app.core.inflate.InflaterInterceptor;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.DefaultComponentParser;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

public class DetailComponentWrapperParser extends DefaultComponentParser implements Serializable {
    private static final String TAG = "DetailComponentWrapperParser";
    /**
     * Handles card types from 14000 to 15499 that FeedUtils does not class as feed cards.
     */
    private BasicComponentParser mBasicComponentParser = new BasicComponentParser();
    /**
     * Handles the detail-page card types listed in the routing check near the end of parseElement.
     */
    private DetailComponentParser mDetailComponentParser = new DetailComponentParser();
    /**
     * Set from outside and expected to be a CmsFragment.ComponentCreateListener, because
     * parseElement casts it to that type to reach the fragment's layout cache.
     */
    private ComponentParserListener mComponentParserListener;
    /**
     * Starts as null and is replaced in the constructor; parseElement still checks it for null
     * before routing feed cards to it.
     */
    private BasicComponentParser mFeedComponentParser = null;

    public DetailComponentWrapperParser() {
        mFeedComponentParser = new BasicComponentParser();
    }

    @Override
    public ComponentValue parseElement(Node data) {
        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose("detail.oneArchdetail.component", "WrapperParser parseElement() - type:" + data.getType());
        }
        ComponentValue componentValue = null;

        // The type selects both which layouts get preloaded and which parser builds the value.
        int cardType = data.getType();

        // record every card type seen by the parser
        if (CardTypeRegistry.cardTypes == null) {
            // The shared set is created lazily on the first parse. A copy-on-write set lets other
            // code read or iterate it while new types are added.
            CardTypeRegistry.cardTypes = new CopyOnWriteArraySet<>();
        }
        // Types are stored as decimal strings, so type 10086 is kept as "10086"; a type seen again
        // leaves the set unchanged.
        String cardTypeKey = String.valueOf(cardType);
        if (!CardTypeRegistry.cardTypes.contains(cardTypeKey)) {
            CardTypeRegistry.cardTypes.add(cardTypeKey);
        }

        // preload the card layouts of the created component type
        if (mComponentParserListener != null) {
            // Any other implementation of ComponentParserListener would throw ClassCastException
            // here.
            CmsFragment.ComponentCreateListener listener = (CmsFragment.ComponentCreateListener) mComponentParserListener;
            if (listener.fragment.cardLayoutCache != null) {
                CardLayoutCache layoutCache = listener.fragment.cardLayoutCache;
                if (DebugConfig.isDebuggable()) {
                    MiscUtils.logWithInt("onDetailComponentCreate: type = ", cardType, "cmspre");
                }
                // Every branch below uses the same guard chain: the cache needs a host, the branch
                // flag must still be false, the cache must not be destroyed, and the host
                // container must be non-null. Most branches also need a config switch that
                // defaults to true.
                if (cardType == 10014) {
                    CardLayoutCache.Host host = layoutCache.host;
                    // The flag is set before the destroyed and container checks. If the container
                    // is null on this call, later nodes of the same type will not retry the
                    // preload.
                    if (host != null && !layoutCache.mitaRaLoaded) {
                        layoutCache.mitaRaLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                Context context = group.getContext();
                                if (DetailFeatureSwitches.getDetailConfigFlag("enable_movie_series_card_ly_cache", true)) {
                                    // One copy of the layout is preloaded, using the host
                                    // container as parent and its context.
                                    layoutCache.preloadLayout(context, group, R.layout.movie_series_ly, 1);
                                }
                            }
                        }
                    }
                } else if (cardType == 10086) {
                    CardLayoutCache.Host host = layoutCache.host;
                    if (host != null && !layoutCache.relationLoaded) {
                        layoutCache.relationLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                Context context = group.getContext();
                                if (DetailFeatureSwitches.getDetailConfigFlag("enable_relation_card_ly_cache", true)) {
                                    layoutCache.preloadLayout(context, group, R.layout.relation_component_ly, 1);
                                }
                            }
                        }
                    }
                } else if (cardType == 10021) {
                    // Type 10021 preloads the card layout and then pre-inflates its item views.
                    CardLayoutCache.Host host = layoutCache.host;
                    if (host != null && !layoutCache.recommendLoaded) {
                        layoutCache.recommendLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                Context context = group.getContext();
                                if (DetailFeatureSwitches.getDetailConfigFlag("enable_recommend_card_ly_cache", true)) {
                                    layoutCache.preloadLayout(context, group, R.layout.recommend_reason_card_ly, 1);
                                    // The interceptor comes from the container's context; when
                                    // there is none, only the card layout is preloaded.
                                    InflaterInterceptor interceptor = InflaterInterceptor.from(group.getContext());
                                    if (interceptor != null) {
                                        RecyclerView view = new RecyclerView(group.getContext());
                                        // A throwaway RecyclerView with a 3-span vertical,
                                        // non-reversed grid acts as parent, so the six
                                        // pre-inflated items get layout params from that grid.
                                        view.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
                                        interceptor.preInflate(R.layout.recommend_component_item_replace_ly, view, 6);
                                    }
                                }
                            }
                        }
                    }
                } else if (cardType == 10029) {
                    CardLayoutCache.Host host = layoutCache.host;
                    // Unlike the other branches, the type 10029 branch has no config switch. When
                    // the interceptor is available, it also pre-inflates one banner view with no
                    // parent.
                    if (host != null && !layoutCache.adLoaded) {
                        layoutCache.adLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                layoutCache.preloadLayout(group.getContext(), group, R.layout.ad_component_ly, 1);
                                InflaterInterceptor interceptor = InflaterInterceptor.from(group.getContext());
                                if (interceptor != null) {
                                    interceptor.preInflate(R.layout.xadsdk_banner_layout, null, 1);
                                }
                            }
                        }
                    }
                } else if (cardType == 10040) {
                    CardLayoutCache.Host host = layoutCache.host;
                    if (host != null && !layoutCache.xStrongLoaded) {
                        layoutCache.xStrongLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                Context context = group.getContext();
                                if (DetailFeatureSwitches.getDetailConfigFlag("enable_x_strong_card_ly_cache", true)) {
                                    if (DebugConfig.isDebuggable()) {
                                        Logger2.logInfo("cmspre", "preLoadXStrongCard: ");
                                    }
                                    layoutCache.preloadLayout(context, group, R.layout.xstrong_component_ly, 1);
                                }
                            }
                        }
                    }
                } else if (DiscoverUtil.isNewListType(cardType)) {
                    // DiscoverUtil.isNewListType is tested only after the fixed types above, so a
                    // type matched by an earlier branch never reaches this one.
                    CardLayoutCache.Host host = layoutCache.host;
                    if (host != null && !layoutCache.newListLoaded) {
                        layoutCache.newListLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                Context context = group.getContext();
                                if (DetailFeatureSwitches.getDetailConfigFlag("enable_new_list_card_ly_cache", true)) {
                                    if (DebugConfig.isDebuggable()) {
                                        Logger2.logInfo("cmspre", "preLoadNewListCard: ");
                                    }
                                    CardLayoutCache.Host currentHost = layoutCache.host;
                                    // The host is read again and the preload is skipped on PUGV
                                    // pages. Otherwise 15 copies of the double layout are
                                    // prepared, far more than the single copy used by the other
                                    // branches.
                                    if (currentHost == null
                                            || ((CmsFragment.LayoutCacheHost) currentHost).fragment.getPageMode() != PageMode.PUGV) {
                                        layoutCache.preloadLayout(context, group, R.layout.new_list_component_double_ly, 15);
                                    }
                                }
                            }
                        }
                    }
                } else if (cardType != 100999 && cardType != 100997) {
                    // Every type not matched so far enters here except 100999 and 100997; only
                    // 10130 and 10127 do anything, and all other types skip preloading.
                    if (cardType == 10130) {
                        CardLayoutCache.Host host = layoutCache.host;
                        if (host != null && !layoutCache.hotCircleLoaded) {
                            layoutCache.hotCircleLoaded = true;
                            if (!layoutCache.destroyed) {
                                ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                                if (group != null) {
                                    Context context = group.getContext();
                                    if (DetailFeatureSwitches.getDetailConfigFlag("enable_hot_circle_card_ly_cache", true)) {
                                        if (DebugConfig.isDebuggable()) {
                                            Logger2.logInfo("cmspre", "preLoadHotCircleCard: ");
                                        }
                                        layoutCache.preloadLayout(context, group, R.layout.hot_circle_component_ly, 1);
                                        InflaterInterceptor interceptor = InflaterInterceptor.from(group.getContext());
                                        if (interceptor != null) {
                                            // The six-item grid pattern is reused here with a
                                            // PrefetchLinearLayoutManager parent, and five item
                                            // views are pre-inflated.
                                            RecyclerView view = new RecyclerView(group.getContext());
                                            view.setLayoutManager(new PrefetchLinearLayoutManager(context, 0, false));
                                            interceptor.preInflate(R.layout.hot_circle_item_ly, view, 5);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (cardType == 10127) {
                        CardLayoutCache.Host host = layoutCache.host;
                        if (host != null && !layoutCache.topCommentLoaded) {
                            layoutCache.topCommentLoaded = true;
                            if (!layoutCache.destroyed) {
                                ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                                if (group != null) {
                                    Context context = group.getContext();
                                    if (DetailFeatureSwitches.getDetailConfigFlag("enable_top_comment_card_ly_cache", true)) {
                                        if (DebugConfig.isDebuggable()) {
                                            Logger2.logInfo("cmspre", "preLoadTopCommentCard: ");
                                        }
                                        layoutCache.preloadLayout(context, group, R.layout.top_comments_component_ly, 1);
                                        InflaterInterceptor interceptor = InflaterInterceptor.from(group.getContext());
                                        if (interceptor != null) {
                                            // Same pattern as type 10130, with five text item
                                            // views pre-inflated under a throwaway RecyclerView.
                                            RecyclerView view = new RecyclerView(group.getContext());
                                            view.setLayoutManager(new PrefetchLinearLayoutManager(context, 0, false));
                                            interceptor.preInflate(R.layout.top_comments_item_text_ly, view, 5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (DetailFeatureSwitches.getDetailConfigFlag("enable_common_title_pre_loader", true)) {
                    CardLayoutCache.Host host = layoutCache.host;
                    if (host != null && !layoutCache.commonTitleLoaded) {
                        layoutCache.commonTitleLoaded = true;
                        if (!layoutCache.destroyed) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                InflaterInterceptor interceptor = InflaterInterceptor.from(group.getContext());
                                if (interceptor != null) {
                                    interceptor.preInflate(R.layout.new_list_title_component_ly, group, 1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Routing order matters because the ranges overlap the feed check. For example, 10500
        // falls within 10000 to 10999 and 30250 within 30200 to 30299, so both go to the detail
        // parser. A type from 14000 to 15499 goes to the feed parser if FeedUtils classes it as a
        // feed card, and to the basic parser otherwise.
        if (cardType == 1096
                || cardType == 1095
                || cardType == 100998
                || cardType == 100999
                || cardType == 100997
                || DiscoverUtil.isNewListType(cardType)
                || (cardType >= 30200 && cardType < 30300)
                || (cardType >= 10000 && cardType <= 10999)) {
            componentValue = mDetailComponentParser.parseElement(data);
        } else if (FeedUtils.isFeedCardType(cardType) && mFeedComponentParser != null) {
            componentValue = mFeedComponentParser.parseElement(data);
        } else if (cardType >= 14000 && cardType <= 15499) {
            componentValue = mBasicComponentParser.parseElement(data);
        }

        // The log notes nodes that will fall through to the default parser; it is written only in
        // debuggable builds.
        if (DebugConfig.isDebuggable() && componentValue == null) {
            Logger2.logVerbose("detail.oneArchdetail.component", "WrapperParser componentValue ==null, use default component parser:" + data.getType() + "  data:" + data);
        }

        // A null result covers both unmatched types and a chosen parser that produced nothing;
        // either way the superclass default parser handles the node.
        return componentValue == null ? super.parseElement(data) : componentValue;
    }

    /**
     * Takes effect for nodes parsed after this call. Passing null turns preloading off.
     */
    public void setComponentParserListener(ComponentParserListener listener) {
        this.mComponentParserListener = listener;
    }

    /**
     * Declares no methods; parseElement casts it to CmsFragment.ComponentCreateListener to reach
     * the fragment.
     */
    public interface ComponentParserListener {

    }
}
