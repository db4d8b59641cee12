/*
 * Builds a compound component: one slider item on the left and grid items filling the right.
 * createItems runs on the DOM thread and walks the sibling nodes of mProperty. It passes the
 * slider node itself, and the grid node's children, to the inherited createItems. createItem maps
 * a node to a CompoundSliderItem or a CompoundGridItem using the render type in the raw JSON.
 * createAdapter pairs a GaiaX compound adapter with a GridLayoutHelper, configured from the cached
 * margins and gaps, a span adapted to the screen and a render cap.
 */
package app.alvenia.layout.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;

import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import style.value.SizeStyleResolver;
import app.arch.layout.SearchLayoutHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.alvenia.layout.block.AbstractItemComponent;
import app.alvenia.layout.block.MarginComponent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.container.arch.component.compound.GaiaXCompoundAdapter;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Component that puts a slider item on the left and a grid of items on the right.
 */
public final class CompoundComponent extends MarginComponent {
    /**
     * gridType and sliderType hold the node type of the most recent grid and slider item created
     * by createItemFor.
     */
    public int gridType;
    public int sliderType;
    
    public CompoundComponent(final IContext pageContext, final Node node) {
        super(pageContext, node);
    }

    @Override public VBaseAdapter<?,?> createAdapter() {
        // The activity is preferred for theme lookups; the application context is used when no
        // activity is available.
        Context app = getPageContext().getActivity();
        if (app == null) {
            app = getPageContext().getApp();
        }
        VBaseAdapter adapter = new GaiaXCompoundAdapter(app, this);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper();
        // With null items the helper is never attached, and the adapter is returned with no layout
        // helper or data.
        if (mItems != null) {
            int size = mItems.size();
            // Margins and gaps are resolved only when there is at least one item, because the
            // style lookups need the first item. An empty list still gets a span and a layout
            // helper below.
            if(size > 0){

                applyHorizontalMargins(app, gridLayoutHelper, mItems.get(0));

                ComponentItem item = mItems.get(0);
                // Same pattern as the margins: a theme pointing at the shared column-spacing
                // dimension defers to the item's style, and otherwise the raw dimension, or 0, is
                // used. The result is cached in columnGap.
                if (columnGap == -1) {
                    TypedArray array = app.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    if (array.getResourceId(R.styleable.YKVLayout_layout_grid_hgap, -1) == R.dimen.youku_column_spacing) {
                        columnGap = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                                "youku_column_spacing");
                    } else {
                        columnGap = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_grid_hgap, 0);
                    }
                    array.recycle();
                }
                if((Object) gridLayoutHelper instanceof SearchLayoutHelper)
                    ((SearchLayoutHelper) (Object) gridLayoutHelper).setColumnSpacing(columnGap);
                else{
                    // The gap is written straight into the helper with negative values turned into
                    // 0. Setting spacingDirty makes the next layoutViews recompute computedSpacing
                    // for the current span.
                    int spacing = columnGap < 0 ? 0 : columnGap;
                    gridLayoutHelper.spacing = spacing;
                    gridLayoutHelper.computedSpacing = spacing;
                    gridLayoutHelper.spacingDirty = true;
                }

                // rowGap is resolved and cached the same way as columnGap, but from the
                // vertical-gap attribute and the shared line-spacing dimension.
                if (rowGap == -1) {
                    TypedArray array = app.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    if (array.getResourceId(R.styleable.YKVLayout_layout_grid_vgap, 0) == R.dimen.youku_line_spacing) {
                        rowGap = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                                "youku_line_spacing");
                    } else {
                        rowGap = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_grid_vgap, 0);
                    }
                    array.recycle();
                }
                if((Object) gridLayoutHelper instanceof SearchLayoutHelper)
                    ((SearchLayoutHelper) (Object) gridLayoutHelper).setRowSpacing(rowGap);
            }

            // initialSpan is set to defaultSpan (2), and ServiceFacade.getModeSpan adapts it to
            // the screen mode. The result becomes measuredSpan, the helper's span count and the
            // cached spanCount; setSpanCount rejects values below 1.
            gridLayoutHelper.setSpanCount(gridLayoutHelper.measuredSpan =
                    ServiceFacade.getModeSpan(app, gridLayoutHelper.initialSpan = defaultSpan));
            spanCount = gridLayoutHelper.measuredSpan;
            // The left slider takes two spans, so count is the number of grid columns to its
            // right; for example, a span of 4 leaves 2 columns.
            int count = spanCount - 2;

            adapter.setLayoutHelper(gridLayoutHelper);
            adapter.setData(mItems);
            adapter.setConfig(getPageContext().getViewTypeSupport());
            adapter.setPageContext(getPageContext());
            // The cap is one slider plus two rows of count cells: span 4 gives v = 2 * 2 + 1 = 5.
            // Only lists holding at least v items are capped; shorter lists keep the adapter's
            // default count.
            int v = count * 2 + 1;
            if (size >= v) {
                adapter.setRenderCount(v);
            }
        }
        return adapter;
    }
    
    @Override
    public ComponentItem<?> createItem(ModuleCreateInfo<Node> config) {
        Node node = config.node;
        IContext context = config.context;
        int level = node.level;
        if (level == 2) {
            return createItemFor(node, node, context);
        } else if (level == 3) {
            Node parent = node.getParent();
            if (parent != null) {
                return createItemFor(parent, node, context);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Creates the left slider item and the right grid items from the sibling nodes on the DOM thread.
     */
    @Override
    public void createItems() {
        // The check fires when called on the main looper; the node walk then runs through
        // runOnDomThreadLocked.
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            
            
            @Override
            public final void run() {
                try {
                    // mProperty is this component's node. Its parent's children are the sibling
                    // sections, matched case-insensitively on the type of their first render
                    // entry.
                    Node node = mProperty;
                    if (node != null) {
                        Node parent = node.getParent();
                        if (parent != null) {
                            for(Node componentNode : parent.getChildren()) {
                                if (componentNode.render.size() > 0) {
                                    // The slider section becomes a single item, while each child
                                    // of the grid section becomes an item. Sections with no render
                                    // entry or with another type are skipped.
                                    if (StringsKt.equals("alvenia_custom_compound_left_slider", componentNode.render.get(0).type, true)) {
                                        ArrayList<Node> sliderNodes = new ArrayList<Node>();
                                        sliderNodes.add(componentNode);
                                        CompoundComponent.this.createItems(sliderNodes);
                                    } else if (StringsKt.equals("alvenia_custom_compound_right_grid", componentNode.render.get(0).type, true)) {
                                        CompoundComponent.this.createItems(componentNode.getChildren());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during the walk is printed and ends it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * node supplies the render type from its raw JSON, and itemNode is the data for the new item.
     * Missing JSON, an empty render array or an unknown type give null.
     */
    public final ComponentItem<?> createItemFor(Node node, Node itemNode, IContext context) {
        // Only the first render entry is read. The item's type is recorded in gridType or
        // sliderType, and the item is linked to this component before initProperties runs on
        // itemNode.
        AbstractItemComponent abstractItemComponent;
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject rawJson = node.rawJson;
        if (rawJson == null || (jsonArray = rawJson.getJSONArray("render")) == null || jsonArray.size() <= 0) {
            jsonObject = null;
        } else {
            jsonObject = jsonArray.getJSONObject(0);
        }
        if (jsonObject == null) {
            return null;
        }
        String renderType = jsonObject.getString("type");
        // Matching ignores case, so the render type may be written in upper or mixed case.
        if (StringsKt.equals("alvenia_custom_compound_right_grid", renderType, true)) {
            gridType = itemNode.type;
            abstractItemComponent = new CompoundGridItem(context, itemNode);
        } else if (!StringsKt.equals("alvenia_custom_compound_left_slider", renderType, true)) {
            abstractItemComponent = null;
        } else {
            sliderType = itemNode.type;
            abstractItemComponent = new CompoundSliderItem(context, itemNode);
        }
        if (abstractItemComponent == null) {
            return null;
        }
        // setComponent comes before initProperties so the item is already attached to this
        // component while its properties are initialised.
        abstractItemComponent.setComponent(this);
        abstractItemComponent.initProperties(itemNode);

        return abstractItemComponent;
    }
}
