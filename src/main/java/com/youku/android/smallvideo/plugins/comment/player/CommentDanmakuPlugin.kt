/*
 * Drives a scrolling comment overlay on a short-video player and keeps it in step with the current
 * feed item and player events. bindFeedItem picks a per-video DanmakuModel and binds it to a
 * lazily built DanmakuManager. updateDanmakuView then shows the layer and loads the model, but
 * only when the item has danmaku and the persisted switch is on. Player events arrive on the main
 * thread: start, pause, stop and destroy go to the manager, while screen-mode and
 * control-visibility events set margins and, in full screen, build a switch/comment control.
 * Clicks and comment submissions become events that open the comment list or the comment input.
 */
package com.youku.android.smallvideo.plugins.comment.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.arch.item.ComponentItem
import app.base.api.config.LoginHelper
import app.core.config.plugin.Engine
import app.core.feed.smallvideo.comment.danmaku.layer.CommentLayerView
import app.core.feed.smallvideo.comment.danmaku.manager.DanmakuManager
import app.core.feed.smallvideo.comment.danmaku.manager.DanmakuModel
import app.core.feed.smallvideo.comment.danmaku.util.CommentTracker
import app.core.feed.smallvideo.comment.danmaku.util.DanmakuUtils
import app.feed.util2.DisplayUtils
import app.feed.player.util.FeedPlayerUtils
import app.plugin3.BasePlugin2
import app.common.helpers.MiscUtils
import app.ui.layer.ViewProvider
import com.hihonor.youku.video.R
import com.youku.arch.v2.pom.feed.FeedItemValue
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import com.youku.kubus.ThreadMode
import com.youku.oneplayer.ModeManager
import com.youku.oneplayer.PlayerContext
import com.youku.oneplayer.view.OnInflateListener
import com.youku.playerservice.PlayVideoInfo
import java.util.HashMap

/**
 * Serves as its own inflate listener, click listener and danmaku comment listener, so one instance
 * handles the layer, the full-screen control and submitted comments.
 */
class CommentDanmakuPlugin(context: PlayerContext, engine: Engine) : BasePlugin2(context, engine), OnInflateListener, View.OnClickListener, DanmakuManager.DanmakuCommentListener {
    var commentContainer: ConstraintLayout? = null
    var controlView: FullScreenCommentDanmakuControlView? = null
    /**
     * The manager is only created on the first read of .value, and commentListener is wired in
     * that same read, so onCommentSubmit callbacks cannot arrive before something touches the
     * manager.
     */
    private val danmakuManager: Lazy<DanmakuManager> = lazy {
        DanmakuManager(mContext).apply {
            commentListener = this@CommentDanmakuPlugin
        }
    }
    /**
     * Model for the bound item; it is cached in the item's data map under "danmakuModel" and
     * reused when a new item has the same preview vid.
     */
    var danmakuModel: DanmakuModel? = null
    var feedItem: FeedItemValue? = null
    val commentLayerView: CommentLayerView

    /**
     * Order matters: the layer exists and the subscriber is registered before the item is bound,
     * so events and updateDanmakuView have a layer to act on.
     */
    init {
        commentLayerView = CommentLayerView(mContext, playerContext.layerManager as? ViewProvider, mLayerId, playerContext.pluginManager.getViewPlaceholder(mName)
                )
        commentLayerView.setOnInflateListener(this@CommentDanmakuPlugin)
        mPlayerContext?.registerSubscriber(this)
        commentLayerView.show()
        val item: ComponentItem<*>? = item
        bindFeedItem(item?.property as? FeedItemValue)
        // updateDanmakuView is normally reached through on_real_video_start; when playback is
        // already running at construction it is called here directly.
        if (mPlayerContext?.player?.isPlaying == true) updateDanmakuView()
    }

    /**
     * Sends the exposure event with the full-screen flag set from the current screen mode.
     */
    override fun trackDanmakuExpose() {
        val params = HashMap<String, String>()
        val showId: String?
        val videoId: String? = playerContext?.player?.currentVideoInfo?.j
        videoId?.also { params["video_id"] = it }
        val currentVideoInfo: PlayVideoInfo? = playerContext?.player?.currentVideoInfo
        // The current video info's value wins over the feed item's showId; when both are null, no
        // show_id key is added.
        showId = if (currentVideoInfo?.U != null) currentVideoInfo.U else feedItem?.showId
        showId?.also { params["show_id"] = it }
        if (ModeManager.isFullScreen(playerContext)) CommentTracker.track("bullet_comment", false, buildTrackParams(), true, item) else {
            CommentTracker.track("bullet_comment", false, buildTrackParams(), false, item)
        }
    }

    /**
     * Only non-null values become keys, so the map can be empty when neither the player nor the
     * feed item supplies ids.
     */
    fun buildTrackParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        val showId: String?
        val videoId: String? = playerContext?.player?.currentVideoInfo?.j
        videoId?.also { params["video_id"] = it }
        val currentVideoInfo: PlayVideoInfo? = playerContext?.player?.currentVideoInfo
        showId = if (currentVideoInfo?.U != null) currentVideoInfo.U else feedItem?.showId
        showId?.also { params["show_id"] = it }
        return params
    }

    fun hasDanmaku(): Boolean = DanmakuUtils.hasDanmaku(feedItem)

    fun isDanmakuSwitchOn(): Boolean = LoginHelper.getBoolean("svf_comment_danmaku", "svf_comment_danmaku_switch_state")

    /**
     * Returns early when the stored value already matches, so repeated switch events do not pause
     * or show the view again.
     */
    fun setDanmakuEnabled(isOn: Boolean) {
        if (isDanmakuSwitchOn() == isOn) return
        LoginHelper.putBoolean("svf_comment_danmaku", "svf_comment_danmaku_switch_state", isOn)
        if (!isOn) {
            controlView?.setSwitchOn(false)
            danmakuManager.value.run {
                pause()
                danmakuView.hide()
            }
        } else {
            controlView?.setSwitchOn(true)
            danmakuManager.value.run {
                // A prepared view only needs resuming; otherwise the full update path shows the
                // layer and loads the model.
                if (danmakuView.isPrepared) {
                    resume()
                    danmakuView.show()
                } else updateDanmakuView()
            }
        }
    }

    fun updateControlMargin(fullscreen: Boolean) {
        val lp: FrameLayout.LayoutParams? = commentLayerView.view?.layoutParams?.run { this as? FrameLayout.LayoutParams }
        // Example: small screen puts the layer 85 dp from the top, full screen 20 dp; the margin
        // is only set when the layer's params are FrameLayout params.
        if (!fullscreen) lp?.topMargin = DisplayUtils.dpToPx(85) else lp?.topMargin = DisplayUtils.dpToPx(20)
        commentLayerView.view?.layoutParams = lp
    }

    fun getDanmakuManager(): DanmakuManager {
        return danmakuManager.value
    }

    fun updateDanmakuView() {
        // Both conditions are needed: no danmaku on the item or the switch off hides the whole
        // layer.
        if (hasDanmaku() && isDanmakuSwitchOn()) {
            if (!commentLayerView.isShow) commentLayerView.show()
            val fullscreen = ModeManager.isFullScreen(playerContext)
            updateControlMargin(fullscreen)
            danmakuManager.value.run {
                (commentLayerView.inflatedView as? ViewGroup)?.let {
                    val dContainer: ViewGroup? = danmakuView.parent as? ViewGroup
                    // The danmaku view is moved into the layer's inflated container; it must leave
                    // its old parent first because a View can have only one parent.
                    if (dContainer != it) {
                        dContainer?.removeView(danmakuView)
                        it.addView(danmakuView)
                    }
                }
                if (!danmakuView.isShown) danmakuView.show()
                // Loading is triggered only while the view is not prepared, so repeated calls do
                // not reload the model.
                if (!danmakuView.isPrepared) presenter.modelHolder.load(true)
            }
        } else commentLayerView.hide()
    }

    override fun onInflate() {
    }

    override fun onCommentSubmit(text: String, replyId: Long) {
        // In full screen the reply opens the comment list; otherwise a click event with
        // showInputType "0" and version "1" goes on the page event bus, with commentId only for a
        // positive replyId and position defaulting to 0.
        if (ModeManager.isFullScreen(playerContext)) openCommentList(false, replyId, "bullet_comment", buildTrackParams()) else {
            val e = Event("kubus://smallvideo/video/action_comment_click")
            val data = MiscUtils.newHashMap("showInputType", "0")
            if (replyId > 0L) data["commentId"] = replyId.toString()
            data["version"] = "1"
            val item: ComponentItem<*>? = item
            feedItem?.let { data["FeedItemValue"] = it }
            data["position"] = item?.component?.coordinate?.position ?: 0
            e.data = data
            item?.pageContext?.eventBus?.post(e)
            CommentTracker.track("bullet_comment", true, buildTrackParams(), false, item)
        }
    }

    /**
     * feedItem is replaced even when the new item has no danmaku, so hasDanmaku and later updates
     * read the new item. The model comes, in order, from the item's own data, from the old item
     * when both share a non-null preview vid, or is newly built. Example: rebinding to a new item
     * for the same vid reuses the old model and its comments.
     */
    fun bindFeedItem(f: FeedItemValue?) {
        val old: FeedItemValue? = feedItem
        feedItem = f
        if (!hasDanmaku()) return
        f?.run {
            val keyPreModel: DanmakuModel? = data?.get("danmakuModel") as? DanmakuModel
            danmakuModel = keyPreModel ?: run {
                val oldModel: DanmakuModel? = if (old?.preview?.vid != null && old.preview?.vid == f.preview?.vid) old.data?.get("danmakuModel") as? DanmakuModel else null
                oldModel ?: DanmakuModel(preview.vid, showId)
            }
            // a model found on the item itself is already stored there
            if (keyPreModel == null) data?.put("danmakuModel", danmakuModel)
            danmakuManager.value.run {
                // Identity comparison: only the very same model object counts as already bound.
                val modelReplace = (presenter.modelHolder.model === danmakuModel)
                // Binding is skipped only when the same model is bound and the view is prepared. A
                // different model while the view is not paused first stops the view, calls g() and
                // resets the presenter.
                if (!modelReplace || !presenter.danmakuView.isPrepared) {
                    if (!modelReplace && !presenter.danmakuView.isPaused) {
                        presenter.danmakuView.stop()
                        presenter.danmakuView.g()
                        presenter.reset()
                    }
                    // danmakuModel was assigned a non-null value a few lines above.
                    presenter.modelHolder.bindModel(danmakuModel!!)
                }
            }
        }
    }

    /**
     * Resolved again on each read from the feed speed service, so it follows the player's current
     * item and may be null.
     */
    val item: ComponentItem<*>?
        get() = mPlayerContext?.let { FeedPlayerUtils.getFeedSpeedService(it)?.getIItem() }

    /**
     * Only small screen rebinds here; in full screen the did_feed_card_change event does the
     * rebinding.
     */
    override fun onNewRequest() {
        super.onNewRequest()
        if (!ModeManager.isFullScreen(playerContext)) {
            val item: ComponentItem<*>? = item
            bindFeedItem(item?.property as? FeedItemValue)
        }
    }

    /**
     * Main thread delivery lets every branch below touch views directly.
     */
    @Subscribe(eventType = [
        "kubus://player/request/on_fake_item_updated",
        "kubus://player/notification/on_real_video_start",
        "kubus://player/notification/on_screen_mode_changed",
        "kubus://player/notification/notify_control_show_change",
        "kubus://player/request/stop",
        "kubus://player/request/pause",
        "kubus://player/notification/on_player_start",
        "kubus://player/notification/on_player_destroy",
        "kubus://halfscreen/request/close_player_plugin_comment_list",
        "kubus://smallvideo/danmaku/switch_comment_danmaku_state",
        "kubus://smallvideo/danmaku/create_comment_danmaku_success",
        "kubus://smallvideo/outer/did_feed_card_change",
        "kubus://smallvideo/danmaku/portrait_comment_panel_opened",
        "kubus://smallvideo/danmaku/portrait_comment_panel_closed"], priority = 1, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: Event) {
        when (event.type) {
            "kubus://player/notification/on_real_video_start" -> updateDanmakuView()
            "kubus://player/notification/on_player_start" -> if (isDanmakuSwitchOn()) danmakuManager.value.resume()
            "kubus://player/request/pause" -> danmakuManager.value.pause()
            "kubus://player/request/stop" -> danmakuManager.value.run {
                danmakuView.stop()
                presenter.reset()
                clear()
            }
            "kubus://player/request/on_fake_item_updated" -> {
                // A missing or mistyped "itemValue" binds null, which then makes updateDanmakuView
                // hide the layer.
                val itemValue: FeedItemValue? = (event.data as? Map<*, *>)?.get("itemValue") as? FeedItemValue
                bindFeedItem(itemValue)
                updateDanmakuView()
            }
            "kubus://smallvideo/outer/did_feed_card_change" -> {
                if (ModeManager.isFullScreen(playerContext)) {
                    val itemValue: FeedItemValue? = (event.data as? Map<*, *>)?.get("feedItemValue") as? FeedItemValue
                    bindFeedItem(itemValue)
                }
            }
            "kubus://halfscreen/request/close_player_plugin_comment_list", "kubus://smallvideo/danmaku/portrait_comment_panel_closed" -> {
                val data = event.data as? Map<*, *>
                // Only a Long count updates the text. Example: 9999 shows "9999", 12345 shows
                // "1.2w", and 0 or a negative count shows an empty string.
                val commentCount: Long? = data?.get("commentCount") as? Long
                commentCount?.let {
                    controlView?.commentText?.text = when {
                        it > 0L && it < 10000L -> "$it"
                        it >= 10000L -> String.format("%.1fw", it / 10000.0)
                        else -> ""
                    }
                }
            }
            // 1: full screen, 0: small screen
            "kubus://player/notification/on_screen_mode_changed" -> when (event.data as? Int ?: 0) {
                1 -> {
                    updateControlMargin(true)
                    controlView?.setSwitchOn(isDanmakuSwitchOn())
                }
                0 -> updateControlMargin(false)
            }
            "kubus://player/notification/notify_control_show_change" -> {
                // While controls show, danmaku is drawn at 0.5 alpha and is not clickable; hiding
                // them restores full opacity and clicks.
                val visible: Boolean = event.data as? Boolean ?: false
                danmakuManager.value.run {
                    danmakuView.alpha = if (!visible) 1.0f else 0.5f
                    danmakuView.isClickable = !visible
                }
                // The control is built at most once. This needs an inflated layer, full screen,
                // visible controls, an item with danmaku, and no container or control yet. The
                // container id is fetched by a request on the player event bus.
                if (commentLayerView.isInflated && commentContainer == null
                        && ModeManager.isFullScreen(playerContext) && visible && hasDanmaku() && controlView == null) {
                    val id: Int? = playerContext?.eventBus?.let {
                        MiscUtils.request("kubus://player/request/on_get_fullscreen_comment_danmaku_entry_container_id", it)?.body as? Int
                    }
                    id?.let {
                        commentContainer = commentLayerView.inflatedView?.rootView?.findViewById<View>(it) as? ConstraintLayout
                        commentContainer?.visibility = View.VISIBLE
                        if (commentContainer != null && controlView == null) {
                            // Inflated with attachToRoot false so the container's layout params
                            // apply, then added explicitly.
                            controlView = LayoutInflater.from(mContext).inflate(R.layout.svf_fullscreen_comment_danmaku_control_view, commentContainer, false) as? FullScreenCommentDanmakuControlView
                            commentContainer?.addView(controlView)
                            controlView?.setOnClickListener(this@CommentDanmakuPlugin)
                            controlView?.setSwitchOn(isDanmakuSwitchOn())
                        }
                    }
                }
                // Container visibility follows hasDanmaku on every control toggle; the text is
                // reset from the item's comments title, or empty.
                commentContainer?.visibility = if (hasDanmaku()) View.VISIBLE else View.GONE
                if (commentContainer != null && commentContainer?.visibility == View.VISIBLE && controlView != null) {
                    val showText = feedItem?.comments?.title ?: ""
                    controlView?.commentText?.text = showText
                }
            }
            "kubus://smallvideo/danmaku/switch_comment_danmaku_state" -> (event.data as? Boolean)?.let { setDanmakuEnabled(it) }
            "kubus://smallvideo/danmaku/create_comment_danmaku_success" -> (event.data as? Map<*, *>)?.let {
                val text = it["text"] as? String
                danmakuManager.value.run {
                    if (text != null && text.isNotEmpty()) {
                        // insert after the danmaku being shown, or append at the end of the list
                        val index: Int = if (!presenter.reachedEnd && presenter.currentIndex != -1) {
                            // Example: when the shown danmaku has index 3, the new comment goes to
                            // index 4; without a current danmaku, currentIndex + 1 is used.
                            presenter.cursor.currentDanmaku?.let { danmaku -> danmaku.index + 1 } ?: (presenter.currentIndex + 1)
                        } else {
                            // Example: a model with 5 comments appends at index 5; with no model
                            // the index is 0.
                            presenter.modelHolder.model?.comments?.size ?: 0
                        }
                        presenter.modelHolder.addComment(index, text)
                    }
                }
            }
            "kubus://player/notification/on_player_destroy" -> {
                danmakuManager.value.run {
                    danmakuView.stop()
                    presenter.reset()
                    clear()
                    // Release comes after stop, reset and clear, then the plugin unregisters so no
                    // further events reach the released view.
                    danmakuManager.value.danmakuView.release()
                }
                mPlayerContext?.eventBus?.unregister(this)
            }
            else -> {
            }
        }
    }

    /**
     * showInput is 1 only when showCloseBar is true. commentId is sent only when positive, so the
     * -1 passed from clicks is left out. Tracking always reports full screen.
     */
    fun openCommentList(showCloseBar: Boolean, commentId: Long, keyExpose: String, otherParams: HashMap<String, String>?) {
        val e = Event("kubus://halfscreen/request/open_player_plugin_comment_list")
        val data = HashMap<String, Any>().apply {
            put("showInput", if (showCloseBar) 1 else 0)
            if (commentId > 0L) put("commentId", commentId)
        }
        e.data = data
        mPlayerContext.eventBus?.post(e)
        CommentTracker.track(keyExpose, true, otherParams, true, item)
    }

    /**
     * The switch flips to the opposite of the control's current state and tracks with no params;
     * the bar opens the list with input, and the button opens it without.
     */
    override fun onClick(v: View?) {
        when (v?.id ?: -1) {
            R.id.svf_fullscreen_comment_switch -> controlView?.let {
                setDanmakuEnabled(!it.switchOn)
                CommentTracker.track("bullet_comment_switch", true, null, true, item)
            }
            R.id.svf_fullscreen_comment_bar -> openCommentList(true, -1, "edit_comment", buildTrackParams())
            R.id.svf_fullscreen_comment_button -> openCommentList(false, -1, "comment", null)
        }
    }
}
