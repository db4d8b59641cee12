/*
 * Holds process-wide player state for page transitions in a lazily created singleton: the last
 * ids, the context picked for a transition animation, a preview context and a pending context.
 * beginTransition and cancelTransition each post one event to the pending context's event bus and
 * then clear it, so a repeated call does nothing until the field is set again. findValidContext
 * and findTransitionLiveContext both search the plugin manager's player contexts for a vid and
 * return the first match, or null.
 */
package com.youku.transition.player

import android.text.TextUtils
import app.player.axp.core.PlayerPluginManager
import app.common.helpers.MiscUtils
import com.youku.oneplayer.PlayerContext
import com.youku.transition.config.OneTransitionConfig
import java.util.concurrent.ConcurrentHashMap

@Suppress("unused")
class OnePlayerManager private constructor() {

    companion object {
        /**
         * Synchronized lazy init builds the single instance on the first read of Instance, even
         * when two threads reach it at once.
         */
        private val instance: Lazy<OnePlayerManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnePlayerManager() }
        @JvmStatic
        val Instance:OnePlayerManager
            get() = instance.value
    }

    @JvmField
    var lastId: String? = null
    var cachedId: String? = null
    @JvmField
    var transitionContext: PlayerContext? = null
    @JvmField
    var previewContext: PlayerContext? = null
    var pendingTransitionContext: PlayerContext? = null

    init {
        ConcurrentHashMap<String, PlayerContext>()
    }

    fun beginTransition() {
        pendingTransitionContext?.let {
            it.eventBus?.let { eventBus -> MiscUtils.postEvent("kubus://transition/begin_transition", eventBus) }
        }
        // Cleared even when the context had no event bus, so each pending context gets at most one
        // begin or cancel event.
        pendingTransitionContext = null
    }

    fun cancelTransition() {
        pendingTransitionContext?.let {
            it.eventBus?.let { eventBus -> MiscUtils.postEvent("kubus://transition/cancel_transition", eventBus) }
        }
        pendingTransitionContext = null
    }

    fun findValidContext(
            vid : String?,
            validCheckBlock: (playerContext: PlayerContext) -> Boolean
    ): PlayerContext? {
        mutableListOf<PlayerContext>()
        // Null entries are skipped, and the first context accepted by validCheckBlock wins, so
        // list order decides among several matches.
        for (playerContext in PlayerPluginManager.getInstance().getPlayerContextList(vid)) {
            if (playerContext == null)
                continue
            if (validCheckBlock(playerContext))
                return playerContext
        }
        return null
    }

    fun findTransitionLiveContext(vid: String?): PlayerContext? {
        // A vid listed under blackLiveID in the config ends the search with null.
        if (OneTransitionConfig.Instance.containsValue("blackLiveID", vid, ""))
            return null

        return PlayerPluginManager.getInstance().getPlayerContextList(vid).find { playerContext ->
            val extra = playerContext?.extras
            val pageName = if (playerContext != null && extra != null)
                extra.getString("pageName") else null

            if (TextUtils.isEmpty(pageName))
                return@find false

            // A match needs its pageName in the transitionLivePageName list (default given here)
            // and a playing player; a null player counts as not playing.
            OneTransitionConfig.Instance.containsValue(
                    "transitionLivePageName",
                    pageName,
                    "search_page,channel_page,live_big_job"
            ) && playerContext?.player?.isPlaying ?:false
        }
    }


}
