/*
 * Decides at cold launch whether to show a social popup and, if so, mounts a configured list
 * fragment inside a view of the host activity. doColdLaunch first sets a flag. On builds whose
 * version name has more than three dot-separated parts it reads a debug system property. Otherwise
 * it uses login state, responsive support and the age of a stored timestamp. When the flag is set
 * and the host is an AppCompatActivity, the RewardPopupController delegate is filled with the
 * activity, its event bus, the container view and that view's parent, and is then handed to the
 * fragment through a host callback.
 */
package com.youku.socialcircle.provider

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.alvenia.container.fragment.AlveNiaZalnoRixCommonFragment
import com.youku.usercenter.passport.api.Passport
import common.app.arch.page.activity.bus.EventBusHost
import app.context.AppContext
import app.pip.state.ResponsiveIntelligence
import app.core.platform.api.config.RemoteConfig
import app.core.device.api.util.DeviceUtils
import common.app.service.api.provider.NativeBridge
import app.base.api.config.LoginHelper
import social.circle.reward.RewardFragmentCallback as FragmentHostEventCallback
import social.circle.reward.RewardPopupController
import app.core.display.util.CornerUtils
import app.ui.helper.AppHelper
import androidx.fragment.app.FragmentTransaction

class SocialProviderImpl: NativeBridge {
    /**
     * Holds the state shared between doColdLaunch and the fragment's host callback; one instance
     * lives per provider, so each qualifying launch overwrites its fields.
     */
    var delegate= RewardPopupController()
    override fun doColdLaunch(activity: Activity?, container: Int) {
        // The container id is stored before any check runs and is read back from delegate.counter
        // when the fragment is added below.
        delegate.counter=container
        var hitBetaInfo=false
        // Version names with more than three parts are treated as debug builds
        val plainVer=AppContext.getVersionName().split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if(plainVer.size>3) {
            if (java.lang.Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.social.coldlaunch"))) {
                hitBetaInfo=true
            }
        }
        // The elapsed-time check runs only when the debug property did not already set the flag,
        // and only for logged-in users on devices without responsive support.
        if(!hitBetaInfo){
            if(Passport.isLogin() && !ResponsiveIntelligence.isResponsiveSupported()) {
                val key="CIRCLE_UP_FOLLOW_POP_SP_ID"
                val ts=LoginHelper.getString(key, "last_shown_time")
                try {
                    val Cfg = RemoteConfig.getInt("YouKuCommunityCircle", "coldlaunchday", 15)
                    // A missing stored value counts as "0", which sets the flag; a non-numeric
                    // value throws NumberFormatException, which is caught below and leaves the
                    // flag false.
                    val lastTs = (ts ?: "0").toLong()
                    hitBetaInfo = if (lastTs <= 0L) {
                        true
                    } else {
                        // With the default Cfg of 15, the limit is 1000*60*60*24*15 =
                        // 1,296,000,000 ms, so the flag is set only when more than fifteen days
                        // have passed since lastTs.
                        if (System.currentTimeMillis() - lastTs > 1000L * 60 * 60 * 24 * Cfg) {
                            true
                        } else {
                            false
                        }
                    }
                }catch (e:Exception){

                }
            }
        }

        val host=activity
        // A host that is not an AppCompatActivity is skipped because the fragment is added through
        // supportFragmentManager.
        if (hitBetaInfo && host is AppCompatActivity ) {
            delegate.activity=host
            if(host is EventBusHost){
                val bus=host.activityEventBus
                delegate.eventBus=bus
                // The isRegistered check keeps the delegate from being registered twice on the
                // same bus across repeated launches.
                if(bus!= null && !bus.isRegistered(delegate)){
                    delegate.eventBus?.register(delegate)
                }
            }
            val flower = delegate.activity?.findViewById<View>(container)
            val owner=flower as? ViewGroup
            // If the container id does not resolve to a ViewGroup, nothing is mounted, although
            // the delegate already holds the activity and the bus.
            if(owner!=null) {
                delegate.popupContainer=owner
                delegate.rewardContainer=owner.parent as? ViewGroup
                // The container gets the status bar height as top padding and 60dp as bottom
                // padding, and is set INVISIBLE rather than GONE so it still takes part in layout.
                delegate.popupContainer?.setPadding(0, DeviceUtils.getStatusBarHeight(), 0, CornerUtils.dp2px(60f))
                delegate.popupContainer?.visibility=View.INVISIBLE
                var args= JSONObject()
                args.put("ALVENIA_FRAGMENT_REQUEST_API_NAME", "mtop.youku.columbus.ycp.query")
                args.put("ALVENIA_FRAGMENT_REQUEST_BIZ_KEY", "community")
                args.put("ALVENIA_FRAGMENT_REQUEST_NODE_KEY", "ENTANCE_PAGE2")
                args.put("ALVENIA_FRAGMENT_REQUEST_MS_CODE", "2021060800")
                args.put("ALVENIA_FRAGMENT_REQUEST_STRATEGY", 2L)
                args.put("ALVENIA_FRAGMENT_REQUEST_CACHE", false)
                args.put("ALVENIA_FRAGMENT_CONFIG_NAME", "yk_social_coldlaunch")
                args.put("ALVENIA_FRAGMENT_CONFIG_PATH", "://SocialCircle/raw/yk_social_coldlaunch_component_config")
                args.put("ALVENIA_FRAGMENT_CONFIG_LAYOUT_RES_ID", R.layout.fragment_youku_soial_coldlaunch)
                args.put("ALVENIA_FRAGMENT_CONFIG_LIST_VIEW_ID", R.id.squareRecyclerView)
                args.put("ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ID", R.id.squarePageRefresh)
                args.put("ALVENIA_FRAGMENT_CONFIG_REFRESH_VIEW_ENABLE", false)
                args.put("ALVENIA_FRAGMENT_CONFIG_LOADMORE_VIEW_ENABLE", false)
                // The args are published on the static pendingArgs only while the fragment is
                // constructed and its arguments are set, then cleared; the same object also goes
                // into the bundle under ALVENIA_FRAGMENT_ARGS.
                AlveNiaZalnoRixCommonFragment.pendingArgs = args
                val fragment:AlveNiaZalnoRixCommonFragment= AlveNiaZalnoRixCommonFragment()
                val bundle= Bundle()
                bundle.putSerializable("ALVENIA_FRAGMENT_ARGS",args)
                fragment.setArguments(bundle)
                AlveNiaZalnoRixCommonFragment.pendingArgs = null
                // The callback wraps both the delegate and this fragment instance, linking the
                // fragment to the popup state filled in above.
                fragment.setHostEventCallback(FragmentHostEventCallback(delegate, fragment))
                val coser=delegate.activity
                if(coser!=null ){
                    val size=delegate.counter
                    if(size!=null) {
                        val what=size.toInt()
                        try {
                            coser.supportFragmentManager?.let {
                                val owner: FragmentTransaction? = it.beginTransaction()
                                owner?.let { tx ->
                                    tx.add(what, fragment)
                                    // commitNow adds the fragment synchronously into the container
                                    // id; any exception here is printed and otherwise ignored.
                                    tx.commitNow()
                                }
                            }
                        }catch (e:Exception){ e.printStackTrace() }
                    }
                }
            }
        }
    }
}
