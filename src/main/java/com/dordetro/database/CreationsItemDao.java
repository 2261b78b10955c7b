/*
 * Declares the operations for stored CreationsItem records. The default methods give the same
 * operations other names by forwarding to findById, insert or getName. The nested helper derives
 * values from those calls.
 */
package com.dordetro.database;

import java.util.List;

public interface CreationsItemDao {

    long count();

    CreationsItem getFirst();

    long insert(CreationsItem item);

    int deleteById(long id);

    CreationsItem getByCode(long code);

    CreationsItem getById(long id);

    /**
     * Deletes the rows whose localId is in the list.
     */
    void insertAll(List<Long> localIds);

    long getMaxId();

    List<CreationsItem> getAll();

    CreationsItem findById(long id);

    String getName();

    // The names the app's screens call.
    default CreationsItem getCreationByLocalId(long localId) { return findById(localId); }

    default CreationsItem getCreationById(long localId) { return findById(localId); }

    default CreationsItem getCreation(long localId) { return findById(localId); }

    default long insertCreation(CreationsItem item) { return insert(item); }

    default long setData(CreationsItem item) { return insert(item); }

    default String getNewCreationName() { return getName(); }

    default String getDefaultCreationName() { return getName(); }

    abstract class CreationsItemDaoHelper{

        public static CreationsItem getLatest(CreationsItemDao dao) {
            // Reads the largest id with getMaxId, then loads that row with getById.
            return dao.getById(dao.getMaxId());
        }

        public static String getDefaultName(CreationsItemDao dao) {
            // The name is based on the current count: with 3 items stored, this returns "Creation
            // 4".
            String name = "Creation " + (dao.count()+1);
            return name;
        }
    }

}
