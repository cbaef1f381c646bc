package com.xiaomi.taiyi.sdk.transfer.data

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * 这是一个用于AI服务间数据传输的容器。 此类中的数据将存储在一个
 * [Bundle][android.os.Bundle]实例，它是一个数据的键值对结构。
 *
 * 因为Bundle的值不能支持大数据传输，所以我们提供了一个IBitmap机制，
 * 但可以参考Bundle的文档，以有效地处理容量太大导致返回失败的传输问题。
 * 另一方面，我们还可以在这个类中添加任意对象，以一个单独的HashMap来处理，
 * 而不存储到Bundle中，以避免Bundle的序列化操作，像 [Bitmap][android.graphics.Bitmap] 。
 * 但是，自定义对象不会被写入Parcel，不能在不同的进程之间传递。
 *
 */
open class AIPackage : Parcelable {

    /**
     * 传输数据存储结构
     */
    private var bundle = Bundle()

    /**
     * 自定义数据，不参与序列化
     */
    private val customMap = HashMap<String, Any?>()

    constructor()

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * 从Bundle中获取一个Parcelable值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return [Parcelable]对象
     */
    fun <T : Parcelable> getParcelable(key: String, defaultVal: T?): T? {
        // The generic cast is unchecked at runtime. A wrong T surfaces as a ClassCastException
        // where the result is used.
        return bundle.getParcelable<Parcelable>(key) as? T ?: defaultVal
    }

    fun <T> getParcelableArray(
        key: String,
        clazz: Class<T>,
        defaultVal: Array<T>?
    ): Array<T>? {
        // On API 33 and above the class-checked overload is used. On older versions the unchecked
        // array cast is left to the caller's clazz choice.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelableArray(key, clazz) ?: defaultVal
        } else {
            (bundle.getParcelableArray(key) as? Array<T>) ?: defaultVal
        }
    }

    fun getSerializable(key: String, defaultVal: Serializable?): Serializable? {
        return bundle.getSerializable(key) ?: defaultVal
    }

    /**
     * 从Bundle中按类型T获取一个Parcelable值。
     *
     * @param key        数据包存储的key
     * @param clazz
     * @param defaultVal 没有找到时返回的默认值
     * @return [Parcelable]对象
     */
    fun <T> getParcelable(
        key: String,
        clazz: Class<T>,
        defaultVal: T?
    ): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above a value of another type yields null, so defaultVal is returned
            // instead of throwing.
            bundle.getParcelable(key, clazz)
        } else {
            // On older versions this is an unchecked cast: a value of the wrong type is not caught
            // here and fails at the caller's use site.
            bundle.getParcelable<Parcelable>(key) as T?
        } ?: defaultVal
    }

    /**
     * 从Bundle中按类型T获取一个Serializable值。
     *
     * @param key        数据包存储的key
     * @param clazz
     * @param defaultVal 没有找到时返回的默认值
     * @return [Serializable]对象
     */
    fun <T : Serializable> getSerializable(
        key: String,
        clazz: Class<T>,
        defaultVal: T?
    ): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, clazz)
        } else {
            // A safe cast, but T is erased, so a mismatched type still passes here and fails later
            // at the caller.
            bundle.getSerializable(key) as? T
        } ?: defaultVal
    }

    /**
     * 从Bundle中获取一个Parcelable[]。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     *
     * @return Parcelable对象数组，当键不存在时返回默认值。
     */
    fun getParcelableArray(key: String, defaultVal: Array<Parcelable>?): Array<Parcelable>? {
        return bundle.getParcelableArray(key) ?: defaultVal
    }

    /**
     * 获取一个Bitmap，enableBinder为true时通过IBitmap的Binder读取。
     *
     * @param key          数据包存储的key
     * @param defaultVal   没有找到时返回的默认值
     * @param enableBinder 是否通过Binder读取
     * @return [Bitmap]对象
     */
    @Throws(RemoteException::class)
    fun getBitmap(key: String, defaultVal: Bitmap?, enableBinder: Boolean = true): Bitmap? {
        // The enableBinder flag must match the one used in putBitmap. Reading a Parcelable-stored
        // Bitmap with the Binder path finds no binder and returns defaultVal, and the reverse also
        // misses.
        return if (enableBinder) {
            getBinder(key, null)?.let {
                IBitmap.Stub.asInterface(it)
            }?.get() ?: defaultVal
        } else {
            getParcelable(key, Bitmap::class.java, defaultVal)
        }
    }

    fun getBinder(key: String, defaultVal: IBinder?): IBinder? {
        return bundle.getBinder(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个布尔值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return Boolean
     */
    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        // Bundle returns defaultVal when the key is missing or holds a value of another type.
        return bundle.getBoolean(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个布尔数组。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 布尔数组
     */
    fun getBooleanArray(key: String, defaultVal: BooleanArray?): BooleanArray? {
        return bundle.getBooleanArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个Bundle值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return [Bundle]
     */
    fun getBundle(key: String, defaultVal: Bundle?): Bundle? {
        return bundle.getBundle(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个字节值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 一个字节值
     */
    fun getByte(key: String, defaultVal: Byte): Byte {
        return bundle.getByte(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个字节数组。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 一个字节值的数组
     */
    fun getByteArray(key: String, defaultVal: ByteArray?): ByteArray? {
        return bundle.getByteArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个字符值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return char对象
     */
    fun getChar(key: String, defaultVal: Char): Char {
        return bundle.getChar(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个字符数组。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 字符数组
     */
    fun getCharArray(key: String, defaultVal: CharArray?): CharArray? {
        return bundle.getCharArray(key) ?: defaultVal
    }

    /**
     * 获取自定义数据，如果没有找到返回默认值
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 自定义对象
     */
    fun getCustomData(key: String, defaultVal: Any?): Any? {
        // A key stored with a null value is indistinguishable from a missing one here and returns
        // defaultVal. Use hasCustomKey to tell them apart.
        return customMap[key] ?: defaultVal
    }

    /**
     * 从Bundle中获取一个double值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 一个double对象
     */
    fun getDouble(key: String, defaultVal: Double): Double {
        return bundle.getDouble(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个double数组。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个double数组
     */
    fun getDoubleArray(key: String, defaultVal: DoubleArray?): DoubleArray? {
        return bundle.getDoubleArray(key) ?: defaultVal
    }


    /**
     * 从Bundle中获取一个float值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个float对象
     */
    fun getFloat(key: String, defaultVal: Float): Float {
        return bundle.getFloat(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个float数组。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个float数组
     */
    fun getFloatArray(key: String, defaultVal: FloatArray?): FloatArray? {
        return bundle.getFloatArray(key) ?: defaultVal
    }


    /**
     * 从Bundle中获取一个整数值。
     *
     * @param key        数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个int对象
     */
    fun getInt(key: String, defaultVal: Int): Int {
        return bundle.getInt(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个整数数组。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  int对象数组
     */
    fun getIntArray(key: String, defaultVal: IntArray?): IntArray? {
        return bundle.getIntArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个整数的ArrayList。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  int对象的ArrayList
     */
    fun getIntArrayList(key: String, defaultVal: ArrayList<Int>?): ArrayList<Int>? {
        return bundle.getIntegerArrayList(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个long值。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个long对象
     */
    fun getLong(key: String, defaultVal: Long): Long {
        return bundle.getLong(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个long数组。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个long数组
     */
    fun getLongArray(key: String, defaultVal: LongArray?): LongArray? {
        return bundle.getLongArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个short值。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return 一个短数据对象
     */
    fun getShort(key: String, defaultVal: Short): Short {
        return bundle.getShort(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个short数组。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个short数组
     */
    fun getShortArray(key: String, defaultVal: ShortArray?): ShortArray? {
        return bundle.getShortArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个android.util.Size。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  返回该类属性
     */
    fun getSize(key: String, defaultVal: Size?): Size? {
        return bundle.getSize(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个android.util.SizeF。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  返回该类属性
     */
    fun getSizeF(key: String, defaultVal: SizeF?): SizeF? {
        return bundle.getSizeF(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个字符串值。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  一个字符串对象
     */
    fun getString(key: String, defaultVal: String?): String? {
        // Unlike the other getters, Bundle.getString returns defaultVal both when the key is
        // missing and when it maps to null.
        return bundle.getString(key, defaultVal)
    }

    /**
     * 从Bundle中获取一个字符串数组。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  字符串数组
     */
    fun getStringArray(key: String, defaultVal: Array<String>?): Array<String>? {
        return bundle.getStringArray(key) ?: defaultVal
    }

    /**
     * 从Bundle中获取一个字符串的ArrayList。
     *
     * @param key    数据包存储的key
     * @param defaultVal 没有找到时返回的默认值
     * @return  字符串的ArrayList
     */
    fun getStringArrayList(key: String, defaultVal: ArrayList<String>?): ArrayList<String>? {
        return bundle.getStringArrayList(key) ?: defaultVal
    }

    /**
     *
     * @param key    自定义数据的key
     * @return 自定义数据中是否存在该键。
     */
    fun hasCustomKey(key: String): Boolean {
        return customMap.containsKey(key)
    }

    /**
     *
     * @param key    数据包存储的key
     * @return 数据包中是否存在该键。
     */
    fun hasKey(key: String): Boolean {
        return bundle.containsKey(key)
    }

    /**
     * 将给出的Bundle中的所有映射复制到这个数据包中。
     *
     * @param bundle 要复制其映射的Bundle
     */
    fun putAll(bundle: Bundle) {
        // Existing keys with the same name are overwritten by the incoming Bundle's values.
        this.bundle.putAll(bundle)
    }

    /**
     * 让你注册一个用私钥做的IBinder值。
     *
     * @param key   数据包存储的key
     * @param value 放入值
     */
    fun putBinder(key: String, value: IBinder?) {
        bundle.putBinder(key, value)
    }


    /**
     * 让你注册一个带有私密键的位图值。
     *
     * @param key   数据包存储的key
     * @param value Bitmap对象
     * @param enableBinder 为true时通过IBitmap的Binder传递，否则作为Parcelable存储
     */
    fun putBitmap(key: String, value: Bitmap?, enableBinder: Boolean = true) {
        if (enableBinder) {
            // The Bitmap is not copied into the Bundle. A Binder stub that returns it is stored
            // instead, so the receiver pulls the pixels over a Binder call rather than through the
            // Bundle's size-limited transaction.
            putBinder(key, object : IBitmap.Stub() {
                override fun get(): Bitmap? {
                    return value
                }
            })
        } else {
            // With enableBinder false the Bitmap is stored as an ordinary Parcelable and counts
            // fully toward the Bundle's transaction size.
            putParcelable(key, value)
        }
    }

    /**
     * 让你注册一个带有私有键的布尔值，添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 布尔值
     */
    fun putBoolean(key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    /**
     * 让你注册一个布尔阵列的私有密钥，该值可以加入到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value  布尔数组可以为空
     */
    fun putBooleanArray(key: String, value: BooleanArray?) {
        bundle.putBooleanArray(key, value)
    }

    /**
     * 让你用私有密钥制作一个带值的Bundle。
     *
     * @param key   数据包存储的key
     * @param value [Bundle]
     */
    fun putBundle(key: String, value: Bundle?) {
        bundle.putBundle(key, value)
    }

    /**
     * 让你注册一个带有私有密钥的字节值。
     *
     * @param key   数据包存储的key
     * @param value Byte对象
     */
    fun putByte(key: String, value: Byte) {
        bundle.putByte(key, value)
    }

    /**
     * 一个字节数组，可以添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 字节数组
     */
    fun putByteArray(key: String, value: ByteArray?) {
        bundle.putByteArray(key, value)
    }

    /**
     * 让你使用私有密钥注册一个字符值。
     *
     * @param key   数据包存储的key
     * @param value char对象
     */
    fun putChar(key: String, value: Char) {
        bundle.putChar(key, value)
    }

    /**
     * 字符阵列的私有密钥，可以添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 字符数组
     */
    fun putCharArray(key: String, value: CharArray?) {
        bundle.putCharArray(key, value)
    }

    /**
     * 让你注册一个自定义数据的私有密钥。
     *
     * @param key   数据包存储的key
     * @param value 自定义对象
     */
    fun putCustomData(key: String, value: Any?) {
        customMap[key] = value
    }

    /**
     * 双数据类型|用私有密钥注册双值数据，并将其添加到捆绑包中。
     *
     * @param key   数据包存储的key
     * @param value double对象
     */
    fun putDouble(key: String, value: Double) {
        bundle.putDouble(key, value)
    }

    /**
     * 让你注册一个双阵列的私有密钥，可以添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value double数组
     */
    fun putDoubleArray(key: String, value: DoubleArray?) {
        bundle.putDoubleArray(key, value)
    }

    /**
     * 让你使用私有密钥注册一个float值，添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value float 对象
     */
    fun putFloat(key: String, value: Float) {
        bundle.putFloat(key, value)
    }

    /**
     * 让你用私钥注册一个float阵列，可以放入数据包中。
     *
     * @param key   数据包存储的key
     * @param value float数组
     */
    fun putFloatArray(key: String, value: FloatArray?) {
        bundle.putFloatArray(key, value)
    }

    /**
     * 让你用私钥注册一个int值，可以加入到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value int对象
     */
    fun putInt(key: String, value: Int) {
        bundle.putInt(key, value)
    }

    /**
     * 让你用私钥注册一个int阵列，可以加入到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value int数组
     */
    fun putIntArray(key: String, value: IntArray?) {
        bundle.putIntArray(key, value)
    }

    /**
     * 让你注册一个整数ArrayList与私钥并入Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 整数ArrayList
     */
    fun putIntArrayList(key: String, value: ArrayList<Int>?) {
        bundle.putIntegerArrayList(key, value)
    }

    /**
     * 让你注册一个私钥的长值。
     *
     * @param key   数据包存储的key
     * @param value 长对象
     */
    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    /**
     * 通过私有密钥注册长长阵列，可以添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 长积数组
     */
    fun putLongArray(key: String, value: LongArray?) {
        bundle.putLongArray(key, value)
    }

    /**
     * 让你注册一个带有私钥的Parcelable值。
     *
     * @param key   数据包存储的key
     * @param value Parcelable对象，或为空
     */
    fun putParcelable(key: String, value: Parcelable?) {
        bundle.putParcelable(key, value)
    }

    /**
     * 让你用私有密钥注册一个Parcelable[]，它可以是Parcelabel值的一部分，并能被加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value Parcelable对象或为空
     */
    fun putParcelableArray(key: String, value: Array<Parcelable>?) {
        bundle.putParcelableArray(key, value)
    }

    /**
     * 有私钥注册可序列化的值。
     *
     * @param key   数据包存储的key
     * @param value Serilizeable对象，或为空
     */
    fun putSerializable(key: String, value: Serializable?) {
        bundle.putSerializable(key, value)
    }

    /**
     * 有私钥，我们将建立短的数字值。
     *
     * @param key   数据包存储的key
     * @param value 短对象
     */
    fun putShort(key: String, value: Short) {
        bundle.putShort(key, value)
    }

    /**
     * 有私钥，我们将制作短阵列，可以放进Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 短对象数组
     */
    fun putShortArray(key: String, value: ShortArray) {
        bundle.putShortArray(key, value)
    }

    /**
     * 让你设置私钥这种大小。
     *
     * @param key   数据包存储的key
     * @param value Size object, or null
     */
    fun putSize(key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    /**
     * 有私钥，我们将把这些关于浮动值做出来。
     *
     * @param key   数据包存储的key
     * @param value SizeF object, or null
     */
    fun putSizeF(key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }

    /**
     * 让你直接带上字符串与私钥。
     *
     * @param key   数据包存储的key
     * @param value String对象，或为空
     */
    fun putString(key: String, value: String?) {
        bundle.putString(key, value)
    }

    /**
     * 有关键的字符串阵列，可以添加到Bundle中。
     *
     * @param key   数据包存储的key
     * @param value 字符串数组
     */
    fun putStringArray(key: String, value: Array<String>?) {
        bundle.putStringArray(key, value)
    }

    /**
     * 有关键的字符串ArrayList，这可以加入数据包中。
     *
     * @param key   数据包存储的key
     * @param value String对象或为空
     */
    fun putStringArrayList(key: String, value: ArrayList<String>?) {
        bundle.putStringArrayList(key, value)
    }

    override fun describeContents() = 0

    open fun readFromParcel(parcel: Parcel) {
        // Only the Bundle is read back. customMap starts empty on the receiving side, so custom
        // data never crosses a process boundary. A null Bundle from the parcel becomes an empty
        // one.
        bundle = parcel.readBundle(AIPackage::class.java.classLoader) ?: Bundle()
        // The class loader is set again so that later typed reads can instantiate this SDK's
        // Parcelable classes from the unparcelled Bundle.
        bundle.classLoader = AIPackage::class.java.classLoader
    }

    /**
     * 删除给定键的任何条目。
     *
     * @param key 自定义属性数据键
     */
    fun removeCustomKey(key: String) {
        customMap.remove(key)
    }

    /**
     * 删除Bundle中用该键存储的任何值。
     *
     * @param key   数据包存储的key
     */
    fun removeKey(key: String) {
        bundle.remove(key)
    }

    /**
     * 设置此Bundle实例化值时使用的类加载器。
     *
     * @param classLoader 一个类加载器
     */
    fun setClassLoader(classLoader: ClassLoader) {
        // This replaces the loader that readFromParcel set, and governs how later typed reads
        // resolve classes.
        bundle.classLoader = classLoader
    }

    override fun toString(): String {
        val string = StringBuilder().apply {
            append("${javaClass.simpleName}[\n")
            var count = 0
            for (key in bundle.keySet()) {
                // 跳过签名和应用码字段
                if (key.contains("ai_app_signature") ||
                    key.contains("ai_app_code")
                ) {
                    continue
                }
                append("\t$key : ")
                val value = "${bundle[key]}"
                // 过长的值只输出首尾部分
                if (value.length > 45) {
                    // For values longer than 45 characters, print the first 20 characters, then
                    // "***", then the 10 characters that start 20 from the end, then "...". For a
                    // 100-character value that means indices 0–19 and 80–89, so the last 10
                    // characters are never shown.
                    append(value.substring(0, 20))
                    append("***")
                    append(value.substring(value.length - 20, value.length - 10))
                    append("...")
                } else {
                    append(value)
                }
                append("\n")
                // Output stops after 25 printed keys and ends with "...". Skipped signature and
                // app-code keys are not counted.
                if (++count >= 25) {
                    append("...\n")
                    break
                }
            }
            append("]")
        }
        return string.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the Bundle is written, so entries added with putCustomData are dropped here. This
        // must stay in step with readFromParcel, which reads exactly one Bundle.
        dest.writeBundle(bundle)
    }

    companion object CREATOR : Parcelable.Creator<AIPackage> {
        override fun createFromParcel(parcel: Parcel): AIPackage {
            return AIPackage(parcel)
        }

        override fun newArray(size: Int): Array<AIPackage?> {
            return arrayOfNulls(size)
        }
    }

}
