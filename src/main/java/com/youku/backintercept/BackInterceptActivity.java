package com.youku.backintercept;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.mellaren.MellaRenManager;
import app.mellaren.listener.MellaRenDialogPage;
import app.mellaren.listener.MellaRenPage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

/**
 * The screen shown instead of going back from a registered page ("scene" extra): it shows the
 * scene's offer ("data" extra, the scene node's JSON) and lets the user stay on the page or leave.
 * Staying closes this screen and tells the page (onMellaRenDialogClose); leaving tells the page to
 * go (onMellaRenDialogCancel) or finishes it.
 */
public class BackInterceptActivity extends Activity {
    public MellaRenPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_intercept_activity);
        String scene = getIntent().getStringExtra("scene");
        page = TextUtils.isEmpty(scene) ? null : MellaRenManager.Holder.INSTANCE.pageMap.get(scene);
        TextView title = findViewById(R.id.back_intercept_title);
        title.setText(sceneTitle(getIntent().getStringExtra("data")));
        findViewById(R.id.back_intercept_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay();
            }
        });
        findViewById(R.id.back_intercept_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        if (page != null) {
            page.afterMellaRenPageShow();
        }
    }

    /** The "title" of the scene node's data, or "" when there is none. */
    public static String sceneTitle(String data) {
        try {
            JSONObject node = JSON.parseObject(data);
            JSONObject sceneData = node == null ? null : node.getJSONObject("data");
            String title = sceneData == null ? null : sceneData.getString("title");
            return title == null ? "" : title;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        stay();
    }

    public void stay() {
        if (page instanceof MellaRenDialogPage) {
            ((MellaRenDialogPage) page).onMellaRenDialogClose();
        }
        finish();
    }

    public void leave() {
        if (page instanceof MellaRenDialogPage) {
            ((MellaRenDialogPage) page).onMellaRenDialogCancel();
        } else if (page != null && page.getMellaRenCtxRef() != null && page.getMellaRenCtxRef().get() != null) {
            page.getMellaRenCtxRef().get().finish();
        }
        finish();
    }
}
