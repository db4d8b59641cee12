package app.base.service.api.impl.helper;

import android.content.Context;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.ui.live.callback.ZalbeZoToggleCallback;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKImageView;

/**
 * Helpers of the ranked video card: reserving and cancelling the item's show, the elder and
 * large-font modes, and the titles drawn on the cover.
 */
public class AdStatsReporter {

    /** Reserves the item's show through the reservation provider (see the item reserve helper). */
    public static void reserve(Context context, BasicItemValue itemValue, ZalbeZoRevealCallback callback) {
        app.base.service.api.item.reserve.AdStatsReporter.addReserve(context, itemValue, callback);
    }

    /** Cancels the reservation of the item's show. */
    public static void cancelReserve(Context context, BasicItemValue itemValue, ZalbeZoToggleCallback callback) {
        app.base.service.api.item.reserve.AdStatsReporter.cancelReserve(context, itemValue, callback);
    }

    /** Whether the app runs in elder mode. */
    public static boolean isElderMode(Context context) {
        return ServiceFacade.isElderMode();
    }

    /** Whether sizes are scaled up by the large-font mode. */
    public static boolean isLargeFontMode(Context context) {
        return ServiceFacade.isScaleEnabled();
    }

    /** Draws the title bottom left on the cover and the subtitle bottom right. */
    public static void applyTitles(YKImageView image, String title, String subtitle) {
        if (image == null) {
            return;
        }
        image.setBottomLeftText(title);
        image.setBottomRightText(subtitle);
    }
}
