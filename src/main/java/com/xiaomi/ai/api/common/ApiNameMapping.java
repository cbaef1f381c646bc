package com.xiaomi.ai.api.common;

/**
 * 此类接口是用来将 namespace name 和 一个 class 建立起对应关系的。
 */
public interface ApiNameMapping {
  /**
   * Maps a namespace and name pair to the class that models it.
   */
  Class<?> findClass(String namespace, String name);
}
