package app.core.base.toast;

public class ToastUtil2 {
    public static final String tag = "HalfScreenAd";

    public static final String value = "ToastUtil2";
}
