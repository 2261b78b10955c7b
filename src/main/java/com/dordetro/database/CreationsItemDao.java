package com.dordetro.database;

import java.util.List;

public interface CreationsItemDao {

    long count();

    CreationsItem getFirst();

    long insert(CreationsItem item);

    int deleteById(long id);

    CreationsItem getByCode(long code);

    CreationsItem getById(long id);

    void insertAll(List<CreationsItem> items);

    long getMaxId();

    List<CreationsItem> getAll();

    CreationsItem findById(long id);

    String getName();

    abstract class CreationsItemDaoHelper{

        public static CreationsItem getLatest(CreationsItemDao dao) {
            // This returns the row whose id equals getMaxId(), that is, the highest id.
            return dao.getById(dao.getMaxId());
        }

        public static String getDefaultName(CreationsItemDao dao) {
            // With 3 rows this gives "Creation 4". After deletions count drops, so the name can
            // repeat an existing one.
            String name = "Creation " + (dao.count()+1);
            return name;
        }
    }

}
