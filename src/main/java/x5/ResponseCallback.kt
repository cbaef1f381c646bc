package x5

import com.xiaomi.taiyi.sdk.transfer.core.IAICallback

/**
 * The binder callback that an ability's post answers through.
 */
abstract class ResponseCallback : IAICallback.Stub()
