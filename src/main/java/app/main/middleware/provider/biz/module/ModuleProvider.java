package app.main.middleware.provider.biz.module;

/** Tells which feature modules the app was built with. */
public interface ModuleProvider {
}
