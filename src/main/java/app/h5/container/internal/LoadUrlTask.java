/*
 * Runnable carrying a title string and four colour ints in fields named url and padding*, which
 * run treats as the title, the normal text and background colours, and the dark-mode text and
 * background colours.
 */
package app.h5.container.internal;

import com.hihonor.hm.h5.container.WebActivity;

// Updates the title text and the title colors
public final class LoadUrlTask implements java.lang.Runnable {
    public final WebActivity activity;
    public final String url;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public LoadUrlTask(WebActivity activity, String url, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.activity = activity;
        this.url = url;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final void run() {
        WebActivity webActivity = this.activity;
        String title = this.url;
        int titleColor = this.paddingLeft;
        int backgroundColor = this.paddingTop;
        int darkTextColor = this.paddingRight;
        int darkBackgroundColor = this.paddingBottom;
        // showCloseIcon from the activity config is passed along, so setting the title keeps the
        // close icon state.
        webActivity.titleView.setTitle(title, webActivity.config.showCloseIcon);
        webActivity.titleColorJs = titleColor;
        webActivity.backgroundColorJs = backgroundColor;
        webActivity.darkModeTextColorJs = darkTextColor;
        webActivity.darkModeBackgroundColorJs = darkBackgroundColor;
        // Called last so it reads the four colour fields assigned just above.
        webActivity.applyTitleColors();
    }
}
