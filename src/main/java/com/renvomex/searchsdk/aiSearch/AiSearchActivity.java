/*
 * Runs a voice search screen. onCreate initializes the AI speech SDK once and closes the screen at
 * once when there is no network. It then hooks an AiVoiceRecView to a listener and records the
 * source page from the intent. The voice view's resources are prepared only once microphone
 * permission is held. After a permission request, onRequestPermissionsResult either prepares the
 * view or shows a rationale dialog whose cancel closes the screen. reportPageStatics is a static
 * helper that picks which voice search report to send from the kind of screen it is called from.
 */
package com.renvomex.searchsdk.aiSearch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.permission.PermissionMessages;
import app.permission.PermissionUtils;

import search.detail.BaseSearchActivity;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import speech.search.AiVoiceRecListener;
import speech.search.SpeechSearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

import java.util.HashMap;

public class AiSearchActivity extends BaseSearchActivity {

    /**
     * Found inside the content frame in onCreate; onDestroy clears its listener.
     */
    public AiVoiceRecView voiceView;
    /**
     * The pending permission request; onRequestPermissionsResult ignores any result whose code
     * does not match it.
     */
    public PermissionUtils.PermissionRequest2 permissionRequest;
    /**
     * The rationale dialog shown after a denial; onDestroy dismisses it.
     */
    public PermissionUtils.PermissionAlertDialog dialog;
    public static final int defaultCode = 0;

    // 统计相关
    public String fromPageName;

    public AiSearchActivity() {
        super();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition, matching the one
        // suppressed on open.
        overridePendingTransition(0, 0);
    }

    /**
     * 统计来源
     * @param context
     * @param name
     */
    public static void reportPageStatics(Context context, String name) {
        if (context == null)
            return;
        // from starts as 16 and becomes 6 only on the result screen when name is SokuSearchView.
        String from = "16";
        String spm = "";
        String page = "";
        SearchLog.debug(" doStatics pageName:" + context.getClass().getSimpleName() + " viewName:" + name);
        SearchTrackUtils.setSearchFrom(from);
        //语音搜索时的标识
        if (context instanceof AiSearchActivity ) {
            page = "voice";
            spm = page;
        } else if (context instanceof NewArchSearchResultActivity) {
            if ("SokuSearchView".equals(name)) {
                from = "6";
            }
            // Calls from the result screen, and calls from SearchActivity with an empty name, send
            // only the voice search report and return before the event track below.
            SearchTrackUtils.sendVoiceSearch(context,from);
            return;
        } else if (context instanceof SearchActivity) {
            if (TextUtils.isEmpty(name)) {
                if ("SokuSearchView".equals(name)) {
                    from = "6";
                }
                SearchTrackUtils.sendVoiceSearch(context,from);
                return;
            }
            if (name.equals("RecordView")) {
                page = "voice";
                spm = page;
            } else {
                page = "PhoneSokuOperate";
                spm = "searcharea";
            }
        }
        // The event goes out with an empty extra map and the fixed names voicebutton and
        // voicesearch.
        SearchTrackManager.getInstance().sendEventTrack(context, new HashMap<String, String>(), page, "voicebutton", spm, "voicesearch");

    }

    /**
     * The source page name goes in the FROM_PAGE_NAME extra, which onCreate reads back into
     * fromPageName.
     */
    public static void startWithFrom(Context mActivity, String fromPageName) {
        Intent intent = new Intent(mActivity, AiSearchActivity.class);
        intent.putExtra("FROM_PAGE_NAME", fromPageName);
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen opens without an enter animation.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);

        // The AI SDK is initialized only while it is not yet ready, and the size tokens are
        // refreshed along with it.
        if (!SpeechSearchUtils.aiSdkReady) {
            SpeechSearchUtils.initAiSdk();
            SizeTokens.refresh(this);
        }

        setContentView(R.layout.search_ai_search);
        // Without a network the screen shows a toast and closes before the voice view or
        // permissions are touched.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast("您还没有连接网络哟");
            finish();
            return;
        }

        FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
        if (rootView != null) {
            voiceView = (AiVoiceRecView) rootView.findViewById(R.id.soku_voice);
            // The listener is built with this activity, so onDestroy sets it back to null to stop
            // the view referring to the finished activity.
            voiceView.setViewListener(new AiVoiceRecListener(this));
        }

        if (null != getIntent()) {
            if (!TextUtils.isEmpty(getIntent().getAction()) && null != getIntent().getData() && "youku".equalsIgnoreCase(getIntent().getData().getScheme())) {
                getIntent().getData().getQueryParameter("source");
            }

            // 处理来源
            String temp = getIntent().getStringExtra("FROM_PAGE_NAME");
            // An empty extra keeps any earlier fromPageName.
            if (!TextUtils.isEmpty(temp)) {
                this.fromPageName = temp;
            }
        }

        final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // If RECORD_AUDIO is already granted, the voice view is prepared now; otherwise a request
        // with code 1000 is made and preparation waits for onRequestPermissionsResult.
        if (PermissionUtils.areAllGrantedActivity(this, permissions)) {
            this.voiceView.prepareResources(false);
        } else {
            PermissionMessages.rationaleFor(permissions, "");
            permissionRequest = PermissionUtils.requestPermissions(this, 1000, permissions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dialog.dismiss();
        if (voiceView != null) {
            voiceView.setViewListener(null);
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int displayType, boolean landscape) {
        super.onResponsiveLayout(newConfig, displayType, landscape);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results arriving with no request pending, or with another request code, are ignored.
        if (permissionRequest == null || permissionRequest.requestCode != requestCode) {
            return;
        }

        // 分析结果
        PermissionUtils.PermissionRequestResult result = permissionRequest.handleResult(requestCode, permissions, grantResults);
        // 处理结果
        if (!result.allGranted()) {
            // 将需要弹框
            try {
                // Cancelling the rationale dialog closes the screen, and if the dialog cannot be
                // shown at all the screen closes at once.
                final PermissionUtils.PermissionCancelListener cancelListener = new PermissionUtils.PermissionCancelListener() {
                    @Override
                    public void onCanceled() {
                        AiSearchActivity.this.finish();
                    }
                };

                // The dialog is kept in a field so onDestroy can dismiss it; it is shown with
                // request code 1001.
                dialog = result.showRationaleDialog(this, ListUtils.getRationaleMessage(), 1001, cancelListener);
            } catch (Exception e) {
                this.finish();
            }
        } else {
            // The network is checked again before preparing, since it can drop while the
            // permission prompt is open.
            if (requestCode == 1000) {
                // 模块内的后续操作
                if (!ListUtils.isNetworkAvailable()) {
                    ListUtils.showToast(R.string.tips_no_network);
                    this.finish();
                } else {
                    this.voiceView.prepareResources(false);
                }
            }
        }
    }
}
