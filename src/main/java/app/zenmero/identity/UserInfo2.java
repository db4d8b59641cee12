/*
 * Lazily created singleton that reads two identifiers. Each getter returns an empty string instead
 * of throwing when its provider fails, and the Mtop managers pass getDeviceId's value to
 * mtop.build.
 */
package app.zenmero.identity;

import app.core.mtop.MtopProvider;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

public class UserInfo2 {

  public static UserInfo2 instance;

  public static UserInfo2 getInstance() {
    if (instance == null) {
      instance = new UserInfo2();
    }
    return instance;
  }


  public String getYtid2() {
    try {
      UserInfoProvider userInfoProvider = ServiceLocator.getService(UserInfoProvider.class);
      // A lookup failure, including a null provider that makes this call throw, yields "" rather
      // than an exception.
      return userInfoProvider.getYtid();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public String getDeviceId() {
    try {
      // Returns the Mtop ttid, which the request managers pass when building each call.
      return MtopProvider.getTtid();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }




}
