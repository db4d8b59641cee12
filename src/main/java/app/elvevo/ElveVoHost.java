package app.elvevo;

/**
 * Marker interface with no methods; ElveVoView implements it.
 */
public interface ElveVoHost {
}
