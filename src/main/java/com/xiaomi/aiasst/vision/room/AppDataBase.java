/*
 * Room database holding only the AssociationalWordData table at schema version 1, and handing out
 * its DAO.
 */
package com.xiaomi.aiasst.vision.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {AssociationalWordData.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract AssociationWordResultDao associationWordResultDao();
}
