package app.youku.player.plugin.core.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The subtitle lines over the video: a top line for positioned text, and at the bottom either one
 * single line or a main line with a smaller sub line (two languages).
 */
public class SubtitleTextView extends FrameLayout {

    public final TextView topLine;
    public final TextView mainLine;
    public final TextView subLine;
    public final TextView singleLine;
    protected boolean isMovie;
    protected boolean fullScreen;

    public SubtitleTextView(Context context) {
        super(context);
        topLine = newLine(context);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(topLine, topParams);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        mainLine = newLine(context);
        subLine = newLine(context);
        singleLine = newLine(context);
        bottom.addView(mainLine);
        bottom.addView(subLine);
        bottom.addView(singleLine);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applySizes();
    }

    private static TextView newLine(Context context) {
        TextView line = new TextView(context);
        line.setTextColor(Color.WHITE);
        line.setShadowLayer(3f, 1f, 1f, Color.BLACK);
        line.setGravity(Gravity.CENTER_HORIZONTAL);
        line.setVisibility(GONE);
        return line;
    }

    /** Text sizes (sp) for the screen mode: larger in full screen, smaller for wide movies. */
    protected void applySizes() {
        float main = fullScreen ? (isMovie ? 18f : 20f) : 14f;
        mainLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, main);
        singleLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, main);
        topLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, main);
        subLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, main * 2 / 3);
        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fullScreen ? 24f : 8f,
                getResources().getDisplayMetrics());
        setPadding(0, 0, 0, bottomPadding);
    }

    public void setIsMovie(boolean isMovie) {
        this.isMovie = isMovie;
        applySizes();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        applySizes();
    }

    /** Shows the main line (typeface null keeps the current one); the single line hides. */
    public void setMainText(String text, Typeface typeface) {
        singleLine.setVisibility(GONE);
        setLine(mainLine, text, typeface);
    }

    public void setSubText(String text, Typeface typeface) {
        singleLine.setVisibility(GONE);
        setLine(subLine, text, typeface);
    }

    private static void setLine(TextView line, String text, Typeface typeface) {
        if (typeface != null) {
            line.setTypeface(typeface);
        }
        line.setText(text);
        line.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** Hides every line. */
    public void clear() {
        topLine.setText(null);
        topLine.setVisibility(GONE);
        mainLine.setVisibility(GONE);
        subLine.setVisibility(GONE);
        singleLine.setVisibility(GONE);
    }
}
