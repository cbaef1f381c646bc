/*
 * Lets the assistant work with car IoT devices: list them, check privacy consent, read and write
 * properties, run actions, fetch specs, and open, query or close pages. A registered
 * DeviceChangeListener signals when the device list should be fetched again. The default helpers
 * convert2Property and convert2Action wrap raw arguments into the one-element lists that the
 * property and action calls take.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_iot;

import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车上Iot代理
 */
public interface CarIotProvider extends ResourceProvider {

    /**
     * 查询Iot设备列表
     */
    List<CarIotDevice> getCarIotDevices();

    /**
     * 返回用户是否同意隐私协议
     *
     * @return true：允许使用iot设备
     */
    boolean isPrivacyAgreed();

    /**
     * 注册车上iot设备状态发生变化时的回调
     */
    void registerDeviceChangeListener(final DeviceChangeListener deviceChangeListener);

    /**
     * 查询设备属性
     */
    List<Property> getDeviceProp(final List<Property> properties);

    /**
     * 设置设备属性值
     */
    List<Property> setDeviceProp(final List<Property> properties);

    /**
     * 执行设备行为
     */
    List<Action> setDeviceAction(final List<Action> actions);

    /**
     * 根据did查询设备的物模型，返回结果参照{@link SpecResp}
     */
    List<SpecResp> getDevicesSpec(final List<String> dids);

    /**
     * 预先订阅属性
     */
    void preSubscribe(List<Property> readProperties);


    /**
     * Has the same argument and return types as getDeviceProp, so callers can switch between the
     * two without changing types.
     */
    List<Property> getDevicePropParallel(final List<Property> properties);

    List<Property> setDevicePropParallel(final List<Property> properties);

    List<Action> setDeviceActionParallel(final List<Action> actions);

    default List<Property> convert2Property(final String did, final int miid, final int siid, final int piid,
                                            final Object result, final int resultCode) {
        // Returns an immutable single-element list, so callers must copy it before adding more
        // properties.
        return Collections.singletonList(new Property(did, miid, siid, piid, result, resultCode));
    }

    /**
     * 将HashMap<String, Object> 对象转化为action对象
     *
     * @param did   device id
     * @param miid  instanceId
     * @param siid  serviceId
     * @param aiid  actionId
     * @param param in参数
     * @return 转化后的action结构
     */
    default List<Action> convert2Action(final String did, final int miid, final int siid, final int aiid,
                                        final HashMap<String, Object> param) throws JSONException {
        final JSONObject inParameter = new JSONObject();
        final ArrayList<Object> tmp = new ArrayList<>();
        // A null or empty map yields an empty in list. For example, param {} gives in = [], while
        // a map {power=true, level=3} gives in = [{"power":true,"level":3}].
        if (param != null && !param.isEmpty()) {
            for (final String key : param.keySet()) {
                // put may throw JSONException, which the method declares and passes on to the
                // caller.
                inParameter.put(key, param.get(key));
            }
            // 所有参数合并为一个in参数对象
            tmp.add(inParameter);
        }
        // out is passed as null, so the resulting Action returns null from getOut until it is set;
        // the returned list itself is immutable.
        return Collections.singletonList(new Action(did, miid, siid, aiid, tmp, null));
    }

    /**
     * 车机系统打开页面
     *
     * @param packageAndClass 包名 +  activity名
     */
    int openPage(String packageAndClass);

    /**
     * 查询页面是否在前台
     *
     * @param packageAndClass 包名 + activity名
     */
    int queryPage(String packageAndClass);

    /**
     * 车机系统关闭页面
     *
     * @param packageAndClass 包名 +  activity名
     */
    int closePage(String packageAndClass);
}
