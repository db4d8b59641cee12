package app.service;

/**
 * The comic module's share service, set on AppEnvironment.shareManager by the host app; no caller uses a member of it yet.
 */
public interface PowerManager2 {
}
