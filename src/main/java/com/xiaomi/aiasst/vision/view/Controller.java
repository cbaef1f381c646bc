/*
 * A contract for start, stop and cancel operations, each taking no arguments and returning
 * nothing.
 */
package com.xiaomi.aiasst.vision.view;

public interface Controller {
    void cancel();

    void start();

    void stop();
}
