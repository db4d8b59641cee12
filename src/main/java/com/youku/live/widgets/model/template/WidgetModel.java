package com.youku.live.widgets.model.template;

import java.io.Serializable;
import java.util.List;

/**
 * A widget of a layout template and the widgets inside it.
 */
public class WidgetModel implements Serializable {
    public String id;
    public WidgetAttributesModel atts;
    public List<WidgetModel> children;
}
