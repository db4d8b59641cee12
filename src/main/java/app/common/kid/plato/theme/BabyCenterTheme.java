package app.common.kid.plato.theme;

import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The baby center look of a kid plato page (title bar style 1): its own back logo and title view
 * over the title bar settings.
 */
public class BabyCenterTheme {
    public final TitleBarRemake titleBar;
    public TUrlImageView backLogo;
    public TextView titleView;

    public BabyCenterTheme(TitleBarRemake titleBar) {
        this.titleBar = titleBar;
    }
}
