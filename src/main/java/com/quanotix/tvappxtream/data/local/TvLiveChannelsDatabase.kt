/*
 * Room database in tvchannels.db that holds the channel, VOD, EPG, favourite and user tables and
 * hands out one DAO per table. getInstance builds a single process-wide instance lazily and
 * returns it on every later call.
 */
package com.quanotix.tvappxtream.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods

/**
 * Together with fallbackToDestructiveMigration, a version bump without a migration drops and
 * recreates every table, which wipes stored users and favourites.
 */
@Database(
    entities = [Channels::class, Vods::class,
        EpgTableItem::class,FavouriteDatas::class,UserTable::class], version = 2
)
abstract class TvLiveChannelsDatabase:RoomDatabase() {


    abstract fun tvChannelsDao(): TvLiveChannelsDao
    abstract fun vodDao():VodDao
    abstract fun epgDao():EpgDao
    abstract fun favDao():FavouriteDao
    abstract fun userDao():UserDao

    companion object{
        @Volatile
        var INSTANCE:TvLiveChannelsDatabase?=null

        @Synchronized
        fun getInstance(context: Context):TvLiveChannelsDatabase{
            if (INSTANCE==null){
                INSTANCE = Room.databaseBuilder(context.applicationContext,
                TvLiveChannelsDatabase::class.java,"tvchannels.db"
                ).allowMainThreadQueries().fallbackToDestructiveMigration()
                    .build()
            }


            return INSTANCE as TvLiveChannelsDatabase

        }

    }
}
