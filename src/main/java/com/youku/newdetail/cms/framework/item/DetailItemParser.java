/*
 * Turns a detail-page node into an ItemValue. It looks up a creator registered for the node's type
 * in the shared ComponentParserRegistry. If no creator is registered, or the creator returns null,
 * it falls back to a plain ItemValue that wraps the node. Before the lookup, a set listener gives
 * access to the owning fragment, which drives two kinds of side work: a one-time pre-inflation of
 * relation item views when a relation card type is seen, and ad layout preloading for type 10029
 * nodes whose data is not from cache. Without a listener, only the lookup runs.
 */
package com.youku.newdetail.cms.framework.item;

import android.view.ViewGroup;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailFeatureSwitches;
import detail.cms.loader.CardLayoutCache;
import lib.app.detail.registry.ComponentParserRegistry;
import app.detail.factory.BaseComponentFactory;
import app.core.inflate.InflaterInterceptor;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.newdetail.cms.card.relation.RelationLayout;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;

import java.io.Serializable;

public class DetailItemParser implements IParser<Node, ItemValue>, Serializable {
    private static final String TAG = "DetailItemParser";
    /**
     * Null means parseElement skips all preloading. A non-null value must be a
     * CmsFragment.ItemParserCallback, because parseElement casts it without checking.
     */
    private DetailItemParserListener mDetailItemParserListener;

    /**
     * Marker interface with no methods; parseElement only uses it as a route to the fragment
     * callback.
     */
    public interface DetailItemParserListener {
    }

    public void setDetailItemParserListener(DetailItemParserListener detailItemParserListener) {
        this.mDetailItemParserListener = detailItemParserListener;
    }

    @Override
    public ItemValue parseElement(Node node) {
        BaseComponentFactory itemValueCreator;
        ItemValue itemValue;
        int type = node.getType();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("detail.oneArchdetail.item", MiscUtils.concatInt(" parseElement() - type:", type));
        }
        DetailItemParserListener detailItemParserListener = this.mDetailItemParserListener;
        if (detailItemParserListener != null) {
            CmsFragment.ItemParserCallback callback = (CmsFragment.ItemParserCallback) detailItemParserListener;
            if (callback.fragment.cardLayoutCache != null) {
                CardLayoutCache cardLayoutCache = callback.fragment.cardLayoutCache;
                // Pre-inflates relation item views once, as soon as a relation card type is parsed
                if ((type == 10087 || type == 10088 || type == 10089 || type == 10194 || type == 10197 || type == 10198)
                        && DetailFeatureSwitches.getDetailConfigFlag("enable_relation_item_pre_loader", true)) {
                    CardLayoutCache.Host host = cardLayoutCache.host;
                    // preloadTriggered is set before skipPreload is checked, so each cache
                    // attempts pre-inflation at most once, and a skipped preload is not retried on
                    // later relation nodes.
                    if (host != null && !cardLayoutCache.preloadTriggered) {
                        cardLayoutCache.preloadTriggered = true;
                        if (!cardLayoutCache.skipPreload) {
                            ViewGroup group = ((CmsFragment.LayoutCacheHost) host).getContainer();
                            if (group != null) {
                                InflaterInterceptor interceptor = InflaterInterceptor.getInstance(group.getContext());
                                if (interceptor != null) {
                                    // Asks the interceptor to pre-inflate four relation_item_ly
                                    // views, using a RelationLayout built on the container's
                                    // context.
                                    interceptor.preInflate(R.layout.relation_item_ly, new RelationLayout(group.getContext()), 4);
                                }
                            }
                        }
                    }
                }
            }
            if (type == 10029 && node.getData() != null) {
                Object cacheFlag = node.getData().get("local_value_is_cache");
                // A missing or non-Boolean flag counts as "not cached", so data without the key
                // still preloads the ad layout; only an explicit Boolean.TRUE skips it.
                if (cacheFlag instanceof Boolean ? !((Boolean) cacheFlag).booleanValue() : true) {
                    callback.fragment.preloadAdLayout();
                }
            }
        }
        ComponentParserRegistry registry = ComponentParserRegistry.getInstance();
        itemValueCreator = registry.itemValueCreators.get(type);
        if (itemValueCreator != null) {
            // The creator receives the registry's own context, not one taken from the node.
            itemValue = itemValueCreator.onCreateItemValue(registry.context, type, node);
        } else {
            itemValue = null;
        }
        if (DebugConfig.isDebug() && itemValue == null) {
            Logger2.logDebug("detail.oneArchdetail.item", "itemValue ==null, use default item parser:" + type + "  data:" + node);
        }
        // This fallback guarantees the method never returns null.
        if (itemValue == null) {
            return new ItemValue(node);
        }
        return itemValue;
    }
}
