/*
 * Full-height dialog listing recommended circles. CircleListAction fills cards and sends message 0
 * through the handler. handleMessage then builds the list adapter, shows the dialog, refreshes
 * page reporting and plays a welcome animation. The dialog listens to its own adapter's actions.
 * Closing through the close button, the root view or the adapter's dismiss action re-enters the
 * page report with the circle config and notifies actionListener.
 */
package social.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialog;
import app.ui.base.WeakHandler2;
import app.unic.util.CollectionUtils;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.device.api.util.DeviceUtils;
import common.base.social.adapter.SearchSuggestionBase;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.CircleConfig;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;

import java.util.List;

/**
 * 推荐圈子弹窗
 */
public class RecommendCircleDialog extends BaseDialog implements WeakHandler2.MessageCallback, ActionListener, View.OnClickListener {

    /**
     * Handler that calls back into handleMessage on this dialog; message 0 is the only one acted
     * on.
     */
    public WeakHandler2 handler = new WeakHandler2(this);

    public CircleConfig circleConfig;
    /**
     * Set by CircleListAction, which always assigns a list, but handleMessage still returns early
     * if it is null.
     */
    public List<Object> cards;
    public SearchSuggestionBase adapter;
    /**
     * Optional params used to refresh the page name once the list is shown; when null that report
     * step is skipped.
     */
    public ReportParams reportParams;

    public View mainBack;
    public RecyclerView recyclerView;
    public LottieAnimationView welcomeAnim;
    public YKIconFontTextView closeView;
    public TextView titleView;
    public TextView descriptionView;
    public TUrlImageView addCircleGuideIcon;

    public RecommendCircleDialog(Context context) {
        super(context);
        setOutsideTouchable(false);
    }

    /**
     * Keeps text up to a code-point offset and appends "...", while text no longer than maxCount
     * comes back unchanged. It starts at index maxCount and steps one code point further, so
     * "abcdef" with maxCount 3 gives offset 4 and returns "abcd...". text must be non-null.
     */
    public static String truncate(String text, int maxCount) {
        String result;

        // The do/while(false) works as a breakable block, where each branch sets result and
        // leaves.
        do {
            if (text.length() <= maxCount) {
                result = text;
                break;
            }

            try {
                int index = text.offsetByCodePoints(maxCount, 1);
                result = text.substring(0, index) + "...";
                break;
            } catch (Exception ex){
            }
            // Reached only when offsetByCodePoints throws, for example with a negative maxCount,
            // and the text is then returned whole.
            result = text;
        }
        while (false);

        return result;
    }

    @Override
    public void initViews() {
        mainBack = findView(R.id.main_back);

        closeView = (YKIconFontTextView) findView(R.id.close);

        welcomeAnim = (LottieAnimationView) findView(R.id.welcomeAnim);

        titleView = (TextView) findView(R.id.tip);
        descriptionView = (TextView) findView(R.id.subTip);
        addCircleGuideIcon = (TUrlImageView) findView(R.id.addCircleGuideIcon);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(context));

        // mainBack gets the listener so its own taps are consumed there, instead of falling
        // through to rootView, which dismisses.
        CollectionUtils.setClickListeners(this, closeView, rootView, mainBack);
    }

    @Override
    public int getWidth() {
        // On pads and foldables the dialog is capped at 375dp wide; elsewhere it fills the width.
        return DeviceUtils.isPad() || DeviceUtils.isFold() ? CornerUtils.dpToPx(375) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.YoukuSocialCircle_bottomDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_social_circle_recommend;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        ReportParams.pageDisAppear(this.context);
        // circleConfig is dereferenced here with no check, so it must be set before the dialog can
        // be dismissed.
        ReportParams.utFragmentEnter(this.context, this.circleConfig.getReportParams());

        if (actionListener != null) {
            // Notifies the owner after the page report is restored, so the owner sees the dismiss
            // last.
            actionListener.onAction(ActionEvent.obtainEmptyEvent("CircleRecommendDialog:dialogDismiss"));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            List<Object> data = cards;
            if (data == null) {
                return;
            }

            // A fresh adapter is built on each message 0, replacing any earlier one, and onShow
            // only runs once the data is attached.
            adapter = new SearchSuggestionBase(data, this.context);
            adapter.actionListener = this;
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            onShow();

            if (reportParams != null) {
                // 刷新PageName
                ReportParams.pageDisAppear(this.context);
                ReportParams.utFragmentEnter(this.context, this.reportParams);
            }

            // welcomeAnim
            welcomeAnim.setAnimationFromUrl("https://media.example/file/welcome_anim.zip");
            welcomeAnim.playAnimation();
        }
    }

    /**
     * Appends text and styles only that tail with the primary-info color, a 15dp size (dip flag
     * true) and bold. Each span runs from length minus text length to length. For example, a
     * builder holding "ab" that gets "cd" spans [2, 4), so the earlier content keeps its own
     * styling.
     */
    public final void appendStyledText(SpannableStringBuilder builder, String text) {
        builder.append(text);

        StyleSpan blodSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ykn_primary_info)), builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blodSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Receives actions from the list adapter; only the dismiss action closes the dialog, and
     * others are ignored.
     */
    @Override
    public void onAction(ActionEvent event) {
        String action = event.getAction();
        switch (action) {
            case "com.youku.social/dismiss": {
                dismiss();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // mainBack clicks also arrive here but match neither test, so they do nothing.
        if (viewId == R.id.close || view == rootView) {
            dismiss();
        }
    }
}
