package app.service;

/**
 * The comic module's download service, set on AppEnvironment.downloadManager by the host app; no caller uses a member of it yet.
 */
public interface NlsEngine {
}
