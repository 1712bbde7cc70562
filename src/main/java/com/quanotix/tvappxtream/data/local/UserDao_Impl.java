/*
 * Implements UserDao over Room for the users table with one insert-or-replace adapter, four
 * reusable update and delete statements, and four LiveData queries. Each write checks the calling
 * context, binds its arguments, runs inside its own transaction and releases its shared statement
 * in a finally block. Each read binds its arguments once into a pooled query and hands a Callable
 * to the invalidation tracker, which runs it again whenever the users table changes while the
 * LiveData is observed. Rows are mapped column by column: last is stored as 0 or 1, and uid is set
 * after construction.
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

import com.quanotix.tvappxtream.data.local.models.UserTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Every statement, transaction and query in this class runs against this database.
  private final RoomDatabase __db;

  // Writes whole UserTable rows. On a primary-key or unique-constraint clash, SQLite deletes the
  // old row and inserts the new one.
  private final EntityInsertionAdapter<UserTable> __insertionAdapterOfUserTable;

  // Each SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire below is
  // matched by a release in a finally block, so the next call can take the same statement again.
  private final SharedSQLiteStatement __preparedStmtOfSetLast;

  private final SharedSQLiteStatement __preparedStmtOfSetClearLast;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateParentalCode;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTable = new EntityInsertionAdapter<UserTable>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow the column order listed here, and bind must fill them in
        // that same order.
        return "INSERT OR REPLACE INTO `users` (`userName`,`userPassword`,`userUrl`,`userProtocol`,`userParentalCode`,`last`,`uid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTable value) {
        if (value.getUserName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserName());
        }
        if (value.getUserPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserPassword());
        }
        if (value.getUserUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserUrl());
        }
        if (value.getUserProtocol() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserProtocol());
        }
        if (value.getUserParentalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserParentalCode());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The readers
        // below turn any nonzero value back into true.
        _tmp = value.getLast() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // A null uid binds NULL instead of unboxing, which would throw.
        if (value.getUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUid());
        }
      }
    };
    this.__preparedStmtOfSetLast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE users SET last=? WHERE uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetClearLast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row gets the same value. For example,
        // setClearLast(false) followed by setLast(true, 4) leaves only the row with uid 4 flagged.
        final String _query = "UPDATE users SET last =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that name. A NULL argument matches no row, because NULL = NULL is
        // never true in SQL.
        final String _query = "DELETE FROM users WHERE userName=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParentalCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new code and the second is the name, matching the parameter
        // order of updateParentalCode.
        final String _query = "UPDATE users SET userParentalCode=? where userName=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(UserTable userTable) {
    // Stops blocking calls from being made inside a suspending transaction's coroutine context.
    __db.assertNotSuspendingTransaction();
    // If insert throws, endTransaction runs without setTransactionSuccessful and the insert is
    // rolled back. If the caller already has a transaction open, this one nests inside it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTable.insert(userTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setLast(final boolean p0_32355860, final Integer uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLast.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = p0_32355860 ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uid);
    }
    // Arguments are bound before the transaction opens. The row count that executeUpdateDelete
    // returns is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it cannot be rebound while
      // it is still executing.
      __preparedStmtOfSetLast.release(_stmt);
    }
  }

  // Sets last to the given value on all rows. This is the same acquire, bind, transaction and
  // release sequence as setLast, with one argument.
  @Override
  public void setClearLast(final boolean p0_32355860) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetClearLast.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = p0_32355860 ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetClearLast.release(_stmt);
    }
  }

  // A name with no matching row is not an error; the statement simply affects zero rows.
  @Override
  public void deleteUser(final String userName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  // A null code stores NULL for the matched rows, and a null name matches no row.
  @Override
  public void updateParentalCode(final String userParentalCode, final String userName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParentalCode.acquire();
    int _argIndex = 1;
    if (userParentalCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userParentalCode);
    }
    _argIndex = 2;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParentalCode.release(_stmt);
    }
  }

  @Override
  public LiveData<UserTable> getLastUser(final boolean p0_32355860) {
    final String _sql = "SELECT * FROM users WHERE last=?";
    // Takes a pooled query object with room for one argument. It is held for as long as the
    // LiveData's Callable lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = p0_32355860 ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The tracker watches only the users table. The false argument means the Callable runs on
    // Room's query executor without being wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<UserTable>() {
      @Override
      public UserTable call() throws Exception {
        // The false argument means the cursor is not copied, and with no cancellation signal the
        // query runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, so a renamed column throws
          // IllegalArgumentException here rather than reading the wrong data.
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "userPassword");
          final int _cursorIndexOfUserUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrl");
          final int _cursorIndexOfUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "userProtocol");
          final int _cursorIndexOfUserParentalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userParentalCode");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final UserTable _result;
          // Only the first row is used. If two rows have last = 1 (for example, setLast(true, …)
          // on two uids with no clear in between), which one is returned depends on SQLite's row
          // order.
          if(_cursor.moveToFirst()) {
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUserPassword;
            _tmpUserPassword = _cursor.getString(_cursorIndexOfUserPassword);
            final String _tmpUserUrl;
            _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
            final String _tmpUserProtocol;
            _tmpUserProtocol = _cursor.getString(_cursorIndexOfUserProtocol);
            final String _tmpUserParentalCode;
            _tmpUserParentalCode = _cursor.getString(_cursorIndexOfUserParentalCode);
            final boolean _tmpLast;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLast);
            _tmpLast = _tmp_1 != 0;
            // The constructor takes no uid, so uid is assigned after the object is built.
            _result = new UserTable(_tmpUserName,_tmpUserPassword,_tmpUserUrl,_tmpUserProtocol,_tmpUserParentalCode,_tmpLast);
            final Integer _tmpUid;
            // getInt would turn NULL into 0, so isNull is checked first to keep a missing uid as
            // null.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
          } else {
            // With no matching row, the LiveData emits null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when column lookup or mapping throws.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when the Callable is garbage collected,
      // because the LiveData may run the Callable again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UserTable>> getAllUser() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<UserTable>>() {
      @Override
      public List<UserTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "userPassword");
          final int _cursorIndexOfUserUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrl");
          final int _cursorIndexOfUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "userProtocol");
          final int _cursorIndexOfUserParentalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userParentalCode");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          // getCount sizes the list up front, so adding the rows does not grow it.
          final List<UserTable> _result = new ArrayList<UserTable>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one and
          // the last one ends the loop.
          while(_cursor.moveToNext()) {
            final UserTable _item;
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUserPassword;
            _tmpUserPassword = _cursor.getString(_cursorIndexOfUserPassword);
            final String _tmpUserUrl;
            _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
            final String _tmpUserProtocol;
            _tmpUserProtocol = _cursor.getString(_cursorIndexOfUserProtocol);
            final String _tmpUserParentalCode;
            _tmpUserParentalCode = _cursor.getString(_cursorIndexOfUserParentalCode);
            final boolean _tmpLast;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLast);
            _tmpLast = _tmp != 0;
            _item = new UserTable(_tmpUserName,_tmpUserPassword,_tmpUserUrl,_tmpUserProtocol,_tmpUserParentalCode,_tmpLast);
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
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
  public LiveData<UserTable> getUser(final String userName) {
    final String _sql = "SELECT * FROM users WHERE userName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<UserTable>() {
      @Override
      public UserTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "userPassword");
          final int _cursorIndexOfUserUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrl");
          final int _cursorIndexOfUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "userProtocol");
          final int _cursorIndexOfUserParentalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userParentalCode");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final UserTable _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUserPassword;
            _tmpUserPassword = _cursor.getString(_cursorIndexOfUserPassword);
            final String _tmpUserUrl;
            _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
            final String _tmpUserProtocol;
            _tmpUserProtocol = _cursor.getString(_cursorIndexOfUserProtocol);
            final String _tmpUserParentalCode;
            _tmpUserParentalCode = _cursor.getString(_cursorIndexOfUserParentalCode);
            final boolean _tmpLast;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLast);
            _tmpLast = _tmp != 0;
            _result = new UserTable(_tmpUserName,_tmpUserPassword,_tmpUserUrl,_tmpUserProtocol,_tmpUserParentalCode,_tmpLast);
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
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
  public LiveData<UserTable> getLastAddUser() {
    // SQLite sorts NULL below every number, so with DESC any rows with a null uid come last and
    // are picked only when no row has a uid.
    final String _sql = "SELECT * FROM users ORDER BY uid DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<UserTable>() {
      @Override
      public UserTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "userPassword");
          final int _cursorIndexOfUserUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrl");
          final int _cursorIndexOfUserProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "userProtocol");
          final int _cursorIndexOfUserParentalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userParentalCode");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final UserTable _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUserPassword;
            _tmpUserPassword = _cursor.getString(_cursorIndexOfUserPassword);
            final String _tmpUserUrl;
            _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
            final String _tmpUserProtocol;
            _tmpUserProtocol = _cursor.getString(_cursorIndexOfUserProtocol);
            final String _tmpUserParentalCode;
            _tmpUserParentalCode = _cursor.getString(_cursorIndexOfUserParentalCode);
            final boolean _tmpLast;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLast);
            _tmpLast = _tmp != 0;
            _result = new UserTable(_tmpUserName,_tmpUserPassword,_tmpUserUrl,_tmpUserProtocol,_tmpUserParentalCode,_tmpLast);
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
          } else {
            // An empty table gives a null emission.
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
}
