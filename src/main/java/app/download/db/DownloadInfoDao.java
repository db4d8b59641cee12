/*
 * Room access to downloadinfo rows keyed by userID and taskID: insert replaces any row with the
 * same key, getAll and queryByUserId read rows as DownloadInfo2, and deleteTask removes the row of
 * one key.
 */
package app.download.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.download.model.DownloadInfo2;

import java.util.List;

@Dao
public interface DownloadInfoDao {
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     void insert(DownloadInfo2 info);

     @Query("SELECT * FROM downloadinfo")
     List<DownloadInfo2> getAll();

     @Query("DELETE FROM downloadinfo WHERE userID=:userID AND taskID=:taskID")
     void deleteTask(String userID, String taskID);

     @Query("SELECT * FROM downloadinfo WHERE userID=:userID")
     List<DownloadInfo2> queryByUserId(String userID);
}
