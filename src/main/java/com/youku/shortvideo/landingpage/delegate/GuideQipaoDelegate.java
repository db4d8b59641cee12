/*
 * Shows a guide qipao over the feed once a page response carries a guidePaw entry, and animates it
 * away when the user scrolls. onResponseInterceptor parses that entry into guideBean. It then
 * inflates the qipao layout into the root FrameLayout on the UI thread, attaches scrollListener to
 * the RecyclerView and runs a 0-to-100 animator through showUpdateListener. hideQipao restarts the
 * same animator with hideUpdateListener instead. The shared showing and hiding flags decide
 * whether animatorListener removes the view at the end of a run. Showing and hiding each send a
 * report built from the bean's action report.
 */
package com.youku.shortvideo.landingpage.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import refresh.util.DensityUtil2;
import c.q0.g4.util.AppUtils2;
import common.platform.landing.guide.view.GuideQipaoClickListener;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.io.IResponse;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.shortvideo.landingpage.bean.GuideQipaoBean;

import java.util.HashMap;

/**
 * 引导气泡代理
 */
public class GuideQipaoDelegate extends BaseDiscoverDelegate {
    /**
     * Set as soon as a response containing guidePaw is seen, so later responses are ignored until
     * resetState clears it.
     */
    public boolean guideLoaded = false;
    /**
     * Parsed guidePaw content; if parsing throws it is left as it was, and while it is null the UI
     * step returns before inflating anything.
     */
    public GuideQipaoBean guideBean;
    /**
     * Running sum of vertical scroll deltas since the last reset; upward scrolls subtract from it.
     */
    public int scrollDistance = 0;
    public View qipaoView;
    /**
     * One animator serves both show and hide runs; only the attached update listener differs
     * between them.
     */
    public ValueAnimator animator;
    /**
     * True from the start of the show run until hideQipao clears it; animatorListener sets the
     * view GONE at the end of a run only when this is false.
     */
    public boolean showing;
    /**
     * Once true, hideQipao and the scroll listener do nothing, and only resetState clears it, so
     * the qipao is hidden at most once per reset.
     */
    public boolean hiding;
    public RecyclerView recyclerView;

    /**
     * Allows the next response with guidePaw to be handled again and re-enables hiding;
     * scrollDistance is cleared separately by resetScrollDistance.
     */
    public void resetState() {
        this.guideLoaded = false;
        this.hiding = false;
    }

    public void resetScrollDistance() {
        scrollDistance = 0;
    }

    /**
     * dp转px
     */
    public final int dp2px(int dp) {
        return DensityUtil2.dpToPx(dp);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // After a hide has started, further scroll events are ignored.
            if (hiding) {
                return;
            }
            scrollDistance += dy;
            // Any upward scroll hides the qipao at once, whatever the accumulated distance.
            if (dy < 0) {
                hideQipao(false);
            }

            //滑动距离大于50dp则隐藏
            if (scrollDistance > dp2px(50)) {
                // Three downward scrolls of 20 dp each add up to 60 dp, past the 50 dp threshold,
                // so the third call hides the qipao.
                hideQipao(false);
            }
        }
    };

    /**
     * Shared by show and hide runs: the view becomes visible when any run starts, and is set GONE
     * at the end only if showing has been cleared.
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (qipaoView != null) {
                qipaoView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!showing) {
                if (qipaoView != null) {
                    qipaoView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public ValueAnimator.AnimatorUpdateListener showUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (qipaoView == null) {
                return;
            }
            Object dimension = animation.getAnimatedValue();
            if (dimension instanceof Integer) {
                // The animated value 0..100 becomes pos 0..1, and scale grows from 0.5 to 1 while
                // alpha follows pos; for example, value 40 gives scale 0.7 and alpha 0.4.
                float pos = ((Integer) dimension) / 100f;
                float scale = pos * 0.5f + 0.5f;
                qipaoView.setScaleX(scale);
                qipaoView.setScaleY(scale);
                qipaoView.setAlpha(pos);
            }
        }
    };

    public ValueAnimator.AnimatorUpdateListener hideUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (qipaoView == null) {
                return;
            }
            Object dimension = animation.getAnimatedValue();
            if (dimension instanceof Integer) {
                // Mirror of the show mapping: value 40 gives pos 0.4, scale 0.8 and alpha 0.6, and
                // the run ends at scale 0.5 and alpha 0.
                float pos = ((Integer) dimension) / 100f;
                float scale = 1 - pos * 0.5f;
                qipaoView.setScaleX(scale);
                qipaoView.setScaleY(scale);
                qipaoView.setAlpha(1 - pos);
            }
        }
    };

    /**
     * Runs the hide animation and reports it. isClick true reports type click and false reports
     * nature; the scroll listener always passes false.
     */
    public final void hideQipao(boolean isClick) {
        if (hiding) {
            return;
        }
        if (qipaoView != null && animator != null) {
            // A view that is already GONE, for example after an earlier hide ended, is neither
            // animated nor reported.
            if (qipaoView.getVisibility() == View.GONE) {
                return;
            }
            if (animator.isRunning()) {
                // Cancelling fires the end callback while showing is still true, so that callback
                // leaves the view visible for the hide run that follows.
                animator.cancel();
            }
            // The listeners are swapped so the restarted animator drives only the hide mapping;
            // with both attached, each frame would receive opposite scale and alpha values.
            animator.addUpdateListener(hideUpdateListener);
            animator.removeUpdateListener(showUpdateListener);
            // Clearing showing makes animatorListener set the view GONE when this run ends.
            showing = false;
            hiding = true;
            animator.start();

            //上报隐藏气泡点击
            if (guideBean != null) {
                Action action = guideBean.action;
                if (action != null) {
                    ReportExtend report = action.report;
                    if (report != null) {
                        // spm joins the report's spmAB, spmC and spmD with dots; for example, a.b,
                        // c and d give a.b.c.d.
                        HashMap utMap = MiscUtils.newHashMap(3,
                                "spm",
                                report.spmAB + "." + report.spmC + "." + report.spmD
                        );
                        utMap.put("type", isClick ? "click" : "nature");
                        utMap.put("trackInfo", report.trackInfo);
                        StatsReporter.reportClick(report.pageName, "click", utMap);
                    }
                }
            }
        }
    }

    /**
     * Handles every intercepted page response until guideLoaded is set, and expects event.data to
     * be a HashMap holding the IResponse under the key response.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_response_interceptor")
    public void onResponseInterceptor(Event event) {
        if (this.guideLoaded) {
            return;
        }
        if (event == null || event.data == null || !(event.data instanceof HashMap)) {
            return;
        }
        IResponse response = (IResponse) ((HashMap) event.data).get("response");
        if (response != null && response.isSuccess()) {
            // The guide entry is read from data.guidePaw of the node that AppUtils2 returns for
            // level 0.
            JSONObject jsonObject = AppUtils2.findNodeAtLevel(response.getJsonObject(), 0);
            if (jsonObject != null) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null && dataObject.containsKey("guidePaw")) {
                    // guideLoaded is set before parsing, so a guidePaw that fails to parse is not
                    // retried on later responses.
                    this.guideLoaded = true;
                    String guideQipaoStr = dataObject.getString("guidePaw");
                    try {
                        guideBean = JSON.parseObject(guideQipaoStr, GuideQipaoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // The view work is posted to the UI thread only while the fragment's activity is alive
            // and the fragment is visible; otherwise nothing is shown for this response.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isVisible()) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (guideBean == null) {
                            return;
                        }
                        if (fragment == null || fragment.getRootView() == null) {
                            return;
                        }
                        recyclerView = fragment.getRecyclerView();
                        if (recyclerView == null) {
                            return;
                        }
                        recyclerView.addOnScrollListener(scrollListener);
                        View contentView = fragment.getRootView().findViewById(R.id.root);
                        if (!(contentView instanceof FrameLayout)) {
                            return;
                        }
                        FrameLayout contentViewWrapper = (FrameLayout) contentView;

                        // Inflating with the FrameLayout as parent attaches the layout and returns
                        // that parent, which is why the qipao parts are looked up from view.
                        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dk_guide_qipao_layout, contentViewWrapper);//添加Fragment根View
                        if (view == null) {
                            return;
                        }
                        qipaoView = view.findViewById(R.id.dk_guide_qipao_view);
                        TUrlImageView image = view.findViewById(R.id.image_qipao);
                        TextView tvTitle = view.findViewById(R.id.tv_qipao);
                        if (guideBean.title != null) {
                            tvTitle.setText(guideBean.title);
                        }
                        if (guideBean.icon != null) {
                            image.setImageUrl(guideBean.icon);
                        }


                        qipaoView.setOnClickListener(new GuideQipaoClickListener(GuideQipaoDelegate.this));
                        // Runs from 0 to 100 over 500 ms; both update listeners divide this
                        // integer by 100.
                        animator = ValueAnimator.ofInt(0, 100);
                        animator.setDuration(500);
                        MiscUtils.setupAnimator(animator);
                        // A pivot of 89 dp by 21 dp makes the qipao grow and shrink around that
                        // point rather than around its centre.
                        qipaoView.setPivotX(dp2px(89));
                        qipaoView.setPivotY(dp2px(21));
                        animator.addListener(animatorListener);
                        if (qipaoView != null && animator != null) {
                            animator.addUpdateListener(showUpdateListener);
                            animator.removeUpdateListener(hideUpdateListener);
                            // showing must be true before start so animatorListener keeps the view
                            // visible when this run ends.
                            showing = true;
                            animator.start();
                        }

                        //上报显示气泡曝光
                        if (guideBean != null) {
                            Action action = guideBean.action;
                            if (action != null) {
                                ReportExtend report = action.report;
                                if (report != null) {
                                    HashMap utMap = MiscUtils.newHashMap(3,
                                            "spm",
                                            report.spmAB + "." + report.spmC + "." + report.spmD
                                    );
                                    utMap.put("trackInfo", report.trackInfo);
                                    // Exposure is reported once per shown qipao, with the same spm
                                    // and trackInfo as the hide report but no type.
                                    StatsReporter.reportCustomEvent(
                                            report.pageName,
                                            2201,
                                            report.pageName,
                                            "", "", utMap);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
