/*
 * Drives a half-screen panel laid over a room. The constructor finds the title text, content
 * container and close button inside the given root view, and wires the close button to remove the
 * hosted fragment. A page shown in the panel sends title, close and title-bar messages;
 * WeexLoadListener forwards each one to a PandoraHandler, which shows or hides the title group,
 * title and close button and sets the title text. updateTitle applies the same title filter for
 * web pages and replaces empty or unusable titles with the placeholder "正在加载". The fragment field
 * must be set before the close button or a close message reaches dismissFragment.
 */
package app.seltenex.room.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.weex.pandora.model.PandoraType;

import java.util.Objects;

import app.common.bridge.PandoraResult;
import chat.room.listeners.HalfScreenCallback;
import app.seltenex.weex.util.pandora.PandoraCallback;

/**
 * 半屏面板控件类
 */
public class HalfScreenPanel {
    public String title;
    public String url;
    public androidx.fragment.app.FragmentActivity activity;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public Fragment fragment;
    public View rootView;

    /**
     * Set by the panel's owner. When it is non-null, the close button also hides the owner's
     * half-screen container after removing the fragment.
     */
    public Host host;

    public TextView titleView;
    public TextView closeButton;
    public FrameLayout letUsContainer;
    /**
     * The root view must contain the close button id, because its listener is set here at once.
     */
    public HalfScreenPanel(androidx.fragment.app.FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, ViewGroup rootView) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.rootView = rootView;

        titleView = this.rootView.findViewById(R.id.text_half_screen_title);
        letUsContainer = this.rootView.findViewById(R.id.let_us_container_id);
        closeButton = this.rootView.findViewById(R.id.btn_half_screen_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is removed first. When there is no host, only the fragment goes and
                // the container stays as it is.
                dismissFragment();
                if (host != null) {
                    ((HalfScreenCallback) host).fragment.halfScreenContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public void dismissFragment() {
        // Skips removal when no manager is set or the fragment is not attached, so a repeated
        // close does nothing.
        if (fragmentManager != null && fragment.isAdded()) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // The removal goes through even after the activity has saved its state. The
            // pending-transaction run that follows executes it at once, so the fragment is gone
            // when this method returns.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public static void updateTitle(HalfScreenPanel view, String title) {
        Objects.requireNonNull(view);
        // A null title, "FALSE" in any case, a title containing "<!doctype>" in any case, or one
        // containing ".taobao.com" shows the placeholder. Any other title is shown as given.
        if (title == null || "false".equalsIgnoreCase(title) || title.toUpperCase().contains("<!DOCTYPE>") || title.contains(".taobao.com")) {
            view.titleView.setText("正在加载");
        } else {
            view.titleView.setText(title);
        }
    }

    /**
     * Applies page messages to the panel's views. Every callback here returns null.
     */
    public static class PandoraHandler implements PandoraCallback {
        public final TextView titleView;
        public final TextView closeView;
        public final HalfScreenPanel owner;
        public final FrameLayout titleContainer;

        public PandoraHandler(TextView titleView, TextView closeView, HalfScreenPanel owner, FrameLayout titleContainer) {
            this.titleView = titleView;
            this.closeView = closeView;
            this.owner = owner;
            this.titleContainer = titleContainer;
        }

        @Override
        public PandoraResult onClose(PandoraType pandoraType, JSONObject jsonObject) {
            // Removes only the fragment. Unlike the close button, this path does not hide the
            // host's container.
            owner.dismissFragment();
            return null;
        }

        @Override
        public PandoraResult onNavigationBar(PandoraType pandoraType, JSONObject jsonObject) {
            if (jsonObject != null) {
                String visible = jsonObject.getString("visible");
                String showClose = jsonObject.getString("showClose");
                // The flags arrive as strings. Only "1" or "true" count as true, so "0", "false",
                // a missing key or any other value means hidden.
                boolean show = "1".equals(visible) || "true".equals(visible);
                boolean showCloseValue = "1".equals(showClose) || "true".equals(showClose);
                // The title group stays visible if either the bar or the close button is wanted.
                // For example, visible "0" with showClose "1" keeps the group but hides the title
                // and shows only the close button.
                setTitleGroupVisible(show || showCloseValue);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                // The anchor is the title view when shown, otherwise 0, which clears the BELOW rule.
                params.addRule(RelativeLayout.BELOW, show ? R.id.title_view : 0);
                titleContainer.setLayoutParams(params);

                // When the bar is shown, the close button is always shown, whatever showClose
                // says.
                if (show) {
                    setCloseVisibility(true);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(show ? View.VISIBLE : View.GONE);
                    setCloseVisibility(showCloseValue);
                }
            }

            return null;
        }

        @Override
        public PandoraResult onMessage(PandoraType pandoraType, JSONObject jsonObject) {
            return null;
        }

        @Override
        public PandoraResult onTitle(PandoraType pandoraType, JSONObject jsonObject) {
            if (jsonObject != null) {
                if (titleView != null) {
                    String title = jsonObject.getString("title");

                    // The placeholder replaces the title only for None and Web pages. Other page
                    // types show the title as sent.
                    if ((pandoraType == PandoraType.None || pandoraType == PandoraType.Web) && (title == null || "false".equalsIgnoreCase(title) || title.toUpperCase().contains("<!DOCTYPE>") || title.contains(".taobao.com"))) {
                        title = "正在加载";
                    }

                    titleView.setText(title);
                }
            }
            return null;
        }

        @Override
        public PandoraResult onItemVisibility(PandoraType pandoraType, JSONObject jsonObject) {
            if (jsonObject != null) {
                // Only messages for the "close" item are handled. A visible value of "1" or "true"
                // shows both the close button and the title group; anything else hides both.
                if ("close".equals(jsonObject.getString("item"))) {
                    String visible = jsonObject.getString("visible");
                    boolean show = "1".equals(visible) || "true".equals(visible);
                    setCloseVisibility(show || "1".equals(visible) || "true".equals(visible));
                    setTitleGroupVisible(show);
                }
            }

            return null;
        }



        public final void setCloseVisibility(boolean visible) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Looks the group up through the owner's root view on every call, so the group id must
         * exist there.
         */
        public final void setTitleGroupVisible(boolean visible) {
            if (visible) {
                owner.rootView.findViewById(R.id.group_title_views).setVisibility(View.VISIBLE);
            } else {
                owner.rootView.findViewById(R.id.group_title_views).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The panel's listener for a Weex page shown in it: hands the page's title, close and title
     * bar messages to a PandoraHandler of the same views.
     */
    public static class WeexLoadListener implements core.app.weex.pandora.callback.PandoraCallback {
        public final PandoraHandler handler;

        /**
         * Builds its own PandoraHandler over the same views, so both callback interfaces change
         * the panel in the same way.
         */
        public WeexLoadListener(TextView titleView, TextView closeView, HalfScreenPanel owner, FrameLayout titleContainer) {
            this.handler = new PandoraHandler(titleView, closeView, owner, titleContainer);
        }

        @Override
        public c.a.b.d_2 onSetTitle(PandoraType type, JSONObject msg) {
            handler.onTitle(type, msg);
            return null;
        }

        @Override
        public c.a.b.d_2 onClose(PandoraType type, JSONObject msg) {
            handler.onClose(type, msg);
            return null;
        }

        /**
         * Title-bar close messages are handled as item-visibility messages, so they take effect
         * only when they carry item "close".
         */
        @Override
        public c.a.b.d_2 onTitleBarClose(PandoraType type, JSONObject msg) {
            handler.onItemVisibility(type, msg);
            return null;
        }

        /**
         * Open-web-view requests go to onMessage, which does nothing with them.
         */
        @Override
        public c.a.b.d_2 onOpenWebView(PandoraType type, JSONObject msg) {
            handler.onMessage(type, msg);
            return null;
        }

        @Override
        public c.a.b.d_2 onTitleBarConfig(PandoraType type, JSONObject msg) {
            handler.onNavigationBar(type, msg);
            return null;
        }
    }

    public interface Host {
    }
}
