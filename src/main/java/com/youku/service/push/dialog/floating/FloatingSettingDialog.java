/*
 * Shows a bottom-anchored dialog that renders a floating-window permission prompt through GaiaX
 * from a built-in JSON template, then reports an exposure event. onCreate sizes the container to
 * the screen width and parses the template. On a parse failure it dismisses; otherwise it submits
 * a render request whose error and event listeners hold this dialog. The exposure report is sent
 * in both cases and includes the time elapsed since a stored hint timestamp.
 */
package com.youku.service.push.dialog.floating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.common.message.track.ut.UtTracker;
import push.floating.FloatingErrorListener;
import push.floating.FloatingEventListener;
import core.base.push.prefs.LocalSettings;
import cdn.segment.download.OverlayPermissionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

import render.size.data.FloatTemplateData;

import java.util.HashMap;

public class FloatingSettingDialog extends Dialog {
    /**
     * Template data passed to GaiaX; its keys name the text, button label, image and title fields
     * the template binds. It is static and mutable, so a replacement takes effect on the next
     * onCreate.
     */
    public static String jsonTemplate = "{\n  \"index\": \"随时关注影片上线时间\",\n  \"index_btn_txt\": \"立即开启\",\n  \"index_img3\": \"https://cdn.example/push/1656037365059/875b45a87b4898d88f5924fadc1828ee.png\",\n  \"index_title\": \"开启悬浮窗\"\n}";

    public FloatingSettingDialog(Context context) {
        super(context, R.style.NoticeSettingDialog);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        JSONObject templateData;
        super.onCreate(bundle);
        setCancelable(true);
        setContentView(R.layout.push_setting_alvenia_dialog);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.push_alvenia_container);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Width comes from the owner activity and is passed again to the template as a Float so
        // the rendered view matches the container.
        layoutParams.width = OverlayPermissionUtil.getScreenWidth(getOwnerActivity());
        frameLayout.setLayoutParams(layoutParams);
        try {
            templateData = JSON.parseObject(jsonTemplate);
        } catch (Exception e) {
            templateData = null;
        }
        // A parse failure dismisses the dialog, but the exposure event below is still reported.
        if (templateData == null) {
            dismiss();
        } else {
            LoadType loadType = LoadType.ASYNC_NORMAL;
            Float width = Float.valueOf(layoutParams.width);
            // The request names the template id and business key, and renders into frameLayout
            // with the parsed data.
            GaiaX.m_2 renderRequest = new GaiaX.m_2("push-permissions-bounced", "", "yk_push", frameLayout.getContext(), frameLayout, templateData, new FloatTemplateData<>(width, null), null);
            renderRequest.j = false;
            renderRequest.k = false;
            renderRequest.a(loadType);
            renderRequest.v = null;
            renderRequest.x = 0;
            // Both listeners receive this dialog, so render errors and template events can act on
            // it.
            renderRequest.r = new FloatingErrorListener(this);
            renderRequest.o_4 = new FloatingEventListener(this);
            GaiaX alveNia = GaiaX.a;
            GaiaX.i().e(renderRequest);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // The interval is measured from the timestamp stored under key_floating_hint_index to now,
        // then formatted for the report.
        long lastHintTime = LocalSettings.getInstance().getLong("key_floating_hint_index");
        String formatInterval = MiscUtils.formatInterval(System.currentTimeMillis() - lastHintTime, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("spm", "a2h0f.11531951.float.panel");
        OverlayPermissionUtil.putCommonParams(hashMap);
        hashMap.put("intervalTime", formatInterval);
        UtTracker.report("page_youkupush", 2201, "page_youku_guide_expose", "", "", hashMap);
    }
}
