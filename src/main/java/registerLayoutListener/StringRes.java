package registerLayoutListener;

import com.xiaomi.aiasst.vision.R;

public abstract class StringRes {
    public static final int debugUnlockedToast = R.string.debug_unlocked_toast;
}
