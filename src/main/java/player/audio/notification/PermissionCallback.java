/*
 * Reports whether a notification permission request was granted or denied.
 */
package player.audio.notification;

public interface PermissionCallback {
    void onSuccess();
    void onFailure();
}
