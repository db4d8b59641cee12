package com.ali.comic.baseproject.third.adapter;

/**
 * The host app's configuration as the comic module sees it, set on AppEnvironment.appConfig; no caller uses a member of it yet.
 */
public interface IAppConfigAdapter {
}
