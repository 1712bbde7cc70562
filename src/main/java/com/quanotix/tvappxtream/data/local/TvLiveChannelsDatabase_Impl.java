/*
 * Sets up the local SQLite store through Room: it defines five tables (`allchannels`, `allvods`,
 * `allepg`, `favourite`, `users`), creates or drops them, checks that an existing file has that
 * exact layout, and hands out one data-access object per group of tables. Room calls
 * createOpenHelper to get the SQLite helper. The delegate inside it runs createAllTables on a new
 * file, onValidateSchema on an existing one, and onOpen whenever a connection is ready. onOpen
 * stores the connection and starts the invalidation tracker from createInvalidationTracker, which
 * watches the same five tables. The DAO getters each build their object on the first call and
 * reuse it afterwards, and clearAllTables empties every table in one transaction.
 */
package com.quanotix.tvappxtream.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TvLiveChannelsDatabase_Impl extends TvLiveChannelsDatabase {
  // Cached DAO instances, one per getter below. Each is null until its getter's first call.
  // volatile lets a thread that skips the lock still see a fully built object that another thread
  // wrote inside the synchronized block.
  private volatile TvLiveChannelsDao _tvLiveChannelsDao;

  private volatile VodDao _vodDao;

  private volatile EpgDao _epgDao;

  private volatile FavouriteDao _favouriteDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version of the database file. The two strings
    // after the delegate are identity hashes that RoomOpenHelper compares with the value stored in
    // room_master_table. This is how it tells whether the file on disk matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `num` alone is the primary key, so two channels with the same `num` take the same row.
        // Every other column is nullable. `tvArchive` and the timestamps keep whatever type the
        // entity maps to them, INTEGER or TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allchannels` (`streamIcon` TEXT, `categoryId` TEXT, `streamId` INTEGER, `added` TEXT, `num` INTEGER, `name` TEXT, `streamType` TEXT, `directSource` TEXT, `customSid` TEXT, `tvArchiveDuration` INTEGER, `epgChannelId` TEXT, `tvArchive` INTEGER, `title` TEXT, `description` TEXT, `start` TEXT, `end` TEXT, `startTimestamp` TEXT, `stopTimestamp` TEXT, PRIMARY KEY(`num`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allvods` (`streamIcon` TEXT, `categoryId` TEXT, `streamId` INTEGER, `added` TEXT, `num` INTEGER, `name` TEXT, `streamType` TEXT, `rating` TEXT, `ratingBased` REAL, `directSource` TEXT, `customSid` TEXT, `containerExtension` TEXT, PRIMARY KEY(`num`))");
        // `id` is the only column declared NOT NULL here because it is a TEXT primary key. SQLite
        // would otherwise allow a NULL key in a non-INTEGER primary key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allepg` (`startTimestamp` TEXT, `nowPlaying` INTEGER, `stopTimestamp` TEXT, `start` TEXT, `description` TEXT, `epgId` TEXT, `end` TEXT, `id` TEXT NOT NULL, `title` TEXT, `lang` TEXT, `channelId` TEXT, `hasArchive` INTEGER, PRIMARY KEY(`id`))");
        // `uid` is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids when
        // inserts leave it null. With AUTOINCREMENT, ids of deleted rows are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite` (`name` TEXT, `imageUrl` TEXT, `contentID` TEXT, `contentType` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // All user columns except `uid` are NOT NULL, so an insert that leaves any of them null
        // fails with a constraint error instead of storing a partial account.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userName` TEXT NOT NULL, `userPassword` TEXT NOT NULL, `userUrl` TEXT NOT NULL, `userProtocol` TEXT NOT NULL, `userParentalCode` TEXT NOT NULL, `last` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // room_master_table holds a single row with the identity hash of the schema that created
        // the file. It is checked on later opens to detect a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, even when createAllTables
        // runs again on a file that already has the row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32624247b5f1bbf19dfb7b9fa15fb357')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table is left in place for Room to
        // rewrite when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `allchannels`");
        _db.execSQL("DROP TABLE IF EXISTS `allvods`");
        _db.execSQL("DROP TABLE IF EXISTS `allepg`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        // mCallbacks holds the callbacks registered when the database was built and may be null
        // when none were added. Each is told that a destructive migration wiped the data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the tracker starts and before callbacks run, because
        // both may issue queries through the database object.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so that writes to the five tracked
        // tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run. None of the five tables
        // here is an FTS table, so this step only matters for triggers already in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table gets an expected description that is compared with what SQLite reports for
        // the same name. The map capacity matches the column count, 18 here.
        final HashMap<String, TableInfo.Column> _columnsAllchannels = new HashMap<String, TableInfo.Column>(18);
        _columnsAllchannels.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fourth argument is the column's place in the primary key: 1 means first key column,
        // 0 means not a key column. For `allchannels` only `num` has 1, matching PRIMARY
        // KEY(`num`) above.
        _columnsAllchannels.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("startTimestamp", new TableInfo.Column("startTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllchannels.put("stopTimestamp", new TableInfo.Column("stopTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that the table must have no foreign keys and no indices. An index added
        // to the file outside this schema would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllchannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllchannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllchannels = new TableInfo("allchannels", _columnsAllchannels, _foreignKeysAllchannels, _indicesAllchannels);
        // TableInfo.read queries SQLite's own metadata for the named table. When the table is
        // missing, the result has no columns, so the equals check below fails.
        final TableInfo _existingAllchannels = TableInfo.read(_db, "allchannels");
        if (! _infoAllchannels.equals(_existingAllchannels)) {
          // Validation stops at the first mismatching table. The message names the table and its
          // entity class and prints the expected and found layouts side by side for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "allchannels(com.quanotix.tvappxtream.model.content.gel_all_channels.Channels).\n"
                  + " Expected:\n" + _infoAllchannels + "\n"
                  + " Found:\n" + _existingAllchannels);
        }
        final HashMap<String, TableInfo.Column> _columnsAllvods = new HashMap<String, TableInfo.Column>(12);
        _columnsAllvods.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("streamId", new TableInfo.Column("streamId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("num", new TableInfo.Column("num", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("ratingBased", new TableInfo.Column("ratingBased", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllvods.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllvods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllvods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllvods = new TableInfo("allvods", _columnsAllvods, _foreignKeysAllvods, _indicesAllvods);
        final TableInfo _existingAllvods = TableInfo.read(_db, "allvods");
        if (! _infoAllvods.equals(_existingAllvods)) {
          return new RoomOpenHelper.ValidationResult(false, "allvods(com.quanotix.tvappxtream.model.content.get_all_vods.Vods).\n"
                  + " Expected:\n" + _infoAllvods + "\n"
                  + " Found:\n" + _existingAllvods);
        }
        final HashMap<String, TableInfo.Column> _columnsAllepg = new HashMap<String, TableInfo.Column>(12);
        _columnsAllepg.put("startTimestamp", new TableInfo.Column("startTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("nowPlaying", new TableInfo.Column("nowPlaying", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("stopTimestamp", new TableInfo.Column("stopTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `id` is the only column in `allepg` with the not-null flag set to true, matching the
        // TEXT NOT NULL declaration in createAllTables. Changing either side alone breaks
        // validation.
        _columnsAllepg.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllepg.put("hasArchive", new TableInfo.Column("hasArchive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllepg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllepg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllepg = new TableInfo("allepg", _columnsAllepg, _foreignKeysAllepg, _indicesAllepg);
        final TableInfo _existingAllepg = TableInfo.read(_db, "allepg");
        if (! _infoAllepg.equals(_existingAllepg)) {
          return new RoomOpenHelper.ValidationResult(false, "allepg(com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem).\n"
                  + " Expected:\n" + _infoAllepg + "\n"
                  + " Found:\n" + _existingAllepg);
        }
        final HashMap<String, TableInfo.Column> _columnsFavourite = new HashMap<String, TableInfo.Column>(5);
        _columnsFavourite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourite.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourite.put("contentID", new TableInfo.Column("contentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourite.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `uid` has not-null false even though it is the primary key, because the CREATE statement
        // declares INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL.
        _columnsFavourite.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavourite = new TableInfo("favourite", _columnsFavourite, _foreignKeysFavourite, _indicesFavourite);
        final TableInfo _existingFavourite = TableInfo.read(_db, "favourite");
        if (! _infoFavourite.equals(_existingFavourite)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite(com.quanotix.tvappxtream.data.local.models.FavouriteDatas).\n"
                  + " Expected:\n" + _infoFavourite + "\n"
                  + " Found:\n" + _existingFavourite);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(7);
        // In `users` every column except `uid` carries the not-null flag, mirroring the NOT NULL
        // declarations in the CREATE statement for this table.
        _columnsUsers.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userPassword", new TableInfo.Column("userPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userUrl", new TableInfo.Column("userUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userProtocol", new TableInfo.Column("userProtocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("userParentalCode", new TableInfo.Column("userParentalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("last", new TableInfo.Column("last", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.quanotix.tvappxtream.data.local.models.UserTable).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Reached only when all five tables matched, so the file is accepted as is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "32624247b5f1bbf19dfb7b9fa15fb357", "5f0da158258ebb08ef1ab73bf3ba7ebf");
    // The helper configuration takes the app context and database name from Room's configuration
    // and attaches the callback built above. This way schema creation, validation and migration
    // run when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper. This
    // method only wires the callback into it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views to map back to
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can be notified only about the tables named here. A table added to the schema must
    // also be added to this list, or changes to it will not trigger updates.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "allchannels","allvods","allepg","favourite","users");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws when called on the main thread, because deleting every row and vacuuming
    // can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, on a failure
      // before setTransactionSuccessful, none of them are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `allchannels`");
      _db.execSQL("DELETE FROM `allvods`");
      _db.execSQL("DELETE FROM `allepg`");
      _db.execSQL("DELETE FROM `favourite`");
      _db.execSQL("DELETE FROM `users`");
      // Without this call, endTransaction in the finally block rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete throws. The checkpoint and
      // vacuum then run in both the success and the failure case.
      super.endTransaction();
      // A FULL write-ahead-log checkpoint copies committed pages back into the main file. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection. VACUUM rebuilds the file to give back the space the deleted
      // rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TvLiveChannelsDao tvChannelsDao() {
    // Double-checked locking: the unlocked read serves every call after the first. The second null
    // check inside the lock stops two threads that both saw null from building two DAO objects.
    if (_tvLiveChannelsDao != null) {
      return _tvLiveChannelsDao;
    } else {
      synchronized(this) {
        if(_tvLiveChannelsDao == null) {
          // The DAO is given this database so its queries run on the same connection and
          // invalidation tracker.
          _tvLiveChannelsDao = new TvLiveChannelsDao_Impl(this);
        }
        return _tvLiveChannelsDao;
      }
    }
  }

  @Override
  public VodDao vodDao() {
    // Same lazy, thread-safe creation as tvChannelsDao: one VodDao_Impl per database instance,
    // built on first use.
    if (_vodDao != null) {
      return _vodDao;
    } else {
      synchronized(this) {
        if(_vodDao == null) {
          _vodDao = new VodDao_Impl(this);
        }
        return _vodDao;
      }
    }
  }

  @Override
  public EpgDao epgDao() {
    // Same pattern for the EPG DAO. Once `_epgDao` is set it is never replaced, so callers can
    // keep the reference they get.
    if (_epgDao != null) {
      return _epgDao;
    } else {
      synchronized(this) {
        if(_epgDao == null) {
          _epgDao = new EpgDao_Impl(this);
        }
        return _epgDao;
      }
    }
  }

  @Override
  public FavouriteDao favDao() {
    // Lazily builds the favourites DAO under the database lock and then returns the cached
    // instance.
    if (_favouriteDao != null) {
      return _favouriteDao;
    } else {
      synchronized(this) {
        if(_favouriteDao == null) {
          _favouriteDao = new FavouriteDao_Impl(this);
        }
        return _favouriteDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Last of the DAO getters, with the same double-checked creation. Every getter locks on this
    // database object, so the first calls to different getters wait for each other.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
