/*
 * Declares the reactive operations on the association word table; each returns a lazy Completable
 * or Single that does nothing until subscribed.
 */
package com.xiaomi.aiasst.vision.room;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface AssociationWordResultDao {
    //查询所有
    Single<List<AssociationalWordData>> getAll();

    //插入list
    Completable insertList(List<AssociationalWordData> stutasEntities);

    Completable insert(AssociationalWordData... stutasEntities);

    //更新
    Completable update(AssociationalWordData commonDataBeans);

    //删除一个/多个
    Completable delete(AssociationalWordData... stutasEntities);

    //删除所有
    Completable deleteAll();

    Completable deleteRepeatData(String wordStr);
}
