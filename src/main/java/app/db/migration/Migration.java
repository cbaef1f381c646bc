package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A migration from {@link #startVersion} to {@link #endVersion}.
 */
public abstract class Migration {
    /**
     * Both versions are stored as given; nothing here checks that endVersion differs from or is
     * above startVersion.
     */
    public final int startVersion;
    public final int endVersion;

    /**
     * Creates a new Migration.
     *
     * @param startVersion Start version
     * @param endVersion End version
     */
    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Should run the necessary migrations.
     *
     * @param database The SQLite database
     */
    public abstract void migrate(SupportSQLiteDatabase database);
}
