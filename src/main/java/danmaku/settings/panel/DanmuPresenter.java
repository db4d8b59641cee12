/*
 * Marker interface with no members, which DanmuSettingPresenter implements.
 */
package danmaku.settings.panel;

public interface DanmuPresenter {

}
