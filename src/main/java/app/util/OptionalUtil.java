package app.util;

import com.xiaomi.common.Optional;

public abstract class OptionalUtil {
    public static Object getOrDefault(Optional optional, Object other) {
        // A null Optional is treated the same as an empty one.
        return optional != null && optional.isPresent() ? optional.get() : other;
    }
}
