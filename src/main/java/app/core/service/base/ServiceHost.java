package app.core.service.base;

/**
 * The page that page services are attached to (see the services' onServiceAttached).
 */
public interface ServiceHost {

    /** Code of the page the services belong to. */
    String getPageCode();
}
