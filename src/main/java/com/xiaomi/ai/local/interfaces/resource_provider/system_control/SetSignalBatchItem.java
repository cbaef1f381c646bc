/*
 * One entry of a batch signal write: a request id, property and area ids, a Number target, an
 * operation code such as those in SetSignalOperation, and a nullable CheckSignalCallback. It can
 * be filled through the full constructor, or through the no-argument constructor followed by
 * setters, which return void and so cannot be chained; toString renders it as JSON via JsonUtil.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

import com.xiaomi.ai.local.interfaces.utils.JsonUtil;

import androidx.annotation.Nullable;

public class SetSignalBatchItem {
    private String mRequestId;
    private int mPropId;
    private int mAreaId;
    /**
     * Typed as Number so integer and floating-point targets share one field; with the no-argument
     * constructor it stays null until setTarget runs.
     */
    private Number mTarget;
    private int mOperation;
    @Nullable
    private CheckSignalCallback mCallback;

    public SetSignalBatchItem() {
    }

    public SetSignalBatchItem(final String requestId, final int propId, final int areaId, final Number target, final int operation, final CheckSignalCallback callback) {
        mRequestId = requestId;
        mPropId = propId;
        mAreaId = areaId;
        mTarget = target;
        mOperation = operation;
        mCallback = callback;
    }

    public int getAreaId() {
        return mAreaId;
    }

    public CheckSignalCallback getCallback() {
        return mCallback;
    }

    public int getOperation() {
        return mOperation;
    }

    public int getPropId() {
        return mPropId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public Number getTarget() {
        return mTarget;
    }

    public void setAreaId(final int areaId) {
        mAreaId = areaId;
    }

    public void setCallback(final CheckSignalCallback callback) {
        mCallback = callback;
    }

    public void setOperation(final int operation) {
        mOperation = operation;
    }

    public void setPropId(final int propId) {
        mPropId = propId;
    }

    public void setRequestId(final String requestId) {
        mRequestId = requestId;
    }

    public void setTarget(final Number target) {
        mTarget = target;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
