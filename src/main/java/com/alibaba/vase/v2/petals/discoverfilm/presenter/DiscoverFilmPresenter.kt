/*
 * Drives a discover-film feed card. init pushes pre-render fields into the view, wires clicks,
 * decides once per session whether inline playback is enabled, binds tracking and registers a like
 * broadcast receiver. Clicks on the like area change the local like state and then send a network
 * request. Other clicks route the card's action, and long presses open a menu that can remove the
 * card. onMessage handles player progress, play-next requests and recycling, which releases the
 * pre-render view and unregisters the receiver.
 */
package com.alibaba.vase.v2.petals.discoverfilm.presenter

import android.content.IntentFilter
import android.graphics.Rect
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import discover.film.receiver.FilmIdReceiver
import discover.film.image.LottieListener
import app.feed.util.SessionHolder
import app.feedback.SelectionCallback
import app.ui.helper.AppHelper
import app.core.resource.util.DimenUtils
import app.feed.ad.report.menu.util.AdStatsReporter
import app.action.ActionRouter2
import app.like.LikeRequest
import app.discover.util.DiscoverUtil
import app.main.feed.common.util.FeedUtils
import feed.playback.controller.PlayerHolder
import app.log3.ViewUtils
import app.core.arch.item.ComponentItem
import c.q0.u2.api.app.stream.ServiceFacade
import app.core.base.common.env.DebugConfig
import app.core.device.api.util.DeviceUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.vase.v2.petals.discoverfilm.contract.DiscoverFilmContract
import com.alibaba.vase.v2.petals.discoverfilm.model.DiscoverFilmModel
import com.alibaba.vase.v2.petals.discoverfilm.render.DiscoverFilmPreRender
import com.hihonor.youku.video.R
import com.taobao.orange.OrangeConfigImpl
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.pom.feed.FeedItemValue
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.AbsPresenter
import com.youku.arch.view.IService
import com.youku.kubus.Event
import java.util.HashMap

class DiscoverFilmPresenter: AbsPresenter<DiscoverFilmModel, DiscoverFilmContract.View<*>, ComponentItem<ItemValue>>, View.OnClickListener, View.OnLongClickListener {
    /**
     * Registered in init and unregistered in init and on "onRecycled"; it is built with this
     * presenter.
     */
    var likeReceiver = FilmIdReceiver(this)

    constructor(mClassName: String, vClassName: String, renderView: View, iService: IService, config: String) : super(mClassName, vClassName, renderView, iService, config)
    constructor(mClassName: String, vClassName: String, renderView: View, iService: IService, config: JSONObject) : super(mClassName, vClassName, renderView, iService, config)
    constructor(mClassName: String, vClassName: String, renderView: View, iService: IService, config: Map<*, *>) : super(mClassName, vClassName, renderView, iService, config)
    constructor(model: DiscoverFilmModel, view: DiscoverFilmContract.View<*>, service: IService, config: String) : super(model, view, service, config)

    override fun init(mData: ComponentItem<ItemValue>) {
        super.init(mData)
        // The unchecked cast requires a non-null pre-render; otherwise this throws before any view
        // field is filled.
        mView.bindPreRender(mModel.preRender as DiscoverFilmPreRender)
        mView.setTitle(mModel.getTitle())
        mView.setCoverImage(mModel.preRender?.cover ?: "", mModel.preRender?.imageRatio ?: "4:3")
        mView.setTagInfo(mModel.preRender?.tagName, mModel.preRender?.tagDesc)
        mView.setUploaderInfo(mModel.preRender?.uploaderIcon ?: "", mModel.preRender?.uploaderName ?: "")
        mView.setSummary(mModel.getSummary())
        mView.setLikeInfo(mModel.getLikeText(), mModel.isLiked())
        mView.setOnClickListener(this)
        mView.setOnLongClickListener(this)
        // The spoken description joins the like text, summary and title into one string.
        if (DeviceUtils.isAccessibilityEnabled()) {
            mView.renderView.contentDescription = "视频，点赞数" + mModel.getLikeText() + ",时长" + mModel.getSummary() + ",标题," + mModel.getTitle()
        }
        // 卡片圆角
        ViewUtils.setRoundCorner(mView.renderView, DimenUtils.getDimen(mView.renderView.context, R.dimen.radius_secondary_medium), 0f, 1f)
        // 双列 feed 播放开关，只计算一次
        val sessionHolder = SessionHolder.instance
        // A null flag means not yet computed, so the config and AB lookups run once per
        // SessionHolder instance. The flag is true only when the config switch is "1" and either
        // the AB check matches or the debug property is "1".
        if (sessionHolder.cachedFlag == null) {
            sessionHolder.cachedFlag = "1" == OrangeConfigImpl.a.a("hotspot_config", "enable_zhaopian_double_feed_play", "1")
                    && ("5462" == ServiceFacade.hitAbTest("2180")
                    || "1" == AppHelper.getSystemPropertyWithDefault("debug.zhaopian.play", "0"))
        }
        // The tag is set only when playback is enabled; otherwise the container stays untagged.
        if (sessionHolder.cachedFlag == true) {
            mView.getPlayerContainer()?.tag = "feed_play_view"
        }
        // Auto tracking is bound only when the item's property is a FeedItemValue whose action
        // carries a report.
        val report = (mData.property as? FeedItemValue)?.action?.report
        if (report != null) {
            val trackerParams = DebugModule.buildReportParams(report, HashMap(), null)
            AbsPresenter.bindAutoTracker(mView.renderView, trackerParams, "all_tracker")
        }
        // 点赞
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(likeReceiver)
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).registerReceiver(likeReceiver, IntentFilter("com.youku.small.video.feed.LIKE_ACTION"))
    }

    override fun onClick(view: View?) {
        // When the ad-stats check blocks the click, neither the like handling nor the action
        // routing runs.
        if (AdStatsReporter.shouldBlockClick(mData.pageContext)) {
            return
        }
        if (view?.id == R.id.yk_film_like_container) {
            // This drops repeat taps while a like request is still pending.
            if (mView.isLikeRequesting) return
            val nextLikeStatOptimize = mModel.isLiked().not()
            // The UI, request and report below all read isLiked() after doLikeOp, so they follow
            // whatever state doLikeOp left. For example, if doLikeOp(true) sets liked, the request
            // goes out with true and the report says "like".
            mModel.preRender.doLikeOp(nextLikeStatOptimize)
            // update like text & icon ui
            mView.setLikeInfo(mModel.getLikeText(), mModel.isLiked())
            mView.setLikeState(mModel.isLiked())
            /**
             * 赞操作网络请求
             * @param nextLikeStatOptimize 当前是否处于点赞状态
             * @param videoID 视频 id
             */
            fun doLikeRequest(nextLikeStatOptimize: Boolean, videoID: String) {
                val request = LikeRequest()
                request.userId = DiscoverUtil.getUserIdOrDefault()
                request.id = videoID
                request.targetType = 1
                DiscoverUtil.sendPraise(request, null, nextLikeStatOptimize, LottieListener())
            }
            // The request carries the state after the toggle, not the state before it.
            doLikeRequest(mModel.isLiked(), mModel.getVid())
            AdStatsReporter.reportLikeClick(mData.property as? FeedItemValue, if (mModel.isLiked()) "like" else "unlike")
            return
        }

        try {
            // The action is round-tripped through JSON into an Action. Any parse or routing
            // exception is caught and printed, so a bad action does nothing.
            val action = mModel.preRender?.action?.toJSONString()
            if (action != null) {
                ActionRouter2.doAction(mService, JSON.parseObject(action, Action::class.java))
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * The event is always consumed, even when the click is blocked or an exception occurs.
     */
    override fun onLongClick(v: View?): Boolean {
        try {
            if (AdStatsReporter.shouldBlockClick(mData.pageContext)) {
                return true
            }
            val mAnchorView = mView.getAnchorView()
            val visibleRegion = Rect()
            mAnchorView?.getLocalVisibleRect(visibleRegion)
            // The menu opens only when the anchor is fully visible. With height 300 and a visible
            // rect from 40 to 300, 260 < 300, so no menu appears. With a null anchor, the empty
            // rect gives 0 >= 0, so the menu is still requested.
            if (visibleRegion.bottom - visibleRegion.top >= mAnchorView?.let { it.height / 1.0f } ?: 0f) {
                AdStatsReporter.showMoreMenu(mView.renderView, mView.getAnchorView(), mData, object : SelectionCallback {
                    override fun callback() {
                        val pageContext = mData?.pageContext;
                        // Removal is posted to the page's dom thread rather than run inside the
                        // menu callback.
                        pageContext?.runOnDomThread(RemoveComponentTask(this@DiscoverFilmPresenter));
                    }
                }, null)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        return true
    }

    override fun onMessage(type: String?, map: MutableMap<String, Any>?): Boolean {
        when(type) {
            "kubus://player/notification/on_current_position_change" -> {
                // The value is read only when it is an Int. At 10000 or above, a completion event
                // carrying this item is posted, if an event bus exists, and the shared player
                // seeks to 0 to replay.
                if (map?.containsKey("progress") == true && map["progress"] is Int) {
                    val progress = map["progress"] as Int
                    if (progress >= 10000) {
                        mData?.let {
                            if (it.pageContext?.eventBus != null) {
                                val e = Event("ON_CURRENT_ZHAOPIAN_VIDEO_COMPLETE");
                                e.data = it;
                                it.pageContext.eventBus.post(e);
                            }
                        };
                        // 手动触发循环播放一次
                        val player = PlayerHolder.getInstance().getPlayer();
                        player?.seekTo(0);
                    }
                }
            }

            "kubus://feed/play_next_video" -> {
                // The caller's map is reused and mutated when present; otherwise a fresh map
                // carries the preview and source flags.
                val params: MutableMap<String, Any> = map ?: HashMap()
                params.put("discoverFilmFeedPreview", true)
                params.put("playerSource", "2.10")
                FeedUtils.playWithMap(2, mView.getPlayerContainer(), mData, params)
            }

            "onRecycled" -> {
                // The pre-render view is released and the like receiver unregistered, so
                // broadcasts stop reaching a recycled card.
                mView.getPreRenderView()?.release()
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(likeReceiver)
            }

            else -> {}
        }
        // Every message, handled or not, is also passed to the base presenter, and its result is
        // returned.
        return super.onMessage(type, map);
    }

    /**
     * Removes this card's component from its module. A null presenter, item, component or module
     * makes it do nothing.
     */
    class RemoveComponentTask(private val presenter: DiscoverFilmPresenter?) : Runnable {
        override fun run() {
            presenter?.mData?.component?.module?.removeComponent(presenter.mData.component, true)
        }
    }
}
