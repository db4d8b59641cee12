/*
 * Runs the interactive map page: the constructor wires a map child presenter and a chapter-list
 * child presenter to views taken from the page's root view, creating each view only if the view
 * object does not already hold one. onStart registers on the engine event bus and attaches the
 * page with its layer shown, and onStop detaches it and unregisters, so handleEvent only runs
 * between the two. handleEvent serves four bus events: map data arrival (unlocked chapters,
 * one-time chapter strip, progress), chapter selection (reload script), node selection (confirm
 * dialog, chapter jump or in-chapter move) and critical errors (toast and go back). The isLoading
 * flag blocks node selection from the start of a load until map data arrives, and setChapterId
 * keeps the page's chapterId in step with both child presenters.
 */
package interact.map.page;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import interact.chapter.ChapterInfo;
import app.interact.log.EngineLog;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.interact.core.ScriptManager;
import com.youku.interact.core.model.InteractiveScriptProperty;
import com.youku.interact.core.model.dto.MapProperty;
import com.youku.interact.ui.map.view.ChapterListView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.utils.ToastUtil;

import homebottomnav.util.AppMonitor2;
import detail.util.DetailUtils;
import app.common.helpers.MiscUtils;

import interact.EngineState2;
import interact.dialog.DialogContentTouchListener;
import interact.dialog.DialogNegativeClickListener;
import interact.dialog.DialogOutsideTouchListener;
import interact.dialog.DialogPositiveClickListener;
import interact.dialog.InteractiveDialog;
import interact.map.BasePresenter2;
import interact.map.ChapterPresenterContract;
import interact.map.ChapterViewContract;
import interact.map.MapPageContract;
import interact.map.MapPageViewContract;
import interact.map.MapPresenterContract;
import interact.map.MapViewContract;
import interact.map.data.ChapterDataSource;
import interact.map.view.ChapterListLayout;
import interact.map.view.MapLayout;
import interact.map.view.MapPageViewImpl;
import interact.map.view.MapViewImpl;
import interact.overlay.OverlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public class MapPagePresenter extends BasePresenter2 {
    /**
     * Built in the constructor as a ChapterDataSource and handed to the map child presenter; this
     * class does not call it directly.
     */
    public MapPageContract dataSource;
    public MapPresenterContract mapPresenter;

    public ScriptManager scriptManager;
    public ChapterPresenterContract chapterPresenter;

    public MapPageViewContract view;
    public MapViewContract mapView;
    public ChapterViewContract chapterView;

    public EngineState2 engineState;
    public EngineContext engineContext;

    /**
     * Chapter whose map is shown; it can differ from engineContext.chapterId, the chapter being
     * played, and node selection compares the two to decide between a chapter jump and a move
     * inside the current chapter.
     */
    public String chapterId;

    /**
     * True from onStart or a chapter selection until the fetch_map_data_done event clears it;
     * while true, node selections are logged and dropped.
     */
    public boolean isLoading;

    public MapPagePresenter(EngineState2 engineState, MapPageViewContract view) {
        super(engineState);
        tag = "IE>>>MapPageP";

        this.engineState = engineState;
        this.engineContext = engineState.engineContext;
        this.scriptManager = engineContext.scriptManager;

        // The view must be a MapPageViewImpl; the unnumbered cast below gives it a back-reference
        // to this presenter, which the map view creation reads for orientation, so the assignment
        // has to come first.
        this.view = view;
        ((MapPageViewImpl) this.view).presenter = this;

        dataSource = new ChapterDataSource(engineState);

        MapPageViewImpl viewImpl = (MapPageViewImpl) this.view;
        // Child views are created once per view object and reused, so a second presenter built on
        // the same MapPageViewImpl shares its map and chapter views.
        if (viewImpl.mapView == null) {
            RecyclerView recyclerView = (RecyclerView) viewImpl.rootView.findViewById(R.id.ie_map_map_rv);
            // Orientation is read through the presenter back-reference set just above rather than
            // from this.engineState directly.
            int orientation = viewImpl.presenter.state.orientation;
            Resources resources = recyclerView.getResources();
            MapLayout mapLayout = new MapLayout(orientation, resources);
            viewImpl.mapView = new MapViewImpl(recyclerView, mapLayout);
        }
        mapView = viewImpl.mapView;
        mapPresenter = new MapPresenter(this.engineState, mapView, dataSource);
        // Both children are registered through BasePresenter2.addPresenter in the same order they
        // are created: map first, then chapter list.
        addPresenter(mapPresenter);

        if (viewImpl.chapterListView == null) {
            ViewStub stub = (ViewStub) viewImpl.rootView.findViewById(R.id.ie_map_chapter_vs);
            // The chapter list is only given the ViewStub here; the stub is inflated later, when
            // map data reports a linear script with chapters.
            viewImpl.chapterListView = new ChapterListView(stub, viewImpl.layoutConfig.chapterListMargins);
        }
        chapterView = viewImpl.chapterListView;
        chapterPresenter = new ChapterPresenter(engineState, chapterView);
        addPresenter(chapterPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        EngineLog.debug(tag, "onStart()");
        // Registration must happen before anything can post map data for this page; onStop undoes
        // it as its last step.
        engineState.eventBus.register(this);

        // Set before the page is shown so that a node tapped before the first map data event is
        // ignored.
        isLoading = true;
        MapPageViewImpl viewImpl = (MapPageViewImpl) view;
        EngineLog.debug("IE>>>MapPageV", "show()");
        Context context = viewImpl.container.getContext();
        Drawable drawable = viewImpl.styleHelper.makePlayerBackgroundDrawable(context);
        viewImpl.rootView.setBackground(drawable);
        // The root view is added to the container here and removed in onStop, so calls to onStart
        // and onStop have to alternate.
        viewImpl.container.addView(viewImpl.rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewImpl.container.setVisibility(View.VISIBLE);
        ((MapPageViewImpl) view).showLayer();
        // Uses the chapterId already set through setChapterId; if no script for it is cached,
        // neither image is changed.
        updateMapBackgroundAndLogo(this.chapterId);

        super.onStart();
    }

    @Override
    public void onStop() {
        // The parent's onStop runs before the page's own views are torn down, the reverse of
        // onStart, where the parent call comes last.
        super.onStop();

        MapPageViewImpl viewImpl = (MapPageViewImpl) view;
        // Progress text and bar are hidden so the next show keeps them hidden until map data
        // arrives and makes them visible again.
        viewImpl.percentText.setVisibility(View.GONE);
        viewImpl.progressBar.setVisibility(View.GONE);
        viewImpl.container.removeView(viewImpl.rootView);
        OverlayView overlay = viewImpl.overlay;
        if (overlay != null) {
            viewImpl.container.removeView(overlay.getView());
            viewImpl.overlay = null;
        }
        ViewGroup container = viewImpl.container;
        if (container != null) {
            // The container is hidden only when nothing else remains in it; if other children are
            // left it stays visible and the remaining child count is logged as a warning.
            if (container.getChildCount() == 0) {
                viewImpl.container.setVisibility(View.GONE);
            } else {
                EngineLog.warn("IE>>>MapPageV",
                        MiscUtils.newBuilder("map hideContainerIfNecessary ").append(viewImpl.container.getChildCount()).toString());
            }
        }

        engineState.eventBus.unregister(this);
    }

    @Override
    public void onBack() {
        EngineLog.debug(tag, "onBack()");
        engineState.engineContext.engine.navigator.back();
    }

    @Override
    public void setChapterId(String chapterId) {
        if (EngineLog.enabled) {
            EngineLog.debug(tag, MiscUtils.concat("MapPagePresenter >>> setChapterId() - chapterId:", chapterId));
        }
        this.chapterId = chapterId;

        MapPresenter mapPresenterImpl = (MapPresenter) mapPresenter;
        if (EngineLog.enabled) {
            EngineLog.debug(mapPresenterImpl.tag, MiscUtils.concat("setChapterId() - chapterId:", chapterId));
        }
        mapPresenterImpl.chapterId = chapterId;

        ChapterPresenter chapterPresenterImpl = (ChapterPresenter) chapterPresenter;
        if (EngineLog.enabled) {
            EngineLog.debug(chapterPresenterImpl.tag, MiscUtils.concat("setChapterId() - chapterId:", chapterId));
        }
        chapterPresenterImpl.chapterId = chapterId;
    }

    @Subscribe(
            eventType = {
                    "kubus://ie-ui/notification/critical_error",
                    "kubus://ie-ui/notification/node_selected",
                    "kubus://ie-ui/notification/chapter_selected",
                    "kubus://ie-ui/notification/fetch_map_data_done",
            }, threadMode = ThreadMode.POSTING)
    public void handleEvent(Event event) {
        // The event type string is the switch key and each case matches one of the four subscribed
        // types; the POSTING thread mode means this runs on whichever thread posted the event.
        final String action = event.type;
        EngineLog.debug(tag, MiscUtils.concat("handleEvent() - event:", action));
        switch (action) {
            case "kubus://ie-ui/notification/fetch_map_data_done": {
                // The payload must be a MapProperty; its completion percentage drives both the
                // progress text and the bar further down.
                MapProperty map = (MapProperty) event.data;
                int mapPercentage = map.getCompeltionPercentage();
                if (EngineLog.enabled) {
                    EngineLog.debug(tag, MiscUtils.concatInt("onFetchMainPathDataDone() - percentage:", mapPercentage));
                }

                // 1 . 更新已解锁章节
                // 2 . 更新进度条
                // 3 . 显示列表
                ChapterPresenter chapterPresenterImpl = (ChapterPresenter) chapterPresenter;
                List<String> unlockedChapterIdList = map.getUnlockedChapterIdList();
                if (EngineLog.enabled) {
                    EngineLog.debug(chapterPresenterImpl.tag,
                            MiscUtils.newBuilder("setUnlockedChapter() - unlockedChapterList:")
                                    .append(JSON.toJSONString(unlockedChapterIdList)).toString());
                }
                // A non-empty list is merged into the existing set, so ids accumulate across
                // events and duplicates collapse: {a} plus [b, b] gives {a, b}. A null or empty
                // list clears the set and sets it to null.
                if (unlockedChapterIdList != null && !unlockedChapterIdList.isEmpty()) {
                    if (chapterPresenterImpl.unlockedChapterIds == null) {
                        chapterPresenterImpl.unlockedChapterIds = new HashSet<>(unlockedChapterIdList.size());
                    }
                    chapterPresenterImpl.unlockedChapterIds.addAll(unlockedChapterIdList);
                } else {
                    HashSet<String> unlockedChapterIds = chapterPresenterImpl.unlockedChapterIds;
                    if (unlockedChapterIds != null) {
                        unlockedChapterIds.clear();
                        chapterPresenterImpl.unlockedChapterIds = null;
                    }
                }
                // the chapter list is only set up once, for linear scripts
                if (!TextUtils.isEmpty(chapterPresenterImpl.chapterId) && !chapterPresenterImpl.shown) {
                    InteractiveScriptProperty script = chapterPresenterImpl.scriptManager.getScript(chapterPresenterImpl.chapterId);
                    if (script != null && "linear".equals(script.getChapterType())) {
                        List<ChapterInfo> chapterInfoList = script.getChapterInfoList();
                        if (chapterInfoList != null && !chapterInfoList.isEmpty()) {
                            chapterPresenterImpl.chapters = chapterInfoList;
                            // The adapter is an inner class of ChapterPresenter, so it is created
                            // on that presenter instance and can read its chapters list.
                            ChapterPresenter.ChapterAdapter adapter = chapterPresenterImpl.new ChapterAdapter(null);
                            ChapterListView chapterListView = (ChapterListView) chapterPresenterImpl.chapterView;
                            if (EngineLog.enabled) {
                                EngineLog.debug("IE>>>ChapterListV", "setAdapter() - adapter:" + adapter);
                            }
                            chapterListView.adapter = adapter;
                            RecyclerView adapterRecyclerView = chapterListView.recyclerView;
                            // On first setup the stub is usually not inflated yet, so this may
                            // attach nothing; the adapter is attached again after inflation below.
                            if (adapterRecyclerView != null) {
                                adapterRecyclerView.setAdapter(adapter);
                            }

                            ChapterListView listView = (ChapterListView) chapterPresenterImpl.chapterView;
                            // The stub is inflated at most once; afterwards recyclerView holds the
                            // inflated list and the stub path is skipped.
                            if (listView.recyclerView == null) {
                                ViewStub viewStub = listView.viewStub;
                                if (viewStub != null) {
                                    listView.recyclerView = (RecyclerView) viewStub.inflate();
                                    listView.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }
                            }
                            ViewGroup listContainer = listView.recyclerView;
                            if (listContainer != null) {
                                // The cast expects the stub's parent to be a FrameLayout; only the
                                // top and left margins from the layout config are applied.
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listContainer.getLayoutParams();
                                ChapterListLayout.Margins margins = listView.margins;
                                layoutParams.topMargin = margins.topMargin;
                                layoutParams.leftMargin = margins.leftMargin;
                                listView.recyclerView.setLayoutParams(layoutParams);
                                Context context = listView.recyclerView.getContext();
                                listView.unselectedColor = context.getResources().getColor(R.color.ie_map_chapter_name_unselected, null);
                                // The chapter strip scrolls horizontally and is not reversed.
                                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                listView.recyclerView.setLayoutManager(manager);
                                listView.recyclerView.setVisibility(View.VISIBLE);
                                RecyclerView.Adapter listAdapter = listView.adapter;
                                if (listAdapter != null) {
                                    listView.recyclerView.setAdapter(listAdapter);
                                }
                                EngineLog.debug("IE>>>ChapterListV", "show() - show chapter list view");
                            } else {
                                EngineLog.debug("IE>>>ChapterListV", "show() - no view, do nothing");
                            }

                            RecyclerView chapterRecyclerView = ((ChapterListView) chapterPresenterImpl.chapterView).recyclerView;
                            int selectedIndex = -1;
                            if (!TextUtils.isEmpty(chapterPresenterImpl.chapterId)) {
                                List<ChapterInfo> chapters = chapterPresenterImpl.chapters;
                                if (chapters != null && !chapters.isEmpty()) {
                                    int size = chapters.size();
                                    int index;
                                    // Linear search for the page's chapterId; the loop body is
                                    // empty and index stops at the first match or at size. With
                                    // chapters [c1, c2, c3] and chapterId c2 it stops at 1; with
                                    // an absent id it ends at 3, so selectedIndex stays -1 and no
                                    // scroll happens.
                                    for (index = 0; index < size
                                            && !TextUtils.equals(chapterPresenterImpl.chapterId, chapters.get(index).chapterId); index++) {
                                    }
                                    if (index < size) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            if (selectedIndex >= 0) {
                                // The selected chapter is scrolled into view after a 50 ms delay
                                // rather than immediately.
                                DetailUtils.scrollToPositionDelayed(chapterRecyclerView, selectedIndex, 50L);
                            }
                            // One Boolean.FALSE per chapter, aligned with chapters by index; the
                            // list is rebuilt whenever this setup runs.
                            chapterPresenterImpl.exposedFlags = new ArrayList<>(chapterPresenterImpl.chapters.size());
                            int size = chapterPresenterImpl.chapters.size();
                            for (int index = 0; index < size; index++) {
                                chapterPresenterImpl.exposedFlags.add(Boolean.FALSE);
                            }
                            chapterRecyclerView.addOnScrollListener(new ChapterScrollListener(chapterPresenterImpl));
                            // The scroll listener and the runnable posted 200 ms later both
                            // receive the chapter presenter.
                            chapterRecyclerView.postDelayed(new ChapterExposeRunnable(chapterPresenterImpl), 200L);
                        } else {
                            EngineLog.debug(chapterPresenterImpl.tag, "show() - no chapter, do nothing");
                            ((ChapterListView) chapterPresenterImpl.chapterView).hide();
                        }
                    } else {
                        EngineLog.debug(chapterPresenterImpl.tag,
                                MiscUtils.newBuilder("show() - no script or script type wrong, ")
                                        .append(JSON.toJSONString(script)).toString());
                        ((ChapterListView) chapterPresenterImpl.chapterView).hide();
                    }
                    // Marks the one-time setup as done even when the list was hidden.
                    chapterPresenterImpl.shown = true;
                }

                MapPageViewImpl viewImpl = (MapPageViewImpl) view;
                // The same percentage feeds the text with a "%" suffix and the bar, so 42 gives
                // "42%" and a bar at 42.
                MiscUtils.setTextWithSuffix(mapPercentage, "%", viewImpl.percentText);
                viewImpl.progressBar.setProgress(mapPercentage);

                viewImpl.percentText.setVisibility(View.VISIBLE);
                viewImpl.progressBar.setVisibility(View.VISIBLE);

                // The background and logo follow the chapter named in the map data, which can
                // differ from the page's chapterId.
                updateMapBackgroundAndLogo(map.getChapterId());
            }
            ((MapPageViewImpl) view).hideLayer();
            isLoading = false;
            break;

            //章节切换
            case "kubus://ie-ui/notification/chapter_selected": {
                String chapterId = (String) event.data;
                if (EngineLog.enabled) {
                    EngineLog.debug(tag, MiscUtils.concat("onChapterSelected() - chapterId:", chapterId));
                }
                // Blocks node taps and shows the layer until the new chapter's map data arrives.
                isLoading = true;
                ((MapPageViewImpl) view).showLayer();
                // The id is propagated to both children before the script load starts, so any
                // later event for this load sees the new chapter.
                this.setChapterId(chapterId);
                scriptManager.load(chapterId, new ChapterLoadCallback(this, chapterId));
            }
            break;

            //地图选择节点
            case "kubus://ie-ui/notification/node_selected": {
                String nodeId = (String) event.data;
                if (EngineLog.enabled) {
                    EngineLog.debug(tag, MiscUtils.concat("onNodeSelected() - nodeId:", nodeId));
                }

                // 判空
                if (isLoading || TextUtils.isEmpty(nodeId)) {
                    EngineLog.error(tag,
                            MiscUtils.newBuilder("onNodeSelected() - is loading or invalid nodeId, do nothing, isLoading:")
                                    .append(isLoading).append(" nodeId:").append(nodeId).toString());
                    return;
                }

                EngineContext engineContext = this.engineContext;
                final InteractiveEngine engine = engineContext.engine;
                // engineContext.chapterId and startNode.id describe what the engine is playing
                // now, as opposed to this.chapterId, the chapter shown on the map.
                final String currentChapterId = engineContext.chapterId;
                String currentNodeId = engineContext.startNode.id;
                if (EngineLog.enabled) {
                    EngineLog.debug(tag, MiscUtils.concatAll("onNodeSelected() - current chapterId:", currentChapterId, " nodeId:", currentNodeId));
                }
                // 回到剧情
                if (!TextUtils.equals(currentChapterId, this.chapterId)) {
                    InteractiveScriptProperty selectedScript = scriptManager.getScript(this.chapterId);
                    // The checks short-circuit, so the static counter is read and incremented only
                    // when the script exists and its rebound-display flag is set; the dialog
                    // appears only when it was 0. First qualifying tap: 0 to 1, dialog; second: 1
                    // to 2, straight to goToChapter. A missing script also goes to goToChapter,
                    // which then shows a load error.
                    if (selectedScript != null && selectedScript.getMapReboundDisplay() && EngineContext.counter++ == 0) {
                        EngineState2 engineState = this.engineState;
                        // ReboundConfirmListener carries the nodeId, and the buttons below are
                        // wired only because this listener is set.
                        InteractiveDialog.Builder builder = new InteractiveDialog.Builder(null);
                        builder.engineState = engineState;
                        builder.context = engineState.engineContext.context;
                        builder.message = "\u89c2\u770b\u5386\u53f2\u5267\u60c5\u53ef\u80fd\u4f1a\u6539\u53d8\u540e\u7eed\u6545\u4e8b\u60c5\u8282\u4e0e\u4eba\u7269\u5c5e\u6027\uff0c\u8bf7\u8c28\u614e\u9009\u62e9";
                        builder.positiveText = "\u7ee7\u7eed";
                        builder.negativeText = "\u53d6\u6d88";
                        builder.listener = new ReboundConfirmListener(this, nodeId);
                        InteractiveDialog dialog = new InteractiveDialog(builder, null);

                        Context context = builder.context;
                        // The dialog view tree is built here by hand: a full-size dimmed frame
                        // with the inflated content attached at the top.
                        dialog.rootLayout = new FrameLayout(context);
                        // ARGB value: black with alpha 0x66, about 40% opacity.
                        dialog.rootLayout.setBackgroundColor(0x66000000);
                        View contentView = LayoutInflater.from(context).inflate(R.layout.ie_dialog_layout, dialog.rootLayout, false);
                        contentView.setOnTouchListener(new DialogContentTouchListener(dialog));
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                        // Fallback size when the inflated content has no layout params:
                        // orientation 1 selects the 160px height dimension, any other value the
                        // 282px one.
                        if (layoutParams == null) {
                            int heightRes = builder.engineState.orientation == 1 ? R.dimen.ie_std_160px : R.dimen.ie_std_282px;
                            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    dialog.rootLayout.getResources().getDimensionPixelOffset(heightRes));
                        }
                        layoutParams.gravity = Gravity.TOP;
                        dialog.rootLayout.addView(contentView, layoutParams);
                        // Touches on the dimmed area and on the content go to separate listeners,
                        // so taps inside the content do not count as outside taps.
                        dialog.rootLayout.setOnTouchListener(new DialogOutsideTouchListener(dialog));

                        TextView messageView = (TextView) dialog.findView(R.id.message);
                        // Each text is set only when the view exists and the builder value is
                        // non-empty, otherwise the layout's own text stays.
                        if (messageView != null && !TextUtils.isEmpty(builder.message)) {
                            messageView.setText(builder.message);
                        }
                        TextView positiveButton = (TextView) dialog.findView(R.id.positive_button);
                        if (positiveButton != null) {
                            if (!TextUtils.isEmpty(builder.positiveText)) {
                                positiveButton.setText(builder.positiveText);
                            }
                            if (builder.listener != null) {
                                positiveButton.setOnClickListener(new DialogPositiveClickListener(dialog));
                            }
                        }
                        TextView negativeButton = (TextView) dialog.findView(R.id.negative_button);
                        if (negativeButton != null) {
                            if (!TextUtils.isEmpty(builder.negativeText)) {
                                negativeButton.setText(builder.negativeText);
                            }
                            if (builder.listener != null) {
                                negativeButton.setOnClickListener(new DialogNegativeClickListener(dialog));
                            }
                        }
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // Nothing else shows the dialog: it becomes visible only by being added,
                        // full size, to the dialog's parent view.
                        dialog.parentView.addView(dialog.rootLayout, params);
                    } else {
                        goToChapter(nodeId);
                    }

                } else {
                    // 跳转现有的节点
                    if (TextUtils.equals(currentNodeId, nodeId)) {
                        engine.runOnUiThread(new HomeModule(this, engine));
                    } else {
                        // 跳转到节点，播放
                        InteractiveNode node = engineContext.getNode(nodeId);
                        if (node != null) {
                            // The choice is reported with the current chapter's script id and
                            // version before the engine moves; the report's result is only logged.
                            uploadChosenNode(engineContext.getUserId(), this.chapterId, engineContext.scriptId, nodeId, engineContext.scriptVersion);

                            engine.moveToNode(node);
                            engine.runOnUiThread(new PowerManager2(this, engine));
                        }
                    }
                }
            }
            break;

            // 严重错误
            case "kubus://ie-ui/notification/critical_error": {
                // The toast and the navigation back both run on the UI thread; back is called even
                // when the payload has no usable message.
                final InteractiveEngine engine = engineState.engineContext.engine;
                engine.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Object object = event.data;
                        if (object != null && object instanceof HashMap) {
                            HashMap<String, Object> errorInfo = (HashMap<String, Object>) object;
                            // Only a HashMap payload is read, and only its "error_msg" entry, cast
                            // to String.
                            String errMsg = (String) errorInfo.get("error_msg");
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(engine.engineContext.context, errMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        engine.navigator.back();
                    }
                });
            }
            break;
        }
    }

    /**
     * Resolves the script of the map's chapter, saves play history for the chosen node with 0 in
     * the argument after nodeId, and leaves navigation and the node report to NodeUploadCallback
     * once that save answers. With no cached script it shows a load-error toast, if a context
     * exists, and stops.
     */
    public final void goToChapter(final String nodeId) {
        EngineContext engineContext = this.engineContext;
        InteractiveEngine engine = engineContext.engine;

        InteractiveScriptProperty newScript = scriptManager.getScript(this.chapterId);
        if (newScript == null) {
            Context context = engineContext.context;
            if (context != null) {
                ToastUtil.showToast(context, context.getString(R.string.interactive_video_map_load_error));
            }
            return;
        }

        AppMonitor2.savePlayHistory(engineContext.getUserId(), this.chapterId, newScript.getScriptId(),
                newScript.getScriptVersion(), nodeId, 0, engineContext.preview,
                new NodeUploadCallback(this, engine, nodeId, newScript));
    }

    public final void updateMapBackgroundAndLogo(String chapterId) {
        // A null script leaves both URLs null, so neither image is touched.
        InteractiveScriptProperty script = scriptManager.getScript(chapterId);
        String backgroundUrl = null;
        String logoUrl;
        if (script != null) {
            backgroundUrl = script.getMapBackgroundImageUrl();
            logoUrl = script.getMapLogoImageUrl();
        } else {
            logoUrl = null;
        }
        if (EngineLog.enabled) {
            EngineLog.debug(tag,
                    MiscUtils.concatAll("updateMapBackgroundAndLogo() - backgroundUrl:", backgroundUrl, " logoUrl:", logoUrl));
        }
        // Each image is updated only for a non-empty URL; an empty value keeps whatever image was
        // set before.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            MapPageViewImpl viewImpl = (MapPageViewImpl) view;
            if (EngineLog.enabled) {
                EngineLog.debug("IE>>>MapPageV", MiscUtils.concat("setBackgroundImageUrl() - url:", backgroundUrl));
            }
            viewImpl.backgroundImage.setImageUrl(backgroundUrl);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            MapPageViewImpl viewImpl = (MapPageViewImpl) view;
            if (EngineLog.enabled) {
                EngineLog.debug("IE>>>MapPageV", MiscUtils.concat("setLogoImageUrl() - url:", logoUrl));
            }
            viewImpl.logoImage.setImageUrl(logoUrl);
        }
    }

    /**
     * Reports the chosen node with one request whose outcome is only logged; nothing on the page
     * waits for or depends on it.
     */
    public final void uploadChosenNode(final String userId, final String chapterId,
                                       final String scriptId, final String nodeId,
                                       final String scriptVersion) {
        // Stays null when there is no engine context, and then the isPreview parameter is left out
        // of the request.
        Boolean isPreview = null;
        if (this.engineContext != null) {
            isPreview = this.engineContext.preview;
        }

        RequestCallback callback = new RequestCallback() {
            @Override
            public void onFinished(RequestResult mtopResult, Object pilot) {
                MtopResponse response = null;
                if (mtopResult != null && mtopResult.response != null) {
                    response = mtopResult.response;
                    if (response.isApiSuccess()) {
                        EngineLog.debug(tag, "uploadChosenNode() - success");
                        return;
                    }
                }

                if (response != null) {
                    EngineLog.error(tag,
                            MiscUtils.newBuilder("uploadChosenNode - error:").append(response.getRetCode()).append(" ")
                                    .append(response.getRetMsg()).toString());
                } else {
                    EngineLog.error(tag, "uploadChosenNode() - no response object");
                }

                EngineLog.debug(tag, "uploadChosenNode() - success");
            }
        };

        if (EngineLog.enabled) {
            StringBuilder builder = MiscUtils.concatFiveToBuilder("uploadChosenNodeAsync() - userId:", userId,
                    " chapterId:", chapterId, " scriptId:");
            MiscUtils.appendFour(builder, scriptId, " nodeId:", nodeId, " scriptVersion:");
            EngineLog.debug("IE>>>RequestManager", new Object[]{builder.append(scriptVersion).append(" isPreview:")
                    .append(isPreview).append(" listener:").append(callback).toString()});
        }

        // The request carries userId, chapterId, scriptId, nodeId and scriptVersion, with
        // isPreview added only when known.
        HashMap<String, Object> params = MiscUtils.mapOf("userId", userId, "chapterId", chapterId);
        params.put("scriptId", scriptId);
        params.put("nodeId", nodeId);
        params.put("scriptVersion", scriptVersion);
        if (isPreview != null) {
            params.put("isPreview", isPreview);
        }
        // The request is built for the choose-node API at version "1.0" and sent with the logging
        // callback above.
        AppMonitor2.send(AppMonitor2.buildRequest("mtop.youku.hudong.map.choose.node", "1.0", params, null),
                callback);
    }
}
