/*
 * Annotation type holding four integer environment constants, numbered 0 to 3.
 */
package com.xiaomi.aiasst.vision.retrofit;

public @interface EnvType {
    int PROD = 0;
    int PRE = 1;
    int STAGING = 2;
    int P4T = 3;
}
