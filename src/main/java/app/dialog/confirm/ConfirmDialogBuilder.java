/*
 * Plain holder of confirm-dialog settings: the activity, a title config, a message, a button
 * config and a DialogListener callback. It builds no dialog itself, and only activity is set at
 * construction.
 */
package app.dialog.confirm;

import android.app.Activity;

import com.yc.sdk.widget.dialog.confirm.ChildBaseDialog;

public class ConfirmDialogBuilder {
    public Activity activity;
    public TextConfig titleConfig;
    public CharSequence message;
    public ButtonConfig buttonConfig;

    public ChildBaseDialog.DialogListener callback;

    public ConfirmDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static class TextConfig {
        public CharSequence text;
        public int gravity;

        public TextConfig(CharSequence text) {
            // The title's gravity starts as 0x13 unless a caller overwrites the public field.
            this.gravity = 0x13;
            this.text = text;
        }
    }

    /**
     * type records which constructor filled the config: 2 means leftText and rightText are set,
     * and 1 means only text is. The int constructor sets only type and leaves every string null.
     */
    public static class ButtonConfig {
        public String leftText;
        public String rightText;
        public int type;
        public String text;

        public ButtonConfig(String s, String s2) {
            this.type = 2;
            this.leftText = s;
            this.rightText = s2;
        }

        public ButtonConfig(String text) {
            this.type = 1;
            this.text = text;
        }

        public ButtonConfig(int type) {
            this.type = type;
        }
    }

}
