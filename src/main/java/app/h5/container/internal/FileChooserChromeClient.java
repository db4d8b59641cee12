/*
 * WebChromeClient that answers page alert, confirm and prompt calls with modal AppCompat dialogs
 * and routes file-input requests to a picker. Every dialog is non-cancelable, so its JsResult is
 * settled only through a button while the page waits. For file choosing, the page's callback is
 * stored in filePathCallback. The pick is then started through fileChooserLauncher when the host
 * is a ComponentActivity and the launcher is set, or otherwise through startActivityForResult on
 * the host Activity. Whichever code receives that result has to pass the Uris to the stored
 * callback.
 */
package app.h5.container.internal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

public class FileChooserChromeClient extends WebChromeClient {
    /**
     * Pending callback for the current file request; each onShowFileChooser call replaces it, and
     * this class clears it only on the non-Activity path.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set by the host; while null, or when the WebView's context is not a ComponentActivity, the
     * startActivityForResult path is used instead.
     */
    public ActivityResultLauncher<String> fileChooserLauncher; // 使用 ActivityResultLauncher

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
        Context localContext = view.getContext();
        // Returning false without a context lets the WebView apply its own default alert handling.
        if (localContext == null) return false;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(localContext);
        // 显示 alert的内容
        builder.setMessage(message);
        // 添加一个确定按钮
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击确定按钮之后，继续执行网页中的操作
                result.confirm();
            }
        });
        // Non-cancelable so back or outside taps cannot close the dialog without confirm()
        // running, which would leave the page's alert unanswered.
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    /**
     * 确认框
     * 在 onJsConfirm() 方法中，我们弹出一个带有消息和确认/取消按钮的对话框。
     * 当用户点击确定按钮时，执行 result.confirm()，否则执行 result.cancel()。
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Context localContext = view.getContext();
        if (localContext == null) return false;
        // A single listener serves both buttons and tells them apart by the which code, so OK
        // confirms and any other button cancels.
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    result.confirm();
                } else {
                    result.cancel();
                }
            }
        };
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(localContext);
        // 显示 alert 的内容
        localBuilder.setMessage(message);
        localBuilder.setCancelable(false);
        // 添加一个确定按钮
        localBuilder.setPositiveButton(android.R.string.ok, ocl);
        // 添加取消按钮
        localBuilder.setNegativeButton(android.R.string.cancel, ocl);
        localBuilder.show();
        return true;
    }

    /**
     * 在 onJsPrompt() 方法中，我们创建了一个 EditText 控件，用于获取用户的输入。
     * 当用户点击确定按钮时，执行 result.confirm 传入输入框的内容，否则执行 result.cancel()。
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        Context localContext = view.getContext();
        if (localContext == null) return false;
        final EditText input = new EditText(localContext);
        input.setText(defaultValue);
        // Placing the cursor at the end of the prefilled text needs its length, so this step is
        // skipped when there is no default value.
        if (defaultValue != null) {
            input.setSelection(defaultValue.length());
        }
        // Screen density turns the dp values below into pixels; for example, at density 2.0 the 16
        // dp side margins become 32 px.
        final float scale = localContext.getResources().getDisplayMetrics().density;
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Confirms with whatever text the box holds when OK is pressed, including an
                    // empty string.
                    result.confirm(input.getText().toString());
                } else {
                    result.cancel();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(localContext);
        builder.setTitle(message);
        builder.setView(input);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, ocl);
        builder.setNegativeButton(android.R.string.cancel, ocl);
        builder.show();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // 宽度填充父容器
                FrameLayout.LayoutParams.WRAP_CONTENT  // 高度自适应
        );
        int contentPadding = 16; // 单位 dp
        params.setMargins(
                (int)(contentPadding * scale), // 左边距
                0,                             // 上边距
                (int)(contentPadding * scale), // 右边距
                0                              // 下边距
        );
        // 设置布局属性：水平居中
        params.gravity = Gravity.CENTER_HORIZONTAL;
        input.setLayoutParams(params);
        // The left inset is 15 dp minus 5 dp, each rounded down separately: at density 2.75 that
        // is 41 - 13 = 28 px, while top, right and bottom get 41 px.
        input.setPadding(
                (int)(15 * scale) - (int)(5 * scale), // 左内边距
                (int)(15 * scale),                    // 上内边距
                (int)(15 * scale),                    // 右内边距
                (int)(15 * scale)                     // 下内边距
        );
        // True tells the WebView the prompt is handled here, so its result comes only from the
        // dialog's buttons.
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        // 1. 保存 filePathCallback
        this.filePathCallback = filePathCallback;

        // 2. 获取 accept types
        String[] acceptTypes = fileChooserParams.getAcceptTypes();

        H5Logger.logDebug("BaseWebChromeClient", "onShowFileChooser: acceptTypes=" + Arrays.toString(acceptTypes));
        // 3. 宿主为 ComponentActivity 且已设置 ActivityResultLauncher 时，通过 launcher 启动选择
        if (webView.getContext() instanceof ComponentActivity && fileChooserLauncher != null) {
            fileChooserLauncher.launch("*/*"); // 启动选择器
            // Returning true means the WebView waits until filePathCallback is called with the
            // choice.
            return true;
        }

        // 4. 回退方案：使用传统 startActivityForResult，结果返回到 Activity 的 onActivityResult
        Context context = webView.getContext();
        // createIntent builds a picker intent from the page's own chooser parameters.
        Intent intent = fileChooserParams.createIntent();
        // On this branch the result returns through the Activity's onActivityResult under the
        // fixed request code, outside this class.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 255160665);
        } else {
            H5Logger.logDebug("BaseWebChromeClient", "openFileChooserActivity: context is not Activity");
            // With no Activity to start a picker, the field is cleared and the page gets null,
            // which ends the request so the page can open a chooser again.
            this.filePathCallback = null;
            filePathCallback.onReceiveValue(null);
        }
        // True on every path, so the stored callback stays pending until something calls it.
        return true;
    }
}
