package com.youku.live.widgets.model.template;

import java.io.Serializable;
import java.util.Map;

/**
 * Attributes of a widget of a layout template: its size and margins per screen orientation, in
 * design units, and its extra parameters.
 */
public class WidgetAttributesModel implements Serializable {
    public OrientationModel portrait;
    public Map<String, String> extra;

    /** Size and margins of a widget in one orientation. */
    public static class OrientationModel implements Serializable {
        public DimensionsModel dimensions;
        public MarginModel margin;
        /** "pt" for density-independent points; otherwise design units. */
        public String unit;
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
