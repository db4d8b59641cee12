// Stand-in for the passport/sign-in SDK (passport.core): the handle of its account API. No
// account calls are made through it here.
package passport.core;

public interface PassportApi {
}
