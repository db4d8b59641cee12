package com.youku.live.widgets.model.template;

import java.io.Serializable;
import java.util.Map;

/**
 * Attributes of a widget of a layout template: its size and margins per screen orientation, in
 * design units, and its extra parameters.
 */
public class WidgetAttributesModel implements Serializable {
    public OrientationModel portrait;
    /** Size and margins in landscape; null means the portrait ones are used. */
    public OrientationModel landscape;
    public Map<String, String> extra;

    /** Size and margins of a widget in one orientation. */
    public static class OrientationModel implements Serializable {
        public DimensionsModel dimensions;
        public MarginModel margin;
        /** "pt" for density-independent points; otherwise design units. */
        public String unit;
        /** Width / height of the widget; 1.0 when it is stretched to the screen. */
        public double aspectRatio;

        /**
         * The margins in px for a screen of the given size: "pt" units are dp (times density),
         * design units are 1/750 of the screen width.
         */
        public MarginModel compute(int screenWidth, int screenHeight, float density) {
            float unitPx = "pt".equals(unit) ? density : screenWidth / 750f;
            MarginModel px = new MarginModel();
            px.t = 0;
            px.b = 0;
            px.l = 0;
            px.r = 0;
            if (margin != null) {
                px.t = margin.t != null ? Math.round(margin.t * unitPx) : 0;
                px.b = margin.b != null ? Math.round(margin.b * unitPx) : 0;
                px.l = margin.l != null ? Math.round(margin.l * unitPx) : 0;
                px.r = margin.r != null ? Math.round(margin.r * unitPx) : 0;
            }
            return px;
        }
    }

    public static class DimensionsModel implements Serializable {
        public Integer w;
        public Integer h;
    }

    public static class MarginModel implements Serializable {
        public Integer t;
        public Integer b;
        public Integer l;
        public Integer r;
    }
}
