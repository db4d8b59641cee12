package app.core.arch.solid.download;

/**
 * The downloader chosen when the accelerated CDN is configured ("2"); the app carries no CDN
 * accelerator, so it downloads over plain HTTP like the default one.
 */
public class XcdnDownloader extends DefaultDownloader {
}
