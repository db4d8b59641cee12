package app.login.arch.core;

/**
 * Listens to how long item binding takes, for benchmarking a page.
 */
public interface NlsEngine {
}
