/*
 * Something shown against a given activity and hidden again.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.app.Activity;

public interface PresentationDisplayProtocol{
    void show(Activity activity);
    void hide();
}
