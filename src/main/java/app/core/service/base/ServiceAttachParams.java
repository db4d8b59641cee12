package app.core.service.base;

/**
 * What a page hands its services when it attaches them (see the services' onServiceAttached);
 * the services here read nothing from it.
 */
public class ServiceAttachParams {
}
