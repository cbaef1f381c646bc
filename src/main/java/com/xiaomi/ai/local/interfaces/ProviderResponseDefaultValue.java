/*
 * Declares a method annotation, readable at runtime, that holds a method's default return value as
 * a string and says whether that string is basic data or JSON.
 */
package com.xiaomi.ai.local.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProviderResponseDefaultValue {

    /**
     * 方法的默认返回值.
     */
    String value();

    /**
     * Defaults to BASIC, so a method whose default value is JSON must set type explicitly.
     */
    DefaultValueType type() default DefaultValueType.BASIC;
}
