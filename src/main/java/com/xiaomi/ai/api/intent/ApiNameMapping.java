/*
 * Contract for resolving a name string to a Class object.
 */
package com.xiaomi.ai.api.intent;

public interface ApiNameMapping {

    Class<?> findClass(String name);

}
