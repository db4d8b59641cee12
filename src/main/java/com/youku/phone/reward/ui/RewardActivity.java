/*
 * Shows a reward popup for a reservation right in a full-screen translucent window, or shows the
 * right's toast text and closes when it cannot. onCreate reads the right and tracking values from
 * the intent, rejects phone landscape, multi-window, freeform and unknown show types, picks a
 * layout by showType, and sends an exposure event. The layout's root view acts as the
 * RewardViewCallback: the activity forwards show and pause to it, and a tap on the surrounding
 * mask or the back key asks it to hide. reportClick is also called by the share items to report
 * their taps.
 */
package com.youku.phone.reward.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.PipActivity;
import app.evnelor.util.EvneLorUtils;
import app.task.util.AppUtils2;
import reward.ui.RewardViewCallback;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardActivity extends PipActivity implements View.OnClickListener {
    public RewardViewCallback rewardView;
    public RightInfo rightInfo;
    public String showId;
    public String source;
    public String pageName;
    public String pageSpm;
    public View decorView;
    public View maskView;
    public View rootView;
    /**
     * Orientation at creation; any later change on a phone layout closes the popup.
     */
    public int orientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes ahead of super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        rightInfo = (RightInfo) getIntent().getSerializableExtra("rightInfo");
        // Without a right there is nothing to show, so the activity closes before reading anything
        // else.
        if (rightInfo == null) {
            finish();
            return;
        }

        showId = getIntent().getStringExtra("showId");
        source = getIntent().getStringExtra("src");
        pageName = getIntent().getStringExtra("pageName");
        pageSpm = getIntent().getStringExtra("pageSpm");

        Configuration configuration = getResources().getConfiguration();
        orientation  = configuration.orientation;

        // Phones in landscape are refused with the right's toast text; tablet layouts may show the
        // popup in any orientation.
        if (!AppUtils2.isTabletLayout(this) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ToastUtil2.showToast(this, rightInfo.toastText);
            finish();
            return;
        }

        if (isInMultiWindowMode() || AppUtils2.isFreeformWindow(this)) {
            ToastUtil2.showToast(this, rightInfo.toastText);
            finish();
            return;
        }

        String showType = rightInfo.showType;
        // Matching ignores case; "popup" and "minipopup" pick the two layouts, and anything else
        // closes with the toast.
        if ("popup".equalsIgnoreCase(showType)) {
            setContentView(R.layout.yk_media_reward_activity);
        } else if ("minipopup".equalsIgnoreCase(showType)) {
            setContentView(R.layout.yk_ticket_reward_activity);
        } else {
            ToastUtil2.showToast(this, rightInfo.toastText);
            finish();
            return;
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        decorView = getWindow().getDecorView();
        // Posting defers onShow until after onCreate returns, by which time rewardView below has
        // been assigned; calling it directly here would find rewardView still null.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if (rewardView != null) {
                    rewardView.onShow();
                }
            }
        });

        rootView = findViewById(R.id.root_view);
        // The layout's root_view must implement RewardViewCallback, or this cast throws
        // ClassCastException.
        rewardView = (RewardViewCallback) rootView;
        rewardView.setRightInfo(rightInfo);
        // The root's parent serves as the mask, so a tap outside the popup content reaches it and
        // triggers onClick.
        if (rootView != null && rootView.getParent() instanceof View) {
            maskView = (View) rootView.getParent();
            maskView.setOnClickListener(this);
        }

        HashMap<String, String> map = new HashMap<>();
        // The exposure spm is built from pageSpm, ".popup." and showId.
        StringBuilder spmBuilder = new StringBuilder().append(pageSpm).append(".popup.");
        MiscUtils.appendAndPut(spmBuilder, showId, map, "spm");

        try {
            // track_info is added only when a source was passed, as a JSON object holding that
            // source.
            if (!TextUtils.isEmpty(source)) {
                JSONObject track_info = new JSONObject();
                track_info.put("source", source);
                map.put("track_info", track_info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceFacade.utCustomEvent(pageName, 2201, "popup", "", "", map);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        EvneLorUtils.fixContextUiMode(this);

        super.onConfigurationChanged(newConfig);

        // Compares against the orientation saved in onCreate, so any rotation on a phone closes
        // the popup; entering multi-window or freeform also closes it.
        if (!AppUtils2.isTabletLayout(this) && newConfig.orientation != orientation) {
            finish();
            return;
        }

        if (isInMultiWindowMode() || AppUtils2.isFreeformWindow(this)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the view's onHide when a view exists; otherwise the
        // activity simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rewardView != null) {
                rewardView.onHide();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void reportClick(String tag) {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder spmBuilder = new StringBuilder();
        // The click spm joins pageSpm, the tag and showId with dots, the same shape as the
        // exposure spm with the tag in place of popup.
        MiscUtils.appendAll(spmBuilder, pageSpm, ".", tag, ".");
        MiscUtils.appendAndPut(spmBuilder, showId, map, "spm");

        try {
            if (!TextUtils.isEmpty(source)) {
                JSONObject track_info = new JSONObject();
                track_info.put("source", source);
                map.put("track_info", track_info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceFacade.utControlClick(pageName, "popup", map);
    }

    @Override
    public void onClick(View view) {
        if (view == maskView) {
            if (rewardView != null) {
                rewardView.onHide();
            } else {
                finish();
            }
        }
    }

    public void showToast(final String msg) {
        // A null window token means the decor view is not attached, so no toast is queued;
        // otherwise the toast appears after 500 ms.
        if (decorView != null && decorView.getWindowToken() != null) {
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.showToast(RewardActivity.this, msg);
                }
            }, 500);
        }
    }

}
