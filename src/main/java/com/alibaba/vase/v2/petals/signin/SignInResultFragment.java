/*
 * Shows a sign-in result popup, either a rule text or a prize image, as a dialog fragment built on
 * YKCommonDialog. Callers set component and items before showing it; onCreateDialog turns up to
 * two items into buttons tagged with their Actions. A click routes the tagged Action through
 * ActionRouter2 with the stored IContext, sends a click report and starts the animated dismissal.
 * Showing and hiding each run a 300 ms ValueAnimator whose listeners live in separate classes. The
 * firstShow and InnerDialog.hiding flags keep the two animations from overlapping or repeating. An
 * exposure report for the first item with an Action is sent on every resume.
 */
package com.alibaba.vase.v2.petals.signin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vase.signin.SignInHideListener;
import vase.signin.SignInHideUpdateListener;
import vase.signin.SignInShowListener;
import vase.signin.SignInShowUpdateListener;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKCommonDialog;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SignInResultFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Must be set before the dialog is created: onCreateDialog reads its title without a null
     * check, and onCreate dismisses the fragment when it is null.
     */
    public BasicComponentValue component;
    public List<BasicItemValue> items;
    public Activity activity = null;
    public InnerDialog dialog = null;
    public View decorView = null;
    /**
     * Filled in onCreate from the display's real size, which includes system bars. Both stay 0
     * when there is no activity.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public ValueAnimator showAnimator = null;
    public ValueAnimator hideAnimator = null;
    public IContext context = null;
    public boolean resumed = false;
    /**
     * True until onResume starts the show animation. InnerDialog.dismiss sets it back, so a dialog
     * shown again animates in again.
     */
    public boolean firstShow = true;
    /**
     * Selects the dialog template and its content: "rule" shows component.desc and "prize"
     * inflates the prize layout. Any other value gets the rule template with neither.
     */
    public String type = "rule";
    public static final int DEFAULT_VALUE = 0;

    /** For the framework, which rebuilds a shown dialog; it comes back without its data. */
    public SignInResultFragment() {
    }

    public SignInResultFragment(String type, IContext context) {
        this.type = type;
        this.context = context;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt without its data has nothing to show, so it goes away unshown.
        if (this.component == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        Activity activity = getActivity();
        this.activity = activity;
        if (activity == null) {
            return;
        }
        Point point = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
    }

    /**
     * Adds the fragment through a plain commit. Called after the activity state is saved, commit
     * throws IllegalStateException.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        ft.add(this, tag);
        return ft.commit();
    }

    public class InnerDialog extends YKCommonDialog {
        /**
         * Set while the hide animation runs, so repeated back presses or clicks start only one
         * dismissal.
         */
        public boolean hiding;

        public InnerDialog(Context context, String templateType) {
            super(context, templateType);
            this.hiding = false;
        }

        @Override // android.app.Dialog, android.content.DialogInterface
        public void dismiss() {
            // Clears both flags after the dialog is gone, so a later show starts from a clean
            // state.
            super.dismiss();
            this.hiding = false;
            SignInResultFragment.this.firstShow = true;
        }

        @Override // android.app.Dialog
        public void onBackPressed() {
            // Back press goes through the animated dismissal instead of closing the dialog at
            // once.
            SignInResultFragment.this.dismissWithAnimation();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        Action action;
        super.onResume();
        this.resumed = true;
        if (this.firstShow) {
            cancelHideAnimation();
            if (this.showAnimator == null) {
                // The animator is created once and reused on later shows. It animates a float
                // toward 1.0 over 300 ms with a decelerating curve, and any running hide animation
                // is cancelled first.
                this.showAnimator = ValueAnimator.ofFloat(1.0f);
                this.showAnimator.setDuration(300L);
                this.showAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                this.showAnimator.addUpdateListener(new SignInShowUpdateListener(this));
                this.showAnimator.addListener(new SignInShowListener(this));
            }
            this.showAnimator.start();
            this.firstShow = false;
        }
        // Finds the first item that has an Action. Its report data drives an exposure event (id
        // 2201) with spm segment "award_pop", sent on every resume, not only the first.
        BasicItemValue item = null;
        List<BasicItemValue> list = this.items;
        if (list != null) {
            Iterator<BasicItemValue> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BasicItemValue basicItemValue = it.next();
                if (basicItemValue != null && basicItemValue.action != null) {
                    item = basicItemValue;
                    break;
                }
            }
        }
        if (item != null && (action = item.action) != null) {
            ReportExtend reportExtend = action.report;
            HashMap<String, String> params = buildReportParams(action, "award_pop");
            ServiceFacade.utCustomEvent(reportExtend.pageName, 2201, "", "", "", params);
        }
    }

    /**
     * Builds the spm, scm and track_info report map. spm is rebuilt as spmAB + "." + a third part
     * whenever spmD is non-empty or report.spm is empty; the third part is report.spmD when
     * MiscUtils.appendPair returns true, otherwise spmD. So report.spm is used as-is only when
     * spmD is empty and report.spm is set. When report.scm is empty, scm is joined from its parts,
     * e.g. "a", "b", "c" gives "a.b.c".
     */
    public final HashMap<String, String> buildReportParams(Action action, String spmD) {
        ReportExtend report = action.report;
        HashMap<String, String> params = new HashMap<>();
        String spm = report.spm;
        if (!TextUtils.isEmpty(spmD) || TextUtils.isEmpty(spm)) {
            StringBuilder sb = new StringBuilder();
            sb.append(report.spmAB).append(".");
            boolean useReportSpmD = MiscUtils.appendPair(sb, report.spmC, ".", spmD);
            sb.append(useReportSpmD ? report.spmD : spmD);
            spm = sb.toString();
        }
        String scm = report.scm;
        if (TextUtils.isEmpty(scm)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(report.scmAB).append(".");
            sb2.append(report.scmC).append(".");
            sb2.append(report.scmD);
            scm = sb2.toString();
        }
        params.put("spm", spm);
        params.put("scm", scm);
        params.put("track_info", report.trackInfo);
        return params;
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // A hide animation must not keep running while the fragment is paused.
        cancelHideAnimation();
        this.resumed = false;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Templates: "prize" uses dialog_a5; every other type uses dialog_a11.
        if ("rule".equals(this.type)) {
            this.dialog = new InnerDialog(getActivity(), "dialog_a11");
        } else if ("prize".equals(this.type)) {
            this.dialog = new InnerDialog(getActivity(), "dialog_a5");
        } else {
            this.dialog = new InnerDialog(getActivity(), "dialog_a11");
        }
        this.dialog.titleView.setText(this.component.title);
        this.dialog.noButton.setVisibility(View.GONE);
        this.dialog.yesButton.setVisibility(View.GONE);
        List<BasicItemValue> list = this.items;
        // Buttons start hidden. One item fills the yes button. Two items fill no with the first
        // and yes with the second; if only one of the two is non-null, it goes on yes. An empty
        // list, or more than two items, leaves both buttons hidden.
        if (list != null && list.size() > 0) {
            if (this.items.size() == 1) {
                if (this.items.get(0) != null) {
                    this.dialog.yesButton.setVisibility(View.VISIBLE);
                    this.dialog.yesButton.setText(this.items.get(0).title);
                    this.dialog.yesButton.setTag(this.items.get(0).action);
                }
            } else if (this.items.size() == 2) {
                if (this.items.get(0) != null && this.items.get(1) != null) {
                    this.dialog.noButton.setVisibility(View.VISIBLE);
                    this.dialog.yesButton.setVisibility(View.VISIBLE);
                    this.dialog.noButton.setText(this.items.get(0).title);
                    this.dialog.yesButton.setText(this.items.get(1).title);
                    this.dialog.noButton.setTag(this.items.get(0).action);
                    this.dialog.yesButton.setTag(this.items.get(1).action);
                } else if (this.items.get(0) != null) {
                    this.dialog.yesButton.setVisibility(View.VISIBLE);
                    this.dialog.yesButton.setText(this.items.get(0).title);
                    this.dialog.yesButton.setTag(this.items.get(0).action);
                } else if (this.items.get(1) != null) {
                    this.dialog.yesButton.setVisibility(View.VISIBLE);
                    this.dialog.yesButton.setText(this.items.get(1).title);
                    this.dialog.yesButton.setTag(this.items.get(1).action);
                }
            }
        }
        // Listeners are set even on hidden buttons. onClick dismisses for any button, with or
        // without an Action tag.
        this.dialog.noButton.setOnClickListener(this);
        this.dialog.yesButton.setOnClickListener(this);
        if ("rule".equals(this.type)) {
            this.dialog.messageView.setText(this.component.desc);
        }
        if ("prize".equals(this.type)) {
            this.dialog.customViewStub.setLayoutResource(R.layout.vase_sign_in_prize_layout);
            View v = this.dialog.customViewStub.inflate();
            ((TextView) v.findViewById(R.id.subtitle)).setText(this.component.subtitle);
            TUrlImageView image = (TUrlImageView) v.findViewById(R.id.img);
            ImageLoader.loadImage(image, this.component.img, false);
        }
        // Keeps the window's decor view for later use.
        this.decorView = this.dialog.getWindow().getDecorView();
        return this.dialog;
    }

    public final void cancelHideAnimation() {
        ValueAnimator valueAnimator = this.hideAnimator;
        if (valueAnimator != null && (valueAnimator.isStarted() || this.hideAnimator.isRunning())) {
            this.hideAnimator.cancel();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A button's tag is routed only when it is an Action. The click report uses that Action's
        // own spmD. Every click ends in the animated dismissal, including one on a button without
        // an Action.
        if (v == this.dialog.noButton) {
            if (this.dialog.noButton.getTag() instanceof Action) {
                ActionRouter2.doAction(this.context, (Action) this.dialog.noButton.getTag());
                Action action = (Action) this.dialog.noButton.getTag();
                if (action != null) {
                    ReportExtend reportExtend = action.report;
                    HashMap<String, String> map = buildReportParams(action, reportExtend.spmD);
                    ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.spmD, map);
                }
            }
        } else if (v == this.dialog.yesButton && (this.dialog.yesButton.getTag() instanceof Action)) {
            ActionRouter2.doAction(this.context, (Action) this.dialog.yesButton.getTag());
            Action action2 = (Action) this.dialog.yesButton.getTag();
            if (action2 != null) {
                ReportExtend reportExtend2 = action2.report;
                HashMap<String, String> map2 = buildReportParams(action2, reportExtend2.spmD);
                ServiceFacade.utControlClick(reportExtend2.pageName, reportExtend2.spmD, map2);
            }
        }
        dismissWithAnimation();
    }

    @Override // androidx.fragment.app.Fragment, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On responsive-capable devices a configuration change cancels the dialog outright.
        // Dialog.cancel reaches InnerDialog.dismiss, which resets the flags without the hide
        // animation.
        if (ResponsiveIntelligence.isResponsiveSupported() && this.dialog != null) {
            this.dialog.cancel();
        }
    }

    public final void dismissWithAnimation() {
        // Ignored while already hiding. A running show animation is cancelled so that only the
        // hide animation drives the dialog.
        if (this.dialog.hiding) {
            return;
        }
        this.dialog.hiding = true;
        ValueAnimator valueAnimator = this.showAnimator;
        if (valueAnimator != null && (valueAnimator.isStarted() || this.showAnimator.isRunning())) {
            this.showAnimator.cancel();
        }
        // Created once and reused, mirroring the show animator but with an accelerating curve.
        if (this.hideAnimator == null) {
            this.hideAnimator = ValueAnimator.ofFloat(1.0f);
            this.hideAnimator.setDuration(300L);
            this.hideAnimator.setInterpolator(new FastOutLinearInInterpolator());
            this.hideAnimator.addUpdateListener(new SignInHideUpdateListener(this));
            this.hideAnimator.addListener(new SignInHideListener(this));
        }
        this.hideAnimator.start();
    }
}
