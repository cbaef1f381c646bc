/*
 * Contract for delivering a result string to a cloud observer.
 */
package util.listener;

import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudObserver;

public interface ResultCallback {
    void deliver(ICloudObserver observer, String result);

    int getCount();
}
