package com.xiaomi.ai.local.interfaces.resource_provider.car_instruction;

import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.util.List;

/**
 * 车控相关接口
 */
public interface CarInstructionProvider extends ResourceProvider {


    /**
     * 根据位置类型，从车上获取指示灯的信息
     *
     * @param positionType 位置类型
     * @return 指示灯信息列表
     */
    List<TelltaleInfo> getTelltales(PositionType positionType);
}
