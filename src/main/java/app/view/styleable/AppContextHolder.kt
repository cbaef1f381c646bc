package app.view.styleable

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/**
 * Holds the application context and the build's region, environment and version, set once by the
 * application's attachBaseContext.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    private lateinit var appContext: Context
    private var region: String = ""
    private var environment: String = ""
    private var versionName: String = ""
    private var versionCode: Int = 0

    @JvmStatic
    fun init(context: Context, region: String, environment: String, versionName: String, versionCode: Int, flag: Boolean) {
        // Before onCreate the application context may not be set yet: the given context stands in.
        appContext = context.applicationContext ?: context
        this.region = region
        this.environment = environment
        this.versionName = versionName
        this.versionCode = versionCode
    }

    @JvmStatic
    fun getContext(): Context = appContext

    @JvmStatic
    fun get(): Context = appContext

    @JvmStatic
    fun getAppContext(): Context = appContext

    val context: Context
        @JvmName("context") get() = appContext

    /** The build's region flavor, such as "cn". */
    @JvmStatic
    fun getFlavor(): String = region

    @JvmStatic
    fun getEnvironment(): String = environment

    @JvmStatic
    fun getVersionName(): String = versionName

    @JvmStatic
    fun getVersionCode(): Int = versionCode

    /** "soc" and the SoC model without its vendor prefix, such as "soc8550" for SM8550. */
    @JvmStatic
    fun getSocName(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "soc" + Build.SOC_MODEL.removePrefix("SM") else ""
}
