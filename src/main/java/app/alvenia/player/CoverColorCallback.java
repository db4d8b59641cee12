/*
 * When a cover image loads, extracts its dominant color with Palette and pushes that color to the
 * page in two ways. First, an event carrying the color is posted when the page context has an
 * event bus. Second, on the page's UI handler, the color is written into the model's dataJson as
 * two navigation background strings. When the model has an op helper, that data is applied through
 * it with a temporary refreshUI flag. Nothing further happens if the bitmap, palette, dominant
 * swatch, page data or page context is missing.
 */
package app.alvenia.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import app.common.helpers.MiscUtils;
import app.log3.ExposureCallback;
import app.core.arch.item.ComponentItem;
import app.alvenia.action.GaiaXOPHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseModel;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

public class CoverColorCallback extends ExposureCallback {
    public final AlveniaBaseModel model;

    public CoverColorCallback(AlveniaBaseModel model) {
        this.model = model;
    }

    @Override
    public void onResourceReady(BitmapDrawable bitmapDrawable) {
        // The superclass handler runs before the null checks, so it also sees empty drawables.
        super.onResourceReady(bitmapDrawable);
        if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // extract the cover's colors asynchronously and tint the navigation bar with them
        new Palette.Builder(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch swatch;
                if (palette == null || (swatch = palette.getDominantSwatch()) == null) {
                    return;
                }
                // The swatch's HSL is turned back into one color int, which both the event and the
                // hex strings use.
                final int color = ColorUtils.HSLToColor(swatch.getHsl());
                Event event = new Event("kubus://shortvideo/fragment/change_style_color");
                event.data = Integer.valueOf(color);
                ComponentItem pageData = CoverColorCallback.this.model.pageData;
                if (pageData == null || pageData.getPageContext() == null) {
                    return;
                }
                // Posting the event depends only on the event bus; the UI update below runs
                // independently of it.
                if (CoverColorCallback.this.model.pageData.getPageContext().getEventBus() != null) {
                    ((MiscUtils) null).postEvent(CoverColorCallback.this.model.pageData, event);
                }
                if (CoverColorCallback.this.model.pageData.getPageContext().getUIHandler() != null) {
                    // dataJson is changed on the page's UI handler, not in the palette callback.
                    CoverColorCallback.this.model.pageData.getPageContext().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Builds lowercase #rrggbb from the color channels. For example, red
                            // 255, green 128 and blue 0 give #ff8000, so navBgColor becomes
                            // #ff8000ff and toNavBgColor becomes #ff800000.
                            String format = String.format("#%02x%02x%02x", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)));
                            CoverColorCallback.this.model.dataJson.put("navBgColor", (Object) (format + "ff"));
                            CoverColorCallback.this.model.dataJson.put("toNavBgColor", (Object) (format + "00"));
                            if (CoverColorCallback.this.model.getOpHelper() != null) {
                                // refreshUI is present only during applyChangeData and is removed
                                // right after, so later applications of dataJson do not carry it.
                                CoverColorCallback.this.model.dataJson.put("refreshUI", (Object) Boolean.TRUE);
                                GaiaXOPHelper helper = CoverColorCallback.this.model.getOpHelper();
                                JSONObject dataJson = CoverColorCallback.this.model.dataJson;
                                helper.applyChangeData(dataJson, helper.scriptEvaluator, dataJson);
                                CoverColorCallback.this.model.dataJson.remove("refreshUI");
                            }
                        }
                    });
                }
            }
        });
    }
}
