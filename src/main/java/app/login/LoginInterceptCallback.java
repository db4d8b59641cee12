package app.login;

/**
 * 登录拦截回调
 */
public interface LoginInterceptCallback {

}
