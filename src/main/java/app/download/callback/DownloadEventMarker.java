/*
 * Empty marker interface with no members, so implementing it adds no behaviour.
 */
package app.download.callback;

public interface DownloadEventMarker {}
