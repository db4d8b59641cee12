package ad.request;

/**
 * Marker type for the object a request is sent with; AdRequest.send needs it to be a
 * NetAdapters.AdNetAdapter.
 */
public interface RequestTag {
}
