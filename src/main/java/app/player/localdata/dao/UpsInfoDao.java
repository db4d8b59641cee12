package app.player.localdata.dao;

/**
 * 数据库Data Access Object接口类
 */
public interface UpsInfoDao {
}
