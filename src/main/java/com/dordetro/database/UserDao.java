/*
 * Declares User storage operations (clear, insert, update, read one), with default methods that
 * forward alternative names to clear, insert or update.
 */
package com.dordetro.database;

public interface UserDao {

    void clear();

    void insert(User user);

    void update(User user);

    User getData();

    // The names the app's screens call.
    default void deleteAll() { clear(); }

    default void clearUser() { clear(); }

    default void deleteUser() { clear(); }

    default void insertUser(User user) { insert(user); }

    default void updateUser(User user) { update(user); }

    default void updateData(User user) { update(user); }
}
