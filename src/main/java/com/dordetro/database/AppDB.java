/*
 * Declares Room's four abstract DAO getters and adds aliases that forward to them. cartDao returns
 * the CreationsDao, while creationsItemDao, creationsDao, creationDao and creationItemDao all
 * return the same getCreationsItemDao result.
 */
package com.dordetro.database;

import androidx.room.RoomDatabase;

public abstract class AppDB extends RoomDatabase {
    public abstract UserDao getUserDao();

    /**
     * Returns the CreationsDao, whose methods take and return CartItem lists.
     */
    public abstract CreationsDao getCartItemDao();

    public abstract SlugDao getSlugDao();

    public abstract CreationsItemDao getCreationsItemDao();

    // The names the app's screens call.
    public UserDao userDao() {
        return getUserDao();
    }

    public CreationsDao cartDao() {
        return getCartItemDao();
    }

    public SlugDao slugDao() {
        return getSlugDao();
    }

    public CreationsItemDao creationsItemDao() {
        return getCreationsItemDao();
    }

    public CreationsItemDao creationsDao() {
        return getCreationsItemDao();
    }

    public CreationsItemDao creationDao() {
        return getCreationsItemDao();
    }

    public CreationsItemDao creationItemDao() {
        return getCreationsItemDao();
    }
}
