/*
 * Stores and reads favourites in the favourite table through Room. The constructor prepares one
 * insertion adapter and one shared delete statement that every later call reuses, and each write
 * runs in its own transaction. Each of the four readers binds its argument, then returns LiveData
 * whose callable reruns the query whenever the favourite table changes, mapping rows to
 * FavouriteDatas. getFavSeries and getFavMovies run the same SQL, so only the contentType passed
 * in decides what they return.
 */
package com.quanotix.tvappxtream.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanotix.tvappxtream.data.local.models.FavouriteDatas;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteDao_Impl implements FavouriteDao {
  // The database that every statement, transaction and LiveData in this class goes through.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so an insert that clashes with an existing row on a unique key
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<FavouriteDatas> __insertionAdapterOfFavouriteDatas;

  // One compiled DELETE shared by deleteFav calls; each call acquires it and must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFav;

  public FavouriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteDatas = new EntityInsertionAdapter<FavouriteDatas>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favourite` (`name`,`imageUrl`,`contentID`,`contentType`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteDatas value) {
        // Placeholders 1 to 5 follow the column order in createQuery. A null field is bound as SQL
        // NULL rather than skipped, so all five slots are always filled.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getContentID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentID());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentType());
        }
        // uid is a boxed Long: null becomes NULL, and any other value is bound as a 64-bit
        // integer.
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both contentID and contentType must match, so a favourite with the same id under another
        // content type is left in place.
        final String _query = "DELETE FROM favourite WHERE contentID=? AND contentType=?";
        return _query;
      }
    };
  }

  @Override
  public void insertFav(FavouriteDatas favouriteDatas) {
    // Room check that this blocking call is not made inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    try {
      __insertionAdapterOfFavouriteDatas.insert(favouriteDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFav(final String contentId, final String contentType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFav.acquire();
    int _argIndex = 1;
    // Binding NULL makes the "=" test false for every row, since NULL equals nothing in SQL, so a
    // null id deletes nothing.
    if (contentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentId);
    }
    // Index 2 is the contentType placeholder, second in the WHERE clause.
    _argIndex = 2;
    if (contentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentType);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting a favourite that is not stored raises
      // no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteFav.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavouriteDatas>> getFavSeries(final String contentType) {
    final String _sql = "SELECT * FROM favourite WHERE contentType=?";
    // Pooled query with one argument slot. It stays bound and is reused each time the LiveData
    // reruns, until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // Tracks only the favourite table, with inTransaction false. Any insert or delete on that
    // table makes the callable run again and push a fresh list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favourite"}, false, new Callable<List<FavouriteDatas>>() {
      @Override
      public List<FavouriteDatas> call() throws Exception {
        // Runs with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so a missing column throws instead of
          // reading a wrong index.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfContentID = CursorUtil.getColumnIndexOrThrow(_cursor, "contentID");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          // Sized to the row count; an empty result gives an empty list, not null.
          final List<FavouriteDatas> _result = new ArrayList<FavouriteDatas>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavouriteDatas _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpContentID;
            _tmpContentID = _cursor.getString(_cursorIndexOfContentID);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            // The constructor takes the four text columns; uid is set separately below.
            _item = new FavouriteDatas(_tmpName,_tmpImageUrl,_tmpContentID,_tmpContentType);
            final Long _tmpUid;
            // Checked first so that a NULL uid stays null, which getLong cannot express.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a mapping error does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is collected, since each LiveData rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FavouriteDatas>> getFavMovies(final String contentType) {
    // Identical SQL and mapping to getFavSeries, so passing the same contentType to both gives the
    // same rows.
    final String _sql = "SELECT * FROM favourite WHERE contentType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"favourite"}, false, new Callable<List<FavouriteDatas>>() {
      @Override
      public List<FavouriteDatas> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfContentID = CursorUtil.getColumnIndexOrThrow(_cursor, "contentID");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final List<FavouriteDatas> _result = new ArrayList<FavouriteDatas>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavouriteDatas _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpContentID;
            _tmpContentID = _cursor.getString(_cursorIndexOfContentID);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _item = new FavouriteDatas(_tmpName,_tmpImageUrl,_tmpContentID,_tmpContentType);
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FavouriteDatas> isFav(final String contentId) {
    // Returns at most one row. When several rows share this contentID, for example under two
    // content types, the first row the query yields is taken, since there is no ORDER BY.
    final String _sql = "SELECT * FROM favourite Where contentID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"favourite"}, false, new Callable<FavouriteDatas>() {
      @Override
      public FavouriteDatas call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfContentID = CursorUtil.getColumnIndexOrThrow(_cursor, "contentID");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final FavouriteDatas _result;
          // With no row, the LiveData emits null, which is how a caller sees that the id is not a
          // favourite.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpContentID;
            _tmpContentID = _cursor.getString(_cursorIndexOfContentID);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _result = new FavouriteDatas(_tmpName,_tmpImageUrl,_tmpContentID,_tmpContentType);
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FavouriteDatas> getFavouriteInfo(final String contentId) {
    // Same query as isFav apart from keyword case, which SQL ignores, so both return the same row
    // for the same id.
    final String _sql = "SELECT * FROM favourite where contentID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"favourite"}, false, new Callable<FavouriteDatas>() {
      @Override
      public FavouriteDatas call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfContentID = CursorUtil.getColumnIndexOrThrow(_cursor, "contentID");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final FavouriteDatas _result;
          // Same single-row rule as isFav: the first row, or null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpContentID;
            _tmpContentID = _cursor.getString(_cursorIndexOfContentID);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _result = new FavouriteDatas(_tmpName,_tmpImageUrl,_tmpContentID,_tmpContentType);
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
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
        // Frees the pooled query bound to contentId once this LiveData's callable is collected.
        _statement.release();
      }
    });
  }
}
