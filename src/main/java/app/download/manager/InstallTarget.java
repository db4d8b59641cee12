/*
 * Marker type for a request's task; DownloadListener2 assumes every task is an InstallTask and
 * casts it.
 */
package app.download.manager;

public interface InstallTarget {}
