/*
 * Shows an avatar preview screen with edit-info, change-pendant and save-picture actions, inside
 * the AvatarEditActivity lifecycle. initView reads uid, nftInfo and isFromPendantPage from the
 * launch intent. It then sizes a square preview area and picks which views and buttons appear.
 * After that, the base class's callbacks switch among the loading, content and error views and
 * supply the plain avatar's image URL. Clicks go to listener objects that receive this activity;
 * when opened from the pendant page, onResume schedules one delayed task.
 */
package com.youku.personchannel.activitys.headpreview

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.personchannel.card.header.view.HeaderVO
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKPageErrorView
import com.youku.resource.widget.YKTextView
import com.youku.resource.widget.user.YKNFTAvatarView
import app.core.middleware.service.feature.FeatureSwitch
import c.q0.g4.util.PersonalPageUtil
import app.main.personal.preview.action.ChangePendantClickListener
import app.main.personal.preview.action.DelayedResumeTask
import app.main.personal.preview.action.EditInfoClickListener
import app.main.personal.preview.action.NftDetailClickListener
import app.main.personal.preview.action.SavePicClickListener
import app.core.config.AppConfig
import ucenter.profile.action.AvatarEditActivity
import app.log3.DisplayUtil
import app.log3.ViewUtils

class HeadPreviewMySelfActivity : AvatarEditActivity() {
    lateinit var editInfoView: YKTextView
    lateinit var changePendantView: YKTextView
    lateinit var previewContainer: View
    lateinit var savePicView: View
    lateinit var previewAvatar: YKImageView
    lateinit var nftAvatarView: YKNFTAvatarView
    lateinit var nftDetailContainer: View
    lateinit var stateLoadingView: View
    lateinit var stateContentView: View
    lateinit var errorContainer: View
    lateinit var errorView: YKPageErrorView

    /**
     * Taken from the launch URI's uid query parameter; null when the URI or the parameter is
     * missing.
     */
    var uid: String? = null
    /**
     * When non-null, the NFT avatar replaces previewAvatar, and onNameChanged leaves previewAvatar
     * untouched.
     */
    var nftInfo: HeaderVO.NFTAvatarDTO? = null

    var isFromPendantPage: Boolean = false
    /**
     * Guards onResume so the delayed task is posted at most once per activity instance, although
     * onResume runs on every return to the foreground.
     */
    var hasResumed = false

    override fun getLayoutResId(): Int {
        return R.layout.head_preview_self
    }

    override fun initView() {
        editInfoView = super.findViewById(R.id.edit_info)
        changePendantView = super.findViewById(R.id.change_pendant)
        previewContainer = super.findViewById(R.id.preViewC)
        savePicView = super.findViewById(R.id.save_pic)
        previewAvatar = super.findViewById(R.id.preview_avatar)
        nftAvatarView = super.findViewById(R.id.nftAvatarView)
        nftDetailContainer = super.findViewById(R.id.nftDetailC)
        stateLoadingView = super.findViewById(R.id.state_loading)
        stateContentView = super.findViewById(R.id.state_content)
        errorContainer = super.findViewById(R.id.error_container)
        errorView = super.findViewById(R.id.error_view)


        val uri = intent.data
        uid = uri?.getQueryParameter("uid")
        // An nftInfo query parameter takes precedence over the nftInfo extra. It is parsed as JSON;
        // a value that is not a JSON object leaves nftInfo null.
        if (!TextUtils.isEmpty(uri?.getQueryParameter("nftInfo"))) {
            val obj = JSON.parse(uri?.getQueryParameter("nftInfo"))
            nftInfo = (obj as? JSONObject)?.toJavaObject(HeaderVO.NFTAvatarDTO::class.java)
        } else {
            nftInfo = intent.getSerializableExtra("nftInfo") as HeaderVO.NFTAvatarDTO?
        }
        // Only the exact string "true" sets the flag; any other value or a missing parameter gives
        // false.
        isFromPendantPage = "true" == uri?.getQueryParameter("isFromPendantPage")
        editInfoView.setOnClickListener(EditInfoClickListener(this))
        changePendantView.setOnClickListener(ChangePendantClickListener(this))
        // The change-pendant button shows only when the config value is not "true" and the screen
        // was not opened from the pendant page. The config value defaults to "false" when unset.
        if (("true" != AppConfig.configCenter.getConfig(
                "personalhome",
                "hideChangeMyPendant",
                "false"
            )) && !isFromPendantPage
        ) {
            changePendantView.visibility = View.VISIBLE
        } else {
            changePendantView.visibility = View.GONE
        }
        // Makes the preview area a square as wide as the screen, pushed down by the status bar
        // height; e.g. a 1080 px wide screen gives a 1080 x 1080 area.
        val width = ViewUtils.getScreenWidth(this)
        val params = previewContainer.layoutParams as LinearLayout.LayoutParams
        params.width = width
        params.height = width
        params.topMargin = DisplayUtil.getStatusBarHeight(this@HeadPreviewMySelfActivity)
        previewContainer.layoutParams = params
        savePicView.setOnClickListener(SavePicClickListener(this))
        PersonalPageUtil.initPage(this)
        // All four avatar-related views start hidden, and the branch below shows only the set that
        // matches whether nftInfo is present.
        savePicView.visibility = View.GONE
        previewAvatar.visibility = View.GONE
        nftAvatarView.visibility = View.GONE
        nftDetailContainer.visibility = View.GONE
        val nft = nftInfo
        if (nft != null) {
            previewContainer.setBackgroundColor(Color.parseColor(nftInfo!!.nftDynamicAvatarBackgroundColor))
            nftAvatarView.visibility = View.VISIBLE
            // The video URL is passed only when the nftAvatarVideoEnable switch is on; otherwise
            // an empty string is passed, while the static avatar is always given.
            nftAvatarView.bindAvatar(
                if (FeatureSwitch.isEnabled("nftAvatarVideoEnable")) nft.nftDynamicAvatarVideoUrl else "",
                nft.nftDynamicAvatar,
                2
            )
            // The NFT detail entry appears only when a detail URL exists.
            if (!nft.nftDynamicAvatarDetailUrl.isNullOrEmpty()) {
                nftDetailContainer.visibility = View.VISIBLE
                nftDetailContainer.setOnClickListener(NftDetailClickListener(this))
            }
        } else {
            // Without NFT data, the plain avatar and the save-picture button are shown. The image
            // itself arrives later through onNameChanged.
            previewAvatar.visibility = View.VISIBLE
            savePicView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and whether or not an NFT avatar was bound.
        nftAvatarView.release()
    }

    override fun onResume() {
        super.onResume()
        if (isFromPendantPage && !hasResumed) {
            hasResumed = true
            // Posted on the main looper with a 500 ms delay.
            Handler(Looper.getMainLooper()).postDelayed(DelayedResumeTask(this@HeadPreviewMySelfActivity), 500)
        }
    }

    /**
     * Together with onAvatarReset and onNameChanged, this keeps exactly one of the loading,
     * content and error views visible; this method shows loading.
     */
    override fun prepareRefresh() {
        stateLoadingView.visibility = View.VISIBLE
        stateContentView.visibility = View.GONE
        errorContainer.visibility = View.GONE
    }

    override fun onAvatarReset() {
        stateLoadingView.visibility = View.GONE
        stateContentView.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        // Shows the error state with a no-network message; nothing here restores an avatar.
        errorView.showError("无网络，请连接网络后重试", 1)
    }

    override fun onNameChanged(url: String) {
        stateLoadingView.visibility = View.GONE
        stateContentView.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        // An NFT avatar was already bound in initView, so the URL is not loaded into the hidden
        // previewAvatar.
        if (nftInfo != null) return
        previewAvatar.setImageUrl(url)
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getPageId(): String {
        return "page_miniapp"
    }

    override fun getPageSpm(): String {
        return "a2h09.14920371"
    }

    companion object {

        const val DEFAULT_INT = 0
    }
}
