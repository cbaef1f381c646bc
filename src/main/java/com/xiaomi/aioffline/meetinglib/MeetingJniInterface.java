/*
 * Binds to the native meeting speech engine: Create takes a config path, Start begins recognition,
 * SendData feeds audio and may return a result, and StopAsr, GetAsd, StopAsd and Release end the
 * session.
 */
package com.xiaomi.aioffline.meetinglib;

public class MeetingJniInterface {

    static{
        // These libraries load once, during class initialisation, before any native method runs,
        // and a missing one throws UnsatisfiedLinkError at that point.
        System.loadLibrary("mi_meeting");
        System.loadLibrary("maize_asr");
        System.loadLibrary("tomato");
        System.loadLibrary("mars");
        System.loadLibrary("mace");

    }

    /**
     * 创建asr
     * @param asrConfigPath
     */
    public native int Create(String asrConfigPath);


    /**
     * 切换模型
     * @param bFlashModelPath 模型路径
     */
    public native AsrResultInfo ChangeModel(String bFlashModelPath);

    /**
     * 切换音频源
     */
    public native AsrResultInfo ChangeAudioSource();



    /**
     * 开启asr
     */
    public native int Start(boolean bRestart);

    /**
     * 停止asr
     */
    public native AsrResultInfo StopAsr();

    /**
     * 发送数据至native
     * @param buffer
     * @param length
     */
    public native AsrResultInfo SendData(byte[] buffer, int length);

    /**
     * 获取asd结果
     */
    public native AsdResultInfo GetAsd();
    /**
     * 停止asd
     */
    public native void StopAsd();

    /**
     * 释放
     */
    public native void Release();

}
