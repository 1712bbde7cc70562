/*
 * Caches channels in the allchannels table through Room and reads them back as LiveData. The
 * constructor prepares one insertion adapter and two shared statements, a full delete and an EPG
 * update, that every call reuses; each write runs in its own transaction. Each reader binds its
 * argument, then returns LiveData that reruns the query whenever allchannels changes. Readers
 * returning Channels map all 18 columns by name into the Channels constructor in table order, so a
 * schema change touches the insert, the update and every reader alike.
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

import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TvLiveChannelsDao_Impl implements TvLiveChannelsDao {
  // The database shared by every statement, transaction and query below.
  private final RoomDatabase __db;

  // Writes all 18 columns with INSERT OR REPLACE.
  private final EntityInsertionAdapter<Channels> __insertionAdapterOfChannels;

  // Full-table DELETE, acquired and released by removeChannels.
  private final SharedSQLiteStatement __preparedStmtOfRemoveChannels;

  // UPDATE of the six EPG columns for one streamId, acquired and released by updateEpgChannels.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpgChannels;

  // Builds the three statement holders once per DAO, so every later call shares them.
  public TvLiveChannelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannels = new EntityInsertionAdapter<Channels>(__db) {
      @Override
      public String createQuery() {
        // 18 columns and 18 placeholders. The bind indices below follow this order exactly, so
        // inserting a column into the list shifts every later index. A row that clashes on a
        // unique key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `allchannels` (`streamIcon`,`categoryId`,`streamId`,`added`,`num`,`name`,`streamType`,`directSource`,`customSid`,`tvArchiveDuration`,`epgChannelId`,`tvArchive`,`title`,`description`,`start`,`end`,`startTimestamp`,`stopTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channels value) {
        // Each absent field is bound as SQL NULL, so a Channels with only some fields set still
        // fills all 18 slots.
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
        // streamId is a boxed integer, bound with bindLong, which widens the Int value to 64 bits.
        if (value.getStreamId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStreamId());
        }
        if (value.getAdded() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdded());
        }
        // num, tvArchiveDuration and tvArchive take the same integer path as streamId; the other
        // fields are bound as text.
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
        if (value.getDirectSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDirectSource());
        }
        if (value.getCustomSid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomSid());
        }
        if (value.getTvArchiveDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTvArchiveDuration());
        }
        if (value.getEpgChannelId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEpgChannelId());
        }
        if (value.getTvArchive() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTvArchive());
        }
        // Placeholders 13 to 18 hold the EPG fields that updateEpgChannels later rewrites in
        // place.
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
        if (value.getStart() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEnd());
        }
        if (value.getStartTimestamp() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStartTimestamp());
        }
        // Placeholder 18, stopTimestamp, is the last one, matching the 18 listed columns.
        if (value.getStopTimestamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStopTimestamp());
        }
      }
    };
    this.__preparedStmtOfRemoveChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every cached channel row is removed in one statement.
        final String _query = "DELETE FROM allchannels";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpgChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // end is backquoted because END is an SQL keyword. The six SET placeholders come first,
        // and streamId is the seventh and last, in the WHERE clause.
        final String _query = "UPDATE allchannels SET title= ?, description= ?,start= ?, `end`= ?, startTimestamp= ?,stopTimestamp= ? WHERE streamId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertChannel(Channels channels) {
    // Room check that this blocking call is not made inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // One transaction per channel: if insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the row back.
    try {
      __insertionAdapterOfChannels.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction always ends, committing only when it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void removeChannels() {
    __db.assertNotSuspendingTransaction();
    // Released in the finally below, so the shared DELETE is returned even when it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveChannels.acquire();
    __db.beginTransaction();
    try {
      // On an empty table this deletes zero rows without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveChannels.release(_stmt);
    }
  }

  @Override
  public void updateEpgChannels(final int streamId, final String contentTitle,
      final String contentDesc, final String startTime, final String endTime,
      final String startTimestamp, final String stopTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpgChannels.acquire();
    // Arguments bind in SET-clause order: title, description, start, end, startTimestamp,
    // stopTimestamp. This matches the order of the method's string parameters after streamId.
    int _argIndex = 1;
    if (contentTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentTitle);
    }
    _argIndex = 2;
    if (contentDesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentDesc);
    }
    _argIndex = 3;
    if (startTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (endTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, endTime);
    }
    _argIndex = 5;
    if (startTimestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startTimestamp);
    }
    _argIndex = 6;
    if (stopTimestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stopTimestamp);
    }
    // streamId is the method's first parameter but binds last, because its placeholder sits in the
    // WHERE clause. As a primitive int it is never null, so it needs no NULL branch.
    _argIndex = 7;
    _stmt.bindLong(_argIndex, streamId);
    __db.beginTransaction();
    try {
      // Changes only existing rows. For example, updateEpgChannels(1234, ...) rewrites the six EPG
      // columns of rows whose streamId is 1234; with no such row it changes nothing and inserts
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared UPDATE can be reused after a failure.
      __preparedStmtOfUpdateEpgChannels.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Channels>> getChannels() {
    final String _sql = "SELECT * FROM allchannels";
    // Zero argument slots, since the query reads the whole table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only allchannels, with inTransaction false. Each insert, update or delete on that
    // table makes the callable rerun and deliver a fresh full list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allchannels"}, false, new Callable<List<Channels>>() {
      @Override
      public List<Channels> call() throws Exception {
        // Runs with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, so a missing column throws rather
          // than reading the wrong one.
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          // Looked up by bare name, because backquotes are only needed inside SQL, not for a
          // cursor column name.
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Channels> _result = new ArrayList<Channels>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channels _item;
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpStreamId;
            // Integer columns are checked with isNull first because getInt cannot return null, so
            // a NULL streamId stays null rather than becoming a number.
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            }
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final Integer _tmpNum;
            // num follows the same rule: a NULL stays null.
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchiveDuration;
            // Both archive columns keep NULL as null in the same way.
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            // Arguments follow the table's column order, the same order the insert binds them in.
            _item = new Channels(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpEpgChannelId,_tmpTvArchive,_tmpTitle,_tmpDescription,_tmpStart,_tmpEnd,_tmpStartTimestamp,_tmpStopTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a mapping error leaves no cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query only when the callable is collected, since each rerun reuses the
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Channels>> getChannelsFromCategory(final String categoryId) {
    // categoryId is stored as text, so it is compared as a string. A null argument binds NULL and
    // matches no row.
    final String _sql = "SELECT * FROM allchannels WHERE categoryId=?";
    // One argument slot for categoryId; the pooled query stays bound to it across reruns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Tracks the whole table, like getChannels, so the filtered list refreshes when any channel
    // changes, not only channels in this category.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allchannels"}, false, new Callable<List<Channels>>() {
      @Override
      public List<Channels> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          // An unknown category yields an empty list.
          final List<Channels> _result = new ArrayList<Channels>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channels _item;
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
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            _item = new Channels(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpEpgChannelId,_tmpTvArchive,_tmpTitle,_tmpDescription,_tmpStart,_tmpEnd,_tmpStartTimestamp,_tmpStopTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query holding categoryId once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Channels> getChannel(final String streamId) {
    // The argument is a String bound with bindString, while the insert binds streamId as an
    // integer.
    final String _sql = "SELECT * FROM allchannels WHERE streamId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (streamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamId);
    }
    // Tracks the whole table, so this single channel is re-emitted after any allchannels change,
    // even a change to another row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allchannels"}, false, new Callable<Channels>() {
      @Override
      public Channels call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "streamType");
          final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "directSource");
          final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "customSid");
          final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchiveDuration");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tvArchive");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfStopTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTimestamp");
          final Channels _result;
          // Only the first matching row is mapped. With none, the LiveData emits null, for example
          // for a streamId no longer cached after removeChannels.
          if(_cursor.moveToFirst()) {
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
            final String _tmpDirectSource;
            _tmpDirectSource = _cursor.getString(_cursorIndexOfDirectSource);
            final String _tmpCustomSid;
            _tmpCustomSid = _cursor.getString(_cursorIndexOfCustomSid);
            final Integer _tmpTvArchiveDuration;
            if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
              _tmpTvArchiveDuration = null;
            } else {
              _tmpTvArchiveDuration = _cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final Integer _tmpTvArchive;
            if (_cursor.isNull(_cursorIndexOfTvArchive)) {
              _tmpTvArchive = null;
            } else {
              _tmpTvArchive = _cursor.getInt(_cursorIndexOfTvArchive);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getString(_cursorIndexOfStartTimestamp);
            final String _tmpStopTimestamp;
            _tmpStopTimestamp = _cursor.getString(_cursorIndexOfStopTimestamp);
            _result = new Channels(_tmpStreamIcon,_tmpCategoryId,_tmpStreamId,_tmpAdded,_tmpNum,_tmpName,_tmpStreamType,_tmpDirectSource,_tmpCustomSid,_tmpTvArchiveDuration,_tmpEpgChannelId,_tmpTvArchive,_tmpTitle,_tmpDescription,_tmpStart,_tmpEnd,_tmpStartTimestamp,_tmpStopTimestamp);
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
        // Releases the query bound to streamId once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Integer>> getChannelStreamId() {
    // Reads only the streamId column: one entry per row, with duplicates kept.
    final String _sql = "SELECT streamId FROM allchannels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tracks the same table, so inserts, updates and removals refresh the id list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allchannels"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Column 0 is the only column selected. A NULL streamId is kept as a null entry, so
            // the list size always equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the callable is collected.
        _statement.release();
      }
    });
  }
}
