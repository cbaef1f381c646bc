package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.core.InstructionWrapper;

/**
 * 大模型流式数据相关业务的接口
 */
public abstract class LargeModelCapability implements Capability {

    /**
     * 流式指令的处理接口。
     */
    public abstract void onStreamInstruction(Instruction instruction);

    /**
     * 流式指令的处理接口，与上面的类似，只不过指令带有host等附加信息。
     */
    public void onStreamInstruction(final InstructionWrapper instruction) {

    }

    /**
     * TTS合成数据
     * @param data pcm音频数据
     * @param extra 附加信息
     */
    public void onTtsData(byte[] data, String extra) {

    }

    /**
     * TTS合成完成
     * @param sessionId 对应的sessionId
     */
    public void onTtsFinish(String sessionId) {

    }

    /**
     * TTS合成开始
     * @param errorCode 对应的AivsErrorCode
     * @param sessionId 对应的sessionId
     */
    public void onTtsStart(int errorCode, String sessionId) {

    }
}
