package lib.shared.agoo;

/**
 * Result of registering the device with the push channel.
 */
public abstract class AgooRegisterCallback {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errCode, String errDesc);
}
