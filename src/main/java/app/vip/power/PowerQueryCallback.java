package app.vip.power;

import com.youku.vip.info.entity.PowerQueryResult;

/**
 * 查询权益回调
 */
public interface PowerQueryCallback {

    /** 返回权益查询结果
     *  @param result Power Querying Result
     */
    void onPowerResult(PowerQueryResult result);
}
