/*
 * Implements DownloadInfoDao over a RoomDatabase with prepared SQL. insert binds a DownloadInfo2
 * to thirteen columns through an insertion adapter, and deleteTask reuses one shared statement;
 * each runs inside a transaction marked successful only after the statement completes. getAll and
 * queryByUserId run a pooled query through DBUtil and build a new DownloadInfo2 per row, closing
 * the cursor and releasing the query in finally blocks. The params and headers maps make a round
 * trip: gson turns them into JSON, MapConverter.encode stores it as Base64 text, and toMap decodes
 * and parses it when read.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.DownloadInfo2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDaoImpl implements DownloadInfoDao {
  // The database every statement and transaction in this class runs against.
  public final RoomDatabase __db;
  // Writes one DownloadInfo2 with INSERT OR REPLACE, binding thirteen columns in the order of
  // createQuery.
  public final EntityInsertionAdapter<DownloadInfo2> __insertionAdapterOfDownloadInfo;
  // One instance shared by all methods: its gson serializes maps on write and its toMap reads them
  // back.
  public final MapConverter __mapConverter = new MapConverter();
  // One DELETE statement reused across deleteTask calls; each acquire is paired with a release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteTask;

  public DownloadInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo2>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indexes 1 to 13 used in bind; a new column changes both.
        return "INSERT OR REPLACE INTO `downloadinfo` (`params`,`headers`,`userID`,`taskID`,`url`,`filePath`,`fileName`,`fileSize`,`downloadSize`,`useWifiOnly`,`createTime`,`modifyTime`,`completeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo2 value) {
        String _tmp;
        // toMap must be able to read back whatever encode returns here. A null result is bound as SQL
        // NULL.
        _tmp = MapConverter.encode(__mapConverter.gson.toJson(value.params));
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        String _tmp_1;
        _tmp_1 = MapConverter.encode(__mapConverter.gson.toJson(value.headers));
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // The table declares userID and taskID NOT NULL, so binding null for either makes the
        // insert fail.
        if (value.userID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userID);
        }
        if (value.taskID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.taskID);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.fileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileName);
        }
        stmt.bindLong(8, value.fileSize);
        stmt.bindLong(9, value.downloadSize);
        final int _tmp_2;
        // Stored as 1 or 0; the readers below treat any nonzero value as true.
        _tmp_2 = value.useWifiOnly ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // Times are written as given; nothing here fills them in, so an unset time is stored as 0.
        stmt.bindLong(11, value.createTime);
        stmt.bindLong(12, value.modifyTime);
        stmt.bindLong(13, value.completeTime);
      }
    };
    this.__preparedStmtOfDeleteTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM downloadinfo WHERE userID=? AND taskID=?";
      }
    };
  }

  @Override
  public void insert(final DownloadInfo2 info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE makes a second insert with the same userID and taskID overwrite the row instead
      // of adding one.
      __insertionAdapterOfDownloadInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      // Without the success mark, ending the transaction rolls back, so an insert that threw
      // leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadInfo2> getAll() {
    final String _sql = "SELECT * FROM downloadinfo";
    // A pooled query with zero arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so the loop does not depend on column order; a missing
      // column, as in a table before version 4, throws here.
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfUseWifiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "useWifiOnly");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      // An empty table gives an empty list, never null.
      final List<DownloadInfo2> _result = new ArrayList<DownloadInfo2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo2 _item;
        _item = new DownloadInfo2();
        final String _tmp;
        // A SQL NULL reaches toMap as null, which yields a null map.
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfParams);
        }
        _item.params = __mapConverter.toMap(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfHeaders);
        }
        _item.headers = __mapConverter.toMap(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _item.taskID = null;
        } else {
          _item.taskID = _cursor.getString(_cursorIndexOfTaskID);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.downloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUseWifiOnly);
        // Any nonzero stored value counts as true, matching the 1 or 0 written by bind.
        _item.useWifiOnly = _tmp_2 != 0;
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.completeTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor and the pooled query are released on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTask(final String userID, final String taskID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTask.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and userID = NULL is never true in SQL, so nothing is
    // deleted.
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (taskID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskID);
    }
    // Arguments are bound before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder for the next call, whether or not the delete
      // succeeded.
      __preparedStmtOfDeleteTask.release(_stmt);
    }
  }

  @Override
  public List<DownloadInfo2> queryByUserId(final String userID) {
    final String _sql = "SELECT * FROM downloadinfo WHERE userID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null userID the comparison never matches, so the result is an empty list.
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    __db.assertNotSuspendingTransaction();
    // From here the row mapping is the same as in getAll; a change to one must be made in the
    // other.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfUseWifiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "useWifiOnly");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final List<DownloadInfo2> _result = new ArrayList<DownloadInfo2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo2 _item;
        _item = new DownloadInfo2();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfParams);
        }
        _item.params = __mapConverter.toMap(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfHeaders);
        }
        _item.headers = __mapConverter.toMap(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _item.taskID = null;
        } else {
          _item.taskID = _cursor.getString(_cursorIndexOfTaskID);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.downloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUseWifiOnly);
        _item.useWifiOnly = _tmp_2 != 0;
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.completeTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
