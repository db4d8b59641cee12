/*
 * Shows an avatar preview built from the launch intent, with save-picture and optional go-pendant
 * actions. The avatar is either a static image from the avatarUrl query parameter or an NFT avatar
 * from the nftInfo extra. onCreate does all setup in one pass: it hides the title bar, reads the
 * intent data, may request pendant info, sizes a square preview and registers a login broadcast
 * receiver. Clicks, the pendant response and login broadcasts are handled by helper objects that
 * receive this activity. onDestroy releases the NFT avatar view and unregisters the receiver.
 */
package com.youku.personchannel.activitys.headpreview

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hihonor.youku.video.R
import com.youku.arch.data.Request
import com.youku.personchannel.card.header.view.HeaderVO
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.user.YKNFTAvatarView
import app.common.helpers.MiscUtils
import app.widget.kit.titlebar.TitleBar
import app.main.feature.toggle.FeatureSwitch
import c.q0.g4.util.PersonalPageUtil
import c.q0.g4.util.UtParamBuilder
import app.main.personal.preview.action.GoPendantClickListener
import app.main.personal.preview.action.LoginStatusReceiver
import app.main.personal.preview.action.NftDetailOthersClickListener
import app.main.personal.preview.action.PendantInfoCallback
import app.main.personal.preview.action.SavePicOthersClickListener
import app.main.base.activity.title.BaseTitleActivity
import app.log3.IdGenerator
import app.log3.ViewUtils
import app.media.arch.io.RequestManager
import app.core.theme.manager.ThemeManager4
import app.base.device.info.SystemInfo2

class HeadPreviewOthersActivity : BaseTitleActivity() {

    /**
     * Loaded into previewAvatar only when non-empty.
     */
    var avatarUrl: String? = null

    lateinit var previewContainer: FrameLayout
    lateinit var previewAvatar: YKImageView
    lateinit var nftAvatarView: YKNFTAvatarView
    lateinit var nftDetailContainer: View
    lateinit var goPendantView: View
    lateinit var savePicView: View
    lateinit var pendantBanner: LinearLayout
    var pendantCheckDone = false

    var uid: String? = null
    var pendantId: String? = null
    /**
     * Set in onCreate and unregistered in onDestroy when non-null.
     */
    var loginReceiver: BroadcastReceiver? = null
    var nftInfo: HeaderVO.NFTAvatarDTO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar is hidden, has no divider and is made translucent before the content
        // layout is set.
        this.titleBarConfig.setTitleBarVisible(false)
        this.titleBarConfig.hasDivider = false
        this.titleBarConfig.setTranslucent(true)
        this.setContentLayout(R.layout.head_preview, true)

        val data = intent.data
        this.avatarUrl = data?.getQueryParameter("avatarUrl")
        this.uid = data?.getQueryParameter("uid")
        this.pendantId = data?.getQueryParameter("pendantId")
        // Unlike the self preview, nftInfo comes only from the serializable extra, never from a
        // URI parameter.
        this.nftInfo = intent.getSerializableExtra("nftInfo") as HeaderVO.NFTAvatarDTO?
        this.previewContainer = this.findViewById(R.id.preViewC)
        this.previewAvatar = this.findViewById(R.id.preview_avatar)
        this.nftAvatarView = this.findViewById(R.id.nftAvatarView)
        this.nftDetailContainer = this.findViewById(R.id.nftDetailC)
        this.goPendantView = this.findViewById(R.id.go_pendant)
        this.savePicView = this.findViewById(R.id.save_pic)
        this.pendantBanner = this.findViewById(R.id.pendent_banner)

        // The go-pendant button is hidden when pendantId is null or empty.
        if (TextUtils.isEmpty(pendantId)) {
            goPendantView.visibility = View.GONE
        } else {
            goPendantView.visibility = View.VISIBLE
            val params: HashMap<String, Any> = HashMap(3)
            // The pendant info request is sent only when both uid and pendantId are present. With
            // a pendantId but no uid, the button still shows and the exposure is still tracked,
            // but no request is made. The response goes to PendantInfoCallback, which receives
            // this activity.
            if (uid != null && pendantId != null) {
                params["userId"] = uid!!
                params["pendantId"] = pendantId!!
                val reqBuilder = Request.Builder()
                // Each request gets a fresh id from IdGenerator. The request has caching, session
                // and ecode turned off and uses API version 1.0.
                reqBuilder.requestId = IdGenerator.nextId()
                reqBuilder.apiName = "mtop.youku.pgc.pendant.info"
                reqBuilder.needEcode = false
                reqBuilder.needSession = false
                reqBuilder.useCache = false
                reqBuilder.dataParams = params
                reqBuilder.version = "1.0"
                val request = Request(reqBuilder)
                RequestManager.getInstance().send(request, PendantInfoCallback(this))
            }
            FeatureSwitch.trackExposure(
                UtParamBuilder.build(
                    "pendant",
                    "miniapp.headpage.pendant.check"
                )
            )
            goPendantView.setOnClickListener(GoPendantClickListener(this))
        }

        // The URL is set before visibility is decided below, so when NFT data is present the image
        // loads into a view that ends up hidden.
        if (!TextUtils.isEmpty(avatarUrl)) {
            previewAvatar.setImageUrl(avatarUrl)
        }

        // Square preview sized to the screen width, e.g. 1080 x 1080 for a 1080 px wide screen.
        // Unlike the self preview, there is no status bar top margin, and the generic layout
        // params are used.
        val width = ViewUtils.getScreenWidth(this)
        val params = previewContainer.layoutParams
        params.width = width
        params.height = width
        previewContainer.layoutParams = params
        savePicView.setOnClickListener(SavePicOthersClickListener(this))
        PersonalPageUtil.initPage(this)
        savePicView.visibility = View.GONE
        previewAvatar.visibility = View.GONE
        nftAvatarView.visibility = View.GONE
        nftDetailContainer.visibility = View.GONE
        val nft = nftInfo
        if (nft != null) {
            previewContainer.setBackgroundColor(Color.parseColor(nftInfo!!.nftDynamicAvatarBackgroundColor))
            nftAvatarView.visibility = View.VISIBLE
            nftAvatarView.bindAvatar(
                if (FeatureSwitch.isEnabled("nftAvatarVideoEnable")) nft.nftDynamicAvatarVideoUrl else "",
                nft.nftDynamicAvatar,
                2
            )
            if (!nft.nftDynamicAvatarDetailUrl.isNullOrEmpty()) {
                nftDetailContainer.visibility = View.VISIBLE
                nftDetailContainer.setOnClickListener(NftDetailOthersClickListener(this))
            }
        } else {
            previewAvatar.visibility = View.VISIBLE
            savePicView.visibility = View.VISIBLE
        }
        val systemInfo = SystemInfo2()
        // On HUAWEI devices reporting OS version 5.1.1 or 5.1, an IllegalArgumentException from
        // registration is printed and swallowed instead of ending onCreate. Elsewhere it is not
        // caught. Both paths register a non-exported receiver for the com.youku.action.LOGIN
        // action.
        if ("HUAWEI" == systemInfo.brand && (("5.1.1" == systemInfo.osVer) || ("5.1" == systemInfo.osVer))) {
            try {
                loginReceiver = LoginStatusReceiver(this)
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.youku.action.LOGIN")
                ContextCompat.registerReceiver(this, loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            loginReceiver = LoginStatusReceiver(this)
            val intentFilter = MiscUtils.createIntentFilter("com.youku.action.LOGIN")
            ContextCompat.registerReceiver(this, loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        // In dark theme the status bar takes the black navigation-bar colour, otherwise the white
        // one. The last argument is true only in light theme.
        val backgroundColor =
            resources.getColor(if (ThemeManager4.instance.isDarkTheme) R.color.ykn_black_navigation_bar else R.color.ykn_white_navigation_bar)
        val statusBarView = titleBarConfig.statusBarView
        statusBarView?.setBackgroundColor(backgroundColor)
        ViewUtils.setStatusBarStyle(
            this,
            backgroundColor,
            !ThemeManager4.instance.isDarkTheme
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        nftAvatarView.release()
        // Reading the field into a local lets the null check and the unregister call use the same
        // value.
        val receiver = loginReceiver
        if (receiver != null) {
            this.unregisterReceiver(receiver)
        }
    }

    override fun configTitleBar(titleBar: TitleBar) {
        val rootContainer = this.titleBarConfig.rootContainer
        // The root container is set to fit system windows, so it is padded for the system bars
        // while the title bar itself stays hidden.
        rootContainer?.fitsSystemWindows = true
    }

    override fun isNightMode(): Boolean {
        // Night mode follows the theme manager's dark-theme flag, the same flag used for the
        // status bar colouring in onCreate.
        return ThemeManager4.instance.isDarkTheme
    }

    override fun getUTPageArgs(): HashMap<String, String>? {
        // No extra page arguments are reported.
        return null
    }

    override fun getUTPageName(): String {
        return "page_miniapp"
    }

    override fun getUTPageSPM(): String {
        return "a2h09.14920371"
    }

    companion object {

        const val DEFAULT_INT = 0
    }
}
