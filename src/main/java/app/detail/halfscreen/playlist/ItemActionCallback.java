package app.detail.halfscreen.playlist;

/**
 * pugv播单单位，数据回调接口
 */
public interface ItemActionCallback {
}
