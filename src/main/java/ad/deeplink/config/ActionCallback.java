package ad.deeplink.config;

public interface ActionCallback {
}
