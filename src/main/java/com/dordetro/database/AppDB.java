package com.dordetro.database;

import androidx.room.RoomDatabase;

/**
 * Each getter returns one DAO per database object, created on the first call.
 */
public abstract class AppDB extends RoomDatabase {
    public abstract UserDao getUserDao();

    public abstract CreationsDao getCartItemDao();

    public abstract DataListStore getSlugDao();

    public abstract CreationsItemDao getCreationsItemDao();
}
