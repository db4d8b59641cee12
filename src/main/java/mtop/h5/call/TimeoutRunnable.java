package mtop.h5.call;

import app.platform.net.ApiChainContext;

public class TimeoutRunnable implements Runnable {

  public final OkHttpH5Call owner;
  public final ResponseCallback callback;

  public TimeoutRunnable(OkHttpH5Call owner, ResponseCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    ApiChainContext response = new ApiChainContext();
    response.errorCode = -3017;
    callback.notifyResponse(response);
    if (owner.call!=null) {
      try {
        owner.call.cancel();
      } catch(Throwable ignore) {
      }
    }
  }

}
