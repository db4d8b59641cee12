/*
 * Builds the app-size label from a string resource, a full-width colon and the given size. For
 * right-to-left locales the label is wrapped so that it displays in the right order.
 */
package app.cache.ui;

import android.content.Context;
import android.os.LocaleList;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public final class SizeTextFormatter {
    public final Context context;

    public SizeTextFormatter(Context context) {
        this.context = context;
    }

    public final String formatAppSize(String size) {
        String sizeText = context.getString(R.string.update_app_size) + "\uff1a" + size;
        try {
            LocaleList locales = context.getApplicationContext().getResources().getConfiguration().getLocales();
            // Only the first configured locale decides the text direction. Any error is reported
            // and the unwrapped text is returned.
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(locales.get(0)) == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                sizeText = BidiFormatter.getInstance(true).unicodeWrap(sizeText);
            }
        } catch (Throwable e) {
            MiscUtils.reportError("unicodeWrap() error=", e, "CommonUtils");
        }
        return sizeText;
    }
}
