/*
 * Describes one signal reading or result: area and property ids, a status, a numeric value, the
 * operation applied, a refresh flag, and an exception type and code. The public constants list
 * exception types 0 to 5, statuses 0 to 2 and a communication status of 0 or -1 that no field here
 * holds; no setter checks its argument against them, so any int can be stored. Every setter
 * returns this, so a Signal can be built in one chain such as new
 * Signal().setPropId(p).setAreaId(a).setValue(v), and toString serializes it to JSON through
 * JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

public class Signal {

    /**
     * EXCEPTION_TYPE_NONE is 0, the same as a new Signal's default exception type, so an unset
     * exception type reads as none.
     */
    public static final int EXCEPTION_TYPE_NONE = 0;
    public static final int EXCEPTION_TYPE_DEVICE_BUSY = 1;
    public static final int EXCEPTION_TYPE_ACTION_INTERRUPT = 2;
    public static final int EXCEPTION_TYPE_HARDWARE = 3;
    public static final int EXCEPTION_TYPE_UNKOWN = 4;
    public static final int EXCEPTION_TYPE_NOT_CARE = 5;
    /**
     * 可用
     */
    public static final int STATUS_AVAILABLE = 0;
    /**
     * 不可用
     */
    public static final int STATUS_UNAVAILABLE = 1;
    /**
     * 错误
     */
    public static final int STATUS_ERROR = 2;

    /**
     * 通信正常
     */
    public static final int STD_STATUS_COMMUNICATION_SUCCESS = 0;
    /**
     * 通信异常
     */
    public static final int STD_STATUS_COMMUNICATION_ERROR = -1;

    /**
     * 域id
     */
    private int mAreaId;
    /**
     * 属性id
     */
    private int mPropId;
    /**
     * 当前状态
     */
    private int mStatus;
    /**
     * 当前值
     */
    private Number mValue;
    /**
     * 操作类型
     */
    private int mOperation;
    /**
     * 调用的属性是否需要重新刷新
     */
    private boolean mNeedCheckSignal;
    /**
     * 异常类型
     */
    private int mExceptionType;
    /**
     * 错误码
     */
    private int mExceptionCode;

    public int getAreaId() {
        return mAreaId;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }

    public int getExceptionType() {
        return mExceptionType;
    }

    public int getOperation() {
        return mOperation;
    }

    public int getPropId() {
        return mPropId;
    }

    /**
     * A new Signal reports 0, which equals STATUS_AVAILABLE, until setStatus is called.
     */
    public int getStatus() {
        return mStatus;
    }

    public Number getValue() {
        return mValue;
    }

    public boolean isNeedCheckSignal() {
        return mNeedCheckSignal;
    }

    public Signal setAreaId(final int areaId) {
        mAreaId = areaId;
        return this;
    }

    public Signal setExceptionCode(final int exceptionCode) {
        mExceptionCode = exceptionCode;
        return this;
    }

    public Signal setExceptionType(final int exceptionType) {
        mExceptionType = exceptionType;
        return this;
    }

    public Signal setNeedCheckSignal(final boolean needCheckSignal) {
        mNeedCheckSignal = needCheckSignal;
        return this;
    }

    public Signal setOperation(final int operation) {
        mOperation = operation;
        return this;
    }

    public Signal setPropId(final int propId) {
        mPropId = propId;
        return this;
    }

    public Signal setStatus(final int status) {
        mStatus = status;
        return this;
    }

    public Signal setValue(final Number value) {
        mValue = value;
        return this;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
