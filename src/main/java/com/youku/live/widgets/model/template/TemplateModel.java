package com.youku.live.widgets.model.template;

import java.io.Serializable;

/**
 * A layout template: its root widget.
 */
public class TemplateModel implements Serializable {
    public WidgetModel widget;
}
