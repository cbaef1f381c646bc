/*
 * Declares the music calls a resource provider must offer: Bluetooth or USB playback chosen by a
 * type string, and USB playback narrowed by MusicSlotInfo, each bounded by a Duration timeout and
 * answered with a MusicPlayResponse.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.music;

import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.time.Duration;

public interface MusicResourceProvider extends ResourceProvider {
    /**
     * 播放音乐
     *
     * @return 所有播放结果
     */
    MusicPlayResponse playBlueToothMusic(String type, Duration timeout);

    /**
     * 播放音乐
     *
     * @return 所有播放结果
     */
    MusicPlayResponse playUSBMusic(String type, Duration timeout);

    /**
     * 播放音乐，带有SlotInfo参数
     */
    MusicPlayResponse playUSBSpecificMusic(String type, MusicSlotInfo musicSlotInfo, Duration timeout);
}
