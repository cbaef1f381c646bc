/*
 * Callbacks through which NlpStreamInstructionProcessor reports a stream's start, its growing
 * text, its error text and its finish, each tagged with a dialog id, plus the subscription handle.
 */
package com.xiaomi.aiasst.vision.picksound.engine;

import io.reactivex.disposables.Disposable;

public interface StreamInsListener {

    /**
     * 更新文本
     */
    void updateText(String text, String dialogId);

    /**
     * Ins流程开始
     */
    void onInsStart(String dialogId);


    /**
     * Ins流程结束
     */
    void onInsFinish(String dialogId);


    /**
     * Ins错误
     */
    void onError(String error, String dialogId);

    /**
     * 设置流指令订阅的Disposable
     */
    void setFlowableInsDisposable(Disposable disposable);
}
