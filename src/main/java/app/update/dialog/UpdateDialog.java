/*
 * Builds and shows a full-screen update prompt. Its title, description and background image come
 * from the saved config text read by UpdateConfig.parseSaveConfig, and that text is used only when
 * its version equals the version passed in. The constructor parses that text, fills the views and
 * wires the two buttons. When a background image is set and unexpired, the constructor fetches it
 * and calls show from the image callbacks; otherwise it calls show at once. show either displays
 * the dialog directly or opens a BrivoRix layer that displays it on onReady, and each button
 * handler dismisses the dialog, records stat events, removes the layer and calls the matching
 * UpdateCallback method.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import app.platform.update.api.StatTracker;
import app.platform.update.api.UpdateCallback;
import app.update.sdk.service.ServiceLocator;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import app.queue.BrivoRix;
import app.evnelor.util.EvneLorUtils;
import brivorix.layer.BrivoRixLayerInfo;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.update.monitor.YoukuUpdateMonitor;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

import org.json.JSONObject;

public class UpdateDialog {

    /**
     * Set by show only on the BrivoRix path. It stays null otherwise, which makes
     * removePromptLayer do nothing.
     */
    public BrivoRixLayerInfo promptLayer;

    public Activity activity;

    public Dialog dialog;
    /**
     * The version passed to the constructor. It is used for the title and attached to each stat
     * event.
     */
    public String currentVersion;

    /**
     * Looked up once in the constructor. Every use checks it for null first.
     */
    public StatTracker tracker;

    /**
     * isForceUpdate hides the cancel button. descriptionStr can replace the default description
     * template when the remote switch is on. Each button press calls one callback method:
     * onConfirm or onCancel.
     */
    public UpdateDialog(Activity activity, boolean isForceUpdate, final UpdateCallback callback,
                        final String currentVersion, final String descriptionStr) {
        tracker = ServiceLocator.getInstance(StatTracker.class);
        this.activity = activity;

        JSONObject jsonObject = null;
        String version = null;
        String title = null;
        String description = null;
        String backgroundUrl = null;
        long backgroundUrlExpiration = 0;
        // The method returns an empty string, not null, when the file is missing, so the isEmpty
        // check is what skips parsing.
        String jsonStr = UpdateConfig.parseSaveConfig(activity.getApplicationContext());
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            // org.json getString and getLong throw when a key is absent, so each key is read in
            // its own try. A missing title, for example, leaves title null while the other fields
            // are still read. If the text is not valid JSON, jsonObject stays null and every field
            // keeps its default.
            try {
                jsonObject = new JSONObject(jsonStr);
                version = jsonObject.getString("version");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                title = jsonObject != null ? jsonObject.getString("title") : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                description = jsonObject != null ? jsonObject.getString("description") : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                backgroundUrl = jsonObject != null ? jsonObject.getString("backgroundUrl") : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                backgroundUrlExpiration = jsonObject != null ? jsonObject.getLong("backgroundUrlExpiration") : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the parsed fields at error level, or logs that no config was parsed.
        if (jsonObject != null) {
            StringBuilder builder = MiscUtils.startBuilder("jsonObject:");
            builder.append(jsonObject.toString());
            builder.append(",version:");
            builder.append(version);
            builder.append(",title:");
            MiscUtils.appendFields(builder, title, ",description:", description, ",backgroundUrl:");
            builder.append(backgroundUrl);
            builder.append(",backgroundUrlExpiration:");
            builder.append(backgroundUrlExpiration);
            Log.e("UpdateDialog", builder.toString());
        } else {
            Log.e("UpdateDialog", "UpdateDialog jsonObject is null");
        }


        this.currentVersion = currentVersion;

        // Theme 0 selects the default dialog theme. The window feature must be requested before
        // setContentView, which is why it comes first.
        dialog = new Dialog(activity, 0);
        MiscUtils.applyWindowBackground(0, dialog.getWindow());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        ViewGroup decorView = (ViewGroup) inflater.inflate(R.layout.update_dialog_new, null, false);

        dialog.setContentView(decorView);
        dialog.setCanceledOnTouchOutside(false);

        TextView btnOK = (TextView) decorView.findViewById(R.id.btnOK);
        FrameLayout btnCancel = (FrameLayout) decorView.findViewById(R.id.btnCancel);
        final TUrlImageView backgroundImage = (TUrlImageView) decorView.findViewById(R.id.update_dialog_new);

        TextView versionTextView = (TextView) decorView.findViewById(R.id.version);
        TextView descriptionTextView = (TextView) decorView.findViewById(R.id.description);

        // Forced updates remove the cancel button. Taps outside the dialog do not close it in
        // either case.
        if (isForceUpdate) {
            btnCancel.setVisibility(View.GONE);
        }

        // The saved title is used only when the saved version matches currentVersion and the title
        // is non-empty. With a null currentVersion the fixed fallback text is shown.
        if (version != null && currentVersion != null && version.equals(currentVersion)) {
            if (title != null && !TextUtils.isEmpty(title)) {
                versionTextView.setText(title);
            } else {
                MiscUtils.setVersionTitle(currentVersion, " 版本更新", versionTextView);
            }
        } else if (currentVersion != null) {
            MiscUtils.setVersionTitle(currentVersion, " 版本更新", versionTextView);
        } else {
            versionTextView.setText("版本更新");
        }
        // Boolean.valueOf is true only for the text true in any letter case, so any other returned
        // value keeps descriptionStr from replacing the default template.
        Boolean enable = Boolean.valueOf(OrangeConfigImpl.a.a("update_control", "apk_update_notify_mtldes", "true"));
        boolean backgroundAvailable = false;
        // default_text is a format pattern, and String.format below puts the app name into it.
        // descriptionStr, when chosen, is formatted the same way.
        String toReplace = activity.getResources().getString(R.string.default_text);
        if (version != null && currentVersion != null && version.equals(currentVersion)) {
            // Html.fromHtml collapses raw newlines, so each one is swapped for two breaks.
            // Example: the saved text "Fix A\nFix B" becomes "Fix A<br/><br/>Fix B" and renders as
            // two lines with a blank line between them.
            if (description != null && !TextUtils.isEmpty(description) && description.length() > 0) {
                descriptionTextView.setText(Html.fromHtml(description.replace("\n", "<br/><br/>")));
            } else {
                if (enable && descriptionStr != null && !TextUtils.isEmpty(descriptionStr)) {
                    toReplace = descriptionStr;
                }
                descriptionTextView.setText(String.format(toReplace, YkKeyCenterConstant.getAppName()));
            }
            // Only the matching-version branch allows the background image. On a version mismatch
            // it stays off, whatever the saved URL.
            backgroundAvailable = true;
        } else {
            if (enable && descriptionStr != null && !TextUtils.isEmpty(descriptionStr)) {
                toReplace = descriptionStr;
            }
            descriptionTextView.setText(String.format(toReplace, YkKeyCenterConstant.getAppName()));
        }

        // Dismisses the dialog and records the click, then removes any prompt layer before calling
        // onConfirm. Each stat call sits in its own try, so a failing tracker cannot stop the
        // callback.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                try {
                    YoukuUpdateMonitor.addUtEvent(YoukuUpdateMonitor.Point.CLICK_UPDATEPANEL_BUTTON, YoukuUpdateMonitor.SUCCESS.SUCCESS, "", "", UpdateDialog.this.currentVersion, "");
                } catch (Exception e) {

                }
                try {
                    if (tracker != null) tracker.add("apefficiency", true, "clickupdate", "", "", UpdateDialog.this.currentVersion, "", 0, 0);
                } catch (Exception e) {

                }
                removePromptLayer();
                callback.onConfirm();
            }
        });
        // Follows the same order as the confirm handler, but records a false outcome with the code
        // -34 and ends in onCancel.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                try {
                    YoukuUpdateMonitor.addUtEvent(YoukuUpdateMonitor.Point.CLICK_UPDATEPANEL_CLOSE, YoukuUpdateMonitor.SUCCESS.SUCCESS, "", "", UpdateDialog.this.currentVersion, "");
                } catch (Exception e) {

                }

                try {
                    if (tracker != null)
                        tracker.add("apefficiency", false, "clickupdate", String.valueOf(-34), "", UpdateDialog.this.currentVersion, "", 0, 0);
                } catch (Exception e) {

                }
                removePromptLayer();
                callback.onCancel();
            }
        });

        Window window = dialog.getWindow();

        // Sizes the window to the whole default display of the activity, in pixels.
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();
        p.height = d.getHeight();
        p.width = d.getWidth();
        window.setAttributes(p);
        // Example: with a matching version, a non-empty URL and an expiration 1000 ms in the
        // future, the image is loaded. An expiration of 0 or one already passed skips the fetch
        // and shows the dialog at once.
        boolean background = version != null && currentVersion != null && version.equals(currentVersion)
                && backgroundAvailable && backgroundUrlExpiration > 0 && System.currentTimeMillis() < backgroundUrlExpiration &&
                backgroundUrl != null && backgroundUrl.length() > 0;
        if (background) {
            ImageRequest request = ImageLoader.instance().load(backgroundUrl);
            request.successListener = new EventHandler<ImageSuccessEvent>() {
                @Override
                public boolean onHappen(ImageSuccessEvent event) {
                    // Both branches call show(), so the dialog appears whether or not the drawable
                    // is applied.
                    BitmapDrawable drawable = event.drawable;
                    if (drawable != null) {
                        backgroundImage.setBackground(drawable);
                        show();
                        return false;
                    } else {
                        show();
                        return false;
                    }
                }
            };
            request.failListener = new EventHandler<ImageFailEvent>() {
                @Override
                public boolean onHappen(ImageFailEvent event) {
                    // A failed background fetch still shows the dialog, without the image.
                    show();
                    return false;
                }
            };
            // The dialog is not shown until this fetch completes, so its appearance is delayed by
            // the load time.
            request.fetch();
        } else {
            show();
        }

    }

    /**
     * Does nothing when there is no dialog. When updateControl is on, the dialog is shown only
     * once BrivoRix reports the layer ready. Otherwise it is shown at once, unless the activity is
     * finishing.
     */
    public final void show() {
        if (dialog != null) {
            if (BootConfig.instance.updateControl()) {
                //使用prompt control
                promptLayer = new BrivoRixLayerInfo("LAYER_ID_HOME_UPDATE", new PromptControlLayerStatusCallback() {
                    @Override
                    public void onReady() {
                        super.onReady();
                        try {
                            YoukuUpdateMonitor.addUtEvent(YoukuUpdateMonitor.Point.SHOW_UP_DIALOG, YoukuUpdateMonitor.SUCCESS.SUCCESS, "", "show update dialog brivorix", currentVersion, "");
                        } catch (Exception e) {

                        }
                        // If the activity has finished by the time the layer is ready, the layer
                        // is removed instead of showing the dialog.
                        if (activity != null && !activity.isFinishing()) {
                            dialog.show();
                        } else {
                            removePromptLayer();
                        }
                        try {
                            if (tracker != null)
                                tracker.add("apefficiency", true, "showedupdate", "", "", currentVersion, "", 0, 0);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onRemove(boolean isDisplaying) {
                        super.onRemove(isDisplaying);
                        // When the layer is removed, it is also removed from BrivoRix, under the
                        // same validity check used when opening it.
                        if (promptLayer != null && EvneLorUtils.isValidConfig(promptLayer)) {
                            try {
                                BrivoRix.getInstance().removeLayer(promptLayer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // A layer that fails the validity check is not opened. Exceptions from opening are
                // printed and swallowed.
                if (EvneLorUtils.isValidConfig(promptLayer)) {
                    try {
                        BrivoRix.getInstance().tryOpen(promptLayer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("updateDialog", "BrivoRix");
            } else {
                YoukuUpdateMonitor.addUtEvent(YoukuUpdateMonitor.Point.SHOW_UP_DIALOG, YoukuUpdateMonitor.SUCCESS.SUCCESS, "", "show update dialog", currentVersion, "");
                // A finishing activity skips the show, but the stat event above has already been
                // recorded.
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
                try {
                    if (tracker != null)
                        tracker.add("apefficiency", true, "showedupdate", "", "", currentVersion, "", 0, 0);
                } catch (Exception e) {

                }
                Log.e("updateDialog", "Normal");
            }
        }
    }

    /**
     * Does nothing when no layer was created, as on the direct-show path, or when the layer fails
     * the validity check. Both buttons call it before their callback.
     */
    private void removePromptLayer() {
        if (promptLayer != null && EvneLorUtils.isValidConfig(promptLayer)) {
            try {
                BrivoRix.getInstance().removeLayer(promptLayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
