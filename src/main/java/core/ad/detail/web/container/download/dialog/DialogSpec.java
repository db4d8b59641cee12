package core.ad.detail.web.container.download.dialog;

/**
 * The settings a download dialog is built from (title, message, button text, layout, extras);
 * DownloadCustomDialog.DialogItem is the holder that carries them.
 */
public interface DialogSpec {
}
