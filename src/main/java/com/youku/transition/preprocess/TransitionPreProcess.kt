/*
 * Inspects each navigation before it happens and, when a player or a cached cover view on the
 * current screen fits the target, marks the intent and sets up a shared-element scene transition
 * from that view. The singleton adds itself to Nav.a when first created, and Nav then calls a with
 * the nav object and the intent. Inside a, three kinds of target are checked in order: play-page
 * links, short-video links and live links, each guarded by switches from OneTransitionConfig.
 * Results leave only through intent extras, nav.i and OnePlayerManager.transitionContext, and a
 * returns true on every path.
 */
package com.youku.transition.preprocess

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.app.common.api.ui.ToastUtil2
import com.app.media.utils.VidUtils
import app.format.PlanetUtils
import app.player.helpers.AxpSwitch
import app.player.detail.utils.DetailPlayerUtils
import com.app.transition.cover.TransitionCoverCache
import com.app.transition.preprocess.preprocessors.LivePreprocessor
import com.app.transition.preprocess.preprocessors.MaterialResult
import com.app.transition.preprocess.preprocessors.PlayPagePreprocessor
import com.app.transition.preprocess.preprocessors.SvfPreprocessor
import com.app.ui.widget.anim.transition.SceneTransitionHelper
import app.log4.Logger2
import com.taobao.android.nav.Nav
import com.youku.kubus.Event
import com.youku.transition.config.OneTransitionConfig
import com.youku.transition.player.OnePlayerManager
import com.youku.transition.preprocess.preprocessors.livePlayerContext
import com.youku.transition.preprocess.preprocessors.playPagePlayerContext
import com.youku.transition.preprocess.preprocessors.svfPlayerContext
import java.util.Locale

class TransitionPreProcess private constructor() : Nav.g_2 {

    companion object {
        /**
         * Synchronized lazy init, so only one instance is ever built.
         */
        private val instance: Lazy<TransitionPreProcess> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TransitionPreProcess() }
        val Instance: TransitionPreProcess
            get() = instance.value
    }

    init {
        // Registration runs in the constructor, so the hook is active only after Instance has been
        // read once; the single instance means it is added to Nav.a only once.
        Nav.a.add(this)
    }

    /**
     * Called by Nav with the outgoing intent; it may add extras and set nav.i to a scene
     * transition, and always returns true.
     */
    override fun a(nav: Nav, intent: Intent?): Boolean {
        // With transition play switched off globally, the intent is left untouched.
        if (!PlanetUtils.isTransitionPlayEnabled())
            return true
        // MaterialResult supplies the target uri and video id; each branch below reads them from
        // it again.
        val materialResult = MaterialResult(nav, intent)
        if (intent == null || materialResult.uri == null)
            return true
        val currentUri = materialResult.uri
        val schema = currentUri?.scheme
        val currentHost = currentUri?.host
        val videoId = materialResult.videoId
        // The full uri string is kept for the live check at the end, which matches substrings.
        val uri_string = currentUri?.toString()
        if (Logger2.debug)
            Log.e("OnePlayerManager", "beforeNavTo: schema is $schema, host is $currentHost, video_id is $videoId")
        // Play-page branch, taken only for scheme videoapp, host play and the Axp switch on; with
        // pugv_transition_play off, control falls through to the short-video and live checks.
        if ("videoapp" == schema && "play" == currentHost && AxpSwitch.isSwitchOn()) {
            val OnePlayer = OnePlayerManager.Instance
            val pugvConfig = OneTransitionConfig.Instance
            if (pugvConfig.getBoolean(
                    pugvConfig.namespace,
                    "pugv_transition_play",
                    "1"
                )
            ) {

                val playPagePreprocessor = PlayPagePreprocessor()
                val playMode = intent.getStringExtra("playMode")
                var vid = materialResult.videoId
                val currentUri = materialResult.uri
                if (currentUri != null) {
                    try {
                        // The playMode intent extra wins over the uri's playMode query value; only
                        // the value pugv sets isPugv, which picks the config switch in the
                        // no-context case below.
                        val isPugv = "pugv" == if (TextUtils.isEmpty(playMode))
                            currentUri.getQueryParameter("playMode") else playMode
                        // Without a video id from MaterialResult, the uri's vid query value is
                        // used; if both are empty nothing is changed.
                        if (TextUtils.isEmpty(vid))
                            vid = currentUri.getQueryParameter("vid")
                        if (!TextUtils.isEmpty(vid)) {
                            val vipConfig = OneTransitionConfig.Instance
                            // With forceVipTransition on and the detail service not enabled,
                            // returns before the intent is changed.
                            if ((vipConfig.getBoolean(vipConfig.namespace, "forceVipTransition", "0") && !DetailPlayerUtils.isServiceEnabled())
                            )
                                return true
                            // A hit means a player for this vid, accepted by the play-page
                            // predicate, is already running on the current page.
                            val playerContext = OnePlayer.findValidContext(
                                vid,
                                playPagePlayerContext(playPagePreprocessor, materialResult)
                            )
                            if (playerContext != null) {
                                // playFirst and enableTransitionPlay are put for any found
                                // context, even when no animation is set up below.
                                intent.putExtra("enableTransitionPlay", true)
                                intent.putExtra("playFirst", true)
                                playerContext.eventBus?.post(Event("kubus://player/request/set_notstopflag"))
                                // forceTransitionAnimator on the source context turns the
                                // animation on even when the pugv switch is off.
                                var enableTransitionAnimator =
                                    playerContext.extras.getBoolean("forceTransitionAnimator", false)
                                var enableTransitionPlay =
                                    OneTransitionConfig.Instance.isPugvTransitionEnabled() || enableTransitionAnimator
                                val v2Transition = intent.getBooleanExtra("v2Transition", false)
                                val v2TransitionAnimator =
                                    intent.getBooleanExtra("v2TransitionAnimator", false)
                                // When the intent carries v2Transition, only v2TransitionAnimator
                                // decides; otherwise the switch-or-force result does. Example:
                                // v2Transition true and v2TransitionAnimator false skip the
                                // animation even with forceTransitionAnimator set.
                                if (if (v2Transition) v2TransitionAnimator else enableTransitionPlay) {
                                    // Measured sizes are read at navigation time; a view not yet
                                    // laid out reports 0 by 0, which fails the width test unless
                                    // the animator is forced.
                                    val playerView = playerContext.videoView
                                    // only landscape players animate, unless the source forces the animator
                                    if (playerView != null && (playerView.measuredHeight < playerView.measuredWidth || enableTransitionAnimator)) {
                                        playerContext.eventBus?.post(Event("transition_set_notstopflag"))
                                        playerView.transitionName = "PlayerView"
                                        // Recorded in the shared singleton; the short-video and
                                        // live branches write the same field.
                                        OnePlayer.transitionContext = playerContext
                                        // nav.i takes the scene transition built from the current
                                        // activity and the player view.
                                        nav.i = SceneTransitionHelper.makeSceneTransition(
                                            ToastUtil2.getCurrentActivity(),
                                            playerView
                                        )
                                        intent.putExtra("enableTransitionAnimator", true)
                                        // The two locals are reused for the back-navigation flags,
                                        // which default to true when the source context does not
                                        // set them.
                                        enableTransitionAnimator =
                                            playerContext.extras.getBoolean(
                                                "enableTransitionBack",
                                                true
                                            )
                                        enableTransitionPlay =
                                            playerContext.extras.getBoolean(
                                                "enableTransitionPlayBack",
                                                true
                                            )
                                        intent.putExtra(
                                            "enableTransitionBack",
                                            enableTransitionAnimator
                                        )
                                        intent.putExtra(
                                            "enableTransitionPlayBack",
                                            enableTransitionPlay
                                        )
                                        // The cached cover is not the shared element here; its
                                        // entry under transitionCoverTag is only removed from
                                        // viewMap when present.
                                        val enableCover =
                                            intent.getBooleanExtra("enableTransitionCover", false)
                                        val transitionCoverTag =
                                            intent.getStringExtra("transitionCoverTag")
                                        if (enableCover && !TextUtils.isEmpty(transitionCoverTag))
                                            if (TransitionCoverCache.Instance.getView(
                                                    transitionCoverTag
                                                ) != null
                                            )
                                                TransitionCoverCache.Instance.viewMap.remove(
                                                    transitionCoverTag
                                                )
                                    }
                                }
                            } else {
                                // No running player was found: pugv targets use the pugv switch,
                                // all others the play-page switch.
                                if ((if (isPugv)
                                        OneTransitionConfig.Instance.isPugvTransitionEnabled()
                                    else OneTransitionConfig.Instance.isPlayPageTransitionEnabled()
                                    )
                                ) {
                                    // A frame-cover transition needs the preview context to be
                                    // playing the same vid that VidUtils.extractVid gets from
                                    // transitionPreviewVid.
                                    val playPageContext = OnePlayer.previewContext
                                    var frameCover = false
                                    val previewVid =
                                        intent.getStringExtra("transitionPreviewVid")
                                    if (playPageContext != null && playPageContext.player != null && playPageContext.player.isPlaying) {
                                        val playerInfo = playPageContext.player.currentVideoInfo
                                        // Example: an empty transitionPreviewVid gives vid null,
                                        // so frameCover stays false and the cover-view path is
                                        // tried.
                                        var vid = if (TextUtils.isEmpty(previewVid))
                                            null else VidUtils.extractVid(previewVid)
                                        if (!TextUtils.isEmpty(vid) && vid == playerInfo.vid) {
                                            frameCover = true
                                        }
                                    }

                                    if (frameCover) {
                                        // playFirst is put even when the preview has no video view
                                        // and so no transition is built.
                                        intent.putExtra("playFirst", true)
                                        val activity = ToastUtil2.getCurrentActivity()
                                        playPageContext?.eventBus?.post(Event("transition_set_notstopflag"))
                                        val playView = playPageContext?.videoView
                                        if (playView != null) {
                                            playView.transitionName = "frameCover"
                                            intent.putExtra("enableFrameCover", true)
                                            nav.i = SceneTransitionHelper.makeSceneTransition(activity, playView)
                                            intent.putExtra("enableCoverAnimator", true)
                                        }
                                        // A hotPoint above 0 in the preview extras adds
                                        // enableDiffVidTrans; the -1 default and 0 leave it unset.
                                        if (playPageContext != null && playPageContext.extras != null && playPageContext.extras.getInt(
                                                "hotPoint",
                                                -1
                                            ) > 0
                                        ) {
                                            intent.putExtra("enableDiffVidTrans", true)
                                        }
                                    } else {
                                        // Otherwise a cached cover view can serve as the shared
                                        // element; playFirst is put once both flags are present,
                                        // even when no view is cached.
                                        val enableTransitionCover =
                                            intent.getBooleanExtra("enableTransitionCover", false)
                                        val transitionCoverTag =
                                            intent.getStringExtra("transitionCoverTag")
                                        if (enableTransitionCover && !TextUtils.isEmpty(
                                                transitionCoverTag
                                            )
                                        ) {
                                            intent.putExtra("playFirst", true)
                                            val activity = ToastUtil2.getCurrentActivity()
                                            val coverView =
                                                TransitionCoverCache.Instance.getView(transitionCoverTag)
                                            if (coverView != null) {
                                                // enableCommonCover on the intent picks the name
                                                // commonCover, else coverImage; the entry leaves the
                                                // cache before the transition is built.
                                                if (intent.getBooleanExtra(
                                                        "enableCommonCover",
                                                        false
                                                    )
                                                ) {
                                                    coverView.transitionName = "commonCover"
                                                    intent.putExtra("enableCommonCover", true)
                                                } else {
                                                    coverView.transitionName = "coverImage"
                                                }
                                                TransitionCoverCache.Instance.viewMap.remove(
                                                    transitionCoverTag
                                                )
                                                nav.i = SceneTransitionHelper.makeSceneTransition(activity, coverView)
                                                intent.putExtra("enableCoverAnimator", true)
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    } catch (e2: Exception) {
                        // Any exception here is printed and the method still returns true, so
                        // extras already put stay on the intent.
                        e2.printStackTrace()
                    }

                }
                // Reached whenever pugv_transition_play is on, so such play-page links never reach
                // the later branches.
                return true
            }

        }
        if ("ykshortvideo" == schema && "video_play" == currentHost) {
            //shortVideo transition
            val svfConfig = OneTransitionConfig.Instance
            // With svf_transition_play off, control falls through to the live check.
            if (svfConfig.getBoolean(
                    svfConfig.namespace,
                    "svf_transition_play",
                    "1"
                )
            ) {

                val svfPreprocessor = SvfPreprocessor()
                var vid = materialResult.videoId
                val currentUri = materialResult.uri
                if (currentUri != null) {
                    if (TextUtils.isEmpty(vid))
                        vid = currentUri.getQueryParameter("vid")
                    if (!TextUtils.isEmpty(vid)) {
                        val playerContext = OnePlayerManager.Instance.findValidContext(
                            vid,
                            svfPlayerContext(svfPreprocessor, materialResult)
                        )
                        // A context without an event bus or player counts as not found, which
                        // leads to the cover-view path under the svf switch.
                        if (playerContext == null || playerContext.eventBus == null || playerContext.player == null) {
                            if (OneTransitionConfig.Instance.isSvfTransitionEnabled()) {
                                val enableTransitionCover = intent.getBooleanExtra("enableTransitionCover", false)
                                val transitionCoverTag = intent.getStringExtra("transitionCoverTag")
                                if (enableTransitionCover && !TextUtils.isEmpty(transitionCoverTag)) {
                                    val activity = ToastUtil2.getCurrentActivity()
                                    val coverView =
                                            TransitionCoverCache.Instance.getView(transitionCoverTag)
                                    if (coverView != null) {
                                        coverView.transitionName = "commonCover"
                                        // With no isHorizontalCover extra, a cover at least as
                                        // tall as wide puts verticalTransition true and a wider
                                        // one leaves it unset; 1 puts false and any other value
                                        // puts true. Example: a 300 wide, 400 high cover with no
                                        // extra gives true.
                                        val isHorizontalCover = intent.getStringExtra("isHorizontalCover")
                                        if (TextUtils.isEmpty(isHorizontalCover)) {
                                            if (coverView.measuredHeight >= coverView.measuredWidth)
                                                intent.putExtra("verticalTransition", true)
                                        } else if ("1" == isHorizontalCover) {
                                            intent.putExtra("verticalTransition", false)
                                        } else {
                                            intent.putExtra("verticalTransition", true)
                                        }
                                        TransitionCoverCache.Instance.viewMap.remove(transitionCoverTag)
                                        nav.i = SceneTransitionHelper.makeSceneTransition(activity, coverView)
                                        intent.putExtra("enableCoverAnimator", true)
                                    }
                                }
                            }

                        } else {
                            // enableTransitionPlay is put before the switch check, so it is set
                            // even when no animation follows.
                            playerContext.eventBus?.post(Event("kubus://player/request/set_notstopflag"))
                            intent.putExtra("enableTransitionPlay", true)
                            // The context flag defaults to true and is ANDed with the svf switch,
                            // unlike the play-page branch where the force flag is ORed in.
                            val enableTransitionAnimator =
                                playerContext.extras.getBoolean("enableTransitionAnimator", true)
                            var enableTransitionPlay =
                                OneTransitionConfig.Instance.isSvfTransitionEnabled() && enableTransitionAnimator
                            val v2Transition = intent.getBooleanExtra("v2Transition", false)
                            val v2TransitionAnimator =
                                intent.getBooleanExtra("v2TransitionAnimator", false)
                            // Same v2Transition rule as the play-page branch.
                            if (if (v2Transition) v2TransitionAnimator else enableTransitionPlay) {
                                playerContext.eventBus?.post(Event("transition_set_notstopflag"))
                                var playerView = playerContext.videoView
                                // Unlike the play-page branch, tall or square players also
                                // animate; they only add verticalTransition.
                                if (playerView.measuredHeight >= playerView.measuredWidth)
                                    intent.putExtra("verticalTransition", true)
                                // enableRefreshSize on the context passes the player's measured
                                // size as transWidth and transHeight.
                                if (playerContext.extras.getBoolean("enableRefreshSize")) {
                                    intent.putExtra("transWidth", playerView.measuredWidth)
                                    intent.putExtra("transHeight", playerView.measuredHeight)
                                }
                                playerView.transitionName = "PlayerView"
                                OnePlayerManager.Instance.transitionContext = playerContext
                                nav.i = SceneTransitionHelper.makeSceneTransition(
                                    ToastUtil2.getCurrentActivity(),
                                    playerView
                                )
                                intent.putExtra("enableTransitionAnimator", true)
                                // Back transition is on when the context says so, or else when its
                                // pageName is in the transitionBackSvfPageName list (default given
                                // here).
                                if (playerContext.extras.getBoolean("enableTransitionBack", false))
                                    intent.putExtra("enableTransitionBack", true)
                                else {
                                    val pageName =
                                        playerContext.extras.getString("pageName")

                                    if (!TextUtils.isEmpty(pageName)
                                        && OneTransitionConfig.Instance.containsValue(
                                            "transitionBackSvfPageName",
                                            pageName,
                                            "search_page,yk_social_circle"
                                        )
                                    ) intent.putExtra("enableTransitionBack", true)
                                }
                                // forceTransitionBack is always put in this path, false when the
                                // context does not set it.
                                intent.putExtra(
                                    "forceTransitionBack",
                                    playerContext.extras.getBoolean("forceTransitionBack", false)
                                )
                                var enableTransitionCover = intent.getBooleanExtra("enableTransitionCover", false)
                                var transitionCoverTag = intent.getStringExtra("transitionCoverTag")
                                if (enableTransitionCover && !TextUtils.isEmpty(transitionCoverTag) && TransitionCoverCache.Instance.getView(transitionCoverTag) != null)
                                    TransitionCoverCache.Instance.viewMap.remove(transitionCoverTag)
                            }
                            // Copied from the context whether or not the animation ran.
                            if (playerContext.extras.getBoolean("enableTransitionPlayBack", false))
                                intent.putExtra("enableTransitionPlayBack", true)
                        }
                    }
                }
                return true
            }
        }
        // Live branch, needing the live switch and a non-empty uri string.
        if (OneTransitionConfig.Instance.isLiveTransitionEnabled() && !TextUtils.isEmpty(
                uri_string
            )
        ) {
            // Lowercased with the default locale so the substring checks ignore letter case.
            val currentUri_ = uri_string?.toLowerCase(Locale.getDefault())
            // Matches when any of the four fixed substrings occurs anywhere in the uri.
            if (!TextUtils.isEmpty(currentUri_) && currentUri_ != null && (currentUri_.contains("vku.videoapp.example/live") || currentUri_.contains(
                    "videoapp://ilproom"
                )
                        || currentUri_.contains("videoapphd://ilproom") || currentUri_.contains(
                    "v.livestream.example"
                ))
            ) {
                val livePreprocessor = LivePreprocessor()
                var vid = materialResult.videoId
                val currentUri = materialResult.uri
                if (currentUri != null) {
                    // The prepareVideoId query value is preferred, with id as fallback; if both
                    // are empty nothing is changed.
                    var prepareVid = currentUri.getQueryParameter("prepareVideoId")
                    if (TextUtils.isEmpty(prepareVid)) {
                        prepareVid = currentUri.getQueryParameter("id")
                    }
                    // Ids listed under animatorBlackLiveID skip all live handling.
                    if (!TextUtils.isEmpty(prepareVid) && !OneTransitionConfig.Instance.containsValue(
                            "animatorBlackLiveID",
                            prepareVid,
                            ""
                        )
                    ) {
                        val blackLive =
                            OneTransitionConfig.Instance.isBlackLiveId(prepareVid)
                        // Mode 1 with an id not on the black list tries a running-player
                        // transition; any other mode, or a black-listed id, goes to the cover
                        // path.
                        if ("1" == intent.getStringExtra("preprocessTransitionMode") && !blackLive) {
                            val context = OnePlayerManager.Instance.findValidContext(
                                prepareVid,
                                livePlayerContext(livePreprocessor, materialResult)
                            )
                            // Needs both event bus and player; otherwise nothing is changed in
                            // this mode.
                            if (context != null && context.eventBus != null && context.player != null) {
                                context.eventBus?.post(Event("transition_set_notstopflag"))
                                val videoView = context.videoView
                                videoView.transitionName = "PlayerView"
                                OnePlayerManager.Instance.transitionContext = context
                                nav.i = SceneTransitionHelper.makeSceneTransition(
                                    ToastUtil2.getCurrentActivity(),
                                    videoView
                                )
                                val coverTransition =
                                    intent.getBooleanExtra("enableTransitionCover", false)
                                val transitionCoverTag =
                                    intent.getStringExtra("transitionCoverTag")
                                // As in the other branches, the cached cover entry is dropped
                                // while the player view is the shared element.
                                if (coverTransition && !TextUtils.isEmpty(transitionCoverTag))
                                    if (TransitionCoverCache.Instance.getView(transitionCoverTag) != null)
                                        TransitionCoverCache.Instance.viewMap.remove(transitionCoverTag)
                            }
                        } else {
                            val enableLiveCover =
                                intent.getBooleanExtra("enableTransitionCover", false)
                            val liveCoverTag = intent.getStringExtra("transitionCoverTag")
                            if (enableLiveCover && !TextUtils.isEmpty(liveCoverTag)) {
                                val activity = ToastUtil2.getCurrentActivity()
                                val coverView = TransitionCoverCache.Instance.getView(
                                    liveCoverTag
                                )
                                // The cover is renamed and removed from the cache before the
                                // black-list and forbidTransition checks, so a blocked transition
                                // still uses up the cached view.
                                if (coverView != null) {
                                    coverView.transitionName = "commonCover"
                                    TransitionCoverCache.Instance.viewMap.remove(liveCoverTag)
                                    val forbidTransition = intent.getBooleanExtra(
                                        "forbidTransition",
                                        false
                                    )
                                    if (!OneTransitionConfig.Instance.isBlackLiveId(
                                            prepareVid
                                        ) && !forbidTransition
                                    ) {
                                        nav.i = SceneTransitionHelper.makeSceneTransition(activity, coverView)
                                        // This branch marks the transition with the string extra
                                        // 1, not a boolean.
                                        intent.putExtra("enableLiveCoverTransition", "1")
                                    }
                                }
                            }
                        }
                    }

                }
                return true
            }

        }
        // Links that match no branch, or whose branch switch is off, end here unchanged.
        return true
    }

    /**
     * Does no work and always returns true; all handling lives in a.
     */
    override fun beforeNavTo(intent: Intent): Boolean {
        return true
    }
}
