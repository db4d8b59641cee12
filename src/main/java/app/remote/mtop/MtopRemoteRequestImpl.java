/*
 * Final subclass that adds nothing to the base request beyond forwarding its constructor
 * arguments.
 */
package app.remote.mtop;

import android.content.Context;

import app.remoteconfig.RemoteConfig;

public final class MtopRemoteRequestImpl<T> extends MtopRemoteRequest<T> {


    // constructors

    public MtopRemoteRequestImpl(Context context, RemoteConfig config, Class<T> tClass) {
        super(context, config, tClass);
    }
}
