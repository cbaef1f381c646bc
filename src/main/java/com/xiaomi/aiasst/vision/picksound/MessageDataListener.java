package com.xiaomi.aiasst.vision.picksound;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

import java.util.List;

/**
 * Callbacks for changes to the message list.
 */
public interface MessageDataListener {
    /**
     * 新收到的消息
     * @param data
     */
    void onNewMessageData(final AiTranslateRecord data);

    /**
     * 删除消息
     * @param positionStart
     * @param extras
     */
    void onDeleteMessageData(int positionStart, List<AiTranslateRecord> extras);

    /**
     * 删除全部消息
     * @param totalNumber
     */
    void onDeleteAllMessageData(int totalNumber);

    /**
     * @param key current sliceId
     * @param datas datas
     * @desc history list
     */
    void onHistoryMessageDataList(final Object key,List<AiTranslateRecord> datas);
}
