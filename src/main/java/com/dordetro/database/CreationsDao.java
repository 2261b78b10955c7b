/*
 * Declares bulk insert, read-all and clear of CartItem rows; deleteAll simply calls clear.
 */
package com.dordetro.database;

import java.util.List;

public interface CreationsDao {

    void insertAll(List<CartItem> cartItems);

    List<CartItem> getData();

    void clear();

    default void deleteAll() { clear(); }

}
