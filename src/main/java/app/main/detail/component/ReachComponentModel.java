package app.main.detail.component;

/**
 * The model of a component shown in the detail page's reach area: its component type, scene and
 * session.
 */
public interface ReachComponentModel {

    int getComponentType();

    String getScene();

    String getSession();
}
