package app.base.input.core.style;

/**
 * Base of the sections of the input panel's style document (global, plugins, soft panel, util
 * panel); fastjson binds each section's keys to the fields of its subclass.
 */
public class BaseStyle {
}
