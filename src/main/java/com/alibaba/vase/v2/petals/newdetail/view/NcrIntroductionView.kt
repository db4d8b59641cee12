/*
 * Fills a detail-page introduction card from model values and sends tracking events as it does so.
 * The constructor finds every child view and sets the card's padding, and the presenter then calls
 * the show methods to fill the main text, an scg entry, a rank entry and the origin-source row.
 * Each show method sets its views, sends exposure events through ServiceFacade and attaches click
 * handlers that get the activity from mPresenter. The origin-source row depends on the list size:
 * an empty list disables it, one item opens its action directly, and several items open
 * NcrOriginListDialog.
 */
package com.alibaba.vase.v2.petals.newdetail.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.vase.ncr.intro.IntroImageResizer
import image.loader.ImageLoader
import image.loader.event.EventHandler
import image.loader.event.ImageSuccessEvent
import app.style.PixelStyleParser
import app.player.helpers.PlayerUtHelper
import app.log3.ViewUtils
import app.core.resource.util.FontUtils
import app.vase.petals.newdetail.ncr.intro.dialog.NcrOriginListDialog
import app.core.service.lookup.TLogReporter
import app.core.device.api.util.DeviceUtils
import c.q0.u2.api.app.stream.ServiceFacade
import detail.common.util.DetailViewUtils

import com.alibaba.vase.v2.petals.newdetail.contract.NcrIntroductionContract
import com.alibaba.vase.v2.petals.newdetail.model.NcrIntroductionModel
import com.alibaba.vase.v2.petals.newdetail.presenter.NcrIntroductionPresenter
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsPresenter
import com.youku.arch.v2.view.AbsView
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView

import java.util.HashMap

/**
 * The view side of NcrIntroductionContract; the click handlers below reach the current activity
 * through mPresenter, so they depend on a presenter being attached by the time the user taps.
 */
class NcrIntroductionView(view: View) : AbsView<NcrIntroductionPresenter>(view),
    NcrIntroductionContract.View {
    /**
     * Every view field is assigned in init, so the show methods use them without null or
     * initialization checks.
     */
    lateinit var ncrLayout: View
    lateinit var coverView: YKImageView
    lateinit var titleView: YKTextView
    lateinit var descTitleView: TextView
    lateinit var subTitleView: YKTextView
    lateinit var performersView: YKTextView
    lateinit var descView: VaseFeedExpandableTextView
    lateinit var ratingScoreView: YKTextView
    lateinit var ratingTextView: YKTextView
    lateinit var subPlaceHolder: View
    lateinit var rankContainer: View
    lateinit var rankIndexView: TextView
    lateinit var rankNameView: TextView
    lateinit var sourceLayout: View
    lateinit var sourceTitleView: TextView
    lateinit var sourceIconView: TUrlImageView
    lateinit var sourceDivider: View
    lateinit var sourceMoreView: YKIconFontTextView
    lateinit var scgContainer: View
    lateinit var scgIconView: TUrlImageView
    lateinit var scgTitleView: TextView
    /**
     * Nullable font from FontUtils; it is applied only to the rating score, and only when it is
     * non-null.
     */
    var typeface: Typeface? = null

    init {
   this.ncrLayout = view.findViewById(R.id.intro_ncr_layout);
   this.coverView = view.findViewById(R.id.intro_ncr_cover);
   this.titleView = view.findViewById(R.id.intro_ncr_title);
   this.descTitleView = view.findViewById(R.id.intro_ncr_des_title);
   this.subTitleView = view.findViewById(R.id.intro_ncr_sub_title);
   this.performersView = view.findViewById(R.id.intro_ncr_performers);
   this.descView = view.findViewById(R.id.intro_ncr_desc);
   this.ratingScoreView = view.findViewById(R.id.intro_ncr_rating_score);
   this.ratingTextView = view.findViewById(R.id.intro_ncr_rating_text);
   this.subPlaceHolder = view.findViewById(R.id.intro_ncr_sub_place_holer);
   this.rankContainer = view.findViewById(R.id.intro_ncr_rank_container);
   val rankTitle: TextView = view.findViewById(R.id.intro_ncr_rank_title);
   this.rankIndexView = view.findViewById(R.id.intro_ncr_rank_index);
   this.rankNameView = view.findViewById(R.id.intro_ncr_rank_name);
   this.sourceLayout = view.findViewById(R.id.intro_ncr_source_layout);
   this.sourceTitleView = view.findViewById(R.id.intro_ncr_source_title);
   this.sourceIconView = view.findViewById(R.id.intro_ncr_source_icon);
   this.sourceDivider = view.findViewById(R.id.intro_ncr_source_divider);
   this.sourceMoreView = view.findViewById(R.id.intro_ncr_source_more);
   this.scgContainer = view.findViewById(R.id.intro_ncr_scg_container);
   this.scgIconView = view.findViewById(R.id.intro_ncr_scg_icon);
   this.scgTitleView = view.findViewById(R.id.intro_ncr_scg_title);
   this.typeface = FontUtils.getTypeface();
        // Horizontal padding comes from the style parser keys, falling back to the layout's own
        // padding when the parser returns null; for example a null "youku_margin_left" keeps the
        // XML left padding.
        val left =
            PixelStyleParser.getInstance().getValue(view.context, "youku_margin_left") as Int?
        val paddingLeft: Int =
            if (left != null) left.toInt() else this.ncrLayout.getPaddingLeft()
        val right =
            PixelStyleParser.getInstance().getValue(view.context, "youku_margin_right") as Int?
        var paddingRight: Int =
            if (right != null) right.toInt() else this.ncrLayout.getPaddingRight()
        // Top padding is kept, while bottom padding becomes 36dp on large screens, e.g. 108 px at
        // density 3.
        val paddingTop = this.ncrLayout.getPaddingTop()
        var paddingBottom: Int = this.ncrLayout.getPaddingBottom()
        if (DeviceUtils.isLargeScreen()) {
            paddingBottom = ViewUtils.dp2px(this.ncrLayout.getContext(), 36.0f)
        }
        this.ncrLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * A null value returns without touching any view, so the previous contents stay on screen.
     */
    override fun showIntroduction(introductionValue: NcrIntroductionModel.IntroductionValue?) {
        if (introductionValue != null) {
            coverView.setImageUrl(introductionValue.image)
            titleView.setText(introductionValue.title)
            subTitleView.setText(introductionValue.subtitles)
            performersView.setText(introductionValue.performer)
            // An extra spacing of 0 with a multiplier of 1 gives the default line spacing before
            // the description text is set.
            this.descView.setLineSpacing(0.0f, 1.0f)
            this.descView.setContent(introductionValue.desc)
            // One parsed colour is shared by both toggle labels, so the expand and collapse text
            // always match.
            val red_press: Int = Color.parseColor("#ffffff")
            descView.setContractTextColor(red_press)
            descView.setExpandTextColor(red_press)
            // The same map instance goes to the listener and gets the "spm" entry afterwards, so
            // later expand-click reports also carry that key.
            val map = HashMap<String, String>()
            this.descView.setExpandOrContractClickListener(ExpandStateListener(map))
            // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so both titles become 23sp on large screens.
            if (DeviceUtils.isLargeScreen()) {
                this.titleView.setTextSize(1, 23.0f)
                this.descTitleView.setTextSize(1, 23.0f)
            }
            map["spm"] = "a2h17.nocopyright.info.introduction"
            // This exposure event fires on every call with a non-null value, so rebinding the same
            // data reports it again.
            ServiceFacade.utCustomEvent(
                PlayerUtHelper.getCurrentPageName2(),
                2201,
                "",
                "",
                "",
                map
            )
            // With no rating value, the score view is left as it was and the label's padding is
            // cleared so it sits flush; the colour and font are applied only when a rating colour
            // is given.
            if (TextUtils.isEmpty(introductionValue.ratingValue)) {
                ratingTextView.setPadding(0, 0, 0, 0)
            } else {
                ratingScoreView.setText(introductionValue.ratingValue)
                if (!TextUtils.isEmpty(introductionValue.ratingColor)) {
                    val pix = Color.parseColor(introductionValue.ratingColor)
                    ratingScoreView.setTextColor(pix)
                    if (typeface != null) {
                        ratingScoreView.setTypeface(typeface)
                    }
                }
            }
            // The rating label is set in both branches, including when there is no score.
            ratingTextView.setText(introductionValue.ratingText)
        }
    }

    /**
     * A null value hides the whole scg entry; otherwise the entry is shown with its title, icon
     * and click action.
     */
    override fun showScg(scgValue: NcrIntroductionModel.NcrScgValue?) {
        if (scgValue == null) {
            this.scgContainer.setVisibility(View.GONE)
        } else {
            this.scgContainer.setVisibility(View.VISIBLE)
            this.scgTitleView.setText(scgValue.title)
            this.scgIconView.setImageUrl(scgValue.icon)
            this.scgContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click forwards the action with the presenter's current activity, read at
                    // click time rather than at bind time.
                    DebugModule.reportActionClick(mPresenter.getActivity(), scgValue.action, null)
                }
            })
            // The auto tracker is bound only when the action carries a report, and both extra maps
            // passed to buildParams are empty.
            if (scgValue.action?.report != null) {
                val report = scgValue.action!!.report
                val params = HashMap<String, String>()
                AbsPresenter.bindAutoTracker(
                    scgContainer,
                    DebugModule.buildParams(report, HashMap<String, String>(), params),
                    "all_tracker"
                )
            }
        }
    }

    override fun showOriginList(originList: List<NcrIntroductionModel.NcrIntroOriginValue>?) {
        // reportParams feeds the exposure events, while params stays empty and is only passed as
        // the extra map to buildParams.
        val reportParams = HashMap<String, String>()
        val params: MutableMap<String, String> = HashMap<String, String>()
        // Null and empty lists are handled the same way: the row is disabled, shows a grey fixed
        // placeholder title, hides the icon, more arrow and divider, reports once and returns
        // before any click listener is set.
        if (originList == null || originList.size <= 0) {
            sourceLayout.setEnabled(false)
            sourceTitleView.setText("暂无片源")
            sourceTitleView.setTextColor(Color.parseColor("#999999"))
            sourceIconView.setVisibility(View.GONE)
            sourceMoreView.setVisibility(View.GONE)
            sourceDivider.setVisibility(View.GONE)
            reportParams["spm"] = "a2h17.nocopyright.info.outsitelink_none"
            ServiceFacade.utCustomEvent(
                PlayerUtHelper.getCurrentPageName2(),
                2201,
                "",
                "",
                "",
                reportParams
            )
            return
        }
        sourceLayout.setEnabled(true)
        // Only the first item supplies the title, the icon, the tracker and the single-item click
        // target.
        sourceTitleView.setText(originList.get(0).title)
        if (originList.get(0).hideIcon) {
            sourceIconView.setVisibility(View.GONE)
        } else {
            sourceIconView.setVisibility(View.VISIBLE)
            // The success handler posts IntroImageResizer onto the icon view's queue, so resizing
            // runs on the UI thread once the bitmap's width and height are known.
            val request = ImageLoader.instance().load(originList[0].icon)
            request.successListener = object : EventHandler<ImageSuccessEvent> { override fun onHappen(event: ImageSuccessEvent?): Boolean {
                val successEvent = event as ImageSuccessEvent?
                val width = successEvent?.drawable?.bitmap?.width
                val height = successEvent?.drawable?.bitmap?.height
                // Resize the icon only once the loaded bitmap has a real size
                if (width != null && width > 0 && height != null && height > 0) {
                    sourceIconView.post(IntroImageResizer(this@NcrIntroductionView, width, height, successEvent))
                }
                return true
            } }
            request.fetch()
        }
        // For a single item, siteType chooses the style: "TEXT" is grey and disabled, "KUAKE" and
        // "KUAKE_H5" use the brand colour, and any other type is black; the more arrow and divider
        // are hidden.
        if (originList.size == 1) {
            if (originList.get(0).siteType == "TEXT") {
                sourceTitleView.setTextColor(Color.parseColor("#999999"))
                sourceLayout.setEnabled(false)
            } else if (originList.get(0).siteType == "KUAKE" || originList.get(0)
                    .siteType == "KUAKE_H5"
            ) {
                sourceTitleView.setTextColor(
                    ContextCompat.getColor(sourceTitleView.getContext(), R.color.ykn_brand_info)
                )
                sourceLayout.setEnabled(true)
            } else {
                sourceTitleView.setTextColor(
                    ContextCompat.getColor(sourceTitleView.getContext(), R.color.black)
                )
                sourceLayout.setEnabled(true)
            }
            sourceMoreView.setVisibility(View.GONE)
            sourceDivider.setVisibility(View.GONE)
        } else {
            // Two or more items show the more arrow and divider and send the "more" exposure
            // event.
            sourceMoreView.setVisibility(View.VISIBLE)
            sourceDivider.setVisibility(View.VISIBLE)
            reportParams["spm"] = "a2h17.nocopyright.info.outsitelink_more"
            ServiceFacade.utCustomEvent(
                PlayerUtHelper.getCurrentPageName2(),
                2201,
                "",
                "",
                "",
                reportParams
            )
        }
        // The tracker is bound to the whole row from the first item's report, and only when that
        // report is non-null.
        if (originList.get(0).action?.report != null) {
            val report = originList.get(0).action!!.report
            AbsPresenter.bindAutoTracker(
                sourceLayout,
                DebugModule.buildParams(report, HashMap<String, String>(), params),
                "all_tracker"
            )
        }
        // The click handler captures this call's list and branches on its size when tapped, so it
        // always matches the last non-empty bind.
        sourceLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (originList == null || originList.isEmpty()) {
                    return
                } else if (originList.size == 1) {
                    // Only "KUAKE" opens the action value as a view Intent.
                    // "KUAKE_H5" and other types go through reportActionClick. Any failure here,
                    // including a null value or no matching activity, is swallowed and the click
                    // does nothing.
                    if ("KUAKE" == originList.get(0).siteType) {
                        try {
                            val uri = Uri.parse(originList.get(0).action?.value)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            val activity = mPresenter.getActivity()
                            if (activity != null) {
                                activity.startActivity(intent)
                            }
                        } catch (tr: Exception) {
                        }
                    } else {
                        DebugModule.reportActionClick(
                            mPresenter.getActivity(),
                            originList.get(0).action, null
                        )
                    }
                    return
                } else {
                    // With several items, the dialog is shown through the activity's fragment
                    // manager and is handed the full list; nothing happens when there is no
                    // activity.
                    val activity = mPresenter.getActivity()
                    if (activity != null) {
                        NcrOriginListDialog().apply {
                            show(activity.fragmentManager, "NcrOriginListDialog")
                            this.originList = originList
                        }
                    }
                    return
                }
            }
        })
    }

    /**
     * Reports a control click only when the text switches to STATUS_CONTRACT; the map it holds is
     * the one built in showIntroduction.
     */
    private class ExpandStateListener(private val map: HashMap<String, String>) :
        VaseFeedExpandableTextView.ExpandOrContractClickListener {
        override fun onStatusChanged(status: VaseFeedExpandableTextView.StatusType) {
            if (status == VaseFeedExpandableTextView.StatusType.STATUS_CONTRACT) {
                ServiceFacade.utControlClick(
                    PlayerUtHelper.getCurrentPageName2(),
                    "showContent",
                    map
                )
            }
        }

    }

    /**
     * Shows or removes the placeholder under the card; GONE also frees its layout space.
     */
    override fun setPanelVisible(visible: Boolean) {
        if (visible) {
            subPlaceHolder.setVisibility(View.VISIBLE)
        } else {
            subPlaceHolder.setVisibility(View.GONE)
        }
    }

    /**
     * A null value hides the rank entry; otherwise it shows the rank title and position, e.g. a
     * rankOrder of 3 displays "No.3".
     */
    override fun showRankList(rankListValue: NcrIntroductionModel.NcrRankListValue?) {
        if (rankListValue == null) {
            rankContainer.setVisibility(View.GONE)
        } else {
            rankContainer.setVisibility(View.VISIBLE)
            rankNameView.setText(rankListValue.rankTitle)
            rankIndexView.setText("No." + rankListValue.rankOrder)
            rankContainer.setOnClickListener(RankItemClickListener(rankListValue, this))
            val exposureAction = rankListValue.action
            if (exposureAction != null) {
                // The exposure map is built from the action's report with "0", and the event is
                // sent only when an action exists.
                val map = DetailViewUtils.buildReportMap(exposureAction.report, "0");
                ServiceFacade.utCustomEvent(
                    PlayerUtHelper.getCurrentPageName2(),
                    2201,
                    "",
                    "",
                    "",
                    map
                )
            }
        }
    }

    /**
     * Holds the bound rank value and a reference to the view, so the click can reach the
     * presenter's activity when tapped.
     */
    private class RankItemClickListener(
        private val rankListValue: NcrIntroductionModel.NcrRankListValue,
        private val ncrView: NcrIntroductionView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val exposureAction = rankListValue.action
            // The report map is built even when the action is null, so the click event is always
            // sent before the jump.
            val map = DetailViewUtils.buildReportMap(exposureAction?.report, "0");
            ServiceFacade.utControlClick(
                PlayerUtHelper.getCurrentPageName2(),
                "showContent",
                map
            )
            // The action service is looked up from the presenter's activity at click time, and it
            // carries out the rank's action.
            val jumpHandler =
                TLogReporter.getActionService(ncrView.mPresenter.getActivity())
            jumpHandler.doAction(rankListValue.action)
        }
    }
}
