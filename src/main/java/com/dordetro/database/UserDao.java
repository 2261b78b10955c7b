package com.dordetro.database;

/**
 * User storage. getData returns a single row, or null.
 */
public interface UserDao {

    void clear();

    void insert(User user);

    void update(User user);

    User getData();
}
