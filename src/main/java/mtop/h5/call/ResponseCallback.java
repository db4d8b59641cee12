package mtop.h5.call;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.h5.ApiChainContext;
import app.core.h5.ResponseInterceptor;
import app.core.h5.convert.BaseConverter;
import app.core.h5.convert.RequestConverter;
import app.core.h5.error.ErrorHelper;
import w.f0;
import w.f_2;
import w.g_2;

public class ResponseCallback implements g_2 {

  public ApiChainContext response = new ApiChainContext();
  public Handler handler;
  public ResponseInterceptor callback;
  public RequestConverter converter;
  public AtomicBoolean finished = new AtomicBoolean(false);

  public ResponseCallback(Handler handler, ResponseInterceptor callback, BaseConverter converter) {
    this.handler = handler;
    this.callback = callback;
    this.converter = (RequestConverter)converter;
  }

  public void notifyResponse(final ApiChainContext result) {
    if (finished.compareAndSet(false,true)) {
      if (this.callback!=null) {
        if (handler!=null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              callback.onResult(result);
            }
          });
        }else {
          //current thread
          this.callback.onResult(result);
        }
      }
    }
  }

  @Override
  public void onFailure(f_2 call, IOException e) {
    response.exception = e;
    ErrorHelper.setError(response,e,-3004);
    notifyResponse(response);
  }

  @Override
  public void onResponse(f_2 call, f0 result) throws IOException {
    response = converter.toResponse(result);
    notifyResponse(response);
  }
}
