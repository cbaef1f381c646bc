package com.xiaomi.aiasst.vision.room;

import androidx.room.RoomDatabase;

/**
 * Room database for this package; its only DAO is the association word one.
 */
public abstract class AppDataBase extends RoomDatabase {

    public abstract AssociationWordResultDao associationWordResultDao();
}
