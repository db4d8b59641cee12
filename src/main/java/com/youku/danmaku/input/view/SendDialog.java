package com.youku.danmaku.input.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.danmaku.data.dao.DanmuPropsVO;
import com.youku.danmaku.data.dao.DanmuSkinItemVO;
import com.youku.danmaku.data.dao.InputColorVO;
import com.youku.danmaku.data.dao.PropsPo;
import com.youku.danmaku.data.vo.ColorModel;
import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import java.util.List;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.Engine;
import app.danmaku.input.InputPluginCallbacks;
import app.danmaku.input.plugins.SendPanelPlugin;
import app.danmaku.input.plugins.features.CosplayPlugin;

/**
 * The dialog the user writes a danmaku in, at the bottom of the screen: the input box with its
 * send button, a row of colours and the panels of the engine (hot words, emoji, cosplay roles)
 * filled from the input state. Sending hands the text to the input plugin, which posts it with
 * the chosen colour, skin and prop; a sent danmaku clears the choices and closes the dialog.
 */
public class SendDialog extends Dialog implements Engine.Listener {
    public final Activity activity;
    public final DanmakuInputState state;
    public final InputPluginCallbacks callbacks;
    /** The dialog's panels. */
    public final Engine v;
    /** The session the danmaku are sent in. */
    public DanmakuSession n;
    /** How the dialog was opened (the show event's message). */
    public int mode;
    /** The user's props from the last answered query, or null. */
    public PropsPo props;
    /** The prop put on for the user when the dialog opened, while it is still chosen. */
    private DanmuPropsVO autoProp;

    protected final EditText input;
    protected final LinearLayout panels;
    protected final LinearLayout colorRow;

    public SendDialog(Activity activity, DanmakuInputState state, InputPluginCallbacks callbacks) {
        super(activity);
        this.activity = activity;
        this.state = state;
        this.callbacks = callbacks;
        this.v = new Engine(activity, this);
        CosplayPlugin cosplay = new CosplayPlugin(activity);
        cosplay.attach(this);
        v.plugins.put(SendPanelPluginEnum$PluginType.Plugin_Cosplay, cosplay);

        int padding = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE6000000);
        root.setPadding(padding, padding, padding, padding);

        panels = new LinearLayout(activity);
        panels.setOrientation(LinearLayout.VERTICAL);
        root.addView(panels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        colorRow = new LinearLayout(activity);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(colorRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout inputRow = new LinearLayout(activity);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(activity);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.GRAY);
        input.setSingleLine(true);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);
    }

    /** Opens the dialog for the mode: panels, colours, hint and preset text as the state has them now. */
    public void B(int mode) {
        this.mode = mode;
        if (state.pendingProp != null) {
            state.sendParams.prop = state.pendingProp;
            autoProp = state.pendingProp;
        }
        refreshPanels();
        refreshColors();
        refreshHint();
        if (!TextUtils.isEmpty(state.sendParams.presetText)) {
            input.setText(state.sendParams.presetText);
            input.setSelection(input.getText().length());
        }
        show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input.requestFocus();
    }

    /** The skin chosen for the next danmaku (null: none). */
    public void d(DanmuSkinItemVO skin) {
        state.sendParams.skin = skin;
        refreshHint();
    }

    /** The props query answered (status 1) or failed (2): a worn prop of the answer is chosen. */
    public void onPropsResult(PropsPo props, int status) {
        this.props = status == 1 ? props : null;
        if (this.props != null && this.props.mData != null && this.props.mData.mDanmuPropsVO != null
                && state.sendParams.prop == null) {
            for (DanmuPropsVO prop : this.props.mData.mDanmuPropsVO) {
                if (prop.beWeared) {
                    state.sendParams.prop = prop;
                    break;
                }
            }
        }
        refreshHint();
    }

    /**
     * Closed without sending while the prop put on for the user is still chosen: the user did not
     * want it, so it is not put on again for this request.
     */
    @Override
    public void dismiss() {
        if (autoProp != null && autoProp == state.sendParams.prop) {
            DanmakuPrefs.addDismissedKey(activity, DanmakuUtils.buildMemberCustomKey(state.requestId, String.valueOf(autoProp.mId)));
        }
        autoProp = null;
        super.dismiss();
    }

    @Override
    public void onInsertText(String text) {
        if (text == null) {
            return;
        }
        int at = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(at, text);
    }

    /** Sends the text; a sent danmaku clears the choices and the box and closes the dialog. */
    public void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (callbacks != null && callbacks.postSendDanmaku(state.sendParams, text)) {
            autoProp = null;
            state.sendParams.clear();
            input.setText("");
            dismiss();
        }
    }

    protected void refreshPanels() {
        panels.removeAllViews();
        for (SendPanelPlugin plugin : v.plugins.values()) {
            View view = plugin.createView(state);
            if (view != null) {
                panels.addView(view);
            }
        }
    }

    protected void refreshColors() {
        colorRow.removeAllViews();
        List<InputColorVO> colors = state.colorEnterConfig != null && state.colorEnterConfig.colors != null
                ? state.colorEnterConfig.colors : state.inputColors;
        if (colors == null) {
            return;
        }
        int size = dp(28);
        for (final InputColorVO color : colors) {
            TextView swatch = new TextView(activity);
            swatch.setBackgroundColor(color.mColor);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = dp(8);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ColorModel model = new ColorModel();
                    model.mColor = color.mColor;
                    state.sendParams.color = model;
                }
            });
            colorRow.addView(swatch, lp);
        }
    }

    protected void refreshHint() {
        DanmuPropsVO prop = state.sendParams.prop;
        if (prop != null && !TextUtils.isEmpty(prop.mPlaceholder)) {
            input.setHint(prop.mPlaceholder);
        } else if (state.associateDanmaku != null && state.associateDanmaku.text != null) {
            input.setHint("回复：" + state.associateDanmaku.text);
        } else {
            input.setHint(state.inputHint);
        }
    }

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
