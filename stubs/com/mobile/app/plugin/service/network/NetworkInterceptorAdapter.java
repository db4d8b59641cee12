// Stand-in for the maker's plug-in network service (com.mobile.app.plugin.service.network): the
// delegate a GRS interceptor is given in the plug-in service, whose rewritten requests get the
// service's common headers (NetworkManager.a).
package com.mobile.app.plugin.service.network;

import app.grs.strategy.GrsInterceptor;

public class NetworkInterceptorAdapter implements GrsInterceptor.Delegate {
}
