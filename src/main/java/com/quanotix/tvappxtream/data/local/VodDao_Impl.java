/*
 * Stores and reads Vods rows in the SQLite table allvods through Room. An insert-or-replace
 * adapter and a delete adapter, each tied to one fixed SQL statement, serve the two write methods,
 * and each write runs in its own transaction on the shared RoomDatabase. The three read methods
 * return LiveData that re-runs its query whenever Room reports allvods as changed, mapping each
 * cursor row into a Vods by column name and keeping SQL NULL as Java null. Writes must bind values
 * in the positions the SQL lists its columns, and reads must pass the twelve values in the Vods
 * constructor's parameter order.
 */
package com.quanotix.tvappxtream.data.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanotix.tvappxtream.model.content.get_all_vods.Vods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VodDao_Impl implements VodDao {
  // Supplies the transactions, the queries and the invalidation tracker that every method in this
  // class uses.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertVod call.
  private final EntityInsertionAdapter<Vods> __insertionAdapterOfVods;

  // Deletes by num only; every other field of the Vods passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Vods> __deletionAdapterOfVods;

  // Only builds the two adapters; no SQL runs until one of the DAO methods is called.
  public VodDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVods = new EntityInsertionAdapter<Vods>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a primary or unique key
        // replaces that row instead of failing, so inserting the same item again updates it. The
        // twelve placeholders are filled by bind below, in this column order.
        return "INSERT OR REPLACE INTO `allvods` (`streamIcon`,`categoryId`,`streamId`,`added`,`num`,`name`,`streamType`,`rating`,`ratingBased`,`directSource`,`customSid`,`containerExtension`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final Vods value) {
        if (value.getStreamIcon() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStreamIcon());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(3);
        } else {
          // The Integer stream id is widened to long, because bindLong is the statement's only
          // integer binder.
          stmt.bindLong(3, value.getStreamId());
        }
        if (value.getAdded() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdded());
        }
        if (value.getNum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getNum());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getStreamType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStreamType());
        }
        if (value.getRating() == null) {
          stmt.bindNull(8);
        } else {
          // rating is stored as text, while ratingBased in slot 9 is stored as a real number.
          stmt.bindString(8, value.getRating());
        }
        if (value.getRatingBased() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getRatingBased());
        }
        if (value.getDirectSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDirectSource());
        }
        if (value.getCustomSid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCustomSid());
        }
        if (value.getContainerExtension() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContainerExtension());
        }
      }
    };
    this.__deletionAdapterOfVods = new EntityDeletionOrUpdateAdapter<Vods>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on num alone. A Vods whose num is null binds NULL, and num = NULL is never true
        // in SQL, so that call deletes nothing.
        return "DELETE FROM `allvods` WHERE `num` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final Vods value) {
        if (value.getNum() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNum());
        }
      }
    };
  }

  @Override
  public void insertVod(final Vods vod) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back; endTransaction must run on every path so the transaction is closed.
    try {
      __insertionAdapterOfVods.insert(vod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVod(final Vods vod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds num and executes the delete. Its count of removed rows is dropped here, so
      // deleting a row that is not there passes silently.
      __deletionAdapterOfVods.handle(vod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Vods>> getVods() {
    // Has no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM allvods";
    // Takes a pooled query object with no arguments. It is kept for the whole life of the LiveData
    // and goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is observed, Room runs call off the main thread for the first value and
    // again after any write to allvods. With false, the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allvods"}, false, new Callable<List<Vods>>() {
      @Override
      @Nullable
      public List<Vods> call() throws Exception {
        // The same statement is re-run on every recomputation. false skips copying the cursor into
        // memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a column
          // missing from the result throws IllegalArgumentException.
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingBased = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBased");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          // Sized from the row count so the list never has to grow. An empty table gives an empty
          // list, not null.
          final List<Vods> _result = new ArrayList<Vods>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Vods _item;
            final String _tmpStreamIcon;
            // getString returns null for a NULL column, so the text fields need no isNull check.
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpStreamId;
            // getInt cannot return null, so isNull is checked first to keep a missing stream id as
            // null instead of a number.
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final Double _tmpRatingBased;
            // ratingBased uses the same guard, because getDouble would otherwise give a number in
            // place of null.
            if (_cursor.isNull(_cursorIndexOfRatingBased)) {
              _tmpRatingBased = null;
            } else {
              _tmpRatingBased = _cursor.getDouble(_cursorIndexOfRatingBased);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            // Arguments must follow the Vods constructor's parameter order. Swapping two String
            // arguments would still compile but would put the data in the wrong fields.
            _item = new Vods(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpRatingBased,_tmpDirectSource,_tmpCustomSid,_tmpContainerExtension);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when mapping throws, so the cursor's memory is freed after every run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only once this Callable is garbage-collected, because
        // call may run many times and no single run can release a statement that later runs still
        // need.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Vods> getVod(final Integer num) {
    // num is bound once here, so every recomputation of this LiveData looks up the id given in
    // this call.
    final String _sql = "SELECT * FROM allvods WHERE num=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null num binds NULL; num=NULL never matches, so the LiveData then always emits null.
    if (num == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, num);
    }
    // Any write to allvods triggers a re-run, even one to another row. For example, getVod(7)
    // queries again after the row with num 3 is deleted and emits the same row 7.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allvods"}, false, new Callable<Vods>() {
      @Override
      @Nullable
      public Vods call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingBased = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBased");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final Vods _result;
          // Only the first matching row is read. If several rows share num, SQLite decides which
          // comes first, and with no match the LiveData emits null to its observers.
          if (_cursor.moveToFirst()) {
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final Double _tmpRatingBased;
            if (_cursor.isNull(_cursorIndexOfRatingBased)) {
              _tmpRatingBased = null;
            } else {
              _tmpRatingBased = _cursor.getDouble(_cursorIndexOfRatingBased);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            _result = new Vods(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpRatingBased,_tmpDirectSource,_tmpCustomSid,_tmpContainerExtension);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in getVods, for this one-argument query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Vods>> getVodsFromCategory(final String id) {
    // Filters on categoryId as text. For example, three rows with categoryId "5" and id "5" give a
    // list of three, and an id that no row has gives an empty list.
    final String _sql = "SELECT * FROM allvods WHERE categoryId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; categoryId=NULL never matches, so the list is always empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The LiveData re-runs after every write to allvods, including writes to rows in other
    // categories.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allvods"}, false, new Callable<List<Vods>>() {
      @Override
      @Nullable
      public List<Vods> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingBased = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBased");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          // Built the same way as in getVods, with one list entry per matching row.
          final List<Vods> _result = new ArrayList<Vods>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Vods _item;
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final Double _tmpRatingBased;
            if (_cursor.isNull(_cursorIndexOfRatingBased)) {
              _tmpRatingBased = null;
            } else {
              _tmpRatingBased = _cursor.getDouble(_cursorIndexOfRatingBased);
            }
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            _item = new Vods(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpRating,_tmpRatingBased,_tmpDirectSource,_tmpCustomSid,_tmpContainerExtension);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query's pooled statement, which holds the bound id, once the Callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }
}
