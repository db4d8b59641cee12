package lib.shared.agoo;

/**
 * Result of binding the app to the push channel.
 */
public abstract class AgooBindCallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errCode, String errDesc);
}
