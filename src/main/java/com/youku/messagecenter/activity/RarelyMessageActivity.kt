/*
 * Shows a list of folded message sessions loaded from the network and, when the user leaves, may
 * offer a dialog about the accounts they opened. onCreate builds a refresh layout holding a
 * RecyclerView bound to an ItemList adapter, then calls loadData. The loadData callback turns each
 * fold entry into a ChatItem and passes chatItems to the adapter. onAccountVisited collects ids in
 * visitList, and onBackPressed weighs that list, a stored timestamp and the server's
 * popIntervalMinutes before showing the dialog. Data is reloaded on retry, on refresh and on every
 * resume after a pause.
 */
package com.youku.messagecenter.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fold.util.DisplayUtils
import app.unic.util.CollectionUtils
import app.foundation.common.util.request.MtopCallback
import mtopsdk.mtop.domain.MtopResponse
import app.core.ui.list.adapter.ItemList
import app.widget.kit.titlebar.TitleBar
import app.core.device.api.util.DeviceUtils
import app.module.message.activity.BaseMessageActivity
import app.module.message.activity.CancelClickListener
import app.module.message.activity.MoveOutClickListener
import app.module.message.chat.ChatActionListener
import app.module.message.chat.ChatItemRenderer
import app.module.message.util.BaseActivity2
import app.module.message.util.ConnectionHolder
import app.main.message.util.DimenUtil
import passport.util.PassportHelper
import app.core.resource.util.DimenUtils
import app.localplayer.util.PlayerHelper
import com.hihonor.youku.video.R
import com.yc.foundation.framework.network.MtopException
import com.yc.foundation.framework.network.dto.BaseMtopPojo
import com.yc.sdk.base.fragment.PageStateView
import com.youku.cmsui.CMSClassicsHeader
import com.youku.cmsui.YKSmartRefreshLayout
import com.youku.messagecenter.base.MessageDataWrap
import com.youku.messagecenter.chat.vo.ChatItem
import com.youku.messagecenter.chat.vo.SessionItemType
import com.youku.messagecenter.dto.FoldAllDto
import com.youku.messagecenter.dto.FoldChatDTO
import com.youku.resource.widget.YKCommonDialog
import com.youku.resource.widget.YKSmartRefreshFooter

class RarelyMessageActivity : BaseMessageActivity() , ChatActionListener{
    companion object {
        const val DEFAULT_INDEX = 0

        // Tracking parameters carrying the visited account ids
        @JvmStatic
        fun buildTrackParams(activity: RarelyMessageActivity): HashMap<String, String> {
            val map = HashMap<String, String>()
            // ArrayList.toString gives a bracketed list, so visits "12" and "34" become "[12,
            // 34]".
            map["uid"] = activity.visitList.toString()
            return map
        }
    }

    var refreshLayout: YKSmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var adapter: ItemList? = null
    /**
     * Holds the last loaded fold data and stays null until a load returns it. onBackPressed reads
     * its popIntervalMinutes.
     */
    var foldChat: FoldChatDTO? = null
    /**
     * Set on the first pause and never cleared, so every later resume reloads. The first resume
     * after onCreate does not reload, because onCreate has already loaded.
     */
    var paused=false
    var chatItems= ArrayList<ChatItem>()
    /**
     * Ids are appended without a duplicate check, so an account opened twice appears twice.
     */
    var visitList= ArrayList<String>()

    override fun onAccountVisited(accountId: String) {
        visitList.add(accountId)
    }

    fun loadData(){
        PlayerHelper.getInstance().buildRequest("2").send(object : MtopCallback {
            override fun onResult(success: Boolean, result: Any?, response: MtopResponse?, error: MtopException?) {
                // Each `as T?` cast lets a null pass through the chain. A non-null value of
                // another type throws ClassCastException.
                val baseMtopPojo = result as BaseMtopPojo?
                val dataWrap = baseMtopPojo?.data as MessageDataWrap?
                val foldAllDto = dataWrap?.data as FoldAllDto?
                foldChat= foldAllDto?.foldChatDTO
                // A missing DTO means the request failed or the payload had no fold data, so the
                // view goes to state 2.
                if (foldChat!=null){
                    stateView.setState(3)
                    // Clearing first makes a reload replace the rows rather than append to them.
                    chatItems.clear()
                    if (CollectionUtils.isNotEmpty(foldChat?.foldList)){
                        var itemSession = ArrayList<ChatItem>()
                        for (messageCenterNewItem in foldChat?.foldList!!) {
                            // The sort key is the timestamp scaled by the priority, so
                            // lastUpdateTs 1000 with priority 3 gives 3000. A priority of 0 gives
                            // 0 for every such item.
                            val ts: Long = messageCenterNewItem.lastUpdateTs *  messageCenterNewItem.priority
                            val sessionItem = ChatItem(SessionItemType.message)
                            sessionItem.setMessageCenterNewItem(messageCenterNewItem)
                            sessionItem.setPriority(ts)
                            itemSession.add(sessionItem)
                        }
                        chatItems.addAll(itemSession)
                        adapter?.setData(chatItems)
                    }else{
                        // The emptied list is still pushed, so rows from a previous load disappear
                        // before state 1 is shown.
                        adapter?.setData(chatItems)
                        stateView.setState(1)
                    }
                }else{
                    stateView.setState(2)
                }
            }
        })
    }

    override fun onBackPressed() {
        if (CollectionUtils.isNotEmpty(visitList)){
            // 0 is the default when the dialog has never been shown.
            val q = ConnectionHolder.getInstance().preferences.getLong("LastUnFoldDialogTime", 0)
            val popIntervalMas = foldChat?.popIntervalMinutes
            // The dialog is offered at most once per pop interval
            if (q==0L|| popIntervalMas == null || (System.currentTimeMillis()-q)/1000/60 > popIntervalMas){
                if (CollectionUtils.isNotEmpty(chatItems)) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The time is saved before the dialog shows, so a second back press within the
                    // interval skips the dialog.
                    ConnectionHolder.getInstance().preferences.edit().putLong("LastUnFoldDialogTime",currentTimeMillis).commit();
                    val dialog = YKCommonDialog(this, "dialog_a1")
                    dialog.titleView.text = "温馨提示"
                    dialog.messageView.text = "你刚才查看了几个消息号，是否需要将他们移除不常用列表？？"
                    dialog.yesButton.text = "移出"
                    dialog.noButton.text = "取消"
                    dialog.yesButton.setOnClickListener(MoveOutClickListener(this,dialog))
                    dialog.noButton.setOnClickListener(CancelClickListener(this,dialog))
                    val map=HashMap<String, String>()
                    map["uid"]=visitList.toString()
                    // Both buttons are reported as exposed with the same uid map built from
                    // visitList.
                    BaseActivity2.trackExposure("page_ucmessagemy_fold", getUTPageSPM() + ".notice.moveout", "massagefeed", map, "20140670.api.ucmessage")
                    BaseActivity2.trackExposure("page_ucmessagemy_fold", getUTPageSPM() + ".notice.cancel", "massagefeed", map, "20140670.api.ucmessage")
                    dialog.show()
                    // Returning skips finish, so the activity stays open behind the dialog.
                    return
                }
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.message_center_rarely_msg, true)

        val connectionHolder = ConnectionHolder.getInstance()
        // Preferences are set up here, so onBackPressed can later read and write the dialog
        // timestamp.
        if (connectionHolder.preferences == null) connectionHolder.init(this)

        loadData()

        adapter = ItemList(this,ChatItemRenderer())
        val root = findViewById<View>(R.id.rarely_activity) as FrameLayout
        val layoutParams: ViewGroup.LayoutParams? = root.layoutParams
        // Only margin-type params can take a top offset. For any other type params is null and the
        // setMargins calls below do nothing.
        val params =
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null

        val immersive: Boolean = DimenUtil.isImmersive(this.window)
        val dp_50 = PassportHelper.dpToPx(this, 50F)
        // The content sits 50 dp below the top. In immersive mode the status bar height is added,
        // because the window then extends under the status bar.
        if (immersive) {
            val statusHeight: Int = DeviceUtils.getStatusBarHeight()
            params?.setMargins(0, dp_50+statusHeight, 0, 0)
        } else {
            params?.setMargins(0, dp_50, 0, 0)
        }
        val context = root.context


        val smartRefreshLayout = YKSmartRefreshLayout(context)
        smartRefreshLayout.id = R.id.refresh_layout
        root.addView(
            smartRefreshLayout,
            FrameLayout.LayoutParams(-1, -1)
        )
        smartRefreshLayout.setRefreshHeader(CMSClassicsHeader(context))
        smartRefreshLayout.setRefreshFooter(YKSmartRefreshFooter(context))

        val recyclerView1 = RecyclerView(context)
        recyclerView1.layoutManager = LinearLayoutManager(context)
        // Row children cannot take focus.
        recyclerView1.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        recyclerView1.clipToPadding = false
        recyclerView1.overScrollMode = View.OVER_SCROLL_NEVER
        // -1 is MATCH_PARENT, so the list fills the refresh layout.
        smartRefreshLayout.setRefreshContent(recyclerView1, -1, -1)

        val classicsHeader = smartRefreshLayout.refreshHeader as CMSClassicsHeader
        classicsHeader.setVisibleHeight(DisplayUtils.dp2px(300.0f))
        val headerParams = classicsHeader.layoutParams as ViewGroup.MarginLayoutParams
        headerParams.topMargin = 0
        classicsHeader.layoutParams = headerParams
        classicsHeader.setBgColor(0)

        smartRefreshLayout.setHeaderTriggerRate(0.37f)

        smartRefreshLayout.setHeaderHeight(
            DimenUtils.getDimension(
                context,
                R.dimen.homepage_refreshing_height
            ).toFloat()
        )
        smartRefreshLayout.setHeaderMaxDragRate(1.5f)
        smartRefreshLayout.setFooterHeight(63.0f)
        smartRefreshLayout.setFooterMaxDragRate(1.0f)
        smartRefreshLayout.mFooterTriggerRate = 0.5f
        smartRefreshLayout.mEnableFooterFollowWhenLoadFinished = true
        smartRefreshLayout.isNestedScrollingEnabled = true

        refreshLayout = smartRefreshLayout
        recyclerView = recyclerView1

        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = adapter
        // With both loading and refreshing disabled, the layout works only as a container for the
        // list.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableRefresh(false)

    }

    override fun onPause() {
        super.onPause()
        paused=true
    }

    override fun onResume() {
        super.onResume()
        if (paused){
            loadData()
        }
    }

    override fun initPageStateView(pageStateView: PageStateView) {
        super.initPageStateView(pageStateView)
        pageStateView.errorView.setRetryListener {
            DEFAULT_INDEX
            loadData()
        }
    }

    override fun initTitleBar(titleBar: TitleBar) {
        super.initTitleBar(titleBar)
        titleBar.setTitle("不常用消息")
        val backListener =
            View.OnClickListener { onBackPressed() }
        val backView = titleBar.backView
        if (backView != null) backView.setOnClickListener(backListener)
    }

    /**
     * Refreshing reloads the whole fold list.
     */
    override fun refresh() {
        loadData()
    }

    override fun getUTPageName(): String ="page_ucmessagemy_fold"

    override fun getUTPageSPM(): String = "a2h09.25751912"

    override fun getExtraParams(): HashMap<String, String>? = null
}
