package com.youku.planet.uikitlite.dialog.choice;

/**
 * What a ChoiceDialog shows: its title, its message area (messageStyle) and its buttons, and who
 * hears the button presses.
 */
public class ChoiceConfig {

    /** The kinds of message area. */
    public static class DialogMessageStyle {
        public static final int MESSAGE_STYLE_NONE = 0;
        public static final int MESSAGE_STYLE_DESC = 1;
        public static final int MESSAGE_STYLE_DESC_CHECK = 2;
        public static final int MESSAGE_STYLE_DESC_MULTI = 3;
        public static final int MESSAGE_STYLE_MULTI = 4;
        public static final int MESSAGE_STYLE_INPUT = 5;
        public static final int MESSAGE_STYLE_CUSTOM = 6;
    }

    /** Told which button closed the dialog. */
    public interface ChoiceListener {
        void onPositive(ChoiceDialog dialog);

        void onNegative(ChoiceDialog dialog);
    }

    public boolean showTitle = true;
    public boolean showTitleDivider;
    public String titleText;
    public int messageStyle = DialogMessageStyle.MESSAGE_STYLE_DESC;
    public String messageText;
    public boolean hasPositive = true;
    public boolean hasNegative = true;
    /** Null texts show the default button texts. */
    public String positiveText;
    public String negativeText;
    public ChoiceListener listener;
    /** false: back and outside taps do not close the dialog. */
    public boolean cancelable = true;

    /** A dialog with title, message and the buttons wanted (null texts take the defaults). */
    public static ChoiceConfig create(String title, String message, boolean hasPositive, String positiveText,
                                      boolean hasNegative, String negativeText, ChoiceListener listener) {
        ChoiceConfig config = new ChoiceConfig();
        config.titleText = title;
        config.showTitle = title != null && !title.isEmpty();
        config.messageText = message;
        config.hasPositive = hasPositive;
        config.positiveText = positiveText;
        config.hasNegative = hasNegative;
        config.negativeText = negativeText;
        config.listener = listener;
        return config;
    }
}
