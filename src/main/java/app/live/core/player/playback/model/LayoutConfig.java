package app.live.core.player.playback.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.live.widgets.model.template.TemplateModel;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.model.template.WidgetModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layouts of a live playback room: the default, landscape and portrait layout templates (JSON
 * of a TemplateModel), the player widget's ("LivePlayback") attributes parsed from them, the
 * widgets of the room's template models by id, and the offsets the room adds on top.
 */
public class LayoutConfig {
    /** The id of the player's widget in a layout template. */
    public static final String PLAYER_WIDGET_ID = "LivePlayback";

    /** The default layout template (JSON), or null when none is configured. */
    public String layoutKey;
    /** The landscape and portrait layout templates (JSON). */
    public String landscape;
    public String portrait;
    /** The portrait template the portrait model is parsed from (the same as portrait). */
    public String portraitUrl;

    public WidgetAttributesModel landscapeModel;
    public WidgetAttributesModel portraitModel;
    /** The player model of layoutKey, parsed once. */
    public WidgetAttributesModel layoutKeyModel;
    /** A model the room chose to keep using; it wins over the orientation-based choice. */
    public WidgetAttributesModel cachedModel;

    /** The widgets of the room's default, landscape and portrait template models, by id. */
    public Map<String, WidgetAttributesModel> layoutWidgets;
    public Map<String, WidgetAttributesModel> landscapeWidgets;
    public Map<String, WidgetAttributesModel> portraitWidgets;

    /** Extra px added to the player's top margin. */
    public int topOffset;
    /** The status bar height in immersive mode, else 0. */
    public int topInset;

    /** Keeps the three layout templates and parses the player's landscape and portrait models. */
    public void setLayouts(String layout, String landscape, String portrait) {
        this.layoutKey = layout;
        this.landscape = landscape;
        this.portrait = portrait;
        this.portraitUrl = portrait;
        this.layoutKeyModel = null;
        this.landscapeModel = parseModel(landscape);
        this.portraitModel = parseModel(portrait);
    }

    /** Same as setLayouts. */
    public void update(String layout, String landscape, String portrait) {
        setLayouts(layout, landscape, portrait);
    }

    public WidgetAttributesModel getCachedModel() {
        return cachedModel;
    }

    /** The player model of the default layout: the room's template widget, else layoutKey's. */
    public WidgetAttributesModel getDefaultModel() {
        if (layoutWidgets != null && layoutWidgets.get(PLAYER_WIDGET_ID) != null) {
            return layoutWidgets.get(PLAYER_WIDGET_ID);
        }
        if (layoutKeyModel == null && layoutKey != null) {
            layoutKeyModel = parseModel(layoutKey);
        }
        return layoutKeyModel;
    }

    /** A fresh player model of the default layout (the caller may change it). */
    public WidgetAttributesModel buildDefaultModel() {
        return parseModel(layoutKey);
    }

    /** A fresh player model of the portrait layout. */
    public WidgetAttributesModel buildPortraitModel() {
        return parseModel(portraitUrl);
    }

    /** The player widget's attributes in the layout template json; null when it has none. */
    public WidgetAttributesModel parseModel(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            TemplateModel template = JSON.parseObject(json, TemplateModel.class);
            WidgetModel root = template != null ? template.widget : null;
            if (root == null) {
                root = JSON.parseObject(json, WidgetModel.class);
            }
            Map<String, WidgetAttributesModel> widgets = parseWidgets(root);
            return widgets == null ? null : widgets.get(PLAYER_WIDGET_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /** The attributes of root and all the widgets inside it, by widget id; null without root. */
    public static Map<String, WidgetAttributesModel> parseWidgets(WidgetModel root) {
        if (root == null) {
            return null;
        }
        Map<String, WidgetAttributesModel> widgets = new HashMap<>();
        collect(root, widgets);
        return widgets;
    }

    private static void collect(WidgetModel widget, Map<String, WidgetAttributesModel> out) {
        if (widget.id != null && widget.atts != null) {
            out.put(widget.id, widget.atts);
        }
        List<WidgetModel> children = widget.children;
        if (children != null) {
            for (WidgetModel child : children) {
                if (child != null) {
                    collect(child, out);
                }
            }
        }
    }
}
