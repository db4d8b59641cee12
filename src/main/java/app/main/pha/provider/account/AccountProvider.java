package app.main.pha.provider.account;

/** Gives the signed-in account to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class AccountProvider {
}
