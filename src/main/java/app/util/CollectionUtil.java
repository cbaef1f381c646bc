package app.util;

import java.util.Collection;

public abstract class CollectionUtil {
    /**
     * Null counts as empty.
     */
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
