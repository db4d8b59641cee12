package app.router.core.uri;

import android.net.Uri;

/**
 * Builds a route uri step by step: scheme(...) starts a route with that scheme, and the caller
 * fills in authority, path and query on the route's uriBuilder.
 */
public class RouteBuilder {
    public final Uri.Builder uriBuilder = new Uri.Builder();

    /** The step that follows the scheme; its route is the builder being filled in. */
    public static class SchemeStep {
        public final RouteBuilder route;

        public SchemeStep(RouteBuilder route) {
            this.route = route;
        }
    }

    public static SchemeStep scheme(String scheme) {
        RouteBuilder route = new RouteBuilder();
        route.uriBuilder.scheme(scheme);
        return new SchemeStep(route);
    }
}
