/*
 * Any implementer returns an OkHttp Interceptor from its single method.
 */
package network.interceptor;

import okhttp3.Interceptor;

public interface InterceptorProvider {

      Interceptor getInterceptor( );
}
