/*
 * Turns the scene feed tips response into a pull-refresh guide bubble when the page allows one.
 * onResponse walks data, then the msCode key, then data, builds a node tree and reads title,
 * image, bizContext and action from the first node four levels down into the delegate. If a title
 * exists it posts to the UI thread, rechecks page state, inflates the guide and wires
 * SceneFeedGuideTouchListener. It then schedules SceneFeedGuideDismissTask for 5 seconds and
 * records the day shown.
 */
package app.home.feed.refreshguide;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.columbus.request.BasicRequestBuilder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKImageView;
import com.youku.v2.home.page.delegate.SceneFeedPullRefreshGuideDelegate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 *  请求场景feed的tips信息回调
 *
 */
public class SceneFeedRefreshGuideResponse implements ResponseListener {
    public final SceneFeedPullRefreshGuideDelegate delegate;
    /**
     * Supplies getMsCode(), the key under which this page's data sits in the response.
     */
    public final BasicRequestBuilder pageSource;

    public SceneFeedRefreshGuideResponse(SceneFeedPullRefreshGuideDelegate delegate, BasicRequestBuilder pageSource) {
        this.delegate = delegate;
        this.pageSource = pageSource;
    }

    @Override
    public void onResponse(IResponse response) {
        // A null response is ignored.
        if (null == response) {
            return;
        }
        JSONObject data = response.getJsonObject();
        // The expected shape is {"data":{"<msCode>":{"data":{...}}}}; a missing key at any level
        // ends processing silently.
        if (data != null && data.containsKey("data")) {
            data = data.getJSONObject("data");
            if (data != null && data.containsKey(pageSource.getMsCode())) {
                data = data.getJSONObject(pageSource.getMsCode());
                if (data != null && data.containsKey("data")) {
                    Node node = DebugModule.buildNodeTree(data.getJSONObject("data"));
                    // Only a root node with level -1 is used.
                    if (node != null && node.level == -1) {
                        List<Node> children = node.children;
                        if (children != null) {
                            try {
                                // Follows the first child four times. A missing level or action
                                // throws into the catch, leaving any delegate fields already
                                // assigned and the rest at their earlier values.
                                node = node.children.get(0).children.get(0).children.get(0).children.get(0);
                                data = node.data;
                                delegate.toastTitle = data.getString("toastTitle");
                                delegate.imageUrl = data.getString("img");
                                delegate.bizContext = data.getJSONObject("bizContext");
                                delegate.action = JSON.parseObject(data.getJSONObject("action").toJSONString(), Action.class);
                            } catch (Exception e) {
                                if (DebugConfig.isDebugEnabled()) {
                                    e.printStackTrace();
                                }
                            }
                            // The title is checked again inside the runnable because it reads the
                            // delegate field when the runnable runs.
                            if (!TextUtils.isEmpty(delegate.toastTitle)) {
                                delegate.fragment.getPageContext().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(delegate.toastTitle)) {
                                            // Checks run in order: append mode, feed not yet
                                            // appended, fragment attached and visible, no load or
                                            // refresh running, no other guide visible. The first
                                            // check that fails returns without showing.
                                            if (!HomeUtils.isHandPullRefreshAppendMode(delegate.fragment.getPageContext())) {
                                                Log.e("SceneFeedRefreshGuide", "首页当前不是下拉feed追加模式 ，不显示Tips");
                                                return;
                                            }
                                            if (delegate.isFeedAppended()) {
                                                Log.e("SceneFeedRefreshGuide", "页面数据已经追加feed，不显示Tips");
                                                return;
                                            }
                                            if (delegate.fragment.getActivity() == null || !delegate.fragment.isFragmentVisible()) {
                                                Log.e("SceneFeedRefreshGuide", "页面不可见，不显示Tips");
                                                return;
                                            }
                                            if (delegate.refreshLayout != null && (delegate.refreshLayout.getState() == RefreshState.Loading || delegate.refreshLayout.getState() == RefreshState.Refreshing)) {
                                                Log.e("SceneFeedRefreshGuide", "页面正在 加载中 状态，不显示Tips");
                                                return;
                                            }
                                            final Object body = MiscUtils.requestKubusEvent("kubus://home/append/is_guide_visible", delegate.fragment.getPageContext().getEventBus()).body;
                                            // A non-Boolean or null answer from the event bus
                                            // counts as no other guide visible.
                                            if (body instanceof Boolean ? (Boolean) body : false) {
                                                Log.e("SceneFeedRefreshGuide", "页面有其他互斥的tips正在显示");
                                                return;
                                            }

                                            // Any existing guide is hidden before the new layout
                                            // is inflated and added.
                                            delegate.hideGuide();

                                            LayoutInflater inflater = LayoutInflater.from(delegate.parentView.getContext());
                                            final View guideLayout = inflater.inflate(R.layout.home_feed_guide_layout, delegate.parentView, false);
                                            GradientDrawable drawable = new GradientDrawable();
                                            MiscUtils.applyBackgroundTheme("ykn_primaryBackground", drawable);
                                            // The background is a themed rounded rectangle whose
                                            // corner radius is the 14-size dimension.
                                            drawable.setCornerRadius((float) DimenUtils.getDimensionPx(delegate.context, R.dimen.resource_size_14));
                                            guideLayout.setBackground(drawable);
                                            guideLayout.setId(R.id.scene_feed_refresh_guide);
                                            guideLayout.setOnTouchListener(new SceneFeedGuideTouchListener(delegate));
                                            TextView labelView = guideLayout.findViewById(R.id.label);
                                            float textSize = (float) DimenUtils.getDimensionPx(delegate.fragment.getContext(), R.dimen.resource_size_12);

                                            // For example a font scale of 1.0 and a 36 px text
                                            // size give (1.0 - 0.1) × 36 = 32.4, cast to 32 px for
                                            // both sides of the arrow icon.
                                            int iconSize = (int) ((ServiceFacade.getFontScale() - 0.1F) * textSize);
                                            labelView.setCompoundDrawablePadding(DimenUtils.getDimension(R.dimen.dim_3));

                                            RotateDrawable rotateDrawable = (RotateDrawable) delegate.fragment.getResources().getDrawable(R.drawable.home_pull_refresh_arrow_down);
                                            // Level 10000 is the top of the drawable level range,
                                            // putting the RotateDrawable at its end angle.
                                            rotateDrawable.setLevel(10000);
                                            rotateDrawable.setBounds(0, 0, iconSize, iconSize);
                                            rotateDrawable.setColorFilter(ThemeManager2.getThemeColor("ykn_primaryInfo"), PorterDuff.Mode.SRC_IN);
                                            labelView.setCompoundDrawables(rotateDrawable, null, null, null);

                                            TextView subtitleView = guideLayout.findViewById(R.id.subtitle);
                                            subtitleView.setText(delegate.toastTitle);
                                            YKImageView imgView = guideLayout.findViewById(R.id.img);
                                            imgView.setImageUrl(delegate.imageUrl);

                                            delegate.parentView.addView(guideLayout);

                                            if (delegate.action != null) {
                                                // Exposure is reported only when the response
                                                // carried an action.
                                                delegate.reportExpose(2201, DebugModule.buildParams(delegate.action.report, new HashMap<>(), null));
                                            }
                                            // The dismissal is posted after the view is added; it
                                            // uses the parent view's handler, which exists only
                                            // while the view is attached.
                                            delegate.parentView.getHandler().postDelayed(new SceneFeedGuideDismissTask(delegate), 5 * 1000);
                                            Calendar calendar = Calendar.getInstance();
                                            // Stores a day-of-year number (1–366) against userId
                                            // and guideKey, not a full date.
                                            int today = calendar.get(Calendar.DAY_OF_YEAR);
                                            LoginHelper.recordGuideShown(delegate.userId, delegate.guideKey, today);
                                            // The delegate's scroll listener is attached only once
                                            // the guide is shown.
                                            delegate.recyclerView.addOnScrollListener(delegate.scrollListener);
                                        }
                                    }
                                });
                            }
                        }

                    }
                }
            }
        }
    }
}
