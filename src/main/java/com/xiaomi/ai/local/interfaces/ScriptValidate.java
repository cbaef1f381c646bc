/*
 * Checks a downloaded script before use; the default accepts every file, whatever its path, md5 or
 * version.
 */
package com.xiaomi.ai.local.interfaces;

/**
 * 下载的脚本文件校验
 */
public interface ScriptValidate {

    /**
     * 脚本文件校验
     *
     * @param filePath 文件路径
     * @param md5      文件md5字符串
     * @param version  文件版本
     * @return true: 校验通过，可以使用
     */
    default boolean validate(String filePath, String md5, int version) {
        return true;
    }
}
