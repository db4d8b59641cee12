/*
 * Shows a full-screen consent dialog for gesture control and routes every tap through one onClick
 * that branches on view id. Cancel and back both close the dialog and call onCancel on the
 * listener. Confirm closes it, resumes the player, records the agreement with the gesture
 * provider, enables gestures in RemoteConfig and tells the detail fragment. The agreement label
 * toggles the checkbox, and the agreement link passes a URL string resource to Nav. The listener
 * must be a GestureAuthorityCallback whose callback is a DetailPlayerFragmentListener, or the
 * casts throw.
 */
package com.youku.gesture.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.gesture.dialog.AuthorityCheckListener;
import app.middleware.api.config.RemoteConfig;
import core.modules.middleware.api.gesture.GestureProvider;
import app.player2.Player;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl.GestureAuthorityCallback;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment.DetailPlayerFragmentListener;

import util.reflect.ServiceLoader2;

public class GestureAuthorityDialog extends Dialog implements View.OnClickListener {

    public AuthorityListener listener;

    public CheckBox agreementCheckBox;

    public interface AuthorityListener {
    }

    public TextView confirmButton;

    public GestureAuthorityDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public void onBackPressed() {
        // Super cancels the dialog when it is cancelable, which is the default here, and only then
        // is the listener told.
        super.onBackPressed();
        if (listener != null) {
            ((GestureAuthorityCallback) listener).onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            this.dismiss();
            if (listener != null) {
                ((GestureAuthorityCallback) listener).onCancel();
            }
        } else if (v.getId() == R.id.confirm_button) {
            // Dismissed before the listener check, so confirm closes the dialog even when no
            // listener is set.
            this.dismiss();
            if (listener != null) {
                DetailPlayerFragmentListener fragmentListener =
                        (DetailPlayerFragmentListener) ((GestureAuthorityCallback) listener).callback;
                Player player = fragmentListener.fragment.player;
                if (player != null) {
                    player.start();
                }
                Context context = fragmentListener.context;
                try {
                    // The provider is loaded once by class name and cached in a static
                    // RemoteConfig field; a failed load leaves it null, so the next confirm tries
                    // again.
                    if (RemoteConfig.gestureProvider == null) {
                        RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2
                                .load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl")
                                .create().instance;
                    }
                    RemoteConfig.gestureProvider.setGestureUserAgreementAuthorized(context, true);
                } catch (Throwable e) {
                    MiscUtils.logError(e,
                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "),
                            "OneService");
                }
                RemoteConfig.setGestureEnabled(fragmentListener.context, true);
                fragmentListener.fragment.onGestureAuthorized(fragmentListener.context);
                PlayerUtHelper.trackClick("android_gesture_authorization_yes", null, "panel.authorization_yes");
            }
        } else if (v.getId() == R.id.gesture_agreement) {
            Nav nav = new Nav(getContext());
            nav.k(getContext().getResources().getString(R.string.gesture_agreement_url));
            if (listener != null) {
                PlayerUtHelper.trackClick("android_gesture_must_know", null, "panel.must_know");
            }
        } else if (v.getId() == R.id.agreement_text) {
            // Tapping the label flips the box, which fires the same check-change listener as
            // tapping the box itself.
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_authority_dialog);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // With outside taps ignored, the dialog closes only through back, cancel or confirm.
        setCanceledOnTouchOutside(false);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_checkbox);
        agreementCheckBox.setOnCheckedChangeListener(new AuthorityCheckListener(this));
        findViewById(R.id.agreement_text).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.gesture_agreement).setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        // Confirm starts unclickable and this class never re-enables it; the check-change listener
        // is handed this dialog and so can reach this public field.
        confirmButton.setClickable(false);
    }
}
