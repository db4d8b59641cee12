package mtop.h5.call;

import app.platform.net.ApiChainContext;

public class ResponseRunnable implements Runnable {

  public final OkHttpH5Call owner;
  public final ApiChainContext response;

  public ResponseRunnable(OkHttpH5Call owner, ApiChainContext response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    if (owner.userCallback!=null) {
      owner.userCallback.onResult(response);
    }
  }

}
