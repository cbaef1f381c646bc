/*
 * Wraps the Room DAO in a lazily built singleton. Each write takes an Action that runs only after
 * the write succeeds, and returns the repository so calls can be chained; a failed write is only
 * logged. Chained calls are not ordered: each starts its own subscription at once on the I/O pool,
 * so a deleteAll followed by an insert may finish in either order. The read hands its list to a
 * SingleObserver instead. Write subscriptions are gathered so that disposable() can cancel those
 * still running.
 */
package com.xiaomi.aiasst.vision.room;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Process-wide holder of the single database and DAO; every write or read runs on the I/O scheduler
 * and delivers its result on the main thread.
 */
public class AssociationWordRepository {
    /**
     * Serves both as the database file name and as the log tag for failed writes.
     */
    private static final String DATA_BASE_NAME = "AiAsstVision";
    private static AssociationWordRepository associationWordRepository;
    /**
     * Holds write subscriptions only; clear() in disposable() cancels those not yet finished and
     * leaves the container usable for later writes.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final AssociationWordResultDao dataBaseDao;

    /**
     * Passing an error consumer keeps a failed write from reaching RxJava's global error handler;
     * the Action is not called in that case.
     */
    private void addDisposable(Completable task, Action consumer) {
        compositeDisposable.add(task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer,
                        throwable -> Log.e(DATA_BASE_NAME, "database write failed", throwable)));
    }

    /**
     * The observer receives its Disposable through onSubscribe, and this subscription is not added
     * to compositeDisposable, so disposable() does not stop a running read.
     */
    private void addDisposable(Single<List<AssociationalWordData>> task,
            SingleObserver<? super List<AssociationalWordData>> consumer) {
        task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * 实例化
     *
     * @param context 实例化的 context
     */
    private AssociationWordRepository(Context context) {
        // The application context is used so the database does not keep alive an Activity or
        // Service passed in as context.
        AppDataBase mDataBase = Room.databaseBuilder(context.getApplicationContext(),
                AppDataBase.class, DATA_BASE_NAME).build();
        dataBaseDao = mDataBase.associationWordResultDao();
    }

    /**
     * 实例化，单例
     *
     * @param context 实例化的 context
     */
    public synchronized static AssociationWordRepository getInstance(Context context) {
        // Only the first caller's context is used, and later contexts are ignored; synchronized
        // keeps two threads from building two databases at once.
        if (null == associationWordRepository) {
            associationWordRepository = new AssociationWordRepository(context);
        }
        return associationWordRepository;
    }

    /**
     * 添加一个/多个
     *
     * @param consumer {@link Action}
     */
    public AssociationWordRepository insert(Action consumer, AssociationalWordData... data) {
        addDisposable(dataBaseDao.insert(data), consumer);
        return this;
    }

    /**
     * 添加一个list
     *
     * @param consumer {@link Action}
     */
    public AssociationWordRepository insert(List<AssociationalWordData> data, Action consumer) {
        addDisposable(dataBaseDao.insertList(data), consumer);
        return this;
    }

    /**
     * 修改
     *
     * @param consumer {@link Action}
     */
    public AssociationWordRepository update(AssociationalWordData data, Action consumer) {
        addDisposable(dataBaseDao.update(data), consumer);
        return this;
    }

    /**
     * 删除一个/多个
     *
     * @param consumer {@link Action}
     */
    public AssociationWordRepository delete(Action consumer, AssociationalWordData... words) {
        addDisposable(dataBaseDao.delete(words), consumer);
        return this;
    }

    /**
     * 删除所有
     *
     * @param consumer {@link Action}
     */
    public AssociationWordRepository deleteAll(Action consumer) {
        addDisposable(dataBaseDao.deleteAll(), consumer);
        return this;
    }

    /**
     * Removes every stored row whose word equals wordStr, asynchronously like the other writes.
     */
    public AssociationWordRepository deleteRepeatData(String wordStr, Action consumer) {
        addDisposable(dataBaseDao.deleteRepeatData(wordStr), consumer);
        return this;
    }

    /**
     * 释放
     */
    public void disposable() {
        compositeDisposable.clear();
    }

    /**
     * 获取所有
     *
     * @param consumer {@link SingleObserver}
     */
    public AssociationWordRepository getAll(SingleObserver<? super List<AssociationalWordData>> consumer) {
        addDisposable(dataBaseDao.getAll(), consumer);
        return this;
    }
}
