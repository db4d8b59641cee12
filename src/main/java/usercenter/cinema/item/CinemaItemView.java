package usercenter.cinema.item;

import android.content.Context;

/**
 * Person Cinema Item View Interface
 */
public interface CinemaItemView {
    /**
     * 获取当前视图的Context
     *
     * @return 当前上下文
     */
    Context getContext();
}
