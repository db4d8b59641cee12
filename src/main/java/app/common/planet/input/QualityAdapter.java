package app.common.planet.input;

import app.base.input.plugin.PluginLifecycle;

/**
 * A part of the comment input that follows the input's lifecycle (resume, pause, stop, destroy):
 * every plug-in of the input is one, the input forwards its lifecycle to each.
 */
public interface QualityAdapter extends PluginLifecycle {
}
