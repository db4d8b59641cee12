/*
 * Groups the permission sets for local playback: reading media video, reading media audio, and the
 * older storage read/write pair. The callback interface declares no methods.
 */
package app.localplayer;

public class PlayPermissions {
    public static final String[] VIDEO_PERMISSIONS = new String[]{"android.permission.READ_MEDIA_VIDEO"};
    public static final String[] AUDIO_PERMISSIONS = new String[]{"android.permission.READ_MEDIA_AUDIO"};
    public static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public interface PermissionCallback {
    }
}
