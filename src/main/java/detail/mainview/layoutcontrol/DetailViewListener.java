package detail.mainview.layoutcontrol;

/**
 * Marker interface with no methods.
 */
public interface DetailViewListener {
}
