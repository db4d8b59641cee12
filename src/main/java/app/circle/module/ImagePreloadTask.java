/*
 * Hands a fixed list of ten PNG image addresses to CollectionUtils.preloadImages when run. The
 * class holds no state, so whatever thread runs the task triggers the preload, and it can run more
 * than once.
 */
package app.circle.module;

import app.unic.util.CollectionUtils;

/**
 * 图片预加载任务
 */
public final class ImagePreloadTask implements Runnable {

  @Override
  public void run() {
    // The list is fixed in code, so adding or dropping an image means editing this call.
    CollectionUtils.preloadImages("https://img.example/imgextra/i4/O1CN01k9PRFN1ycOIdvbik0_!!6000000006599-2-tps-420-420.png",
        "https://img.example/imgextra/i1/O1CN01FY8RVw1pnXQWu54f6_!!6000000005405-2-tps-252-156.png",
        "https://img.example/imgextra/i2/O1CN01HqESwt1Lu0Wv6FFRL_!!6000000001358-2-tps-738-978.png",
        "https://img.example/imgextra/i4/O1CN01m6g42v20jNaJZOmqD_!!6000000006885-2-tps-738-978.png",
        "https://img.example/imgextra/i1/O1CN01tAAgK71W1T8cDiVdv_!!6000000002728-2-tps-96-96.png",
        "https://img.example/imgextra/i2/O1CN01wKvuTd1DEJZFJTQSu_!!6000000000184-2-tps-210-210.png",
        "https://img.example/imgextra/i4/O1CN01n6oSmG1b0cVIUrpXf_!!6000000003403-2-tps-108-54.png",
        "https://img.example/imgextra/i4/O1CN01N0zv651OJJfJIked5_!!6000000001684-2-tps-1125-900.png",
        "https://img.example/imgextra/i2/O1CN018xGU5X1emetfQsim2_!!6000000003914-2-tps-632-266.png",
        "https://img.example/imgextra/i1/O1CN01RPvOGN1cw9sgKs9eF_!!6000000003664-2-tps-128-266.png");
  }
}
