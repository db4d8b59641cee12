/*
 * Renders a personal page header from a HeaderVO: the like, fan and following counts, the nickname
 * and tags, the subtitle or description, the medal, the activity banner, a risk warning, and a
 * follow button with an expandable recommendation drawer. The constructor looks up every child
 * view, registers this view as the click listener, and wires the follow panel's presenter. The
 * other methods read the public headerVO property and null-check it at almost every use.
 * updateFollowVisibility(headerVO, Boolean) is the central switch: true rotates the arrow and
 * fills the recommendation list, false hides the list and rebinds the user info, possibly
 * refetching recommendations through requestRecommendData, whose callback is handed this view.
 * startFollowHintAnimation runs only after handler has been assigned.
 */
package com.youku.personchannel.card.header.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.anim.preload.AnimationPreloader
import app.context.AppContext as ContextProvider
import app.ui.drawable.ShadowDrawable
import app.core.common.lang.JsonUtils
import app.style.PixelStyleParser as ConfigStore
import app.core.relation.follow.EventBus2 as FollowOperator
import app.core.personal.page.card.drawer.list.DrawerItemDecoration
import app.core.personal.page.card.drawer.list.DrawerLayoutManager
import app.core.personal.page.card.drawer.network.DrawerRequester
import app.core.personal.page.card.drawer.network.DrawerResponseListener
import app.core.personal.page.card.header.ContentCompleteListener
import app.core.personal.page.card.header.DynamicIconResetRunnable
import app.core.personal.page.card.header.ExpandContractListener
import app.core.personal.page.card.header.MedalClickListener
import app.core.personal.page.card.header.RecommendRequestCallback
import app.core.personal.page.card.header.SubTitleClickListener
import app.core.personal.page.card.header.UserInfoHolder
import c.q0.g4.util.PersonalPageUtil
import app.core.personal.util.TrackParams
import app.core.mtop.MtopProvider as RequestClient
import com.youku.phone.cmsbase.dto.SystemInfo
import app.core.service.ServiceLocator
import app.userinfo.UserInfoProvider as AccountService
import app.core.mtop.MtopProvider as AppInfo
import app.log3.ColorParser
import app.log3.DimenUtils as Dimens
import app.logging.core.Logger2
import app.log3.ViewUtils
import app.core.theme.color.ColorResolver
import app.core.resource.util.DimenUtils
import app.core.resource.utils.ThemeManager2
import app.login.track.bind.FeatureSwitch
import app.context.AppContext
import app.core.debug.api.config.DebugConfig
import app.base.nav.uri.NavUri
import app.common.helpers.MiscUtils as OutlineHelper

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.android.nav.Nav
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsView
import com.youku.personchannel.card.header.drawer.RecommendHeaderView
import com.youku.personchannel.card.header.drawer.list.PcChannelDrawerAdapter
import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean
import com.youku.personchannel.card.header.drawer.network.RequestBean
import com.youku.personchannel.card.header.drawer.view.DownOrUpView
import com.youku.personchannel.card.header.presenter.PersonHeaderPresenter
import com.youku.personchannel.card.header.widget.ExpandableTextView
import com.youku.personchannel.card.shadow.ShadowCardView
import com.youku.personchannel.dto.UserVipInfo
import com.youku.personchannel.dto.VipInfoDto
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView
import com.youku.utils.ToastUtil

import java.util.Locale

import mtopsdk.mtop.util.ReflectUtil

class PersonHeaderView(view: View) : AbsView<PersonHeaderPresenter>(view), View.OnClickListener, ExpandableTextView.ContentClickListener {

    /**
     * Posts the follow-hint animation steps. startFollowHintAnimation returns immediately while
     * this is null, and its cleanup clears every message on it.
     */
    var handler: Handler? = null
    var pendingAnimation = false
    /**
     * True from the start of startFollowHintAnimation until its cleanup runs; it blocks re-entry
     * and lets OneParamRunnable ignore steps that arrive late.
     */
    var animationRunning = false
    /**
     * Kept at 696 unless init measures a non-zero hint width, in which case it becomes that width
     * plus 52 px and sizes the hint's shadow.
     */
    var followHintWidth = 696
    /**
     * The hint animation's step timing and its 300 ms cleanup are both derived from this value.
     */
    val animationDuration: Long = 300
    var followView: PanelPersonFollowView? = null
    var followHintView: TextView? = null
    var followHintShadow: ShadowCardView? = null
    /**
     * Changes several branches: it hides the follow arrow, sends own-like taps to a link instead
     * of the dialog, lets description taps open profile editing, and is passed to the drawer
     * adapter.
     */
    var isSelf = false
    var headerVO: HeaderVO? = null
    var userInfoHolder: UserInfoHolder? = null
    var recommendContainer: LinearLayout? = null
    var recommendHeaderView: RecommendHeaderView? = null
    var suitNoView: YKTextView? = null
    var pressHintView: YKTextView? = null
    var editUserInfoContainer: View? = null

    // ip Location
    var ipLocationView: TextView? = null
    var subTitleContainer: View? = null
    var instrumentTipsIcon: View? = null
    var pgcDyIcon: TUrlImageView? = null
    var pgcDyText: YKTextView? = null
    var pgcContentTitle: ExpandableTextView? = null
    var likeCountView: TextView? = null
    var ugcLikeContainer: View? = null
    var fansCountView: TextView? = null
    var ucgFansContainer: View? = null
    var followCountView: TextView? = null
    var ugcFollowContainer: View? = null
    var followDownOrUpView: DownOrUpView? = null
    /**
     * Records the last state requested from updateFollowVisibility(headerVO, Boolean): true while
     * the recommendation list is shown.
     */
    var isFollowShown = false
    var activityBannerLayout: View? = null
    var activityBannerImage: YKImageView? = null
    var headerLayout1: View? = null
    var bulletinsContainer: LinearLayout? = null
    var updateTimeView: TextView? = null
    var bulletinsTitleView: YKIconFontTextView? = null
    var riskWarningContainer: View? = null
    var riskWarningIcon: TUrlImageView? = null
    var riskWarningText: TextView? = null
    /**
     * When true, the collapsed rebind shows the static subtitle icon instead of the dynamic one
     * and fetches recommendation data again.
     */
    var needsRefresh = false
    var bgView: View? = null
    var headerShadowView: View? = null
    var headerContainer: View? = null
    var userInfoLayout: LinearLayout? = null
    var rightContainer: ConstraintLayout? = null

    /**
     * Fills the three count views from headerVO using the same rule for each. A null or empty
     * count string leaves the text null and sets the view to GONE. Otherwise the text goes through
     * formatNumber and the view is VISIBLE.
     */
    fun updateCountViews() {
        val likeNumFormat = if (headerVO == null) null else headerVO!!.likeNumFormat
        likeCountView!!.text = if (likeNumFormat == null) null else formatNumber(likeNumFormat)
        if (TextUtils.isEmpty(likeNumFormat)) {
            likeCountView!!.visibility = View.GONE
        } else {
            likeCountView!!.visibility = View.VISIBLE
        }
        val followerNumFormat = if (headerVO == null) null else headerVO!!.followerNumFormat
        fansCountView!!.text = if (followerNumFormat == null) null else formatNumber(followerNumFormat)
        if (TextUtils.isEmpty(followerNumFormat)) {
            fansCountView!!.visibility = View.GONE
        } else {
            fansCountView!!.visibility = View.VISIBLE
        }
        val followingNumFormat = if (headerVO == null) null else headerVO!!.followingNumFormat
        followCountView!!.text = if (followingNumFormat == null) null else formatNumber(followingNumFormat)
        if (TextUtils.isEmpty(followingNumFormat)) {
            followCountView!!.visibility = View.GONE
        } else {
            followCountView!!.visibility = View.VISIBLE
        }
    }

    /**
     * isShowList true expands the drawer only when headerVO already holds at least one
     * recommendation. Otherwise it fetches the data instead, showing a short failure toast first
     * when the call came from a tap. isShowList false always collapses.
     */
    fun showRecommendOrFollow(isShowList: Boolean, isClick: Boolean) {
        if (isShowList) {
            if (headerVO != null && headerVO!!.recommendHeaderItem != null && headerVO!!.recommendHeaderItem.recommendHeader != null && headerVO!!.recommendHeaderItem.recommendHeader.size > 0) {
                updateFollowVisibility(headerVO, true)
            } else {
                if (isClick) {
                    ToastUtil.show(Toast.makeText(renderView.context, "获取数据失败", Toast.LENGTH_SHORT))
                    requestRecommendData()
                } else {
                    requestRecommendData()
                }
            }
        } else {
            updateFollowVisibility(headerVO, false)
        }
    }

    /**
     * Uses the configured left margin when the style store has an Int for that key, falling back
     * to 15dp otherwise. It is re-read on every access.
     */
    val leftMargin: Int
        get() {
            val margin = ConfigStore.getInstance().getValue(ContextProvider.get(), "youku_margin_left") as Int?
            return margin ?: ViewUtils.dp2px(renderView.context, 15f)
        }

    /**
     * Returns pressHintView only when it exists and has non-empty text, so callers can treat null
     * as "no hint to show".
     */
    val validPressHintView: YKTextView?
        get() = if (pressHintView != null && !TextUtils.isEmpty(pressHintView!!.text)) {
            pressHintView
        } else {
            null
        }

    /**
     * The arrow is hidden for the user's own page. For other pages it is visible when mIsUpdate is
     * true or the user already follows this person, and hidden only when both are false.
     */
    fun updateFollowVisibility(mIsUpdate: Boolean) {
        if (isSelf && followDownOrUpView != null) { //自己不展示箭头
            followDownOrUpView!!.visibility = View.GONE
            return
        }
        // Unlike the isSelf check above, this path dereferences followDownOrUpView without a null
        // check, so the view must have been found in init.
        if (!mIsUpdate && !isFollowing) {
            followDownOrUpView!!.visibility = View.GONE
        } else {
            followDownOrUpView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches taps by view id. Each id logs its resource entry name first, so every view
     * registered here needs a named id.
     */
    override fun onClick(view: View) {
        val vid = view.id
        val context = view.context
        PersonalPageUtil.logEvent("PersonHeaderView", "onClick", context.resources.getResourceEntryName(vid))
        // The description view and the edit-info container both open the same user-center profile
        // URI with source=miniapp.
        if (vid == R.id.pgc_content_title) {
            FeatureSwitch.sendClick(TrackParams.common())
            val nav = Nav(context)
            val builder = NavUri.create("usercenter") as NavUri.Builder
            builder.uri.builder.authority("userprofile")
            val navUri = builder.uri
            navUri.builder.appendQueryParameter("source", "miniapp")
            nav.i(navUri.toUri())
        } else if (vid == R.id.pc_edit_user_info_container) {
            FeatureSwitch.sendClick(TrackParams.common())
            val nav = Nav(context)
            val builder = NavUri.create("usercenter") as NavUri.Builder
            builder.uri.builder.authority("userprofile")
            val navUri = builder.uri
            navUri.builder.appendQueryParameter("source", "miniapp")
            nav.i(navUri.toUri())
        } else if (vid == R.id.ugcLikeC) { //点赞
            val args = OutlineHelper.jsonOf("pageName", "page_miniapp", "arg1", "page_miniapp_head")
            args["spm"] = "miniapp.homepage.head.liked"
            args["track_info"] = JSON.toJSONString(TrackParams.trackInfo)
            FeatureSwitch.sendClick(args)
            // On the user's own page the tap follows the praise link when it is non-empty. On
            // others' pages it opens a dialog instead.
            if (isSelf) { //自己的点赞，跳转到mPraiseInfoBean
                if (headerVO != null && headerVO!!.mPraiseInfoBean != null && !TextUtils.isEmpty(headerVO!!.mPraiseInfoBean.link)) {
                    Nav(context).k(headerVO!!.mPraiseInfoBean.link)
                }
            } else {
                // The dialog's count is the praise title parsed as a Long. An empty title, or one
                // that fails to parse (for example "3.2万"), leaves it at 0 because the exception
                // is swallowed.
                var likedCountInt: Long = 0
                try {
                    if (!TextUtils.isEmpty(headerVO!!.mPraiseInfoBean.title)) {
                        likedCountInt = headerVO!!.mPraiseInfoBean.title.toLong()
                    }
                } catch (e: Exception) {
                }
                PersonLikeDialog(context, headerVO!!.nickName, likedCountInt).show() //非自己，展示点赞弹窗
            }
        } else if (vid == R.id.ucgFansC) {
            val args = OutlineHelper.jsonOf("pageName", "page_miniapp", "arg1", "page_miniapp_head")
            args["spm"] = "miniapp.homepage.head.fans"
            args["track_info"] = JSON.toJSONString(TrackParams.trackInfo)
            FeatureSwitch.sendClick(args)
            // Navigation happens only when headerVO, followerInfo and its action are all present.
            // Tracking is sent even when navigation is skipped.
            if (headerVO != null && headerVO!!.followerInfo != null && headerVO!!.followerInfo.action != null) {
                Nav(context).k(headerVO!!.followerInfo.action.value)
            }
        } else if (vid == R.id.ugcFollowC) {
            val args = OutlineHelper.jsonOf("pageName", "page_miniapp", "arg1", "page_miniapp_head")
            args["spm"] = "miniapp.homepage.head.subscription"
            args["track_info"] = JSON.toJSONString(TrackParams.trackInfo).toString()
            FeatureSwitch.sendClick(args)
            if (headerVO != null && headerVO!!.followingInfo != null && headerVO!!.followingInfo.action != null) {
                Nav(context).k(headerVO!!.followingInfo.action.value)
            }
        } else if (vid == R.id.pc_panel_activity_banner_layout) {
            // Starts empty, so a banner without an action sends nothing to openUrl.
            var jumpUrl: String = ""
            if (headerVO != null && headerVO!!.mActivityBanner != null && headerVO!!.mActivityBanner.action != null) {
                jumpUrl = headerVO!!.mActivityBanner.action.value
            }
            if (!DebugModule.isEmptyText(jumpUrl)) {
                OutlineHelper.openUrl(context, jumpUrl)
            }
        } else if (vid == R.id.layout_header_1) {
        } else if (vid == R.id.ll_bulletins) {
            // A null presenter makes the bulletins tap a no-op.
            mPresenter?.openBulletins() //打开公告
        }
    }

    /**
     * False whenever headerVO or its follow data is missing, so an unloaded header counts as not
     * followed.
     */
    val isFollowing: Boolean
        get() = if (headerVO != null && headerVO!!.follow != null) {
            headerVO!!.follow.isFollow
        } else false

    //数字样式
    fun formatNumber(number: String): SpannableStringBuilder {
        val originalLen = number.length
        val style = SpannableStringBuilder()
        style.append(number)
        try {
            val mTf = Typeface.createFromAsset(likeCountView!!.context.assets, "Akrobat-Bold.ttf")
            style.setSpan(CustomTypefaceSpan(mTf), 0, originalLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (number.indexOf("万") != -1 || number.indexOf("亿") != -1) {
            val personFollowStyle = AbsoluteSizeSpan(12, true)
            // number.length - 1 equals originalLen - 1 because number is never changed, so only
            // the final character is styled, whatever position the unit actually had.
            style.setSpan(personFollowStyle, number.length - 1, originalLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(StyleSpan(Typeface.NORMAL), number.length - 1, originalLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return style
    }

    /**
     * Requests the first page of 20 recommendations for the person in headerVO, using an empty id
     * when uidEncode is missing. The request params are serialised into a data string and nested
     * inside the outer data map, next to system_info. The reply goes asynchronously through
     * DrawerResponseListener to a RecommendRequestCallback bound to this view.
     */
    fun requestRecommendData() {
        val pgcId = if (headerVO != null && !TextUtils.isEmpty(headerVO!!.uidEncode)) {
            headerVO!!.uidEncode
        } else {
            ""
        }
        val bean = RequestBean()
        bean.pageNo = "1"
        bean.pageSize = "20"
        bean.pgcId = pgcId
        val requester = DrawerRequester.instance
        val appContext = AppContext.context
        val callback = RecommendRequestCallback(this)
        val data = HashMap<String, String>()
        data["system_info"] = SystemInfo().toString()
        val userNumberId = ServiceLocator.get(AccountService::class.java).userNumberId
        val utdid = RequestClient.getInstance().getUtdid()
        val params = HashMap<String, String>()
        params["pageNo"] = bean.pageNo
        params["pageSize"] = bean.pageSize
        params["pgcId"] = bean.pgcId
        // A missing logged-in user id is sent as "0".
        params["userId"] = if (JsonUtils.isEmpty(userNumberId)) "0" else userNumberId
        params["utdid"] = utdid
        data["params"] = ReflectUtil.convertMapToDataStr(params)
        val dataStr = ReflectUtil.convertMapToDataStr(data)
        DebugConfig.debug
        bean.setData(dataStr)
        RequestClient.getInstance().build(bean, AppInfo.getTtid())
            .addListener(DrawerResponseListener(requester, appContext, callback))
            .asyncRequest()
    }

    /**
     * Switches the header between the recommendation list (isShowFollow true) and the user info
     * (false). isFollowShown is set first. The arrow animates only when the requested state
     * differs from the arrow's current expanded flag.
     */
    fun updateFollowVisibility(headerVO: HeaderVO?, isShowFollow: Boolean) {
        isFollowShown = isShowFollow
        val downOrUpView = followDownOrUpView!!
        val arrowView: ImageView = downOrUpView.imageView
        downOrUpView.isExpanded.toString()
        DebugConfig.debug
        isShowFollow.toString()
        DebugConfig.debug
        if (isShowFollow != downOrUpView.isExpanded) {
            // rotate the arrow around the centre of its 35dp box
            val pivotX = ViewUtils.dp2px(downOrUpView.context, 35f) / 2.0f
            val pivotY = ViewUtils.dp2px(downOrUpView.context, 35f) / 2.0f
            // Chooses which half-turn to play. For example, reversed false and isShowFollow true
            // give rotateBack true, so the arrow turns 0→180. Collapsing it again gives false, so
            // it turns 180→360, which looks the same as 0. fillAfter keeps the end angle once the
            // 100 ms animation finishes.
            val rotateBack = downOrUpView.reversed xor isShowFollow
            rotateBack.toString()
            DebugConfig.debug
            var fromDegrees = 180.0f
            val toDegrees: Float
            if (rotateBack) {
                fromDegrees = 0.0f
                toDegrees = 180.0f
            } else {
                toDegrees = 360.0f
            }
            val animation = RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY)
            animation.duration = 100L
            animation.fillAfter = true
            arrowView.startAnimation(animation)
        }
        // The expanded flag is updated on every call, even when no animation ran, so the next call
        // compares against the requested state.
        downOrUpView.isExpanded = isShowFollow
        downOrUpView.updateContentDescription()
        downOrUpView.updateContentDescription()
        downOrUpView.isExpanded = isShowFollow
        if (isShowFollow) {
            if (recommendContainer!!.visibility == View.GONE) {
                PersonalPageUtil.logInfo("PersonHeaderView", "mRecommendHeaderViewContainer add")
            }
            recommendContainer!!.visibility = View.VISIBLE
            if ((headerVO?.recommendHeaderItem) != null) {
                // The recommendation header view is created once, added to the container, and
                // reused on later expansions.
                if (recommendHeaderView == null) {
                    recommendHeaderView = RecommendHeaderView(AppContext.context)
                    recommendHeaderView!!.title.setPadding(leftMargin, 0, 0, 0)
                    recommendContainer!!.addView(recommendHeaderView)
                }
                val headerView = recommendHeaderView!!
                val recommendHeaderItem = headerVO!!.recommendHeaderItem
                val self = isSelf
                if (recommendHeaderItem == null) {
                    headerView.visibility = View.GONE
                } else {
                    if (JsonUtils.isNotEmpty(recommendHeaderItem.title)) {
                        headerView.titleView.text = recommendHeaderItem.title
                    }
                    if (headerView.recyclerView != null) {
                        // A missing or zero configured margin falls back to 15dp, and the same
                        // value pads both sides of the list.
                        var margin = ConfigStore.getInstance().getValue(ContextProvider.get(), "youku_margin_left") as Int? ?: 0
                        if (margin == 0) {
                            margin = ViewUtils.dp2px(headerView.context, 15f)
                        }
                        headerView.recyclerView.setPadding(margin, 0, margin, 0)
                    }
                    val recommendHeader: List<RecommendHeaderBean>? = recommendHeaderItem.recommendHeader
                    if (recommendHeader != null && recommendHeader.size > 0) {
                        // The layout manager, decoration and adapter are each created only when
                        // absent, so repeated expansions add no duplicate decorations. The adapter
                        // keeps the isSelf value from its first creation.
                        if (headerView.layoutManager == null) {
                            headerView.layoutManager = DrawerLayoutManager(headerView.hostContext)
                            headerView.layoutManager.setOrientation(0)
                            headerView.recyclerView.layoutManager = headerView.layoutManager
                        }
                        if (headerView.itemDecoration == null) {
                            val decoration = DrawerItemDecoration()
                            headerView.itemDecoration = decoration
                            headerView.recyclerView.addItemDecoration(decoration)
                        }
                        if (headerView.adapter == null) {
                            headerView.adapter = PcChannelDrawerAdapter(headerView.hostContext, self)
                            headerView.recyclerView.setHasFixedSize(false)
                            headerView.recyclerView.adapter = headerView.adapter
                        }
                        val drawerAdapter = headerView.adapter
                        val dataList: List<RecommendHeaderBean>? = recommendHeaderItem.recommendHeader
                        if (dataList != null) {
                            // The whole list is replaced and redrawn each time, rather than
                            // updated item by item.
                            drawerAdapter.dataList = dataList
                            drawerAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            // The collapsed path rebinds the whole user-info area from headerVO and dereferences
            // it without a null check, so headerVO must be set before collapsing.
            subTitleContainer!!.visibility = View.VISIBLE
            recommendContainer!!.visibility = View.GONE
            val holder = userInfoHolder!!
            val nickName = R.id.nick_name
            holder.rootView.findViewById<TightnessTextView>(nickName).visibility = View.VISIBLE
            holder.rootView.findViewById<LinearLayout>(R.id.tag_info).visibility = View.VISIBLE
            val infoHolder = userInfoHolder!!
            val header = headerVO!!
            infoHolder.rootView.findViewById<TightnessTextView>(nickName).text = header.nickName
            val size15 = DimenUtils.getDimen(R.dimen.resource_size_15)
            // The nickname's right padding equals size_7 + size_35 + size_75 + size_15, which
            // keeps the text clear of the views on its right.
            val rightOffset = DimenUtils.getDimen(R.dimen.resource_size_75) + size15
            val size35 = DimenUtils.getDimen(R.dimen.resource_size_35)
            val paddingRight = DimenUtils.getDimen(R.dimen.resource_size_7) + size35 + rightOffset
            infoHolder.rootView.findViewById<TightnessTextView>(nickName).setPadding(0, 0, paddingRight, 0)
            val userVipInfo: UserVipInfo? = header.userVipInfo
            val vipInfoDto: VipInfoDto? = userVipInfo?.vipInfoDTO
            // The VIP nickname colour is applied only when showVipColor is true. Nothing here
            // resets the colour when it is false.
            if (vipInfoDto != null && vipInfoDto.showVipColor) {
                val nickView: TextView = infoHolder.rootView.findViewById<TightnessTextView>(nickName)
                val context = infoHolder.rootView.context
                nickView.setTextColor(context.resources.getColor(R.color.personalCenterVipcard))
            }
            infoHolder.rootView.findViewById<TightnessTextView>(nickName).isFocusable = true
            infoHolder.rootView.findViewById<TightnessTextView>(nickName).contentDescription = header.nickName
            val vo = this.headerVO!!
            val subTitle2 = vo.subTitle2
            // A subtitle with a non-empty desc takes this branch, which shows the subtitle row and
            // also binds the description. Without one, the description is bound alone below, along
            // with the click, expand and completion listeners.
            if (subTitle2 != null && !TextUtils.isEmpty(subTitle2.desc)) {
                subTitleContainer!!.visibility = View.VISIBLE
                val subTitle = vo.subTitle2
                if (subTitle != null) {
                    pgcDyText!!.text = subTitle.desc
                    val hasTips = !TextUtils.isEmpty(vo.subTitle2.institutionNameTips)
                    val hasLink = !TextUtils.isEmpty(vo.subTitle2.link)
                    // The tips icon and the row click appear only when the subtitle has tips text
                    // or a link. Otherwise the listener is cleared, so a stale one cannot fire.
                    if (!hasTips && !hasLink) {
                        instrumentTipsIcon!!.visibility = View.GONE
                        subTitleContainer!!.setOnClickListener(null)
                    } else {
                        instrumentTipsIcon!!.visibility = View.VISIBLE
                        subTitleContainer!!.setOnClickListener(SubTitleClickListener(this, vo))
                    }
                }
                val subTitleWithIcon = vo.subTitle2
                if (subTitleWithIcon != null && !TextUtils.isEmpty(subTitleWithIcon.icon)) {
                    pgcDyIcon!!.visibility = View.VISIBLE
                    // The dynamic icon is shown first, and DynamicIconResetRunnable is posted to
                    // run 4.5 s later. The view's handler is null while it is detached, and the
                    // resulting exception is caught, so the reset is simply not scheduled.
                    if (!TextUtils.isEmpty(vo.subTitle2.dynamicIcon) && !needsRefresh) {
                        pgcDyIcon!!.asyncSetImageUrl(vo.subTitle2.dynamicIcon)
                        try {
                            pgcDyIcon!!.handler.postDelayed(DynamicIconResetRunnable(this, vo), 4500L)
                        } catch (e: Exception) {
                        }
                    } else {
                        pgcDyIcon!!.asyncSetImageUrl(vo.subTitle2.icon)
                    }
                } else {
                    pgcDyIcon!!.visibility = View.GONE
                }
                if (TextUtils.isEmpty(vo.description)) {
                    pgcContentTitle!!.visibility = View.GONE
                } else {
                    pgcContentTitle!!.visibility = View.VISIBLE
                    pgcContentTitle!!.setContent(vo.description)
                }
            } else {
                if (!TextUtils.isEmpty(vo.description)) {
                    subTitleContainer!!.visibility = View.GONE
                    pgcContentTitle!!.visibility = View.VISIBLE
                    if (isSelf) {
                        pgcContentTitle!!.setContentClickListener(this)
                    } else {
                        pgcContentTitle!!.setContentClickListener(null)
                    }
                    pgcContentTitle!!.setExpandOrContractClickListener(ExpandContractListener.INSTANCE)
                    pgcContentTitle!!.setOnSetContentCompleteListener(ContentCompleteListener(this))
                    pgcContentTitle!!.setContent(vo.description)
                    FeatureSwitch.sendExposure(TrackParams.common())
                } else {
                    pgcContentTitle!!.visibility = View.GONE
                    subTitleContainer!!.visibility = View.GONE
                }
            }
            val genderHolder = userInfoHolder!!
            val genderVO = this.headerVO!!
            // Gender code 2 hides the gender icon and layout. Code 1 selects the first icon URL,
            // and any other value selects the second.
            if (genderVO.gender == 2) {
                genderHolder.genderIcon.visibility = View.GONE
                genderHolder.genderLayout.visibility = View.GONE
            } else {
                genderHolder.genderIcon.visibility = View.VISIBLE
                genderHolder.genderLayout.visibility = View.VISIBLE
                val genderIconUrl = if (genderVO.gender == 1)
                    "https://img.example/icons/gender_1.png"
                else
                    "https://img.example/icons/gender_2.png"
                genderHolder.genderIcon.asyncSetImageUrl(genderIconUrl)
            }
            if (TextUtils.isEmpty(genderVO.age)) {
                genderHolder.ageView.text = ""
            } else {
                genderHolder.ageView.text = genderVO.age
            }
            val medalHolder = userInfoHolder!!
            val medalVO = this.headerVO
            if (Logger2.DEBUG) {
                Logger2.debug("bindMedal", "bindMedal")
            }
            if (medalVO != null && medalVO.medal != null) {
                val medal = medalVO.medal
                medalHolder.medalView.visibility = View.VISIBLE
                medalHolder.medalView.setTitle(medal.title)
                // A recently received medal shows its Lottie animation, played two more times
                // after the first. Otherwise the animation view is hidden.
                if (medal.recentlyReceived > 0) {
                    medalHolder.medalView.setLottieVisible(true)
                    medalHolder.medalView.setLottieDataJsonFromUrl("https://cdn.example/anim/medal.zip")
                    medalHolder.medalView.setLottieRepeat(2)
                    val lottieView: LottieAnimationView? = medalHolder.medalView.lottieView
                    lottieView?.playAnimation()
                } else {
                    medalHolder.medalView.setLottieVisible(false)
                }
                medalHolder.medalView.setOnClickListener(MedalClickListener(medalHolder, medalVO))
                val medalView: HeaderMedalView = medalHolder.medalView
                val medalArgs: JSONObject = OutlineHelper.jsonOf("pageName", "page_miniapp", "arg1", "page_miniapp_head")
                medalArgs["spm"] = "miniapp.homepage.xunzhang.choose"
                medalArgs["track_info"] = JSON.toJSONString(TrackParams.trackInfo)
                FeatureSwitch.bindTracker(medalView, medalArgs, "person_all_tracker")
            } else {
                medalHolder.medalView.visibility = View.GONE
            }
            // A banner counts only when its image URL is non-empty. When there is none, the layout
            // is hidden with a non-null dereference, unlike the null-checked show path.
            val hasBanner = this.headerVO != null && this.headerVO!!.mActivityBanner != null && !TextUtils.isEmpty(this.headerVO!!.mActivityBanner.img)
            if (hasBanner) {
                if (activityBannerLayout != null) {
                    activityBannerLayout!!.visibility = View.VISIBLE
                }
                if (activityBannerImage != null) {
                    activityBannerImage!!.setImageUrl(this.headerVO!!.mActivityBanner.img)
                }
                val bannerArgs: JSONObject = OutlineHelper.jsonOf("pageName", "page_miniapp", "arg1", "page_miniapp_head")
                bannerArgs["spm"] = "miniapp.homepage.head.choose_1"
                bannerArgs["track_info"] = JSON.toJSONString(TrackParams.trackInfo)
                FeatureSwitch.bindTracker(activityBannerLayout, bannerArgs, "person_all_tracker")
            } else {
                activityBannerLayout!!.visibility = View.GONE
            }
            // With a warning this block shows the container and fills icon and text. Without one
            // the container is hidden.
            if (this.headerVO != null && this.headerVO!!.mRiskWarn != null) {
                riskWarningContainer!!.visibility = View.VISIBLE
                // An empty icon or info keeps whatever the view showed before, since neither is
                // cleared here.
                if (!TextUtils.isEmpty(this.headerVO!!.mRiskWarn.icon)) {
                    riskWarningIcon!!.asyncSetImageUrl(this.headerVO!!.mRiskWarn.icon)
                }
                if (!TextUtils.isEmpty(this.headerVO!!.mRiskWarn.info)) {
                    riskWarningText!!.text = this.headerVO!!.mRiskWarn.info
                }
            } else {
                riskWarningContainer!!.visibility = View.GONE
            }
            val markHolder = userInfoHolder!!
            if (!TextUtils.isEmpty(header.youkuExclusiveMark)) {
                markHolder.exclusiveMarkView.setImageUrl(header.youkuExclusiveMark)
                markHolder.exclusiveMarkView.visibility = View.VISIBLE
            } else {
                markHolder.exclusiveMarkView.visibility = View.GONE
            }
            val vipHolder = userInfoHolder!!
            val vipLevelIcon = vipHolder.rootView.findViewById<TUrlImageView>(R.id.vip_level_icon)
            val vipIconUrl = header.userVipInfo?.vipInfoDTO?.vipIconUrl
            if (!TextUtils.isEmpty(vipIconUrl)) {
                vipLevelIcon.visibility = View.VISIBLE
                vipLevelIcon.setImageUrl(vipIconUrl)
            } else {
                vipLevelIcon.visibility = View.GONE
            }
            // Location is hidden by default and shown only when non-empty. More than 7 characters
            // are cut to 7 plus "...", so a 9-character location shows as 10 characters.
            ipLocationView!!.visibility = View.GONE
            if (!TextUtils.isEmpty(if (this.headerVO == null) null else this.headerVO!!.ipLocation)) {
                ipLocationView!!.visibility = View.VISIBLE
                var ipLocation = this.headerVO!!.ipLocation
                if (this.headerVO!!.ipLocation.length > 7) {
                    ipLocation = this.headerVO!!.ipLocation.substring(0, 7) + "..."
                }
                ipLocationView!!.text = ipLocation
            }
            if (needsRefresh) {
                requestRecommendData()
            }
        }
    }

    /**
     * Fades and slides the follow hint in over 300 ms using posted steps rather than an Animator.
     * It runs only when a handler exists, no run is in progress, and the hint is VISIBLE. The
     * hint's shadow is hidden at the start.
     */
    fun startFollowHintAnimation() {
        if (handler == null || animationRunning || followHintView == null || followHintView!!.visibility != View.VISIBLE) {
            return
        }
        followHintShadow?.visibility = View.GONE
        if (!animationRunning) {
            animationRunning = true //防一下重复调用
            // The loop runs 600 / 40 = 15 times. Step i is posted at 300·i/15 = 20·i ms with the
            // alpha computed on the previous step, so the steps go 20 ms → 0, 40 ms → 20/300, up
            // to 300 ms → 280/300.
            var durationIndex = 0
            var alpha = 0.0
            do {
                durationIndex++
                val curDuration = 300 * durationIndex / (600 / 40)
                if (alpha <= 1) {
                    handler!!.postDelayed(
                        OneParamRunnable(alpha),
                        curDuration.toLong()
                    )
                    alpha = curDuration / (300.toDouble() + 0.0)
                }
            } while (durationIndex < 600 / 40)
        }
        // At animationDuration = 300 ms, after the step posted for that time, the flag is cleared
        // and every pending callback on this handler is removed. That includes anything else other
        // code queued on the same handler.
        handler!!.postDelayed({
            animationRunning = false
            handler!!.removeCallbacksAndMessages(null)
        }, animationDuration)
    }

    /**
     * Shows the suit description followed by the fan number, zero-padded to six digits. For
     * example, "Gold" and 42 give "Gold  NO. 000042". An empty description with a fan number of 0
     * or less keeps the view GONE. A null description becomes "", so no "null" text appears.
     */
    fun updateSuitNo(suitDesc: String?, fansNumber: Int) {
        suitNoView!!.visibility = View.GONE
        var mediaSignature: String? = if (TextUtils.isEmpty(suitDesc)) "" else suitDesc
        if (fansNumber > 0) {
            mediaSignature += "  NO. " + String.format(Locale.getDefault(), "%06d", fansNumber)
        }
        if (!TextUtils.isEmpty(mediaSignature)) {
            suitNoView!!.visibility = View.VISIBLE
            suitNoView!!.text = mediaSignature
        }
        // The press hint gets its text only when the official poster has an id and a clipped
        // background picture. Otherwise it is hidden. The text branch leaves the hint's visibility
        // unchanged.
        if (headerVO != null && headerVO!!.officialPosterInfo != null && headerVO!!.officialPosterInfo.posterID != null && !TextUtils.isEmpty(headerVO!!.officialPosterInfo.posterClippedBackGroundPicture)) {
            pressHintView?.text = "松开查看个性装扮"
        } else {
            pressHintView?.visibility = View.GONE
        }
    }

    /**
     * A subtitle whose desc is empty makes the description tap open the profile editor and stop
     * there. Otherwise a non-empty subtitle link is followed. Without subtitle data the tap does
     * nothing.
     */
    override fun onContentClick(v: View) {
        if (headerVO != null && headerVO!!.subTitle2 != null && TextUtils.isEmpty(headerVO!!.subTitle2.desc)) {
            val context = v.context
            FeatureSwitch.sendClick(TrackParams.common())
            val nav = Nav(context)
            val builder = NavUri.create("usercenter") as NavUri.Builder
            builder.uri.builder.authority("userprofile")
            val navUri = builder.uri
            navUri.builder.appendQueryParameter("source", "miniapp")
            nav.i(navUri.toUri())
            return
        }
        if (headerVO != null && headerVO!!.subTitle2 != null && !TextUtils.isEmpty(headerVO!!.subTitle2.link)) {
            Nav(v.context).k(headerVO!!.subTitle2.link)
        }
    }

    /**
     * One frame of the follow-hint animation, carrying the alpha chosen when it was posted.
     */
    private inner class OneParamRunnable(private val alphaOne: Double) : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Steps that fire after the 300 ms cleanup see animationRunning false and change
                // nothing. With alpha a, y = height × (1 − a), so the hint rises from one height
                // below toward 0 as it fades in.
                if (animationRunning && followHintView != null) {
                    followHintView!!.y = (followHintView!!.height * (1 - alphaOne)).toFloat()
                    followHintView!!.alpha = alphaOne.toFloat()
                }
            }
        }
    }

    /**
     * Runs at construction, while headerVO is still unset. It finds every child view, styles the
     * follow hint and its shadow, builds the header background, and attaches the follow panel.
     */
    init {
        val renderView = renderView
        if (renderView != null) {
            followView = renderView.findViewById(R.id.pc_follow_bt)
            followHintView = renderView.findViewById(R.id.pc_follow_hint)
            followHintShadow = renderView.findViewById(R.id.pc_follow_hint_shadow)
            if (!TextUtils.isEmpty(if (headerVO == null) null else headerVO!!.followChangeBtnTitle)) {
                followHintView?.text = if (headerVO == null) null else headerVO!!.followChangeBtnTitle
            }
            //动态设置阴影颜色
            if (null != followHintShadow) {
                // The card colour comes from co_4, and the shadow view's default colour is the
                // fallback.
                followHintShadow!!.cardColor = ColorResolver.getColor(followHintShadow!!.context, R.color.co_4, followHintShadow!!.resources.getColor(ShadowCardView.DEFAULT_SHADOW_COLOR))
            }
            if (null != followHintShadow) {
                // The brand colour with alpha 38 becomes the shadow colour. A result of 0 falls
                // back to the separator colour.
                val shadowColor = ColorParser.applyAlpha(ThemeManager2.getColor("ykn_brandInfo").toInt(), 38)
                if (0 != shadowColor) {
                    followHintShadow!!.shadowColor = shadowColor
                } else {
                    followHintShadow!!.shadowColor = ColorResolver.getColor(followHintShadow!!.context, R.color.ykn_separator, followHintShadow!!.resources.getColor(ShadowCardView.DEFAULT_SHADOW_COLOR))
                }
            }
            val layoutParams = followHintShadow?.layoutParams
            // Measuring with spec 0 (UNSPECIFIED) gives the hint's natural width before layout.
            // The shadow is then sized to that width plus 26 px on each side and 49dp tall.
            followHintView?.measure(0, 0)
            if (followHintView != null && followHintView!!.measuredWidth != 0) {
                followHintWidth = 26 * 2 + followHintView!!.measuredWidth
                layoutParams?.width = followHintWidth
                layoutParams?.height = ViewUtils.dp2px(
                    followHintView?.context,
                    49f
                )
                followHintShadow?.layoutParams = layoutParams
            }
            // The shadow starts INVISIBLE so it keeps its layout space.
            followHintShadow?.visibility = View.INVISIBLE

            // The holder takes the root view as a ViewGroup, so the root must be one.
            userInfoHolder = UserInfoHolder(renderView as ViewGroup)
            recommendContainer = renderView.findViewById(R.id.pc_channel_drawer_total_on_follow)
            suitNoView = renderView.findViewById(R.id.tv_suit_no)
            pressHintView = renderView.findViewById(R.id.press_hint_view)
            editUserInfoContainer = renderView.findViewById(R.id.pc_edit_user_info_container)
            val editUserInfo = renderView.findViewById<View>(R.id.pc_edit_user_info) as TextView?
            ipLocationView = renderView.findViewById(R.id.ipLocationView)
            subTitleContainer = renderView.findViewById(R.id.pgc_dy_parent)
            instrumentTipsIcon = renderView.findViewById(R.id.pgc_instrument_tips_icon)
            pgcDyIcon = renderView.findViewById(R.id.pgc_dy_icon)
            pgcDyText = renderView.findViewById(R.id.pgc_dy)
            pgcContentTitle = renderView.findViewById(R.id.pgc_content_title)
            likeCountView = renderView.findViewById<View>(R.id.likeCount) as TextView
            ugcLikeContainer = renderView.findViewById(R.id.ugcLikeC)
            ugcLikeContainer!!.setOnClickListener(this)
            fansCountView = renderView.findViewById<View>(R.id.fansCount) as TextView
            ucgFansContainer = renderView.findViewById(R.id.ucgFansC)
            ucgFansContainer!!.setOnClickListener(this)
            followCountView = renderView.findViewById<View>(R.id.followCount) as TextView
            ugcFollowContainer = renderView.findViewById(R.id.ugcFollowC)
            ugcFollowContainer!!.setOnClickListener(this)
            followDownOrUpView = renderView.findViewById(R.id.pc_follow_down_or_up)
            activityBannerLayout = renderView.findViewById(R.id.pc_panel_activity_banner_layout)
            activityBannerLayout?.setOnClickListener(this)
            activityBannerImage = renderView.findViewById<View>(R.id.pc_panel_activity_banner_img) as YKImageView
            headerLayout1 = renderView.findViewById(R.id.layout_header_1)
            bulletinsContainer = renderView.findViewById(R.id.ll_bulletins)
            updateTimeView = renderView.findViewById(R.id.tv_update_time)
            bulletinsTitleView = renderView.findViewById(R.id.tv_bulletins_title)
            headerLayout1?.setOnClickListener(this)
            bulletinsContainer?.setOnClickListener(this)
            FeatureSwitch.bindTracker(headerLayout1, TrackParams.forPosition(-1), "person_all_tracker")
            // Preloads the same animation that the medal plays when recently received, so the
            // later bind can use it.
            AnimationPreloader.preload(
                renderView.getContext(),
                "https://cdn.example/anim/medal.zip"
            )
            riskWarningContainer = renderView.findViewById(R.id.risk_warning_container)
            riskWarningIcon = renderView.findViewById<View>(R.id.risk_warning_icon) as TUrlImageView
            riskWarningText = renderView.findViewById<View>(R.id.risk_warning_text) as TextView
            bgView = renderView.findViewById(R.id.bg_view)
            headerShadowView = renderView.findViewById(R.id.header_white_bg_shadow)
            // The header shadow view gets a software layer and a drawable with corner radius 25,
            // shadow radius 16 and zero offsets, so the shadow spreads evenly on all sides.
            headerShadowView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            headerShadowView?.setBackgroundDrawable(headerShadowView!!.context?.let {
                val builder = ShadowDrawable.DrawableBuilder()
                builder.colors[0] = it.resources.getColor(R.color.ykn_primary_background)
                builder.cornerRadius = Dimens.toPx(25)
                builder.shadowColor = Color.parseColor("#14000000")
                builder.shadowRadius = Dimens.toPx(16)
                builder.offsetX = 0
                builder.offsetY = 0
                builder.build()
            })
            headerContainer = renderView.findViewById(R.id.layout_header_contanier)
            userInfoLayout = renderView.findViewById(R.id.pc_channel_user_info)
            rightContainer = renderView.findViewById(R.id.header_right_container)
        }
        // Requires the layout to contain the follow button. If renderView was null, followView is
        // null here and this throws.
        val followPanel = followView!!
        val context = view.context
        if (Logger2.DEBUG) Logger2.info("FollowSDK", "initFollowOperator")
        // The callback and presenter are created only when the panel has no callback yet. The
        // attach, extra params and callback registration below run on every construction.
        if (followPanel.followCallback == null) {
            followPanel.followCallback =
                PanelPersonFollowView.FollowResultHandler(
                    followPanel
                )
            followPanel.presenter = FollowOperator(context)
        }
        followPanel.presenter.attachView(renderView)
        val args: MutableMap<String, String> = HashMap()
        args["pageName"] = "Page_minApp"
        args["from"] = "miniapp.homepage.subscribe"
        followPanel.presenter.setExtraParams(args)
        followPanel.presenter.setCallback(followPanel.followCallback)
    }
}
