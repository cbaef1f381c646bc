/*
 * A Runnable that carries one value, so a posted task can read it through getObject().
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

public abstract class ObjectAction<V> implements Runnable {

    protected V mObject;

    public V getObject() {
        return mObject;
    }

    public ObjectAction(V object) {
        this.mObject = object;
    }
}
