/*
 * Base for the two baby-info pages: it inflates a layout, lets subclasses find their views, then
 * builds a render request for the subclass's template and submits it into the container view.
 * Rendered templates report back through an event listener and a callback, which call
 * onCustomEvent and onTemplateBound on this container. All instances share one static baby-info
 * record, so a choice made on one page is saved by the other.
 */
package app.babyinfo.alvenia;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;
import c.q0.g4.util.AppUtils2;
import app.core.debug.api.config.DebugConfig;
import app.core.engine.EventDispatcher;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.phone.child.dto.BabyInfoDTO;

import kotlin.jvm.internal.Intrinsics;

import render.size.data.FloatTemplateData;

public abstract class BaseAlveNiaContainer implements GaiaX.e_2 {
    /**
     * Static, so one record is shared by every page instance and outlives them.
     */
    public static BabyInfoDTO babyInfo = new BabyInfoDTO();
    public ViewPager viewPager;
    public Action action;
    public JSONObject data;
    public View contentView;

    public void onViewCreated() {
    }

    public abstract String getTemplateBiz();

    public abstract String getTemplateId();

    public View getContainer() {
        return this.contentView;
    }

    public BaseAlveNiaContainer(ViewPager viewPager, Action action, JSONObject data) {
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.viewPager = viewPager;
        this.action = action;
        this.data = data;
        // Overridable methods are called from this constructor before subclass constructor bodies
        // run, so getLayoutId, onViewCreated, getTemplateBiz, getTemplateId and getContainer must
        // not rely on state a subclass sets in its own constructor.
        View inflate = LayoutInflater.from(viewPager.getContext()).inflate(getLayoutId(), this.viewPager, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(view\u2026tRes(), viewPager, false)");
        this.contentView = inflate;
        onViewCreated();
        JSONObject templateDataSource = this.data;
        // A null data object still renders, with an empty JSON object as template data.
        if (templateDataSource == null) {
            templateDataSource = new JSONObject();
        }
        JSONObject templateData = templateDataSource;
        LoadType loadType = LoadType.ASYNC_NORMAL;
        String templateBiz = getTemplateBiz();
        String templateId = getTemplateId();
        View container = getContainer();
        // Before layout the pager has no width, so it is derived from the screen width instead
        int width = this.viewPager.getWidth() > 0 ? this.viewPager.getWidth() : MiscUtils.subtractDimen(R.dimen.youku_margin_left, 2, DisplayUtils.getScreenWidth(this.viewPager.getContext()));
        // The render size is the chosen width by 132dp converted to pixels.
        FloatTemplateData<Float> floatTemplateData = new FloatTemplateData<>(Float.valueOf((float) width), Float.valueOf((float) AppUtils2.dpToPx(132.0f)));
        // Checked in the order container, template id, business; the first null one ends
        // construction with an IllegalArgumentException.
        if (container != null) {
            if (templateId != null) {
                if (templateBiz != null) {
                    GaiaX.m_2 nodeContext = new GaiaX.m_2(templateId, "", templateBiz, container.getContext(), container, templateData, floatTemplateData, null);
                    nodeContext.j = false;
                    nodeContext.k = false;
                    nodeContext.a(loadType);
                    nodeContext.v = null;
                    nodeContext.x = 0;
                    // The listener and callback hold this container, so template events and bind
                    // results reach the abstract hooks below; the container itself is also
                    // attached to the request.
                    nodeContext.o_4 = new AlveNiaEventListener(this);
                    nodeContext.q = new AlveNiaCallback(this);
                    nodeContext.m = this;
                    GaiaX.i().e(nodeContext);
                    EventDispatcher dispatcher = GaiaX.i().h();
                    Integer version = dispatcher == null ? null : Integer.valueOf(dispatcher.getTemplateVersion(getTemplateBiz(), getTemplateId()));
                    EventDispatcher dispatcher2 = GaiaX.i().h();
                    Boolean exists = dispatcher2 == null ? null : Boolean.valueOf(dispatcher2.hasTemplate(getTemplateBiz(), getTemplateId()));
                    String stringPlus = "ykc GaiaX version:" + version;
                    String stringPlus2 = "ykc GaiaX exist:" + exists;
                    return;
                }
                throw new IllegalArgumentException("param templateBiz is null");
            }
            throw new IllegalArgumentException("param templateId is null");
        }
        throw new IllegalArgumentException("param container is null");
    }

    public int getLayoutId() {
        return R.layout.alvenia_common_container;
    }

    /**
     * Returns null when there is no dispatcher; otherwise the dispatcher resolves the node id
     * within the given render request.
     */
    public View findNodeView(GaiaX.m_2 nodeContext, String viewId) {
        Intrinsics.checkNotNullParameter(nodeContext, "params");
        Intrinsics.checkNotNullParameter(viewId, "viewId");
        EventDispatcher dispatcher = GaiaX.i().h();
        if (dispatcher == null) {
            return null;
        }
        return dispatcher.findView(nodeContext, viewId);
    }

    public abstract void onCustomEvent(String name, JSONObject params);

    public abstract void onTemplateBound(GaiaX.m_2 nodeContext, View view);

    @Override
    public boolean onMessage(String type, JSONObject data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        if (DebugConfig.isDebug()) {
            data.toString();
        }
        return false;
    }
}
