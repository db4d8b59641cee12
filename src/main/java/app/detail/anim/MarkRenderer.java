package app.detail.anim;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.resource.widget.YKImageView;

import java.util.Map;
import java.util.WeakHashMap;

import app.core.arch.model.ModuleComponent;

/**
 * Draws the corner marks (角标) of detail page items, and gives the default card margins and
 * decorate paddings. A mark is any bean with a type and a data (or range) part holding text,
 * color or colorValue; the mark beans of the various cards share that shape.
 */
public class MarkRenderer {

    /** Asked on a page's event bus; the page answers with its activity data holder. */
    public static final String REQUEST_DATA_HOLDER = "kubus://detailbase/request/get_activity_data_holder";

    private static final Map<ModuleComponent, ModuleComponent> NEXT = new WeakHashMap<>();

    // ---- marks ----

    /** The part of the mark that holds text and color. */
    private static JSONObject markData(Object mark) {
        if (mark == null) {
            return null;
        }
        Object json = JSON.toJSON(mark);
        if (!(json instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) json;
        JSONObject data = obj.getJSONObject("data");
        if (data == null) {
            data = obj.getJSONObject("range");
        }
        if (data != null && !data.containsKey("type") && obj.containsKey("type")) {
            data.put("type", obj.getString("type"));
        }
        return data;
    }

    private static String markColor(JSONObject data) {
        String color = data.getString("color");
        if (TextUtils.isEmpty(color) || "CUSTOM".equalsIgnoreCase(data.getString("type"))) {
            String colorValue = data.getString("colorValue");
            if (!TextUtils.isEmpty(colorValue)) {
                color = colorValue;
            }
        }
        String style = data.getString("style");
        return TextUtils.isEmpty(style) ? color : style;
    }

    /** The mark type code YKImageView draws by, from a mark color name (BLUE, ORANGE, ...). */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 2;
        }
        switch (color) {
            case "BLUE":
                return 1;
            case "ORANGE":
            case "YELLOW":
            case "GOLDEN":
                return 3;
            case "BLACK":
                return 4;
            case "PURPLE":
            case "VIOLET":
                return 5;
            case "SVIP_COLORFUL":
                return 7;
            default:
                return 2;
        }
    }

    private static int backgroundOf(String color) {
        if (color != null && color.startsWith("#")) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // a named color follows
            }
        }
        switch (parseColor(color)) {
            case 1:
                return 0xFF2692FF;
            case 3:
                return 0xFFFF6F3B;
            case 4:
                return 0xCC000000;
            case 5:
                return 0xFF8B5CF6;
            case 7:
            case 8:
                return 0xFFD9A35B;
            default:
                return 0xFFFF3366;
        }
    }

    /** The first TextView in view, or view itself when it is one. */
    private static TextView textViewIn(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void apply(Object mark, View view, boolean background, boolean rounded, Integer textColor) {
        if (view == null) {
            return;
        }
        JSONObject data = markData(mark);
        String text = data == null ? null : data.getString("text");
        if (view instanceof YKImageView) {
            if (!TextUtils.isEmpty(text)) {
                ((YKImageView) view).setTopRight(text, parseColor(markColor(data)));
            }
            return;
        }
        TextView textView = textViewIn(view);
        if (TextUtils.isEmpty(text) || textView == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        if (background) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backgroundOf(markColor(data)));
            if (rounded) {
                drawable.setCornerRadius(textView.getResources().getDisplayMetrics().density * 4);
            }
            textView.setBackground(drawable);
            textView.setTextColor(Color.WHITE);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
    }

    public static void render(Object mark, View view) {
        apply(mark, view, true, false, null);
    }

    public static void renderMark(Object mark, View view) {
        apply(mark, view, true, false, null);
    }

    public static void bindMark(Object mark, View view) {
        apply(mark, view, true, false, null);
    }

    public static void renderMarks(Object mark, View group) {
        apply(mark, group, true, false, null);
    }

    public static void renderPosterMark(Object mark, View poster) {
        apply(mark, poster, true, false, null);
    }

    public static void renderPicMark(Object mark, View view) {
        apply(mark, view, true, true, null);
    }

    /** The text only, on the view's own background. */
    public static void renderMarkText(Object mark, View view) {
        apply(mark, view, false, false, null);
    }

    public static void renderMarkStyled(Object mark, View view, boolean rounded) {
        apply(mark, view, true, rounded, null);
    }

    /** The mark drawn with the page atmosphere's text color; a null color keeps the mark's own. */
    public static void renderMarkWithColor(Object mark, View view, Integer textColor) {
        apply(mark, view, true, false, textColor);
    }

    public static void renderColorful(Object mark, View view, Integer textColor) {
        apply(mark, view, true, false, textColor);
    }

    // ---- margins and paddings ----

    public static int getDecorateTopPadding(Resources res) {
        return res.getDimensionPixelOffset(R.dimen.detailbase_decorate_top_padding);
    }

    public static int getDecorateBottomPadding(Resources res) {
        return res.getDimensionPixelOffset(R.dimen.detailbase_decorate_bottom_padding);
    }

    public static int getDecoratePadding(Resources res) {
        return getDecorateTopPadding(res);
    }

    public static int getDecorateSidePadding(Resources res) {
        return res.getDimensionPixelOffset(R.dimen.detail_base_youku_margin_left);
    }

    public static int getDecorateTopOffset(Resources res) {
        return res.getDimensionPixelOffset(R.dimen.detail_base_6px);
    }

    public static int getTopMargin(Resources res) {
        return getDecorateTopPadding(res);
    }

    public static int getBottomMargin(Resources res) {
        return getDecorateBottomPadding(res);
    }

    public static int getDefaultMargin(Resources res) {
        return getDecorateBottomPadding(res);
    }

    public static int getDefaultTopMargin(Resources res) {
        return getDecorateTopPadding(res);
    }

    public static int getDefaultBottomMargin(Resources res) {
        return getDecorateBottomPadding(res);
    }

    // ---- components of a page ----

    /** Remembers which component follows component (null for the last). */
    public static void linkComponents(ModuleComponent component, ModuleComponent next) {
        if (component != null) {
            synchronized (NEXT) {
                NEXT.put(component, next);
            }
        }
    }

    /** The component is the last one of its module. */
    public static boolean isAtTail(ModuleComponent component) {
        synchronized (NEXT) {
            return component != null && NEXT.containsKey(component) && NEXT.get(component) == null;
        }
    }

    /** The component's data sets no top margin of its own (none, or -1). */
    public static boolean needsTopMargin(ModuleComponent component) {
        JSONObject data = component == null || component.getProperty() == null ? null : component.getProperty().getData();
        return data == null || !data.containsKey("topMargin") || data.getIntValue("topMargin") == -1;
    }

    public static void putExtra(ModuleComponent component, String key, int value) {
        if (component == null || component.getProperty() == null) {
            return;
        }
        JSONObject data = component.getProperty().getData();
        if (data == null) {
            data = new JSONObject();
            component.getProperty().setData(data);
        }
        data.put(key, value);
    }

    // ---- page data ----

    /** The activity data holder of the page that owns eventBus, or null when the page gives none. */
    @SuppressWarnings("unchecked")
    public static <T> T getDataHolder(EventBus eventBus) {
        if (eventBus == null) {
            return null;
        }
        Response response = eventBus.request(new Event(REQUEST_DATA_HOLDER));
        return response == null || response.code != 200 ? null : (T) response.body;
    }

    public static <T> T createHolder(EventBus eventBus) {
        return getDataHolder(eventBus);
    }
}
