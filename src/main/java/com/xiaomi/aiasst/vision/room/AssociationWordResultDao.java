package com.xiaomi.aiasst.vision.room;

import b6.b_2;
import b6.q_2;

import java.util.List;

/**
 * Write methods return a deferred task that runs only when subscribed; getAll returns a query
 * stream.
 */
public interface AssociationWordResultDao {
    //查询所有
    q_2 getAll();

    //插入list
    b_2 insertList(List<AssociationalWordData> stutasEntities);

    b_2 insert(AssociationalWordData... stutasEntities);

    //更新
    b_2 update(AssociationalWordData commonDataBeans);

    //删除一个/多个
    b_2 delete(AssociationalWordData... stutasEntities);

    //删除所有
    b_2 deleteAll();

    /**
     * Deletes by word, not by uid; a null word binds NULL and matches no row.
     */
    b_2 deleteRepeatData(String wordStr);
}
