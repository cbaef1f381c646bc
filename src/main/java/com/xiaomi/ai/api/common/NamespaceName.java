/*
 * Annotation kept at runtime and allowed only on types, carrying a namespace string and a name
 * string, both without defaults.
 */
package com.xiaomi.ai.api.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NamespaceName {
    String namespace();
    String name();
}
