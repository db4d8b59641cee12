/*
 * Resolves a component's outer margins lazily and caches them in fields, where -1 means "not
 * resolved yet". Each margin is read from the theme's YKVLayout attributes. When an attribute
 * points at one of the shared dimension resources, the size is instead resolved by name through
 * SizeStyleResolver with the item's style visitor. applyHorizontalMargins finishes by calling
 * applyVerticalMargins, so one call sets all four sides. The grid fields use the same sentinel and
 * are filled in by CompoundComponent.
 */
package app.alvenia.layout.block;

import android.content.Context;
import android.content.res.TypedArray;

import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;
import com.youku.gaiax.container.arch.component.base.GaiaXBaseComponentParser;

/**
 * Base component that resolves its margins and grid gaps from the theme or the item's style
 */
public class MarginComponent extends KaleidoscopeComponent {
    /**
     * The span handed to the grid helper before CompoundComponent adapts it to the screen mode.
     */
    public final int defaultSpan = 2;
    /**
     * For the margins and gaps, -1 marks a value not yet resolved; once a value is set, later
     * calls reuse it instead of reading the theme again.
     */
    public int columnGap = -1;
    public int rowGap = -1;
    public int spanCount = -1;
    public int leftMargin = -1;
    public int rightMargin = -1;
    public int topMargin = -1;
    public int bottomMargin = -1;
    public MarginComponent(IContext pageContext,Node node) {
        super(pageContext,node);
    }

    /**
     * Left and right are resolved the same way. On -1 the theme is read, the attribute's resource
     * id picks between the style lookup and the plain dimension, and the result is cached.
     */
    public final void applyHorizontalMargins(Context activity, BaseLayoutHelper layoutHelper, ComponentItem item){
        int m = leftMargin;
        if(m == -1){
            TypedArray array = activity.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
            // The resource id is compared rather than the dimension value. A theme that points at
            // the shared left-margin dimension therefore defers to the item's style, while any
            // other dimension is used as given, or 0 when the attribute is unset.
            if (array.getResourceId(R.styleable.YKVLayout_layout_margin_left, 0) == R.dimen.youku_margin_left) {
                m = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                        "youku_margin_left");
                leftMargin = m;
            } else {
                m = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_left, 0);
                leftMargin = m;
            }
            // Each resolution recycles its TypedArray; a cached value never obtains one.
            array.recycle();
        }
        layoutHelper.marginLeft = m;

        int n = rightMargin;
        if(n == -1){
            TypedArray array = activity.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
            if (array.getResourceId(R.styleable.YKVLayout_layout_margin_right, 0) == R.dimen.youku_margin_right) {
                n = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                        "youku_margin_right");
                rightMargin = n;
            } else {
                n = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_right, 0);
                rightMargin = n;
            }
            array.recycle();
        }
        layoutHelper.marginRight = n;
        applyVerticalMargins(activity, layoutHelper, item);
    }

    /**
     * The top margin has no style branch: it is always the theme dimension, or 0 when the
     * attribute is absent.
     */
    public final void applyVerticalMargins(Context activity, BaseLayoutHelper layoutHelper, ComponentItem item){
        int p = topMargin;
        if(p == -1){
            TypedArray array = activity.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
            p = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_top, 0);
            topMargin = p;
            array.recycle();
        }
        layoutHelper.marginTop = p;

        int i = bottomMargin;
        if(i == -1){
            TypedArray array = activity.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
            // The bottom margin recognises two shared dimensions, each resolved through its own
            // style name. Anything else falls back to the raw dimension, or 0 when the attribute
            // is missing.
            if (array.getResourceId(R.styleable.YKVLayout_layout_margin_bottom, 0)
                    == R.dimen.youku_comp_margin_bottom) {
                i = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                        "youku_comp_margin_bottom");
                bottomMargin = i;
            } else if (array.getResourceId(R.styleable.YKVLayout_layout_margin_bottom, 0)
                    == R.dimen.youku_module_margin_bottom) {
                i = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item),
                        "youku_module_margin_bottom");
                bottomMargin = i;
            } else {
                i = array.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_bottom, 0);
                bottomMargin = i;
            }
            array.recycle();
        }
        layoutHelper.marginBottom = i;
    }

    /**
     * Every component here uses the GaiaX component parser, set before the parent initialises from
     * the node.
     */
    @Override public void initProperties(Node node) {
        this.mParser = new GaiaXBaseComponentParser();
        super.initProperties(node);
    }

}
