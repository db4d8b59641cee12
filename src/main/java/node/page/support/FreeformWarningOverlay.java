/*
 * Shows or hides a full-screen warning layer telling the user the page does not support
 * split-screen use. updateOverlay decides from the visible flag and the activity's window mode
 * whether the warning is needed, and removes the layer when it is not. Otherwise it builds the
 * layer once, recolors it for the current theme and attaches it on top of the activity's content
 * view. Nothing here watches for changes, so updateOverlay must be called again after visible or
 * the window mode changes.
 */
package node.page.support;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.platform.api.config.RemoteConfig;
import app.feed.res.DimenUtil;

import com.hihonor.youku.video.R;
import com.youku.node.app.NodePageActivity;

public class FreeformWarningOverlay {
    public NodePageActivity activity;
    /**
     * Built on the first call that needs the warning and reused after that; null until then.
     */
    public FrameLayout overlay;
    /**
     * Set from outside; while it is false, updateOverlay only removes the layer.
     */
    public boolean visible;

    public FreeformWarningOverlay(NodePageActivity activity) {
        this.activity = activity;
    }

    public void updateOverlay() {
        //多窗口或 freeform 模式下需要提示
        boolean needWarning = false;
        // Multi-window mode alone is enough to warn; otherwise the configuration is checked for a
        // freeform windowing mode.
        if (visible && activity.isInMultiWindowMode()) {
            needWarning = true;
        } else if (visible) {
            try {
                //只有特定场景才需要。MWindowingMode
                Resources resources = activity.getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    String configStr = null;
                    if (configuration != null) {
                        // The windowing mode is read from the configuration's text form. For
                        // example, text containing "mwindowingmode=freeform " yields sub starting
                        // at the key and first = "mwindowingmode=freeform", which contains
                        // "freeform", so the warning is shown.
                        configStr = configuration.toString();
                        configStr = configStr.toLowerCase();
                    }
                    if (!TextUtils.isEmpty(configStr)) {
                        int index = configStr.indexOf("mwindowingmode=");
                        if (index == -1) {
                            needWarning = false;
                        } else {
                            //该值包含在了 configuration.string 里
                            String sub = configStr.substring(index);
                            index = sub.indexOf(" ");
                            // With no space after the key the token cannot be cut out, so no
                            // warning is shown even if the value is freeform.
                            if (index == -1) {
                                needWarning = false;
                            } else {
                                String first = sub.substring(0, index);
                                needWarning = (!TextUtils.isEmpty(first) && (first.contains("freeform")));
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
                // A failure while reading the configuration leaves needWarning false, so the layer
                // is removed.
                ex.printStackTrace();
            }
        }

        if (!needWarning) {
            if (this.overlay != null) {
                // The layer is set to GONE only when it is still attached; a detached layer keeps
                // its visibility.
                if (overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                    this.overlay.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (!this.visible) {
            return;
        }
        // Falls back to the decor view when there is no content view; without a parent attached to
        // a window, the layer is not shown on this call.
        ViewGroup _parent = (ViewGroup) activity.findViewById(android.R.id.content);
        if(_parent == null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() instanceof ViewGroup) {
                _parent = (ViewGroup) activity.getWindow().getDecorView();
            }
        }
        if( _parent == null ||_parent.getWindowToken() == null) {
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            // Consumes taps on the layer so they do not reach the page below.
            overlay.setOnClickListener(new EmptyClickListener(FreeformWarningOverlay.this));
            {
                LinearLayout overlayLayout = new LinearLayout(activity);
                overlayLayout.setOrientation(LinearLayout.VERTICAL);
                overlayLayout.setGravity(Gravity.CENTER);
                // The icon and two lines of text are stacked vertically and centered in the
                // full-screen layer.
                FrameLayout.LayoutParams parent_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parent_params.gravity = Gravity.CENTER;
                overlay.addView(overlayLayout, parent_params);

                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.node_multi_window_disable);
                int iconSize = DimenUtil.getDimens(R.dimen.resource_size_90);
                overlayLayout.addView(imageView, iconSize, iconSize);

                TextView tv1 = new TextView(activity);
                tv1.setText("该页面暂不支持多任务分屏");
                tv1.setTextSize(18);
                tv1.setTextColor(0xff999999);

                LinearLayout.LayoutParams text1_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                text1_param.topMargin = DimenUtil.getDimens(R.dimen.dim_10);
                overlayLayout.addView(tv1, text1_param);

                TextView tv2 = new TextView(activity);
                tv2.setText("请在全屏下使用");
                tv2.setTextSize(15);
                tv2.setTextColor(0xff999999);

                LinearLayout.LayoutParams text2_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                text2_param.topMargin = DimenUtil.getDimens(R.dimen.dim_4);
                overlayLayout.addView(tv2, text2_param);

            }
        }
        // The background is chosen on every call: dark in dark mode, white otherwise, so a theme
        // change takes effect the next time updateOverlay runs.
        int background = 0xff16161a;
        if (!RemoteConfig.isDarkMode()) {
            background = 0xffffffff;
        }
        overlay.setBackgroundColor(background);
        // Detaching first keeps addView from throwing for a child that already has a parent, and
        // lets the layer move to the current parent.
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay.setVisibility(View.VISIBLE);
        _parent.addView(overlay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overlay.bringToFront();

    }
}
