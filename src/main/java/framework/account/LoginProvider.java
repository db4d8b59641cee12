package framework.account;

/** The signed-in account as the OS-feature modules (boost) report it. */
public interface LoginProvider {
    boolean isLogin();

    /** The signed-in user's id, or null. */
    String getUserId();
}
