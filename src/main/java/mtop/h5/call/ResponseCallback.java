package mtop.h5.call;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.platform.net.ApiChainContext;
import app.core.h5.ResponseInterceptor;
import app.core.h5.convert.BaseConverter;
import app.core.h5.convert.RequestConverter;
import app.core.h5.error.ErrorHelper;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ResponseCallback implements Callback {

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
  public void onFailure(Call call, IOException e) {
    response.exception = e;
    ErrorHelper.setError(response,e,-3004);
    notifyResponse(response);
  }

  @Override
  public void onResponse(Call call, Response result) throws IOException {
    response = converter.toResponse(result);
    notifyResponse(response);
  }
}
