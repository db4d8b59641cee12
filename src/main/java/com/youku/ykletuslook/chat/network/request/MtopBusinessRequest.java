/*
 * Concrete request that gets its API name and version at construction, with ecode turned off.
 * doMtopRequest stores the given parameters, builds an MtopRequest whose data is the JSON of the
 * base and business parameters, and sends it through the shared Mtop instance with the app's ttid.
 * POST is chosen only for a fixed set of API names while the app config allows it. Any exception
 * is printed and null is returned.
 */
package com.youku.ykletuslook.chat.network.request;

import app.login.detail.AppConfig;

import app.core.mtop.MtopProvider;

import com.youku.ykletuslook.chat.network.base.MtopBaseRequest;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;

/**
 * Mtop业务请求接口
 */
public class MtopBusinessRequest extends MtopBaseRequest {

  /** 请求构造方法
   * @param api 接口名称
   * @param version api接口版本号
   */
  public MtopBusinessRequest(String api, String version) {
    super();
    this.API_NAME = api;
    this.VERSION = version;
    this.NEED_ECODE = false;
  }

  /**
   * 使用Mtop SDK发送请求
   * @param paramsMap 键值请求参数
   * @param mtopCallback MtopSDK Callback 回调
   * @return API请求的ApiID
   */
  @Override
  public ApiID doMtopRequest(HashMap<String, Object> paramsMap, MtopCallback mtopCallback)  {
    try {
      // A null map keeps the ParamsMap from earlier, so parameters from a previous call on this
      // object are sent again.
      if (paramsMap != null) {
        this.ParamsMap = paramsMap;
      }
      // 构造请求
      MtopRequest request = new MtopRequest();
      request.setApiName(this.API_NAME);
      request.setVersion(this.VERSION);
      request.setNeedEcode(this.NEED_ECODE);
      // 将ParamsMap转换成JSONString 传递到DATA域
      request.setData(convertMapToDataStr(buildRequestParams()));
      // 发起Mtop请求
      if (isSetPostRequestMethod(request)) {
        // POST is set only on this path. The other path leaves the method to the builder's
        // default.
        return MtopProvider.getMtop().build(request, MtopProvider.getTtid())
                .b(mtopCallback)
                .reqMethod(MethodEnum.POST)
                .e();
      }
      return MtopProvider.getMtop().build(request, MtopProvider.getTtid())
              .b(mtopCallback)
              .e();
    } catch (Exception e) {
      // On failure the method returns null instead of an ApiID, so callers must expect null.
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Returns true only when AppConfig.isPostEnabled() is true and the API name exactly matches one
   * of the four listed names. A null request or a null name gives false.
   */
  private boolean isSetPostRequestMethod(MtopRequest request) {
    if(request == null || request.getApiName() == null){
      return false;
    }
      // 开启post开关
    if (AppConfig.isPostEnabled()) {
      // A switch on a String compares with equals, so matching is exact and case-sensitive.
      switch (request.getApiName()) {
        case "mtop.youku.peikan.playstatus.trigger.update":
        case "mtop.youku.follow.batchIsFollow":
        case "mtop.youku.peikan.playstatus.trigger.get":
        case "mtop.youku.columbus.gateway.new.execute": {
          return true;
        }
        default:
          break;
      }
    }
    return false;
  }
}
