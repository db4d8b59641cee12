package app.core.planet.input;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.planet.input.theme.PlanetTheme;

import com.youku.planet.input.ChatEditData;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment input bar of an activity: a text field with a send button at the bottom of the
 * screen, shown over the page. What is typed is kept per draft key until it is sent; a send hands
 * the draft to the module's action listener. Settings come from the bound {@link FeedModule}.
 */
public class BaseActivity2 {
    public static final String DEFAULT_KEY = "cache_id";
    private static final String SEND_TEXT = "\u53d1\u9001";

    public final Activity activity;
    public FeedModule module;
    /** Drafts by key (text and the extra values of the post). */
    public final Map<String, ChatEditData> drafts = new HashMap<>();
    public final Map<String, Map<String, Object>> extraParams = new HashMap<>();
    public String currentKey = DEFAULT_KEY;
    public boolean sendEnabled = true;

    public Dialog dialog;
    public EditText editText;
    public TextView sendView;
    public int keyboardHeight;

    public BaseActivity2(Activity activity) {
        this.activity = activity;
    }

    private static String keyOf(String key) {
        return TextUtils.isEmpty(key) ? DEFAULT_KEY : key;
    }

    /** Takes the module's settings; a shown bar applies them at once. */
    public void bind(FeedModule module) {
        this.module = module;
        applyModule();
    }

    /** The draft of the key with the text typed so far. */
    public ChatEditData getData(String key) {
        String draftKey = keyOf(key);
        ChatEditData data = drafts.get(draftKey);
        if (data == null) {
            data = new ChatEditData();
            drafts.put(draftKey, data);
        }
        if (editText != null && draftKey.equals(currentKey)) {
            data.setContent(editText.getText().toString());
        }
        Map<String, Object> extras = extraParams.get(draftKey);
        if (extras != null) {
            data.values.putAll(extras);
        }
        return data;
    }

    public void setExtraParams(String key, Map<String, Object> params) {
        extraParams.put(keyOf(key), params == null ? null : new HashMap<>(params));
    }

    /**
     * Opens the bar on the draft of the key; a non-null text replaces the draft's text, null keeps
     * what was typed before.
     */
    public void setInputText(String key, String text) {
        if (editText != null) {
            getData(currentKey);
        }
        ChatEditData data = getData(key);
        currentKey = keyOf(key);
        if (text != null) {
            data.setContent(text);
        }
        show();
        CharSequence content = data.getContent();
        editText.setText(content == null ? "" : content);
        editText.setSelection(editText.getText().length());
    }

    public void setSendEnable(boolean enable) {
        sendEnabled = enable;
        if (sendView != null) {
            sendView.setEnabled(enable);
            sendView.setAlpha(enable ? 1f : 0.4f);
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            if (editText != null) {
                getData(currentKey);
            }
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        applyModule();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (module == null || module.autoShow) {
            editText.requestFocus();
        }
    }

    private void createDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);
        editText = new EditText(activity);
        editText.setMaxLines(4);
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendView = new TextView(activity);
        sendView.setText(SEND_TEXT);
        sendView.setPadding(padding, 0, 0, 0);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        final View decor = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (decor != null) {
            decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decor.getWindowVisibleDisplayFrame(visible);
                    int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
                    if (height != keyboardHeight) {
                        keyboardHeight = height;
                        if (module != null && module.nlsEngine != null) {
                            module.nlsEngine.onHeightChanged(height);
                        }
                    }
                }
            });
        }
        setSendEnable(sendEnabled);
    }

    /** Sends the current draft when it is long enough and sending is enabled. */
    public void send() {
        if (!sendEnabled || editText == null) {
            return;
        }
        String text = editText.getText().toString();
        int minLength = module == null ? 0 : module.minLength;
        if (text.trim().length() < Math.max(1, minLength)) {
            return;
        }
        ChatEditData data = getData(currentKey);
        if (module != null && module.chatActionListener != null) {
            module.chatActionListener.onSend(data);
        }
    }

    /** Clears the draft of the key (after a post went out). */
    public void clear(String key) {
        String draftKey = keyOf(key);
        drafts.remove(draftKey);
        extraParams.remove(draftKey);
        if (editText != null && draftKey.equals(currentKey)) {
            editText.setText("");
        }
    }

    private void applyModule() {
        if (editText == null || module == null) {
            return;
        }
        editText.setHint(module.placeholder);
        if (module.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(module.maxLength)});
        }
        PlanetTheme theme = module.theme;
        if (theme != null) {
            View root = (View) editText.getParent();
            root.setBackgroundColor(theme.backgroundColor);
            editText.setBackground(new ColorDrawable(theme.inputBackgroundColor));
            editText.setTextColor(theme.textColor);
            editText.setHintTextColor(theme.hintColor);
            sendView.setTextColor(theme.accentColor);
        }
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
