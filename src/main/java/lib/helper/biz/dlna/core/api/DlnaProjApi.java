package lib.helper.biz.dlna.core.api;

/**
 * The projection (cast to TV) service of the DLNA bundle, as handed out by
 * {@code DlnaApiBu.projApi()}; its implementation is the projection manager.
 */
public interface DlnaProjApi {
}
