package app.service;

/**
 * The comic module's cache service, set on AppEnvironment.cacheManager by the host app; no caller uses a member of it yet.
 */
public interface QualityAdapter {
}
