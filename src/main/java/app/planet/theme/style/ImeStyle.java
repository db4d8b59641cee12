package app.planet.theme.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The colours of the comment input panel under the current theme. */
public class ImeStyle {
    public final Context context;
    public int backgroundColor;
    public int secondaryBackgroundColor;
    public int tertiaryBackgroundColor;
    public Drawable inputBackground;
    public int likeColor;
    public int hintColor;
    public int countColor;
    public int sendTextColor;
    public int buttonTextColor;
    public int panelColor;
    public int topicColor;
    /** The frosted-glass background image and colour of the panel; -1 for none. */
    public String obscureUrl;
    public int obscureBgColor = -1;

    public ImeStyle(Context context) {
        this.context = context;
    }
}
