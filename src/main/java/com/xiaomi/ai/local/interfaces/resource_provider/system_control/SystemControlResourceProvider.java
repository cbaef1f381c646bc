package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于vendor接入车机控制的ResouceProvider。<br>
 * 该接口用于MIT的接入。<br>
 * 如果在集成过程中发现该接口缺少函数，请联系MIT为您进行添加。<br>
 */
public interface SystemControlResourceProvider extends ResourceProvider {

    /**
     * 打开手套箱
     *
     * @param vin 车辆vin号
     * @return 见SystemControlReturnCode
     */
    int openGloveBox(String vin);

    /**
     * 获取座椅记忆位置
     *
     * @param localSkillMaxPos 端侧目前支持的技能的最大座位位置，比如主驾，副驾，二排，传入2
     * @return Map<Integer, Integer>, 其中key为SeatType的值, value为SeatHeight的值
     */
    default Map<Integer, Integer> getPassSeatMemoryPostion(int localSkillMaxPos) {
        // Default returns a new, empty, mutable map, so an unimplemented provider reports no
        // memory positions rather than null.
        return new HashMap<>();
    }

    /**
     * 保存副驾座椅位置到副驾记忆位置
     *
     * @param localSkillMaxPos 端侧目前支持的技能的最大座位位置，比如主驾，副驾，二排，传入2
     * @return 是否保存成功
     */
    default boolean savePassSeatMemoryPostion(int localSkillMaxPos) {
        // Default reports success without saving anything.
        return true;
    }

    /**
     * 判断当前端侧控制的语义显示在车机上是否可以显示
     *
     * @param userId 用户的id
     * @param vin 车辆vin号
     * @param nlu 包含车控语义的词典
     * @param slots 包含车控语义的词典
     * @return GetWidgetIsShowableResponse 见GetWidgetIsShowableResponse的相关描述
     */
    default GetWidgetIsShowableResponse widgetIsShowable(String userId, String vin, String nlu, long slots) {
        // Default returns null, so callers must treat null as "no answer" rather than dereference
        // it.
        return null;
    }

    /**
     * 获取信号接口。入参包括信号所属的areaId和propId，可能的MIS返回值：
     * 100 SUCCESS 成功
     * 200 COMMON_ERROR 未分类的通用错误
     * 201 COMMAND_UNSUPPORTED 指令不支持
     * 203 INVALID_AREA_AND_PROPERTY_ID areaId、propId 无效
     * 204 INVALID_VALUE 参数值无效
     * 205 NOT_AVAILABLE 目前不可获取或设置
     * 206 NOT_AVAILABLE_SPEED_LOW
     * 目前不可获取或设置，因为车辆速度太低
     * 207 NOT_AVAILABLE_SPEED_HIGH
     * 目前不可获取或设置，因为车辆速度太高
     * 208 NOT_AVAILABLE_DISABLED 目前不可获取或设置，功能被禁用
     * 209 NOT_AVAILABLE_WRONG_GEAR 目前不可获取或设置，车辆档位不对
     * 211 BUSY 车辆很忙
     * 1203 PROCESS_INST_NOT_FOUND 找不到流程实例
     * @param vin 车辆vin号
     * @param areaId 信号属于哪一个分区，如AREA_0_SEAT_DRIVER_SIDE
     * @param propId 信号类型，如SeatHeatingVenti
     * @return 见SystemControlReturnCode
     */
    GetSignalResponse getSignal(String vin, int areaId, int propId);

    /**
     * 获取信号接口,支持批量发送请求
     * 
     * @param vin vin
     * @param areaId areaId
     * @param propIds propIds
     * @return resp
     */
    GetSignalResponse getSignal(String vin, int areaId, List<Long> propIds);

    /**
     * 获取信号接口。入参包括信号所属的areaId和propId，可能的MIS返回值：
     * 100 SUCCESS 成功
     * 200 COMMON_ERROR 未分类的通用错误
     * 201 COMMAND_UNSUPPORTED 指令不支持
     * 203 INVALID_AREA_AND_PROPERTY_ID areaId、propId 无效
     * 204 INVALID_VALUE 参数值无效
     * 205 NOT_AVAILABLE 目前不可获取或设置
     * 206 NOT_AVAILABLE_SPEED_LOW
     * 目前不可获取或设置，因为车辆速度太低
     * 207 NOT_AVAILABLE_SPEED_HIGH
     * 目前不可获取或设置，因为车辆速度太高
     * 208 NOT_AVAILABLE_DISABLED 目前不可获取或设置，因为功能被禁用
     * 209 NOT_AVAILABLE_WRONG_GEAR 目前不可获取或设置，因为车辆档位不对
     * 211 BUSY 车辆很忙
     * 1203 PROCESS_INST_NOT_FOUND 找不到流程实例
     * @param vin 车辆vin号
     * @param areaId 信号属于哪一个分区，如AREA_0_SEAT_DRIVER_SIDE
     * @param propId 信号类型，如SeatHeatingVenti
     * @param unitPropId 信号所对应的单位的类型，如UNIT_PERCENTAGE
     * @return 见SystemControlReturnCode
     */
    GetSignalWithUnitResponse getSignalWithUnit(String vin, int areaId, int propId, int unitPropId);

    /**
     * 获取信号接口,支持批量发送请求
     * 
     * @param vin vin
     * @param areaId areaId
     * @param propIds propIds
     * @param unitPropId unitPropId
     * @return resp
     */
    GetSignalWithUnitResponse getSignalWithUnit(String vin, int areaId, List<Long> propIds, int unitPropId);

    /**
     * 设置信号接口 value 为Number类型 入参包括信号所属的areaId, propId和信号的值。 可能的MIS返回值：
     * 100 SUCCESS 成功
     * 200 COMMON_ERROR 未分类的通用错误
     * 201 COMMAND_UNSUPPORTED 指令不支持
     * 203 INVALID_AREA_AND_PROPERTY_ID areaId、propId 无效
     * 204 INVALID_VALUE 参数值无效
     * 205 NOT_AVAILABLE 目前不可获取或设置
     * 206 NOT_AVAILABLE_SPEED_LOW
     * 目前不可获取或设置，因为车辆速度太低
     * 207 NOT_AVAILABLE_SPEED_HIGH
     * 目前不可获取或设置，因为车辆速度太高
     * 208 NOT_AVAILABLE_DISABLED 目前不可获取或设置，功能被禁用
     * 209 NOT_AVAILABLE_WRONG_GEAR 目前不可获取或设置，车辆档位不对
     * 211 BUSY 车辆很忙
     * 1203 PROCESS_INST_NOT_FOUND 找不到流程实例
     * @param vin 车辆vin号
     * @param areaId 信号属于哪一个分区，如AREA_0_SEAT_DRIVER_SIDE
     * @param propId 信号类型，如SeatHeatingVenti
     * @param value 信号的值，如10
     * @return 见SystemControlReturnCode
     */
    SetSignalResponse setSignal(String vin, int areaId, int propId, Number value);

    /**
     * 设置信号接口，多个信号之间的发送是串行的，check内容更新完成后才会发送下一个信号
     * 
     * @param vin vin
     * @param areaId areaId
     * @param propId propId
     * @param value value
     * @param valueType valueType 为设置信号的值value所对应的类型，可能的取值为SIGNAL_VALUE_TYPE_INT，SIGNAL_VALUE_TYPE_INT_VEC3
     * @param checkSignalCallback checkSignalCallback 为设置完信号之后车控会使用的信号检测逻辑。
     *            若不改变车控默认的检测逻辑。可以使用CheckSeatHeatingVentiCallback这个类
     * @return resp
     */
    SetSignalResponse setSignal(String vin, int areaId, int propId, Number value, int valueType,
            CheckSignalCallback checkSignalCallback);

    /**
     * 批量设置信号
     * 
     * @param items items
     * @return List<SetSignalResponse>
     */
    default List<SetSignalResponse> setSignalBatch(List<SetSignalBatchItem> items) {
        // Default returns null, not an empty list; callers must check before iterating.
        return null;
    }

    /**
     * Abstract, so every provider must resolve an area and property pair to a config.
     */
    SignalConfig getSignalConfig(int areaId, int propId);

    int openAvmPage(String vin, int areaId, int propId);

    int closeAvmPage(String vin, int areaId, int propId);

    /**
     * 获取调节音量结果
     *
     * @param vin 车辆vin号
     * @param volume 音量值
     * @param isAbsolute 是否为绝对值设置
     * @param channel 音量所设置的通道，默认为空
     * @param focusMode 合法值 SeatFrontLeftASeatFront，SeatRowFirstLeftASeatFrontAndSeatRowFirstRight，AllSeats， 分别为主驾，主+副，全车四位乘客
     * @return 车机执行情况，包括执行错误、音量通道、对应的值等
     */
    default VolumeAdjustResult adjustVolume(String vin, float volume, boolean isAbsolute, String channel,
            String focusMode) {
        // Default returns null, meaning no volume result is available.
        return null;
    }

    /**
     * 设置音量状态
     *
     * @param vin vin
     * @param channel channel
     * @param isMute isMute
     * @param contentSource contentSource
     * @param focusMode focusMode
     * @return VolumeAdjustResult
     */
    default VolumeAdjustResult adjustVolumeState(String vin, String channel, boolean isMute, String contentSource,
            String focusMode) {
        return null;
    }

    /**
     * 设置绝对音量
     *
     * @param vin vin
     * @param volume volume
     * @param seat seat
     * @param source source
     * @param soundCell soundCell
     * @return VolumeAdjustResult
     */
    default VolumeAdjustResult setVolume(String vin, float volume, boolean seat, String source, String soundCell) {
        return null;
    }

    /**
     * 获取设备当前的告警消息数
     * 
     * @return warning message count
     */
    default int getWarningMessageCount() {
        // Default reports zero warnings.
        return 0;
    }

    /**
     * Default returns null, so a provider that does not override this gives no response object.
     */
    default SetMisPropertiesResponse setMisProperties(String userId, List<SetMisPropertyRequest> request) {
        return null;
    }

    /**
     * Same as createLongMisPropertyReq but also stores requestIndex as the request type.
     */
    default SetMisPropertyRequest createLongMisPropertyRequest(String iid, long value, int requestIndex) {
        MisProperty property = createLongMisProperty(iid, value);
        SetMisPropertyRequest result = new SetMisPropertyRequest();
        result.setMisProperty(property);
        result.setRequestType(requestIndex);
        return result;
    }

    /**
     * Leaves the request type unset; use createLongMisPropertyRequest when a type is needed.
     */
    default SetMisPropertyRequest createLongMisPropertyReq(String iid, long value) {
        MisProperty property = createLongMisProperty(iid, value);
        SetMisPropertyRequest result = new SetMisPropertyRequest();
        result.setMisProperty(property);
        return result;
    }

    /**
     * Always tags the property as LONG, matching the long value it stores.
     */
    default MisProperty createLongMisProperty(String iid, long value) {
        MisProperty property = new MisProperty();
        property.setIid(iid);
        property.setValue(value);
        property.setMisPropertyType(MisPropertyType.LONG);
        return property;
    }

    /**
     * 获取中控屏副驾连接的手机的对应属性
     * 
     * @param userId userId
     * @param misPropertyList misPropertyList
     * @return 返回属性对应值
     */
    default GetMisPropertiesResponse getMisProperties(String userId, List<MisProperty> misPropertyList) {
        return null;
    }

    /**
     * 执行记忆行车
     * 
     * @param vin vin
     * @return error code
     */
    default int saveDrivingRecord(String vin) {
        // Default returns 0 without doing anything, so 0 here does not prove the action ran.
        return 0;
    }

    /**
     * 执行hpp
     * 
     * @param vin vin
     * @return error code
     */
    default int startHpp(String vin) {
        return 0;
    }

    /**
     * 执行摄像
     *
     * @param vin vin
     * @param cameraId 摄像id
     * @param photoCount 拍照个数，当photoCount为0时拍摄视频，只在cameraId为1有效
     * @return error code
     */
    default int startTaking(String vin, String cameraId, int photoCount) {
        return 0;
    }

    /**
     * 是否开启云控功能,默认开启
     *
     *
     * @return 是否开启云控功能
     */
    default boolean isCloudConfigEnable() {
        // Default true keeps cloud config on unless a provider overrides it.
        return true;
    }

    /**
     * 获取两个信号之间的连续性，避免某些方案需要设置两个信号问题
     *
     * @param areaId areaId
     * @param propId propId
     * @param value value
     * @param interval interval
     * @return last remote control  timestamp
     */
    default long getLastSetSignalTimestamp(String vin, int areaId, int propId, Number value, int interval) {
        // Default 0 means no earlier set of this signal is known.
        return 0;
    }

    /**
     * 如果 CheckSignalCallback 默认提供的方法满足不了需求，可以提供自定义方法
     *
     * @param areaId areaId
     * @param propId propId
     * @param value value
     * @param valueType valueType 可能取值 SIGNAL_VALUE_TYPE_INT, SIGNAL_VALUE_TYPE_INT_VEC3
     * @param checkSignalCallback checkSignalCallback 可以参考 CheckSeatHeatingVentiCallback 实现
     * @return SetSignalBatchItem
     */
    default SetSignalBatchItem createSetSignalBatchItem(String vin, int areaId, int propId, Number value,
            int valueType, CheckSignalCallback checkSignalCallback) {
        // Default null; callers that build batches must override this or handle null items.
        return null;
    }

    /**
     * 设置后的异步回调检测
     *
     * @param areaId areaId
     * @param propId propId
     * @param value value
     * @param valueType valueType
     * @param checkSignalCallback checkSignalCallback
     */
    default void checkSignal(String vin, int areaId, int propId, Number value, int valueType,
            CheckSignalCallback checkSignalCallback) {
        // 不做任何处理
    }
}
