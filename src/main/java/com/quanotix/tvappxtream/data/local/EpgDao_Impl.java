/*
 * Stores and reads EPG rows in the allepg table of a Room database, implementing EpgDao.
 * insertEpg, deleteChannel and removeEpg each run in their own transaction, which rolls back if
 * the statement throws. The three reads return LiveData. Each read binds its SQL arguments once,
 * then reruns the query and maps every column into an EpgTableItem whenever allepg is invalidated
 * while the LiveData is observed. So any write through this DAO triggers fresh emissions from
 * every active read.
 */
package com.quanotix.tvappxtream.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one reusable helper per write operation, all built in the constructor against the same
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgDao_Impl implements EpgDao {
  // Every query and transaction here runs against this database, and it also supplies the
  // invalidation tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // Used by insertEpg to bind all twelve fields of an EpgTableItem into the INSERT OR REPLACE
  // statement.
  private final EntityInsertionAdapter<EpgTableItem> __insertionAdapterOfEpgTableItem;

  // Used by deleteChannel and binds only the item's id.
  private final EntityDeletionOrUpdateAdapter<EpgTableItem> __deletionAdapterOfEpgTableItem;

  // Pooled statement that empties allepg; each use must acquire it and later release it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEpg;

  // Only creates the three write helpers; no SQL runs until a DAO method is called.
  public EpgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgTableItem = new EntityInsertionAdapter<EpgTableItem>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that breaks a unique or primary-key constraint is replaced
        // instead of failing the insert. The twelve placeholders follow the column list, and bind
        // must fill them in exactly that order.
        return "INSERT OR REPLACE INTO `allepg` (`startTimestamp`,`nowPlaying`,`stopTimestamp`,`start`,`description`,`epgId`,`end`,`id`,`title`,`lang`,`channelId`,`hasArchive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgTableItem value) {
        // bindLong takes a primitive and bindString takes no null, so every absent field goes
        // through bindNull. For example, a null start binds NULL at position 4.
        if (value.getStartTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartTimestamp());
        }
        if (value.getNowPlaying() == null) {
          stmt.bindNull(2);
        } else {
          // nowPlaying is an Integer widened to long, so it is stored as an INTEGER or NULL.
          stmt.bindLong(2, value.getNowPlaying());
        }
        if (value.getStopTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStopTimestamp());
        }
        if (value.getStart() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStart());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getEpgId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpgId());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getLang() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLang());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChannelId());
        }
        if (value.getHasArchive() == null) {
          stmt.bindNull(12);
        } else {
          // hasArchive is stored the same way as nowPlaying.
          stmt.bindLong(12, value.getHasArchive());
        }
      }
    };
    this.__deletionAdapterOfEpgTableItem = new EntityDeletionOrUpdateAdapter<EpgTableItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so every row with that id is removed.
        return "DELETE FROM `allepg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgTableItem value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfRemoveEpg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every EPG row is removed.
        final String _query = "DELETE FROM allepg";
        return _query;
      }
    };
  }

  @Override
  public void insertEpg(EpgTableItem epgTableItem) {
    // Room's check that this blocking method is not called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped. endTransaction then rolls the
      // insert back before the exception propagates.
      __insertionAdapterOfEpgTableItem.insert(epgTableItem);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path and commits only when the transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannel(EpgTableItem epgTableItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the DELETE bound with this item's id; an id with no matching row changes
      // nothing.
      __deletionAdapterOfEpgTableItem.handle(epgTableItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeEpg() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in the finally after the
    // transaction ends. So it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEpg.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEpg.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EpgTableItem>> getAllEpg() {
    final String _sql = "SELECT * FROM allepg";
    // Takes no arguments. The callable holds this query object for the whole life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns whenever allepg changes while the LiveData has observers. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allepg"}, false, new Callable<List<EpgTableItem>>() {
      @Override
      public List<EpgTableItem> call() throws Exception {
        // Runs the query against the database afresh on each invocation of the callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed from SELECT *, and a
          // missing column throws.
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfNowPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "nowPlaying");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfHasArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasArchive");
          // The list is presized to the row count, so an empty table yields an empty list, not
          // null.
          final List<EpgTableItem> _result = new ArrayList<EpgTableItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpgTableItem _item;
            final String _tmpStartTimestamp;
            // getString returns null for a NULL column, so the text fields need no isNull check.
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final Integer _tmpNowPlaying;
            // getInt would turn NULL into 0, so the isNull check keeps a missing value as null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfNowPlaying)) {
              _tmpNowPlaying = null;
            } else {
              _tmpNowPlaying = _cursor.getInt(_cursorIndexOfNowPlaying);
            }
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            final Integer _tmpHasArchive;
            if (_cursor.isNull(_cursorIndexOfHasArchive)) {
              _tmpHasArchive = null;
            } else {
              _tmpHasArchive = _cursor.getInt(_cursorIndexOfHasArchive);
            }
            // Constructor arguments follow the same column order as the INSERT above.
            _item = new EpgTableItem(_tmpStartTimestamp,_tmpNowPlaying,_tmpStopTimestamp,_tmpStart,_tmpDescription,_tmpEpgId,_tmpEnd,_tmpId,_tmpTitle,_tmpLang,_tmpChannelId,_tmpHasArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is returned only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<EpgTableItem> getEpg(final String id) {
    final String _sql = "SELECT * FROM allepg WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so observers then receive null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Any change anywhere in allepg reruns this lookup, not only a change to the requested id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allepg"}, false, new Callable<EpgTableItem>() {
      @Override
      public EpgTableItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name, the same way as in getAllEpg.
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfNowPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "nowPlaying");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfHasArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasArchive");
          final EpgTableItem _result;
          // Only the first row is mapped. If several rows share the id, there is no ORDER BY, so
          // which row comes first is up to SQLite.
          if(_cursor.moveToFirst()) {
            final String _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final Integer _tmpNowPlaying;
            if (_cursor.isNull(_cursorIndexOfNowPlaying)) {
              _tmpNowPlaying = null;
            } else {
              _tmpNowPlaying = _cursor.getInt(_cursorIndexOfNowPlaying);
            }
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            final Integer _tmpHasArchive;
            if (_cursor.isNull(_cursorIndexOfHasArchive)) {
              _tmpHasArchive = null;
            } else {
              _tmpHasArchive = _cursor.getInt(_cursorIndexOfHasArchive);
            }
            _result = new EpgTableItem(_tmpStartTimestamp,_tmpNowPlaying,_tmpStopTimestamp,_tmpStart,_tmpDescription,_tmpEpgId,_tmpEnd,_tmpId,_tmpTitle,_tmpLang,_tmpChannelId,_tmpHasArchive);
          } else {
            // When no row matches, the LiveData emits null rather than an empty item.
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including a throw while reading the row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound query only once the callable is collected, so the id stays bound for
        // every rerun.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EpgTableItem>> getEpgFromChannelId(final String channelId) {
    final String _sql = "SELECT * FROM allepg WHERE channelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId binds NULL, which matches no row, so observers get an empty list.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Any allepg change triggers a rerun; for example, an insert for another channel still emits a
    // new list with the same contents.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allepg"}, false, new Callable<List<EpgTableItem>>() {
      @Override
      public List<EpgTableItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfNowPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "nowPlaying");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfHasArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "hasArchive");
          // Presized to the number of matches, so a channel with no rows yields an empty list.
          final List<EpgTableItem> _result = new ArrayList<EpgTableItem>(_cursor.getCount());
          // Every matching row is mapped in cursor order; there is no ORDER BY, so that order is
          // not guaranteed.
          while(_cursor.moveToNext()) {
            final EpgTableItem _item;
            final String _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final Integer _tmpNowPlaying;
            // The isNull check keeps an absent nowPlaying as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfNowPlaying)) {
              _tmpNowPlaying = null;
            } else {
              _tmpNowPlaying = _cursor.getInt(_cursorIndexOfNowPlaying);
            }
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            final Integer _tmpHasArchive;
            if (_cursor.isNull(_cursorIndexOfHasArchive)) {
              _tmpHasArchive = null;
            } else {
              _tmpHasArchive = _cursor.getInt(_cursorIndexOfHasArchive);
            }
            // Arguments follow the same column order as the INSERT above.
            _item = new EpgTableItem(_tmpStartTimestamp,_tmpNowPlaying,_tmpStopTimestamp,_tmpStart,_tmpDescription,_tmpEpgId,_tmpEnd,_tmpId,_tmpTitle,_tmpLang,_tmpChannelId,_tmpHasArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when mapping fails.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this callable is collected; until then the channelId stays
        // bound.
        _statement.release();
      }
    });
  }
}
