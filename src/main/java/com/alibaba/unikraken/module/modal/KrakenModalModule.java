/*
 * Shows alert, confirm and prompt dialogs and a toast on behalf of JS. Each dialog needs an
 * Activity context and reads optional strings from the JSON argument, with defaults for missing or
 * empty values. It shows an AlertDialog that a touch outside does not close and passes the tapped
 * button's title to the callback. The dialog shown last is kept so destroy can dismiss it. One
 * Toast instance is reused across calls.
 */
package com.alibaba.unikraken.module.modal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import app.log2.LogUtil2;
import app.modal.ModalDismissListener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.JSCallback;

import java.util.HashMap;

/**
 * kraken modal module <br>
 */
public class KrakenModalModule extends AbsKrakenModule {
    public static final String NAME = "modal";
    public static final String DEFAULT = "default";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";
    public static final String RESULT = "result";
    public static final String CANCEL_TITLE = "cancelTitle";
    public static final String OK_TITLE = "okTitle";
    public static final String OK = "OK";
    public static final String CANCEL = "Cancel";
    public static final String DURATION = "duration";

    /**
     * Only the most recently shown dialog is held; an earlier dialog that is still open is no
     * longer referenced here.
     */
    public Dialog dialog;
    /**
     * Created on the first toast and then updated in place, so a new message replaces the one
     * being shown instead of queueing another toast.
     */
    public Toast toast;

    @Override
    public void initModule() {
    }

    public void alert(final JSONObject jsonObject, final JSCallback jsCallback) {
        Context context = getContext();
        // Without an Activity context the call returns silently and the callback is never invoked.
        if (context == null || (!(context instanceof Activity))) {
            LogUtil2.log("", "[KrakenModalModule] when call alert getContext() must instanceof Activity");
            return;
        }
        String message = "";
        String okTitle = OK;
        if (jsonObject != null) {
            try {
                // If parsing throws after message was read, message keeps its value and okTitle
                // stays at its default.
                message = jsonObject.getString(MESSAGE);
                okTitle = jsonObject.getString(OK_TITLE);
            } catch (Throwable throwable) {
                Log.e("Krlog-","[KrakenModalModule]" + " alert param parse error " ,throwable);
            }
        }

        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        // An absent or empty okTitle falls back to "OK", which is also the value sent to the
        // callback.
        if (TextUtils.isEmpty(okTitle)) {
            okTitle = OK;
        }
        final String finalResult = okTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsCallback != null) {
                    // The callback receives the button's title, for example "OK" when no okTitle
                    // was given.
                    jsCallback.invoke(finalResult);
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Stored before the dismiss listener is attached, so destroy can reach this dialog as soon
        // as it is shown.
        dialog = alertDialog;
        alertDialog.setOnDismissListener(new ModalDismissListener(this));
    }

    public void confirm(final JSONObject jsonObject, final JSCallback jsCallback) {
        Context context = getContext();
        if (context == null || (!(context instanceof Activity))) {
            LogUtil2.log("", "[KrakenModalModule] when call confirm getContext() must instanceof Activity");
            return;
        }

        String message = "";
        String okTitle = OK;
        String cancelTitle = CANCEL;
        if (jsonObject != null) {
            try {
                message = jsonObject.getString(MESSAGE);
                okTitle = jsonObject.getString(OK_TITLE);
                // A parse failure keeps whichever fields were already read and leaves the rest at
                // their defaults.
                cancelTitle = jsonObject.getString(CANCEL_TITLE);
            } catch (Throwable throwable) {
                Log.e("Krlog-","[KrakenModalModule]"+ " confirm param parse error ",throwable);
            }
        }

        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        if (TextUtils.isEmpty(okTitle)) {
            okTitle = OK;
        }
        if (TextUtils.isEmpty(cancelTitle)) {
            cancelTitle = CANCEL;
        }
        final String finalResult = okTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsCallback != null) {
                    jsCallback.invoke(finalResult);
                }
            }
        });
        final String finalCancelResult = cancelTitle;
        builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsCallback != null) {
                    // Cancel sends the cancel button's title, for example "Cancel" by default, so
                    // JS tells the choice apart by comparing titles.
                    jsCallback.invoke(finalCancelResult);
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        dialog = alertDialog;
        alertDialog.setOnDismissListener(new ModalDismissListener(this));
    }

    public void prompt(final JSONObject jsonObject, final JSCallback jsCallback) {
        Context context = getContext();
        if (context == null || (!(context instanceof Activity))) {
            LogUtil2.log("", "when call prompt getContext() must instanceof Activity");
            return;
        }
        String message = "";
        String okTitle = OK;
        String cancelTitle = CANCEL;
        String promptDefaultValue = "";
        if (jsonObject != null) {
            try {
                message = jsonObject.getString(MESSAGE);
                okTitle = jsonObject.getString(OK_TITLE);
                cancelTitle = jsonObject.getString(CANCEL_TITLE);
                // The "default" key pre-fills the text field. Without it the field starts empty.
                promptDefaultValue = jsonObject.getString(DEFAULT);
            } catch (Throwable throwable) {
                Log.e("Krlog-","[KrakenModalModule]"+ " confirm param parse error ",throwable);
            }
        }

        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        final EditText input = new EditText(getContext());
        input.setText(promptDefaultValue);
        builder.setView(input);
        if (TextUtils.isEmpty(okTitle)) {
            okTitle = OK;
        }
        if (TextUtils.isEmpty(cancelTitle)) {
            cancelTitle = CANCEL;
        }
        final String okResult = okTitle;
        final String cancelResult = cancelTitle;
        builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsCallback != null) {
                    // With okTitle "Yes" and the text "abc" typed in, the callback gets {result:
                    // "Yes", data: "abc"}. The keys match the RESULT and DATA constants.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result",okResult);
                    map.put("data",input.getText().toString());
                    jsCallback.invoke(map);
                }
            }
        }).setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (jsCallback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result",cancelResult);
                    // Cancel also returns the current text, so JS gets the input whichever button
                    // is pressed.
                    map.put("data",input.getText().toString());
                    jsCallback.invoke(map);
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        dialog = alertDialog;
        alertDialog.setOnDismissListener(new ModalDismissListener(this));
    }

    @JSMethod(alias = "show")
    public void toast(JSONObject jsonObject, JSCallback jsCallback) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }

        String msg = "";
        int duration = 0;
        if (jsonObject != null) {
            try {
                msg = jsonObject.getString(MESSAGE);
                if (jsonObject.containsKey(DURATION)) {
                    // Only present keys are read, so a missing duration stays 0.
                    duration = jsonObject.getInteger(DURATION);
                }
            } catch (Throwable throwable) {
                Log.e("Krlog-","[KrakenModalModule] ",throwable);
            }
        }

        if (TextUtils.isEmpty(msg)) {
            // An empty or missing message shows nothing and returns without invoking the callback.
            LogUtil2.log("[KrakenModalModule] toast param parse is null ", msg);
            return;
        }

        // Duration is compared to 3: 5 gives LENGTH_LONG, while 3, 0 or an absent value gives
        // LENGTH_SHORT.
        int duration_param = (duration > 3) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, duration_param);
        } else {
            toast.setDuration(duration_param);
            toast.setText(msg);
        }
        // The gravity is set on each call, so a reused toast is always centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        jsCallback.invoke("success");
    }

    @Override
    public void destroy() {
        // Only the dialog kept in the field is dismissed, and only while it is showing; the toast
        // is left as it is.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
