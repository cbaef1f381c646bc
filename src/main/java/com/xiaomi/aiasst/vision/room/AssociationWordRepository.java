package com.xiaomi.aiasst.vision.room;

import android.content.Context;

import androidx.room.i1_2;

import b6.q_2;
import b6.s_2;

import e6.b_2;

import g6.a_2;

import java.util.List;

/**
 * Process-wide holder of the single database and DAO; every write or read runs on the s7 scheduler
 * and delivers its result through d6.
 */
public class AssociationWordRepository {
    private static final String DATA_BASE_NAME = "AiAsstVision";
    private static AssociationWordRepository associationWordRepository;
    private final b_2 compositeDisposable = new b_2();
    private final AssociationWordResultDao dataBaseDao;

    /**
     * Write tasks are kept in the composite so disposable() can cancel them; the caller's consumer
     * receives completion.
     */
    private void addDisposable(b6.b_2 task, a_2 consumer) {
        compositeDisposable.c(task.h(s7.a_2.c())
                .d(d6.a_2.a()).f(consumer));
    }

    /**
     * Read subscriptions are not added to the composite, so disposable() never cancels a getAll()
     * in flight.
     */
    private void addDisposable(q_2 task, s_2 consumer) {
        task.e(s7.a_2.c())
                .c(d6.a_2.a()).a(consumer);
    }

    /**
     * 实例化
     *
     * @param context 实例化的 context
     */
    private AssociationWordRepository(Context context) {
        // The application context is used so the singleton does not hold on to an activity passed
        // in by a caller.
        AppDataBase mDataBase = (AppDataBase) i1_2.a(context.getApplicationContext(),
                AppDataBase.class, DATA_BASE_NAME).build();
        dataBaseDao = mDataBase.associationWordResultDao();
    }

    /**
     * 实例化，单例
     *
     * @param context 实例化的 context
     */
    public synchronized static AssociationWordRepository getInstance(Context context) {
        if (null == associationWordRepository) {
            associationWordRepository = new AssociationWordRepository(context);
        }
        return associationWordRepository;
    }

    /**
     * 添加一个/多个
     *
     * @param consumer {@link a_2}
     */
    public AssociationWordRepository insert(a_2 consumer, AssociationalWordData... data) {
        addDisposable(dataBaseDao.insert(data), consumer);
        return this;
    }

    /**
     * 添加一个list
     *
     * @param consumer {@link a_2}
     */
    public AssociationWordRepository insert(List<AssociationalWordData> data, a_2 consumer) {
        addDisposable(dataBaseDao.insertList(data), consumer);
        return this;
    }

    /**
     * 修改
     *
     * @param consumer {@link a_2}
     */
    public AssociationWordRepository update(AssociationalWordData data, a_2 consumer) {
        addDisposable(dataBaseDao.update(data), consumer);
        return this;
    }

    /**
     * 删除一个/多个
     *
     * @param consumer {@link a_2}
     */
    public AssociationWordRepository delete(a_2 consumer, AssociationalWordData... words) {
        addDisposable(dataBaseDao.delete(words), consumer);
        return this;
    }

    /**
     * 删除所有
     *
     * @param consumer {@link a_2}
     */
    public AssociationWordRepository deleteAll(a_2 consumer) {
        addDisposable(dataBaseDao.deleteAll(), consumer);
        return this;
    }

    /**
     * Removes every row whose word equals wordStr, whatever its uid.
     */
    public AssociationWordRepository deleteRepeatData(String wordStr, a_2 consumer) {
        addDisposable(dataBaseDao.deleteRepeatData(wordStr), consumer);
        return this;
    }

    /**
     * 释放
     */
    public void disposable() {
        compositeDisposable.dispose();
    }

    /**
     * 获取所有
     *
     * @param consumer {@link s_2}
     */
    public AssociationWordRepository getAll(s_2 consumer) {
        addDisposable(dataBaseDao.getAll(), consumer);
        return this;
    }
}
