/*
 * Pairs nullable headset-connection and dialog-visibility flags. toString prints them under the
 * HeadsetModelData label.
 */
package app.translate.dialog2

/**
 * @Desc 耳机连接状态对应的实体类
 */
data class StateValue(val isConnect: Boolean?, val isShowDialog: Boolean?) {
    override fun toString(): String {
        return "HeadsetModelData(isConnect=$isConnect, isShowDialog=$isShowDialog)"
    }
}
