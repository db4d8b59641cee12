package core.modules.middleware.api.honor.provider;

/**
 * What the Honor edition's provider answers about the device's first-run setup.
 */
public interface HonorWhiteBoxApi {
    /** True while the device is still in its first-run (OOBE) setup; the app then starts nothing. */
    boolean isOOBEBoot();
}
