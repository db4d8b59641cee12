/*
 * Shows a bottom-anchored agreement dialog with a checkbox and a message carrying a tappable
 * agreement phrase. Ticking the checkbox updates agreed. The negative button reports a disagree
 * event and finishes the presenter's activity. The positive button, when agreement reads true,
 * reports agreement and calls StoryPresenter.onProtocolAgreed; otherwise it shows a toast.
 * activity must be set before onCreateDialog runs, and listener must be a ProtocolDialogListener
 * because both buttons cast it.
 */
package c.q0.z6.l0.c.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.privacy.dialog.PrivacyDialogs;
import app.elralor.view.ToastHelper;
import elralor.story.play.ProtocolDialogListener;
import elralor.story.play.ReportCallback;
import elralor.story.play.StoryPresenter;
import app.video.virtualspace.track.TrackParams;
import vip.action.VipActionHelper;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCheckBox;
import com.youku.resource.widget.YKTextView;

import app.youku.monitor.HomeModule;

import java.net.URLEncoder;

public class ProtocolDialogFragment extends DialogFragment {


    /**
     * An empty marker type that the click handlers cast down to ProtocolDialogListener.
     */
    public static interface ProtocolListener {

    }

    public ProtocolListener listener;

    public Activity activity;

    public YKTextView yesButton;
    public YKTextView noButton;

    public Dialog dialog;

    /**
     * Follows the checkbox after each click and starts as false.
     */
    public boolean agreed;

    public final SpannableString buildAgreementText(Resources res) {
        if (res == null) {
            // Null resources give null instead of text.
            return null;
        }

        String pretext = res.getString(R.string.vl_game_info_new_guide_subtitle_pro_part);
        String blow_prefix = res.getString(R.string.vl_game_info_new_guide_subtitle_blow_part);
        String keymessage = res.getString(R.string.vl_game_info_new_guide_agree);
        // The key phrase must appear in the composed subtitle. Its first occurrence sets the span
        // range; if it were missing, start would be -1 and setSpan would throw.
        String target = MiscUtils.buildSubtitle(pretext,keymessage,blow_prefix);
        int color = res.getColor(R.color.gradient_dialog_neg_btn_text_color);
        String url="https://terms.example/legal-agreement/terms/c_end_product_protocol/20230525153205529/20230525153205529.html";
        // The link address is URL-encoded before it reaches the span, which also receives the
        // phrase, its colour and the activity.
        PrivacyDialogs.PrivacyLinkSpan span1 = new PrivacyDialogs.PrivacyLinkSpan(URLEncoder.encode(url), keymessage, color , null, activity);
        SpannableString spanStr = new SpannableString(target);
        int start = target.indexOf(keymessage);
        int end = start + keymessage.length();
        spanStr.setSpan(span1, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spanStr;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {

            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup content = new FrameLayout(activity);
            View view = inflater.inflate(R.layout.vl_multi_check_dialog, content, false);
            YKCheckBox checkBox = view.findViewById(R.id.yk_dialog_box);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreed = checkBox.isChecked();
                }
            });

            noButton = view.findViewById(R.id.yk_dialog_no);
            yesButton = view.findViewById(R.id.yk_dialog_yes);


            YKTextView messageView = view.findViewById(R.id.yk_dialog_message);
            messageView.setText(buildAgreementText(messageView.getResources()));
            // The transparent highlight hides the tap flash on the phrase, and LinkMovementMethod
            // is what lets the span receive clicks.
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());



            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, both buttons do nothing and the dialog stays open.
                    if (listener == null) return;
                    ProtocolDialogListener protocolListener = (ProtocolDialogListener) listener;
                    StoryPresenter presenter = protocolListener.presenter;
                    TrackParams trackParams = TrackParams.INSTANCE;
                    // Reports event 2101 tagged as disagree, with the current track params and
                    // virtualId. It then finishes the presenter's activity without dismissing this
                    // dialog.
                    presenter.report(2101, "ailover.play.protocol.disagree", TrackParams.get(), protocolListener.presenter.activity.virtualId);
                    protocolListener.presenter.activity.finish();
                }
            });


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    ProtocolDialogListener protocolListener = (ProtocolDialogListener) listener;
                    // Agreement is read through the listener's dialog reference, not from this
                    // fragment's own field.
                    if (protocolListener.dialog.agreed) {
                        ((VipActionHelper) null).startAction(protocolListener.presenter.activity.virtualId, new ReportCallback(protocolListener));
                        TrackParams trackParams = TrackParams.INSTANCE;
                        // Track params are refreshed with the current ytid before the agree report
                        // reads them.
                        TrackParams.update(app.virtualspace.util.ResourceUtil.getYtid());
                        protocolListener.presenter.report(2101, "ailover.play.protocol.agree", TrackParams.get(), protocolListener.presenter.activity.virtualId);
                        StoryPresenter.onProtocolAgreed(protocolListener.presenter);
                    } else {
                        // Without agreement, only a throttled toast appears and the dialog stays
                        // open.
                        ToastHelper.showThrottledToast(protocolListener.presenter.activity, "\u8bf7\u5148\u52fe\u9009\u5e76\u540c\u610f\u534f\u8bae~");
                    }
                }
            });

            // The full-screen style, transparent window background, bottom gravity, full width and
            // content height together make the layout sit at the bottom of the screen.
            dialog = new android.app.Dialog(activity, R.style.DetailBaseDialogFullscreen);
            dialog.setContentView(view);
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);


        } catch (Exception e) {
            // Any failure is printed, and the dialog field is returned anyway, which may be null.
            e.printStackTrace();
        }

        return dialog;
    }
}
