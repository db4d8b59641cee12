package app.evnelor.api;

/**
 * Controller side of a gaia pop view.
 */
public interface GaiaController {

    /** Listens to the template shown in a gaia pop view. */
    interface Listener extends TemplateLoader.Callback {
    }
}
