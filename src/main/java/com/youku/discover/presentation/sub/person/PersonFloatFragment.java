/*
 * Drives a floating, multi-tab person layer whose pages are mirrored by a horizontal follow list.
 * On each page selection it marks the matching child fragment as selected and scrolls the follow
 * list held by followListController to keep the neighbouring items visible. It then posts work to
 * recyclerView that refreshes the uploader avatar and entry button, reports exposure, and clears
 * an unread flag through applyChangeData. The host activity reads the public mask, content and
 * bottom views and isAnimating to run its close animation, while onViewCreated plays the matching
 * open animation. tabType, tabConfig and the inherited nodeData are state shared by these methods.
 */
package com.youku.discover.presentation.sub.person;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.abtest.core.internal.helper.AdStatsReporter;
import app.format.PlanetUtils;
import app.animation.interpolator.BezierInterpolator;
import app.unic.util.CollectionUtils;
import app.discover.person.floating.CircleEntranceClickListener;
import app.discover.person.floating.FloatingIndicator;
import app.discover.person.floating.FragmentHolder;
import app.discover.person.floating.ScrollPositionTask;
import app.discover.util.DiscoverUtil;
import app.core.engine.EventDispatcher;
import app.feed.player.util.FeedPlayerUtils;
import template.script.TemplateBinder;
import app.main.dynamic.core.util.FileUtil;
import app.core.upgc.common.module.like.LikeModule;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.youku.arch.pom.base.Action;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.person.view.RightSlidRestrictViewPager;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.onearch.fragment.UPGCMultiTabFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PersonFloatFragment extends UPGCMultiTabFragment implements View.OnClickListener {
    public static final int DEFAULT_STATE;
    public TUrlImageView uploaderIcon;
    public TextView actionText;
    public View actionView;
    /**
     * With the value 2, onPageScrolled restricts swiping near the first pages, and onPageSelected
     * redirects the follow list; any other value leaves both unrestricted.
     */
    public int tabType = 1;
    public int selectedIndex = -1;
    /**
     * Created eagerly, so it is non-null unless other code reassigns it. It carries the follow
     * list's RecyclerView, the last selected index, a listener and a pending index used when the
     * list is not ready.
     */
    public FloatingIndicator followListController = new FloatingIndicator();
    /**
     * When null, applyChangeData skips the path write-back and the GaiaX call, and onPageSelected
     * never starts clearing the unread flag.
     */
    public TemplateBinder.ScriptBridge tabConfig;
    public View maskView, topView, contentView, bottomView;
    /**
     * Read by PersonFloatActivity.onBackPressed: while true, back presses go to default handling
     * instead of starting another close animation.
     */
    public boolean isAnimating;
    /**
     * Used here only as the handler for posting the per-page UI update in onPageSelected; when
     * null, that update and its unread-flag clearing are skipped.
     */
    public RecyclerView recyclerView;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yk_discover_person_float_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Expects extra.changeData to hold a "root" node that has a "data" object, plus path keys
     * mapped to new values; it returns without doing anything when either is missing.
     */
    public final void applyChangeData(JSONObject extra, GaiaX.m_2 nodeContext) {
        JSONObject changeData = extra.getJSONObject("changeData");
        if (changeData == null) {
            return;
        }
        final JSONObject root = changeData.getJSONObject("root");
        if (root == null || root.getJSONObject("data") == null) {
            return;
        }
        // Taken from the same root object that the path loop writes into. The uploader update
        // below therefore sees any values written under data, such as data.isRed.
        final JSONObject data = root.getJSONObject("data");
        if (tabConfig != null) {
            // 将changeData中的各路径值写回root节点
            try {
                JSONObject rootNode = null;
                if (changeData.containsKey("root")) {
                    rootNode = changeData.getJSONObject("root");
                }
                if (rootNode != null) {
                    // Removing root first keeps it out of the key loop, so only path keys are
                    // written. This also mutates the changeData object the caller passed in.
                    changeData.remove("root");
                    for (String key : changeData.keySet()) {
                        Pair pair = CollectionUtils.resolvePath(rootNode, key);
                        if (pair != null) {
                            Object first = pair.first;
                            String field = (String) pair.second;
                            // Only leaf values are written; a key that resolves to a JSONObject or
                            // JSONArray is skipped. For the data.isRed key built in
                            // onPageSelected, false is put under the returned field name on the
                            // parent from getParentByPath, or on root when no parent is found.
                            if (!(first instanceof JSONObject) && !(first instanceof JSONArray)) {
                                JSONObject parent = (JSONObject) CollectionUtils.getParentByPath(rootNode, key, -1);
                                if (parent == null) {
                                    parent = rootNode;
                                }
                                parent.put(field, changeData.get(key));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from resolving or writing paths is printed and swallowed, and the
                // GaiaX call below still runs.
                e.printStackTrace();
            }
            // This call happens once per invocation whenever tabConfig is set, even if no path was
            // written.
            if (nodeContext == null) {
                GaiaX.i().e(tabConfig.alveNiaRender);
            } else {
                GaiaX.i().e(nodeContext);
            }
        }
        JSONObject uploaderData = data.getJSONObject("uploader");
        // Runs whether or not tabConfig is set: when an uploader id exists, isRed is forced to
        // false on the data object before it is passed to LikeModule.update under the key news.
        if (uploaderData != null && uploaderData.getString("id") != null) {
            final String uploaderId = uploaderData.getString("id");
            LikeModule likeModule = FileUtil.of(this).get(LikeModule.class);
            data.put("isRed", false);
            likeModule.update(uploaderId, "news", data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Re-evaluated on every scroll callback from the pager's current item rather than the
        // callback's position. With tabType 2 on item 0 or 1, only RIGHT is allowed; tabType 2 on
        // item 3, or tabType 1 on any item, allows ALL.
        if (viewPager instanceof RightSlidRestrictViewPager) {
            ((RightSlidRestrictViewPager) viewPager).setAllowedSwipeDirection(
                    (tabType == 2 && viewPager.getCurrentItem() <= 1) ?
                            RightSlidRestrictViewPager.SwipeDirection.RIGHT : RightSlidRestrictViewPager.SwipeDirection.ALL);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageSelected(final int position) {
        // Each cached page fragment is told whether it is the selected one. Keys are compared
        // against the page position; entries whose weak reference has cleared, or that are not
        // GenericFragment, are skipped.
        SparseArray fragmentArray = pagerAdapter.getFragments();
        if (fragmentArray != null && fragmentArray.size() > 0) {
            for (int i = 0, len = fragmentArray.size(); i < len; i++) {
                int key = fragmentArray.keyAt(i);
                WeakReference fragmentWeakReference = (WeakReference) fragmentArray.get(key);
                if (fragmentWeakReference != null && fragmentWeakReference.get() instanceof GenericFragment) {
                    ((GenericFragment) fragmentWeakReference.get()).setPageSelected(key == position);
                }
            }
        }
        //大V触发滚动
        if (followListController != null) {
            // Compared before the index is overwritten: 3 to 2 gives fromRight true, while 2 to 3,
            // or reselecting the same index, gives false.
            boolean fromRight = followListController.scrollPosition > position;
            followListController.scrollPosition = position;
            if (followListController.recyclerView != null && followListController.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int min = ((LinearLayoutManager) followListController.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                int max = ((LinearLayoutManager) followListController.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Scrolls only when a neighbour of the new position is not fully visible. With
                // items 2 to 5 fully visible, selecting 2 scrolls because 1 is below 2, while
                // selecting 3 does not.
                boolean scrollToOrigin = position - 1 < min || position + 1 > max;
                if (scrollToOrigin) {
                    //不在可见范围
                    int scrollPosition;
                    // Moving left targets the left neighbour, clamped to the position itself at 0.
                    // For example, 3 to 2 targets 1, and 1 to 0 targets 0.
                    if (!fromRight || position - 1 < 0) {
                        scrollPosition = position;
                    } else {
                        scrollPosition = position - 1;
                    }
                    // Moving right targets the right neighbour only if it exists. With 5 items, 2
                    // to 3 targets 4, while moving right to 4 keeps the target at 4.
                    if (!fromRight && position + 1 < followListController.recyclerView.getAdapter().getItemCount()) {
                        scrollPosition = position + 1;
                    }
                    followListController.recyclerView.scrollToPosition(scrollPosition);
                    if (followListController.listener != null) {
                        // When the target is index 1 and the listener's fragment has tabType 2,
                        // the list is sent back to index 0 after the first scroll.
                        boolean dynamicFeed = scrollPosition == 1 && ((FragmentHolder) followListController.listener).fragment.tabType == 2;
                        if (dynamicFeed && scrollPosition != 0) {
                            followListController.recyclerView.scrollToPosition(0);
                        }
                    }
                }
                // Posted to the list's queue, so it runs after the current call returns and
                // receives the new index whether or not a scroll happened above.
                followListController.recyclerView.post(new ScrollPositionTask(followListController, position));
            } else {
                // Without a list or a LinearLayoutManager, the index is only stored in
                // pendingPosition, and no scrolling happens now.
                followListController.pendingPosition = position;
            }
        }
        // 上报uploader信息
        if (recyclerView != null) {
            // Deferred with post, so it runs after this method returns. The captured position is
            // used to read nodes[position] from nodeData as it stands when the task runs.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // 1 更新头像及主页入口
                    Object icon = CollectionUtils.getByPath(nodeData, "nodes[" + position + "].data.uploader.icon");
                    // The avatar changes only when the path resolves to a String; otherwise the
                    // previously shown image stays.
                    if (icon instanceof String) {
                        uploaderIcon.setImageUrl((String) icon);
                    }

                    JSONObject actionData = (JSONObject) CollectionUtils.getByPath(nodeData, "nodes[" + position + "].data.uploader.action");
                    // The entry text, click listener and report change only when the action has a
                    // non-empty value; otherwise those of the previous page remain.
                    if (actionData != null && !actionData.isEmpty()) {
                        Action value = actionData.toJavaObject(Action.class);
                        if (value != null && !TextUtils.isEmpty(value.value)) {
                            // A value starting with the personalchannel prefix counts as a
                            // personal homepage (ta true), anything else as a circle. ta also
                            // picks the spm suffix, profile_entrance or circle, and decides
                            // whether circle_id is reported.
                            boolean ta = value.value.startsWith("youku://personalchannel");
                            String actionStr = ta ? "Ta的主页" : "圈子主页";
                            actionText.setText(actionStr);
                            // Replaced on every selection, so the entry button always acts for the
                            // page selected last.
                            actionView.setOnClickListener(new CircleEntranceClickListener(PersonFloatFragment.this, value, position, ta));
                            if (value.report != null) {
                                String pgcId = DiscoverUtil.getPgcId(nodeData, position);
                                HashMap<String, String> track = MiscUtils.buildMap(5, "spm",
                                        value.report.spmAB + "." + value.report.spmC + "." + (ta ? "profile_entrance" : "circle"),
                                        "uid", pgcId);
                                track.put("live_status", DiscoverUtil.isUploaderLiving(nodeData, position) ? "live" : "unlive");
                                track.put("trackInfo", value.report.trackInfo);
                                if (!ta) {
                                    Object circleId = CollectionUtils.getByPath(nodeData, "nodes[" + position + "].data.uploader.id");
                                    // String.valueOf turns a missing id into the text "null"
                                    // instead of throwing.
                                    track.put("circle_id", String.valueOf(circleId));
                                }
                                DiscoverUtil.reportEvent(value.report.pageName, "", track);
                            }
                        }
                    }
                    // 2 上报小红点绿点信息
                    Object isRead = CollectionUtils.getByPath(nodeData, "nodes[" + position + "].data.isRed");
                    // The unread flag is cleared only when isRed is Boolean true, tabConfig is
                    // set, a dispatcher exists and it finds a node for this position; in every
                    // other case it is left as is.
                    if (isRead instanceof Boolean) {
                        if ((Boolean) isRead) {
                            if (tabConfig != null) {
                                // 先更新UI到已读状态
                                EventDispatcher dispatcher = GaiaX.i().h();
                                final GaiaX.m_2 nodeContext;
                                if (dispatcher != null) {
                                    nodeContext = dispatcher.findNode(
                                            tabConfig.alveNiaRender,
                                            "yk-dynamic-frequently-access-scroll",
                                            position
                                    );
                                } else {
                                    nodeContext = null;
                                }
                                if (nodeContext != null) {
                                    /**
                                     *  update构成如下：
                                     *  {
                                     *     "changeData": {
                                     *          "data.isRed" : false,
                                     *          "root" :  `xxxxxx`, //更新之后root节点内容
                                     *     },
                                     *     "op": [
                                     *          {
                                     *               "id" : `UPID`,
                                     *               "key" : "news",
                                     *               "name" : "update",
                                     *               "data" : {
                                     *                    "isRed" : "false"
                                     *               }
                                     *          }
                                     *     ]
                                     * }
                                     */
                                    JSONObject extra = new JSONObject();
                                    JSONObject changeData = new JSONObject();
                                    final JSONObject root = (JSONObject) CollectionUtils.getByPath(nodeData, "nodes[" + position + "]");
                                    changeData.put("root", root);
                                    changeData.put("data.isRed", false);
                                    extra.put("changeData", changeData);
                                    JSONArray ops = new JSONArray();
                                    JSONObject op = new JSONObject();
                                    // The op id is the uploader id from the same node, which is
                                    // also the id that applyChangeData passes to
                                    // LikeModule.update.
                                    op.put("id", CollectionUtils.getByPath(root, "data.uploader.id"));
                                    op.put("key", "news");
                                    op.put("name", "update");
                                    JSONObject data = new JSONObject();
                                    data.put("isRed", "false");
                                    op.put("data", data);
                                    ops.add(op);
                                    extra.put("op", ops);
                                    applyChangeData(extra, nodeContext);
                                }
                            }

                        }
                    }

                }
            });
        }
        // 埋点
        ReportExtend report = DiscoverUtil.getNodeReport(nodeData, position);
        // This exposure report runs immediately, not in the posted task, and only when the node
        // has report data. Its spm joins spmAB, spmC and spmD with dots, for example a.b.c.
        if (report != null) {
            String pgcId = DiscoverUtil.getPgcId(nodeData, position);
            final HashMap<String, String> track =
                    MiscUtils.buildMap(3, "spm", report.spmAB + "." + report.spmC + "." + report.spmD, "uid", pgcId);
            track.put("trackInfo", report.trackInfo);
            DiscoverUtil.reportEvent(report.pageName, "", track);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the top close button is handled. It goes through the host's onBackPressed, which in
        // PersonFloatActivity plays the exit animation instead of closing at once.
        if (R.id.button_top_close == id) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 退出时发送pageDisapper的信息.
        if (getActivity() != null) {
            // Ends the analytics page record for the host activity each time this fragment pauses.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageDisAppear runs before pageAppearDonotSkip, and then the page name and spm properties
        // for this layer are set; any exception is printed so resume still completes.
        try {
            if (getActivity() != null) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
                PlanetUtils.updatePageName2(getActivity(), "page_discoverdynamic_layer");
                PlanetUtils.updateSpmPageProperties(getActivity(), "discover.dynamic_layer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewPager != null) {
            // Zero margin so adjacent pages sit edge to edge.
            viewPager.setPageMargin(0);
        }
        view.findViewById(R.id.button_top_close).setOnClickListener(this);
        // This mirrors the activity's close animation but runs for 400 ms instead of 280, after a
        // 100 ms delay. The content rises from the dp2px(75) offset and the bottom view from the
        // dp2px(300) offset to 0, while all three views fade in from 0 to 1.
        AnimatorSet open = new AnimatorSet();
        ObjectAnimator maskIn = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
        maskIn.setInterpolator(new BezierInterpolator());
        maskIn.setDuration(400);

        int y1 = 0 + AdStatsReporter.dp2px(75.0f);
        int y2 = 0;
        ObjectAnimator contentY = ObjectAnimator.ofFloat(contentView, "translationY", y1, y2);
        contentY.setDuration(400);
        contentY.setInterpolator(new BezierInterpolator());
        ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0, 1);
        contentAlpha.setDuration(400);
        contentAlpha.setInterpolator(new BezierInterpolator());


        int y3 = 0 + AdStatsReporter.dp2px(300.0f);
        int y4 = 0;
        ObjectAnimator bottomY = ObjectAnimator.ofFloat(bottomView, "translationY", y3, y4);
        bottomY.setDuration(400);
        bottomY.setInterpolator(new BezierInterpolator());
        ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(bottomView, "alpha", 0, 1);
        bottomAlpha.setDuration(400);
        bottomAlpha.setInterpolator(new BezierInterpolator());

        open.playTogether(maskIn, contentY, contentAlpha, bottomY, bottomAlpha);
        open.setStartDelay(100);
        open.start();

    }


    /**
     * 读取data.express.bizContext中key对应的值, 缺失时返回"0"
     */
    public final String getBizContextValue(JSONObject data, String key) {
        // Kept when data, its data object, express or bizContext is missing. For example,
        // {data:{express:{bizContext:{k:"5"}}}} with key k gives "5", while {data:{}} gives "0".
        String value = "0";
        // Each null check short-circuits the && chain before the next getJSONObject, so missing
        // nesting never throws.
        if (null != data && null != data.getJSONObject("data") && null != data.getJSONObject("data").getJSONObject("express") && null != data.getJSONObject("data").getJSONObject("express").getJSONObject("bizContext")) {
            value = data.getJSONObject("data").getJSONObject("express").getJSONObject("bizContext").getString(key);
        }
        return value;
    }

}
