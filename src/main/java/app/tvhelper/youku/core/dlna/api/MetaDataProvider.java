package app.tvhelper.youku.core.dlna.api;

/**
 * Reads the metadata a projection sent with its media (handed out by DlnaApiBu.metadata()).
 */
public interface MetaDataProvider {
}
