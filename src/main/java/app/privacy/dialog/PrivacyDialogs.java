/*
 * Builds and shows the privacy consent dialogs, a three-button dialog reached through
 * showBrowseModeDialog, and a personalization dialog with two recommendation switches.
 * showPrivacyTipsDialog adds a bottom tips view to the activity. Its disagree button stacks a
 * second refusal dialog, whose texts come from fillPrivacyTexts. showBrowseModeDialog builds a
 * similar dialog with the same helper. Marked phrases in each text become PrivacyLinkSpan links:
 * ordinary URLs open a web activity, and the custom personal-dialog link calls showPersonalDialog.
 * Static fields hold the notice checkbox, the two switch states and the compact-layout flag,
 * shared by every dialog in the process. Agreeing in the browse-mode dialog runs
 * initAppAfterPrivacy, which saves the settings, finishes activities and restarts the app.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.phone.SystemWebActivity;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.phone.dialog.MaxHeightScrollView;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.runtimepermission.BrowseModeUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.pip.state.CacheStatsTracker;
import app.pip.state.ResponsiveLayout;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.main.system.network.NetworkUtils;
import app.core.resource.utils.ThemeManager2;

/**
 * Holds only static members and every dialog reads and writes the static state below directly. Two
 * dialogs on screen at once therefore share one checkbox value and one pair of switch values.
 */
public class PrivacyDialogs {

    /**
     * Starts true and is flipped by each checkbox tap in any of the dialogs here. Every flip is
     * also passed to CacheStatsTracker.saveNoticeChecked, but nothing in this class reads the
     * saved value back, so each new process starts from true.
     */
    public static boolean checkBoxChecked = true;
    /**
     * Incremented once per showPrivacyTipsDialog call; nothing in this class decrements or resets
     * it.
     */
    public static int dialogShowCount;
    /**
     * Reloaded from CacheStatsTracker at the start of each showPersonalDialog and flipped by its
     * content switch. It is written to preferences only when the user agrees. After a disagree,
     * the flipped value stays in memory until the next dialog reloads it.
     */
    public static boolean personalContentOn = true;
    /**
     * Follows the same cycle as personalContentOn, but for the ad switch and its own stored key.
     */
    public static boolean adRecommendOn = true;
    /**
     * The last isLandscapeLayout result seen by the personal dialog. Its callback compares against
     * this value, so margins are recomputed only when the layout mode actually changes.
     */
    public static boolean useCompactLayout;

    /**
     * Tablets always get false. Otherwise the result is the current orientation, with one
     * exception. A foldable whose height in dp is at least ResponsiveLayout.getBaseWidth() and
     * whose long-to-short side ratio is at most 1.5 also gets false. Example at density 3 with
     * 2200 by 2480 px: 733 by 827 dp after rounding, ratio about 1.13. That returns false whenever
     * the base width is 733 or less, even in landscape.
     */
    public static boolean isLandscapeLayout(Context context) {
        if (DeviceUtils.isTablet(context)) {
            return false;
        }
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (DeviceUtils.isFoldable(context)) {
            // Density comes from the application context, not the passed one. Adding 0.5f before
            // the int cast rounds to the nearest dp: 2480 / 3 = 826.67, plus 0.5 gives 827.17,
            // which truncates to 827.
            float density = AppContext.getAppContext().getResources().getDisplayMetrics().density;
            int heightDp = (int) ((DeviceUtils.getScreenHeight(context) / density) + 0.5f);
            int widthDp = (int) ((DeviceUtils.getScreenWidth(context) / density) + 0.5f);
            // The cast to float before dividing keeps the fraction. Integer division would turn
            // 827 / 733 into 1, and any screen up to twice as long as it is wide would pass the
            // 1.5 test.
            float ratio = (float) Math.max(heightDp, widthDp) / Math.min(heightDp, widthDp);
            // a large, nearly square screen keeps the portrait layout
            if (heightDp >= ResponsiveLayout.getBaseWidth() && ratio <= 1.5) {
                return false;
            }
        }
        return isLandscape;
    }


    /**
     * Yes runs initAppAfterPrivacy, which restarts the app. No only reports and dismisses. The
     * second no button finishes activities and exits the process. Every click reuses paramsMap and
     * overwrites its spm entry before sending. The exposure event sent after show() therefore
     * carries the initial spm plus the source value.
     */
    public static void showBrowseModeDialog(final Activity activity, BrowseModeUtil.BROWSEMODE_SOURCE source) {
        final Map<String, String> paramsMap = MiscUtils.newHashMap("pageName", "page_fullfunction", "spm", "a2h0f.25774171");
        // The source enum is stored as its numeric value in string form, and it travels with every
        // click and exposure event of this dialog.
        paramsMap.put("source", String.valueOf(source.getValue()));
        final YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a14");
        dialog.rootView.setBackground(activity.getResources().getDrawable(R.drawable.yk_permission_radius_shape));
        dialog.setCanceledOnTouchOutside(false);
        dialog.customViewStub.setLayoutResource(R.layout.welcome_alert_layout_secret_refuse);
        // The stub must be inflated before any findViewById below, because the checkbox row,
        // scroll view and link text views come from the inflated layout.
        dialog.customViewStub.inflate();
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.info_content_secord);
        // When the inflated layout has no checkbox row, the checkbox wiring is skipped and
        // checkBoxChecked keeps its current value.
        if (layout != null) {
            final ImageView checkImage = (ImageView) dialog.findViewById(R.id.notice_image_secord);
            // The image shows the shared static value, so it reflects a tap made earlier in
            // another dialog.
            if (checkBoxChecked) {
                checkImage.setImageResource(R.drawable.check_box_on_hihoner);
            } else {
                checkImage.setImageResource(R.drawable.check_box_off_hihoner);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxChecked) {
                        checkBoxChecked = false;
                        checkImage.setImageResource(R.drawable.check_box_off_hihoner);
                    } else {
                        checkBoxChecked = true;
                        checkImage.setImageResource(R.drawable.check_box_on_hihoner);
                    }
                    // Each toggle is saved at once rather than on agree, so the stored value
                    // follows the checkbox whichever button later closes the dialog.
                    CacheStatsTracker.saveNoticeChecked(activity, checkBoxChecked);
                }
            });
        }

        final MaxHeightScrollView mMaxHeightScrollView = (MaxHeightScrollView) dialog.findViewById(R.id.content_wrapper);
        // Integer arithmetic divides before multiplying. A 2340 px screen gives 2340 / 100 = 23,
        // then 23 × 45 = 1035 px in a normal window or 23 × 15 = 345 px in multi-window, slightly
        // under an exact 45 or 15 percent.
        int screenH = DeviceUtils.getScreenHeight(activity);
        if (HomeBottomTips.isMultiWindowLayout(activity, null)) {
            mMaxHeightScrollView.setMaxHeight(screenH / 100 * 15);
        } else {
            mMaxHeightScrollView.setMaxHeight(screenH / 100 * 45);
        }

        // Repeats the same height rule, reading the screen height and multi-window state again, so
        // the limit follows whatever window the dialog is in each time it invokes the callback.
        dialog.callback = new YKCommonDialog.DialogCallback() {
            @Override
            public void onAction() {
                if (mMaxHeightScrollView != null) {
                    int screenH = DeviceUtils.getScreenHeight(activity);
                    if (HomeBottomTips.isMultiWindowLayout(activity, null)) {
                        mMaxHeightScrollView.setMaxHeight(screenH / 100 * 15);
                    } else {
                        mMaxHeightScrollView.setMaxHeight(screenH / 100 * 45);
                    }
                }
            }
        };

        dialog.titleView.setText(R.string.i18n_quit_browsemode_dialog_title);
        dialog.titleView.setTextColor(activity.getResources().getColor(R.color.ykn_primary_info));
        dialog.yesButton.setText(R.string.i18n_quit_browsemode_dialog_btn_ok);
        dialog.noButton.setText(R.string.i18n_quit_browsemode_dialog_btn_browse);
        dialog.no2Button.setText(R.string.i18n_quit_browsemode_dialog_btn_cancel);
        dialog.setCancelable(false);
        TextView tipsTextView = (TextView) dialog.findViewById(R.id.content_text);
        TextView userAgreeTextView = (TextView) dialog.findViewById(R.id.link_text_1);
        TextView privacyStrView = (TextView) dialog.findViewById(R.id.link_text_2);
        TextView childprivacyView = (TextView) dialog.findViewById(R.id.link_text_3);
        // All three link views get the same resource_size_25 left and right margins. The edits are
        // made on the LayoutParams objects the views already hold, with no setLayoutParams call.
        LinearLayout.LayoutParams paramsVC = (LinearLayout.LayoutParams) userAgreeTextView.getLayoutParams();
        paramsVC.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
        paramsVC.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);

        LinearLayout.LayoutParams layoutVC = (LinearLayout.LayoutParams) privacyStrView.getLayoutParams();
        layoutVC.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
        layoutVC.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);

        LinearLayout.LayoutParams childLayout = (LinearLayout.LayoutParams) childprivacyView.getLayoutParams();
        childLayout.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
        childLayout.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);

        // Passing a non-empty title replaces fillPrivacyTexts' default title. str7_2 becomes the
        // trailing text after the four document links in the second link view.
        fillPrivacyTexts(tipsTextView, dialog.titleView, userAgreeTextView, privacyStrView, childprivacyView, activity.getString(R.string.i18n_quit_browsemode_dialog_title), activity.getString(R.string.i18n_welcome_secret_str7_2));
        dialog.setCanceledOnTouchOutside(false);
        dialog.noButton.setTextColor(ThemeManager2.getColor("ykn_brandInfo").intValue());
        dialog.noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Overwrites spm in the shared map, so any later event from this dialog carries
                // whichever key was set last.
                paramsMap.put("spm", "a2h0f.25774171.disagree.browse");
                // Both no buttons report under page_secondinitialprivacy, while the yes button
                // reports under page_fullfunction, the same name as the map's pageName entry.
                BrowseModeUtil.sendClickEvent(activity.getApplicationContext(), "page_secondinitialprivacy", paramsMap);
                dialog.dismiss();
            }
        });

        dialog.no2Button.setTextColor(ThemeManager2.getColor("ykn_brandInfo").intValue());
        dialog.no2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        dialog.no2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The exit path runs in order: report, dismiss, finish activities, then
                // exitProcess.
                paramsMap.put("spm", "a2h0f.25774171.disagree.exit");
                BrowseModeUtil.sendClickEvent(activity.getApplicationContext(), "page_secondinitialprivacy", paramsMap);
                dialog.dismiss();
                NetworkUtils.finishActivities();
                NetworkUtils.exitProcess();
            }
        });
        dialog.yesButton.setTextColor(ThemeManager2.getColor("cw_1").intValue());
        // The yes button's margins are edited and then set back explicitly, unlike the link views
        // above.
        LinearLayout.LayoutParams paramsOver = (LinearLayout.LayoutParams) dialog.yesButton.getLayoutParams();
        paramsOver.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.yk_dialog_title_margin_lr);
        paramsOver.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.yk_dialog_title_margin_lr);
        dialog.yesButton.setLayoutParams(paramsOver);
        dialog.yesButton.setBackground(activity.getResources().getDrawable(R.drawable.dialog_button_red_bg));
        dialog.yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                paramsMap.put("spm", "a2h0f.25774171.agree.1");
                BrowseModeUtil.sendClickEvent(activity.getApplicationContext(), "page_fullfunction", paramsMap);
                // initAppAfterPrivacy runs before dismiss, so settings are saved and activities
                // finished while the dialog is still attached.
                initAppAfterPrivacy(activity);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Gravity is changed only after show(). useLandscapeLayout is read at that point: a true
        // value centres the dialog, and false anchors it to the bottom edge.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = dialog.useLandscapeLayout ? Gravity.CENTER : Gravity.BOTTOM;
        window.setAttributes(lp);


        // Sent once per call after the dialog is shown, with the spm set when paramsMap was
        // created.
        BrowseModeUtil.sendExposureEvent(activity.getApplicationContext(), "page_secondinitialprivacy", paramsMap);
    }

    /**
     * Shows the consent prompt as a view added to the activity's content rather than as a dialog.
     * The agree button only reports and runs agreeCallback; nothing in this method removes the
     * view. Disagree builds a refusal dialog whose yes, browse and exit buttons go through
     * listener classes given the two callbacks, the activity and that dialog.
     */
    public static void showPrivacyTipsDialog(final Activity activity, final Runnable agreeCallback, final Runnable disagreeCallback) {
        // Counts every call, including repeated ones in the same process.
        dialogShowCount++;//对话框计数

        final HomeBottomTips tips = new HomeBottomTips(activity);
        // The anonymous class overrides nothing, which compiles only because the interface has no
        // abstract methods left to implement.
        tips.setLayoutCallback(new HomeBottomTips.LayoutCallback() {
        });
        tips.getTitleView().setText(R.string.dialog_privatedialog_title);
        // The title is hidden here. Its text is set again further down from the resources, so the
        // text set on the line above is overwritten.
        tips.getTitleView().setVisibility(View.GONE);
        tips.getPositiveView().setText(R.string.i18n_dialog_privatedialog_agree);
        tips.getPositiveView().setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_16));

        tips.getCustomizedViewStub().setLayoutResource(R.layout.welcome_alert_layout_secret_hihoner);
        tips.getCustomizedViewStub().inflate();
        tips.getDividerView().setBackground(activity.getResources().getDrawable(R.color.ykn_elevated_primary_background));
        final MaxHeightScrollView mx = (MaxHeightScrollView) tips.findViewById(R.id.content_wrapper);
        // Uses tenths rather than hundredths: 2340 / 10 = 234, giving 702 px normally and 1404 px
        // in multi-window. The limit grows in multi-window, whereas the refusal dialogs shrink
        // theirs there.
        int h = DeviceUtils.getScreenHeight(activity);
        if (HomeBottomTips.isMultiWindowLayout(activity, null)) {
            mx.setMaxHeight((h / 10) * 6);
        } else {
            mx.setMaxHeight((h / 10) * 3);
        }
        // Unlike showBrowseModeDialog, neither view is null-checked here, so the inflated tips
        // layout must contain both info_content and notice_image.
        LinearLayout layout = (LinearLayout) tips.findViewById(R.id.info_content);
        final ImageView checkImage = (ImageView) tips.findViewById(R.id.notice_image);
        if (checkBoxChecked) {
            checkImage.setImageResource(R.drawable.check_box_on_hihoner);
        } else {
            checkImage.setImageResource(R.drawable.check_box_off_hihoner);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxChecked) {
                    checkBoxChecked = false;
                    checkImage.setImageResource(R.drawable.check_box_off_hihoner);
                } else {
                    checkBoxChecked = true;
                    checkImage.setImageResource(R.drawable.check_box_on_hihoner);
                }
                CacheStatsTracker.saveNoticeChecked(activity, checkBoxChecked);
            }
        });
        TextView userAgreeTextView = (TextView) tips.findViewById(R.id.content_text);
        TextView privacyStrView = (TextView) tips.findViewById(R.id.link_text);
        final TextView titleTextView = tips.getTitleView();
        privacyStrView.setSingleLine(false);
        Resources resources = titleTextView.getResources();
        String strand = resources.getString(R.string.i18n_dialog_and);
        String secretStrN2 = resources.getString(R.string.i18n_welcome_secret_str_need);
        String secretStrTerminal = resources.getString(R.string.i18n_welcome_secret_str_net);
        String strknow = resources.getString(R.string.i18n_dialog_known);
        // Four document URLs, later passed percent-encoded into the link spans.
        String userAgree = YkKeyCenterConstant.getUserAgreeUrl();
        String privacy = YkKeyCenterConstant.getPrivacyUrl();
        String childPrivacy = YkKeyCenterConstant.getChildPrivacyUrl();
        String thirdSdkList = YkKeyCenterConstant.getThirdSdkListUrl();
        // the stored config is read but not applied; the default texts are always used
        final String config = "";
        userAgreeTextView.getContext().getApplicationContext()
                .getSharedPreferences("UserPrivacy", 0).getString("config", "");
        StringBuilder tipsBuilder = new StringBuilder();
        String titleStr = TextUtils.isEmpty(config) ? resources.getString(R.string.dialog_privatedialog_title) : "";
        titleTextView.setText(titleStr);

        String mUserAgreementStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_agreement) : "";
        String mPrivacyStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_privacy) : "";
        String mChildPrivacyStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_childprivacy) : "";
        String mThirdSdkListStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_thirdsdklist) : "";
        String mPersonalStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_welcome_persional_str) : "";

        // The message joins three format strings. The first takes the _net, _bio and _loc phrases,
        // the second the four document names, and the third the personal phrase. Each inserted
        // phrase is found again below by indexOf to place its bold or link span.
        String strtips1 = resources.getString(R.string.i18n_welcome_secret_str_n1);
        strtips1 = String.format(strtips1, secretStrTerminal, resources.getString(R.string.i18n_welcome_secret_str_bio), resources.getString(R.string.i18n_welcome_secret_str_loc));
        String strtips2 = resources.getString(R.string.i18n_welcome_secret_str_n2);
        strtips2 = String.format(strtips2, mUserAgreementStr, mPrivacyStr, mChildPrivacyStr,
                mThirdSdkListStr);
        String strtips3 = resources.getString(R.string.i18n_welcome_secret_str_n3);
        strtips3 = String.format(strtips3, mPersonalStr);
        tipsBuilder.append(TextUtils.isEmpty(config) ? MiscUtils.concat(strtips1, strtips2, strtips3) : "");
        String strResult = tipsBuilder.toString();


        // Links here use the theme color ykn_brandInfo, whereas fillPrivacyTexts colors its links
        // with cr_5.
        int colorNumber = ThemeManager2.getColor("ykn_brandInfo");
        // URLEncoder turns ':' and '/' into percent escapes, so Uri.parse in the span finds no
        // scheme. The custom-scheme branch is skipped, and the web activity receives the encoded
        // string as its data.
        PrivacyLinkSpan useragreeSpan = new PrivacyLinkSpan(URLEncoder.encode(userAgree), mUserAgreementStr, colorNumber, null, null);
        PrivacyLinkSpan privacySpan = new PrivacyLinkSpan(URLEncoder.encode(privacy), mPrivacyStr, colorNumber, null, null);
        PrivacyLinkSpan childPrivacySpan = new PrivacyLinkSpan(URLEncoder.encode(childPrivacy), mChildPrivacyStr, colorNumber, null, null);
        PrivacyLinkSpan thirdSdkListSpan = new PrivacyLinkSpan(URLEncoder.encode(thirdSdkList), mThirdSdkListStr, colorNumber, null, null);
        // Only this span gets a context, the activity, which onClick needs to open the personal
        // dialog. The spans with a null context fall back to the tapped view's context.
        PrivacyLinkSpan personalSpan = new PrivacyLinkSpan("hihoner://personalDialog/open", mPersonalStr, colorNumber, null, activity);

        // Each indexOf finds the first occurrence, so a phrase that also appears earlier in the
        // surrounding text gets its span on that earlier copy. Links use INCLUSIVE_INCLUSIVE and
        // bold uses EXCLUSIVE_EXCLUSIVE; these flags only matter for edited text, and
        // SpannableString text cannot change.
        if (!TextUtils.isEmpty(strResult)) {
            SpannableString spannableString = new SpannableString(strResult);
            CharSequence linkText = spannableString;
            // The end index is computed even when the start is -1, but it is used only inside the
            // check that follows.
            int cstartIndex = strResult.indexOf(secretStrTerminal);
            int cendIndex = cstartIndex + secretStrTerminal.length();
            if (cstartIndex != -1) {
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String bio = resources.getString(R.string.i18n_welcome_secret_str_bio);
            cstartIndex = strResult.indexOf(bio);
            cendIndex = cstartIndex + bio.length();
            if (cstartIndex != -1) {
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String loc = resources.getString(R.string.i18n_welcome_secret_str_loc);
            cstartIndex = strResult.indexOf(loc);
            cendIndex = cstartIndex + loc.length();
            if (cstartIndex != -1) {
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cstartIndex = strResult.indexOf(mUserAgreementStr);
            cendIndex = cstartIndex + mUserAgreementStr.length();
            if (cstartIndex != -1) {
                spannableString.setSpan(useragreeSpan, cstartIndex, cendIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cstartIndex = strResult.indexOf(mPrivacyStr);
            cendIndex = cstartIndex + mPrivacyStr.length();
            if (cstartIndex != -1) {
                spannableString.setSpan(privacySpan, cstartIndex, cendIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            cstartIndex = strResult.indexOf(mChildPrivacyStr);
            cendIndex = cstartIndex + mChildPrivacyStr.length();
            if (cstartIndex != -1) {
                spannableString.setSpan(childPrivacySpan, cstartIndex, cendIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            cstartIndex = strResult.indexOf(mThirdSdkListStr);
            cendIndex = cstartIndex + mThirdSdkListStr.length();
            if (cstartIndex != -1) {
                spannableString.setSpan(thirdSdkListSpan, cstartIndex, cendIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //查找最后一次出现的个人信息索引
            cstartIndex = strResult.lastIndexOf(mPersonalStr);
            // The last occurrence places the personal link on the phrase inserted by the third
            // format string, even if the same phrase appears earlier in the message.
            cendIndex = cstartIndex + mPersonalStr.length();
            if (cstartIndex != -1) {
                spannableString.setSpan(personalSpan, cstartIndex, cendIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                MiscUtils.setStyleSpan(Typeface.BOLD, spannableString, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            try {
                if (TextUtils.isEmpty(linkText)) {
                    linkText = "Unrecognized Device";
                }
                privacyStrView.setText(linkText);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A transparent highlight hides the pressed background. LinkMovementMethod is what
            // routes taps to the ClickableSpans; without it the links do nothing.
            privacyStrView.setHighlightColor(Color.TRANSPARENT);
            privacyStrView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // One map serves both buttons, and each overwrites spm before its click event.
        final Map<String, String> paramsMap = MiscUtils.newHashMap("pageName", "page_initialprivacy", "spm", "a2h0f.20889514");

        tips.getPositiveView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paramsMap.put("spm", "a2h0f.20889514.agree.1");
                BrowseModeUtil.sendClickEvent(activity.getApplicationContext(), "page_initialprivacy", paramsMap);
                // Runs the caller's callback directly; this listener neither hides nor removes the
                // tips view.
                agreeCallback.run();
            }
        });
        tips.getNegativeView().setText(R.string.i18n_dialog_privatedialog_disagree);
        tips.getNegativeView().setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_16));
        tips.getNegativeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paramsMap.put("spm", "a2h0f.20889514.agree.2");
                BrowseModeUtil.sendClickEvent(activity.getApplicationContext(), "page_initialprivacy", paramsMap);

                // Thin wrappers forwarding to the outer callbacks, handed to the refusal dialog's
                // listeners.
                Runnable agreeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        agreeCallback.run();
                    }
                };
                Runnable disagreeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        disagreeCallback.run();
                    }
                };
                // A new refusal dialog is built on every disagree tap, using the same refuse
                // layout as showBrowseModeDialog.
                YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a14");
                dialog.setCanceledOnTouchOutside(false);
                dialog.customViewStub.setLayoutResource(R.layout.welcome_alert_layout_secret_refuse);
                dialog.customViewStub.inflate();
                LinearLayout noticeLayout = (LinearLayout) dialog.findViewById(R.id.info_content_secord);
                // Same guard as in showBrowseModeDialog: without a checkbox row, no checkbox
                // listener is attached.
                if (noticeLayout != null) {
                    ImageView noticeImage = (ImageView) dialog.findViewById(R.id.notice_image_secord);
                    if (checkBoxChecked) {
                        noticeImage.setImageResource(R.drawable.check_box_on_hihoner);
                    } else {
                        noticeImage.setImageResource(R.drawable.check_box_off_hihoner);
                    }
                    noticeLayout.setOnClickListener(new PrivacyCheckBoxListener(noticeImage, activity));
                }
                MaxHeightScrollView scrollView = (MaxHeightScrollView) dialog.findViewById(R.id.content_wrapper);
                // Same hundredths rule as the browse-mode dialog, e.g. 1035 px on a 2340 px screen
                // outside multi-window.
                int screenH = DeviceUtils.getScreenHeight(activity);
                if (HomeBottomTips.isMultiWindowLayout(activity, null)) {
                    scrollView.setMaxHeight(screenH / 100 * 15);
                } else {
                    scrollView.setMaxHeight(screenH / 100 * 45);
                }
                dialog.callback = new DialogMaxHeightAdjuster(scrollView, activity);
                dialog.titleView.setText(R.string.i18n_dialog_privacy_title);
                dialog.titleView.setTextColor(activity.getResources().getColor(R.color.ykn_primary_info));
                dialog.yesButton.setText(R.string.i18n_dialog_privatedialog_lookagree);
                dialog.noButton.setText(R.string.i18n_dialog_privatedialog_enterbrowsemode);
                dialog.no2Button.setText(R.string.i18n_dialog_privatedialog_disagree);
                dialog.setCancelable(false);
                // The refusal dialog reports under its own page name and spm, held in a separate
                // map that its listeners receive, so events from the tips view keep their own map.
                HashMap<String, String> secondParamsMap = new HashMap<>();
                secondParamsMap.put("pageName", "page_secondinitialprivacy");
                secondParamsMap.put("spm", "a2h0f.25774201");
                TextView tipsTextView = (TextView) dialog.findViewById(R.id.content_text);
                TextView linkTextView1 = (TextView) dialog.findViewById(R.id.link_text_1);
                TextView linkTextView2 = (TextView) dialog.findViewById(R.id.link_text_2);
                TextView linkTextView3 = (TextView) dialog.findViewById(R.id.link_text_3);
                LinearLayout.LayoutParams linkParams1 = (LinearLayout.LayoutParams) linkTextView1.getLayoutParams();
                linkParams1.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                linkParams1.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                LinearLayout.LayoutParams linkParams2 = (LinearLayout.LayoutParams) linkTextView2.getLayoutParams();
                linkParams2.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                linkParams2.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                LinearLayout.LayoutParams linkParams3 = (LinearLayout.LayoutParams) linkTextView3.getLayoutParams();
                linkParams3.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                linkParams3.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.resource_size_25);
                // An empty title makes fillPrivacyTexts fall back to i18n_dialog_privacy_title,
                // the same resource already set a few lines above. str7_1 supplies the trailing
                // text.
                fillPrivacyTexts(tipsTextView, dialog.titleView, linkTextView1, linkTextView2, linkTextView3, "",
                        activity.getString(R.string.i18n_welcome_secret_str7_1));
                dialog.setCanceledOnTouchOutside(false);
                dialog.noButton.setTextColor(ThemeManager2.getColor("ykn_brandInfo").intValue());
                dialog.noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
                dialog.noButton.setOnClickListener(new BrowseDisagreeListener(secondParamsMap, activity, disagreeRunnable, dialog));
                dialog.no2Button.setTextColor(ThemeManager2.getColor("ykn_brandInfo").intValue());
                dialog.no2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
                dialog.no2Button.setOnClickListener(new ExitDisagreeListener(secondParamsMap, activity, dialog));
                dialog.yesButton.setTextColor(ThemeManager2.getColor("cw_1").intValue());
                LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) dialog.yesButton.getLayoutParams();
                yesParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.yk_dialog_title_margin_lr);
                yesParams.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.yk_dialog_title_margin_lr);
                dialog.yesButton.setLayoutParams(yesParams);
                dialog.yesButton.setBackground(activity.getResources().getDrawable(R.drawable.dialog_button_red_bg));
                dialog.yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
                dialog.yesButton.setOnClickListener(new BrowseAgreeListener(secondParamsMap, activity, agreeRunnable, dialog));
                // Window gravity is applied after show(), as in showBrowseModeDialog, then the
                // exposure event follows.
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = dialog.useLandscapeLayout ? Gravity.CENTER : Gravity.BOTTOM;
                window.setAttributes(lp);
                BrowseModeUtil.sendExposureEvent(activity.getApplicationContext(), "page_secondinitialprivacy", secondParamsMap);
            }
        });

        // Added over the activity's content, full width and as tall as its content; each call adds
        // a new instance.
        activity.addContentView(tips, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Reported once the view is attached, with the initial spm of paramsMap.
        BrowseModeUtil.sendExposureEvent(activity.getApplicationContext(), "page_initialprivacy", paramsMap);
    }

    /**
     * Loads both stored switch states into the static fields, then builds a dialog with two switch
     * rows. Both states are saved only on agree. The oobe flag picks the on-switch drawable and
     * the button text color, and sets a lighter dim behind the window.
     */
    public static void showPersonalDialog(final Context context, final Runnable agreeCallback, final Runnable disagreeCallback, final boolean oobe) {

        personalContentOn = CacheStatsTracker.isHistoryRecommendEnabled(context);
        adRecommendOn = CacheStatsTracker.isAdRecommendEnabled(context);


        YKCommonDialog dialog = new YKCommonDialog(context, "dialog_a16");
        dialog.setCanceledOnTouchOutside(false);
        dialog.customViewStub.setLayoutResource(R.layout.welcome_alert_layout_persional);
        dialog.customViewStub.inflate();
        // Re-runs the landscape test on each callback. If the mode differs from useCompactLayout,
        // it reapplies the same margins as the initial setup below. It always resets the scroll
        // limit to half the screen height.
        dialog.callback = new YKCommonDialog.DialogCallback() {

            @Override
            public void onAction() {
                if (useCompactLayout != isLandscapeLayout(context)) {
                    useCompactLayout = isLandscapeLayout(context);
                    View mContainer = dialog.findViewById(R.id.content_container);
                    LinearLayout.LayoutParams mContainerLayoutParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
                    // Compact mode uses dim_7 for the container top margin instead of
                    // resource_size_28, and dim_6 instead of dim_8 around the divider.
                    mContainerLayoutParams.topMargin = useCompactLayout ?
                            context.getResources().getDimensionPixelOffset(R.dimen.dim_7)
                            : context.getResources().getDimensionPixelOffset(R.dimen.resource_size_28);
                    mContainer.setLayoutParams(mContainerLayoutParams);

                    View mLine = dialog.findViewById(R.id.personal_mid_line);
                    LinearLayout.LayoutParams mLineLayoutParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
                    mLineLayoutParams.topMargin = useCompactLayout ?
                            context.getResources().getDimensionPixelOffset(R.dimen.dim_6)
                            : context.getResources().getDimensionPixelOffset(R.dimen.dim_8);
                    mLineLayoutParams.bottomMargin = useCompactLayout ?
                            context.getResources().getDimensionPixelOffset(R.dimen.dim_6)
                            : context.getResources().getDimensionPixelOffset(R.dimen.dim_8);
                    mLine.setLayoutParams(mLineLayoutParams);
                }

                MaxHeightScrollView mx = (MaxHeightScrollView) dialog.findViewById(R.id.content_wrapper);
                // Integer halving, e.g. a 2341 px screen gives 1170 px.
                mx.setMaxHeight(DeviceUtils.getScreenHeight(context) / 2);
            }

        };

        // The initial margins must be set here because the callback applies margins only when the
        // mode changes, comparing against the value stored on this line.
        useCompactLayout = isLandscapeLayout(context);
        View mContainer = dialog.findViewById(R.id.content_container);
        LinearLayout.LayoutParams mContainerLayoutParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        mContainerLayoutParams.topMargin = useCompactLayout ?
                context.getResources().getDimensionPixelOffset(R.dimen.dim_7)
                : context.getResources().getDimensionPixelOffset(R.dimen.resource_size_28);
        mContainer.setLayoutParams(mContainerLayoutParams);

        View mLine = dialog.findViewById(R.id.personal_mid_line);
        LinearLayout.LayoutParams mLineLayoutParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        mLineLayoutParams.topMargin = useCompactLayout ?
                context.getResources().getDimensionPixelOffset(R.dimen.dim_6)
                : context.getResources().getDimensionPixelOffset(R.dimen.dim_8);
        mLineLayoutParams.bottomMargin = useCompactLayout ?
                context.getResources().getDimensionPixelOffset(R.dimen.dim_6)
                : context.getResources().getDimensionPixelOffset(R.dimen.dim_8);
        mLine.setLayoutParams(mLineLayoutParams);


        MaxHeightScrollView mx = (MaxHeightScrollView) dialog.findViewById(R.id.content_wrapper);
        // Same half-screen limit as in the callback, so the first show and later callbacks agree.
        mx.setMaxHeight(DeviceUtils.getScreenHeight(context) / 2);

        final ImageView imgv = (ImageView) dialog.findViewById(R.id.persional_content_img);
        final ImageView imgvAd = (ImageView) dialog.findViewById(R.id.persional_ad_img);

        // Each image starts from the stored value; the oobe on-drawable is used only when oobe is
        // true, and off looks the same in both modes.
        if (!personalContentOn) {
            imgv.setImageResource(R.drawable.welcome_switch_off);
        } else {
            imgv.setImageResource(oobe ? R.drawable.welcome_switch_on_oobe : R.drawable.welcome_switch_on);
        }

        if (!adRecommendOn) {
            imgvAd.setImageResource(R.drawable.welcome_switch_off);
        } else {
            imgvAd.setImageResource(oobe ? R.drawable.welcome_switch_on_oobe : R.drawable.welcome_switch_on);
        }

        View persional_ad_switch = dialog.findViewById(R.id.persional_ad_switch);
        View persional_content_switch = dialog.findViewById(R.id.persional_content_switch);

        persional_ad_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the in-memory static flips here; the yes button is what writes it to
                // preferences.
                adRecommendOn = !adRecommendOn;
                if (oobe) {
                    imgvAd.setImageResource(adRecommendOn ? R.drawable.welcome_switch_on_oobe : R.drawable.welcome_switch_off);
                } else {
                    imgvAd.setImageResource(adRecommendOn ? R.drawable.welcome_switch_on : R.drawable.welcome_switch_off);
                }
            }
        });

        persional_content_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the ad switch for the content-recommendation flag.
                personalContentOn = !personalContentOn;
                if (oobe) {
                    imgv.setImageResource(personalContentOn ? R.drawable.welcome_switch_on_oobe : R.drawable.welcome_switch_off);
                } else {
                    imgv.setImageResource(personalContentOn ? R.drawable.welcome_switch_on : R.drawable.welcome_switch_off);
                }
            }
        });

        dialog.titleView.setText(R.string.i18n_dialog_personal_title);
        dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.resource_size_20));
        dialog.titleView.setTextColor(context.getResources().getColor(R.color.ykn_primary_info));
        dialog.yesButton.setText(R.string.i18n_dialog_privatedialog_agree);
        dialog.noButton.setText(R.string.i18n_dialog_privatedialog_disagree);
        // Only oobe recolors the buttons; otherwise the dialog's own colors stay.
        if (oobe) {
            dialog.yesButton.setTextColor(context.getResources().getColor(R.color.oobe_text_color));
            dialog.noButton.setTextColor(context.getResources().getColor(R.color.oobe_text_color));
        }
        dialog.setCancelable(false);
        dialog.noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The disagree callback runs before dismiss. Switch changes are not written and
                // stay in the static fields until the next showPersonalDialog reloads them.
                disagreeCallback.run();
                dialog.dismiss();
            }
        });
        dialog.yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Two editors on the same preferences file, each applied separately. apply updates
                // the in-memory preferences at once and writes to disk in the background, so
                // agreeCallback already sees both new values.
                SharedPreferences.Editor personalEditor = context.getSharedPreferences("settings_more_privacy_settings", 0)
                        .edit();
                personalEditor.putBoolean("settings_more_settings_history_recommend", personalContentOn);
                personalEditor.apply();

                SharedPreferences.Editor adEditor = context.getSharedPreferences("settings_more_privacy_settings", 0)
                        .edit();
                adEditor.putBoolean("settings_more_settings_advertisement_recommend", adRecommendOn);
                adEditor.apply();

                agreeCallback.run();
                dialog.dismiss();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The oobe dim of 0.2 lightens the background behind the dialog on the 0 to 1 scale.
        lp.gravity = dialog.useLandscapeLayout ? Gravity.CENTER : Gravity.BOTTOM;
        if (oobe) {
            lp.dimAmount = 0.2f;
        }
        window.setAttributes(lp);

    }

    /**
     * Copies both recommendation flags, as read through CacheStatsTracker, into LoginHelper under
     * the same store and key names the personal dialog writes. A failure there is only logged, so
     * the mode switch, finishing of activities and restart still run, in that order.
     */
    public static void initAppAfterPrivacy(final Context context) {
        try {
            // This local shadows the static adRecommendOn, so the stored value is used, not
            // whatever the personal dialog's switch holds in memory.
            boolean adRecommendOn = CacheStatsTracker.isAdRecommendEnabled(context);
            LoginHelper.putBoolean("settings_more_privacy_settings", "settings_more_settings_history_recommend", CacheStatsTracker.isHistoryRecommendEnabled(context));
            LoginHelper.putBoolean("settings_more_privacy_settings", "settings_more_settings_advertisement_recommend", adRecommendOn);
        } catch (Exception e) {
            MiscUtils.logError("MMKVInitTask Exception: ", e, "MMKV");
        }

        // Calls switchMiveFen with the normal-mode constant before any activity is finished.
        ServiceFacade.switchMiveFen(context, ServiceFacade.getNormalModeConst());

        NetworkUtils.finishActivities();
        AppContext.restartApp();
    }

    /**
     * Despite the parameter names, userAgreeTextView receives the intro with bold _net, _bio and
     * _loc phrases. privacyStrView receives the four document links followed by str6 and
     * userTipsStr. childprivacyView receives the four links plus the personal link. tipsView is
     * collapsed, and the title falls back to the privacy title when dialogTitleStr is empty.
     */
    public static void fillPrivacyTexts(TextView tipsView, TextView titleView, TextView userAgreeTextView, TextView privacyStrView, TextView childprivacyView, String dialogTitleStr, String userTipsStr) {
        privacyStrView.setSingleLine(false);
        userAgreeTextView.setSingleLine(false);
        childprivacyView.setSingleLine(false);
        Context context = titleView.getContext();
        Resources resources = titleView.getResources();
        String strand = resources.getString(R.string.i18n_dialog_and);
        String strknow = resources.getString(R.string.i18n_dialog_known);
        String secretStrOpen = resources.getString(R.string.i18n_welcome_secret_str_open);
        String userAgree = YkKeyCenterConstant.getUserAgreeUrl();
        String privacy = YkKeyCenterConstant.getPrivacyUrl();
        String childPrivacy = YkKeyCenterConstant.getChildPrivacyUrl();
        String thirdSdkList = YkKeyCenterConstant.getThirdSdkListUrl();
        String mUserAgreementStr = "";
        String mPrivacyStr = "";
        String mChildPrivacyStr = "";
        String mThirdSdkListStr = "";
        String mPersonalStr = "";
        // the stored config is read but not applied; the default texts are always used
        final String config = "";
        tipsView.getContext().getApplicationContext()
                .getSharedPreferences("UserPrivacy", 0).getString("config", "");

        // Zeroes the height in the view's existing LayoutParams so the tips view takes no vertical
        // space; this method sets no text on it.
        tipsView.getLayoutParams().height = 0;

        // One color, cr_5, for every link this method creates.
        int colorNumber = tipsView.getContext().getResources().getColor(R.color.cr_5);

        mUserAgreementStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_agreement) : "";
        mPrivacyStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_privacy) : "";
        mChildPrivacyStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_childprivacy) : "";
        mThirdSdkListStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_dialog_thirdsdklist) : "";
        mPersonalStr = TextUtils.isEmpty(config) ? resources.getString(R.string.i18n_welcome_persional_str) : "";

        String strBio = resources.getString(R.string.i18n_welcome_secret_str_bio);
        String strLocation = resources.getString(R.string.i18n_welcome_secret_str_loc);
        // The formatted option text carries the _bio and _loc phrases, which are bolded after the
        // concatenation below.
        String strOption = String.format(resources.getString(R.string.i18n_welcome_secret2_str_n1), strBio, strLocation);
        // Concatenated in order: str4, need, _net, then the option text. The _net phrase is
        // searched for separately, so its bold covers only its first occurrence.
        String secretStrN2oOatpn = tipsView.getContext().getResources().getString(R.string.i18n_welcome_secret_str4) + resources.getString(R.string.i18n_welcome_secret_str_need) + resources.getString(R.string.i18n_welcome_secret_str_net) + strOption;
        SpannableString spanStringN2oOatpn = new SpannableString(secretStrN2oOatpn);
        int cstartIndex = secretStrN2oOatpn.indexOf(resources.getString(R.string.i18n_welcome_secret_str_net));
        int cendIndex = cstartIndex + resources.getString(R.string.i18n_welcome_secret_str_net).length();
        if (cstartIndex != -1) {
            MiscUtils.setStyleSpan(Typeface.BOLD, spanStringN2oOatpn, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cstartIndex = secretStrN2oOatpn.indexOf(strBio);
        cendIndex = cstartIndex + strBio.length();
        if (cstartIndex != -1) {
            MiscUtils.setStyleSpan(Typeface.BOLD, spanStringN2oOatpn, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cstartIndex = secretStrN2oOatpn.indexOf(strLocation);
        cendIndex = cstartIndex + strLocation.length();
        if (cstartIndex != -1) {
            MiscUtils.setStyleSpan(Typeface.BOLD, spanStringN2oOatpn, cstartIndex, cendIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // sans-serif covers the whole intro text, including the bold ranges set above.
        spanStringN2oOatpn.setSpan(new TypefaceSpan("sans-serif"), 0, spanStringN2oOatpn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreeTextView.setText(spanStringN2oOatpn);

        StringBuilder stringBuilder = new StringBuilder();

        String strtips1 = resources.getString(R.string.i18n_welcome_secret_str5_1);
        strtips1 = String.format(strtips1,
                mUserAgreementStr, mPrivacyStr, mChildPrivacyStr, mThirdSdkListStr);

        // The builder is used once, so strtips2 is str6 followed by the caller's trailing text.
        String strtips2 = stringBuilder.append(resources.getString(R.string.i18n_welcome_secret_str6)).append(userTipsStr).toString();

        String strResult = strtips1 + strtips2;
        SpannableString spanStringResult = new SpannableString(strResult);
        // URLs are passed unencoded here, unlike the tips dialog. Uri.parse keeps their scheme,
        // and a tap opens the web activity with the full URL.
        int startIndex = strResult.indexOf(mUserAgreementStr);
        int endIndex = startIndex + mUserAgreementStr.length();
        if (startIndex != -1) {
            PrivacyLinkSpan span_userangreementStr = new PrivacyLinkSpan(userAgree, mUserAgreementStr, colorNumber, null, null);
            spanStringResult.setSpan(span_userangreementStr, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strResult.indexOf(mPrivacyStr);
        endIndex = startIndex + mPrivacyStr.length();
        if (startIndex != -1) {
            PrivacyLinkSpan span_privacyUrl = new PrivacyLinkSpan(privacy, mPrivacyStr, colorNumber, null, null);
            spanStringResult.setSpan(span_privacyUrl, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strResult.indexOf(mChildPrivacyStr);
        endIndex = startIndex + mChildPrivacyStr.length();
        if (startIndex != -1) {
            PrivacyLinkSpan span_childPrivacy = new PrivacyLinkSpan(childPrivacy, mChildPrivacyStr, colorNumber, null, null);
            spanStringResult.setSpan(span_childPrivacy, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strResult.indexOf(mThirdSdkListStr);
        endIndex = startIndex + mThirdSdkListStr.length();
        if (startIndex != -1) {
            PrivacyLinkSpan span_thildSdkListStr = new PrivacyLinkSpan(thirdSdkList, mThirdSdkListStr, colorNumber, null, null);
            spanStringResult.setSpan(span_thildSdkListStr, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        spanStringResult.setSpan(new TypefaceSpan("sans-serif"), 0, spanStringResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String strNet = resources.getString(R.string.i18n_welcome_secret_str_net);
        startIndex = strResult.indexOf(strNet);
        endIndex = startIndex + strNet.length();
        if (startIndex != -1) {
            MiscUtils.setStyleSpan(Typeface.BOLD, spanStringResult, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A second phrase, net_find, is bolded in the same way if it appears.
        String strNetFind = resources.getString(R.string.i18n_welcome_secret_str_net_find);
        startIndex = strResult.indexOf(strNetFind);
        endIndex = startIndex + strNetFind.length();
        if (startIndex != -1) {
            MiscUtils.setStyleSpan(Typeface.BOLD, spanStringResult, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        privacyStrView.setText(spanStringResult);

        String strtips3 = String.format(resources.getString(R.string.i18n_welcome_secret_str6_1),
                mUserAgreementStr, mPrivacyStr, mChildPrivacyStr, mThirdSdkListStr);
        // The same third format string as the tips dialog, taking the personal phrase.
        String strtips4 = String.format(resources.getString(R.string.i18n_welcome_secret_str_n3), mPersonalStr);
        String strChildResult = strtips3 + strtips4;
        SpannableString spanStringChild = new SpannableString(strChildResult);
        startIndex = strChildResult.indexOf(mUserAgreementStr);
        endIndex = startIndex + mUserAgreementStr.length();
        if (startIndex != -1) {
            spanStringChild.setSpan(new PrivacyLinkSpan(userAgree, mUserAgreementStr, colorNumber, null, null), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strChildResult.indexOf(mPrivacyStr);
        endIndex = startIndex + mPrivacyStr.length();
        if (startIndex != -1) {
            spanStringChild.setSpan(new PrivacyLinkSpan(privacy, mPrivacyStr, colorNumber, null, null), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strChildResult.indexOf(mChildPrivacyStr);
        endIndex = startIndex + mChildPrivacyStr.length();
        if (startIndex != -1) {
            spanStringChild.setSpan(new PrivacyLinkSpan(childPrivacy, mChildPrivacyStr, colorNumber, null, null), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = strChildResult.indexOf(mThirdSdkListStr);
        endIndex = startIndex + mThirdSdkListStr.length();
        if (startIndex != -1) {
            spanStringChild.setSpan(new PrivacyLinkSpan(thirdSdkList, mThirdSdkListStr, colorNumber, null, null), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Uses the first occurrence here, whereas the tips dialog links the last one.
        startIndex = strChildResult.indexOf(mPersonalStr);
        endIndex = startIndex + mPersonalStr.length();
        if (startIndex != -1) {
            // The title view's context lets a tap open the personal dialog in that context.
            PrivacyLinkSpan span_mPersonalStr = new PrivacyLinkSpan("hihoner://personalDialog/open", mPersonalStr, colorNumber, null, context);
            spanStringChild.setSpan(span_mPersonalStr, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        spanStringChild.setSpan(new TypefaceSpan("sans-serif"), 0, spanStringChild.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        childprivacyView.setText(spanStringChild);
        // An empty title selects the privacy-title resource; anything else is shown as given.
        titleView.setText(TextUtils.isEmpty(dialogTitleStr) ? resources.getString(R.string.i18n_dialog_privacy_title) : dialogTitleStr);
        // All three views get transparent highlights and link movement so their spans react to
        // taps; scrollbars are turned off because the surrounding scroll view scrolls instead.
        userAgreeTextView.setHighlightColor(Color.TRANSPARENT);
        userAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreeTextView.setVerticalScrollBarEnabled(false);
        privacyStrView.setHighlightColor(Color.TRANSPARENT);
        privacyStrView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyStrView.setVerticalScrollBarEnabled(false);
        childprivacyView.setHighlightColor(Color.TRANSPARENT);
        childprivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        childprivacyView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns silently when any argument is null, leaving every view untouched. Otherwise it fills
     * the views with the quit-browse-mode title, the same one showBrowseModeDialog uses, but with
     * str7_3 as the trailing text.
     */
    public static void fillPrivacyTextsWithTitles(TextView titleView, TextView tipsView,
                                                  TextView userAgreeTextView, TextView privacyStrView, TextView childprivacyView, Context mContext) {
        if (titleView == null || tipsView == null || userAgreeTextView == null || privacyStrView == null || childprivacyView == null || mContext == null) {
            return;
        }
        PrivacyDialogs.fillPrivacyTexts(tipsView, titleView, userAgreeTextView, privacyStrView, childprivacyView, mContext.getResources().getString(R.string.i18n_quit_browsemode_dialog_title), mContext.getResources().getString(R.string.i18n_welcome_secret_str7_3));
    }

    /**
     * The bottom tips' layout callback that knows the tips' scroll view and activity, so a layout
     * change can fit the scroll view's height to the window.
     */
    public static class TipsLayoutCallback implements HomeBottomTips.LayoutCallback {
        public final View scrollView;
        public final Activity activity;

        /**
         * Keeps both references as given, with no null checks.
         */
        public TipsLayoutCallback(View scrollView, Activity activity) {
            this.scrollView = scrollView;
            this.activity = activity;
        }
    }

    /**
     * A clickable text range holding a URL, a color and an optional context.
     */
    public static class PrivacyLinkSpan extends ClickableSpan {
        public String linkUrl;
        public int linkColor;
        public Context linkContext;

        /**
         * linkContext decides what onClick can do. It is required to open the personal dialog, and
         * it is used for the web activity only when it is an Activity.
         */
        public PrivacyLinkSpan(String url, String title, int color, String mapDescription, Context context) {
            linkUrl = url;
            linkColor = color;
            linkContext = context;
        }

        @Override
        public void onClick(View widget) {
            // Nothing happens for an empty URL or a view without a context.
            if (widget != null && widget.getContext() != null && !TextUtils.isEmpty(linkUrl)) {
                Uri uri = Uri.parse(linkUrl);
                if (uri.getScheme() != null && uri.getScheme().equals("hihoner")) {
                    Context dialogContext = linkContext;
                    if (dialogContext != null && uri.getHost() != null && uri.getHost().equals("personalDialog")
                            && uri.getPath() != null && uri.getPath().contains("open")) {
                        System.out.println("open new dialog");
                        // Opens with oobe false, so the standard drawables are used and no extra
                        // dim is applied.
                        showPersonalDialog(dialogContext, new NoOpRunnableA(this), new NoOpRunnableB(this), false);
                    }
                    return;
                }
                // A non-Activity linkContext is replaced by the tapped view's context.
                Context context = linkContext;
                if (context == null || !(context instanceof Activity)) {
                    context = widget.getContext();
                }
                Intent i = new Intent(context, SystemWebActivity.class);
                // The span's URL is parsed again here; an encoded URL from the tips dialog arrives
                // as that encoded string.
                i.setData(Uri.parse(linkUrl));
                context.startActivity(i);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the paint's link color and underline first. The two lines
            // after it override both with the span's own color and no underline.
            super.updateDrawState(ds);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }
}
