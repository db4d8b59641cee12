package app.evnelor.impl.view;

/**
 * Has no members; an instance only fills the holder's view-handler slot.
 */
public class ViewHandler {
}
