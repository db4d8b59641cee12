package app.web.bridge;

/**
 * A plugin of the web container: each method answers the JS call of the same name with a JSON
 * string. A plugin overrides the calls it serves; the others answer an empty JSON object.
 */
public interface WebPlugin {

  default String oneKeyAddCart(String params) { return "{}"; }

  default String showLoginView(String params) { return "{}"; }

  default String loadUrl(String params) { return "{}"; }

  default String doPay(String params) { return "{}"; }

  default String closeActivity(String params) { return "{}"; }

  default String notifyVipChanged(String params) { return "{}"; }

  default String setTitleBar(String params) { return "{}"; }

  default String checkAPK(String params) { return "{}"; }

  default String startDiagnose(String params) { return "{}"; }

  default String showShareView(String params) { return "{}"; }

  default String showOrderWithSKU(String params) { return "{}"; }

  default String showTaoKeOrderWithSKU(String params) { return "{}"; }

  default String showUploadVideoPage(String params) { return "{}"; }

  default String addCollectionVideo(String params) { return "{}"; }

  default String addItem2Cart(String params) { return "{}"; }

  default String addTaoKeItem2Cart(String params) { return "{}"; }

  default String getGeolocation(String params) { return "{}"; }

  default String setShareInfo(String params) { return "{}"; }

  default String getAliCoupon(String params) { return "{}"; }
}
