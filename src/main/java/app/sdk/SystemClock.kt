package app.sdk

import android.app.Application
import android.os.Build
import android.os.Looper
import android.os.Process
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The private constructor allows no instances; only the companion members are used.
 */
abstract class SystemClock private constructor() {
    companion object {
        /**
         * A new formatter on each read in the default locale's calendar gives 17 digits, down to
         * milliseconds.
         */
        @JvmStatic val timestampString: String get() = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Calendar.getInstance().time)

        @JvmStatic val pid by lazy { Process.myPid() }
        /**
         * Process.myProcessName exists from API 33; older releases use Application.getProcessName.
         * Read once and cached.
         */
        @JvmStatic val processName by lazy { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Process.myProcessName() else Application.getProcessName() }
        @JvmStatic val threadId: Long get() = Thread.currentThread().id
        @JvmStatic val uid by lazy { Process.myUid() }
        /**
         * The Android user of this process (uid / 100000, the per-user uid range).
         */
        @JvmStatic val userId by lazy { uid / 100000 }
        /**
         * Tells this run of the process apart from an earlier one that had the same pid.
         */
        @JvmStatic val instanceId by lazy { "$pid-${Process.getStartElapsedRealtime()}" }
        @JvmStatic val elapsedRealtime: Long get() = android.os.SystemClock.elapsedRealtime()
        @JvmStatic val isMainThread: Boolean get() = Looper.getMainLooper().thread == Thread.currentThread()
        @JvmStatic val currentTimeMillis: Long get() = System.currentTimeMillis()
    }
}
