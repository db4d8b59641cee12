package network.interceptor;

import a0.x_2;

/**
 * Implemented by sources that supply an x_2 interceptor.
 */
public interface InterceptorProvider {

      x_2 getInterceptor( );
}
