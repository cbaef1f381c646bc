/*
 * Runs engine work on the given Looper's thread, chosen by message code: code 1 passes an
 * InstructionWrapper and code 2 a byte array to the engine's instruction handler, and code 3
 * reports an AivsError to ErrorCapability and then restarts the engine.
 */
package com.xiaomi.ai.android.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.core.InstructionWrapper;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.ai.log.Logger;

public final class MessageHandler extends Handler {
    private EngineImpl core;

    public MessageHandler(EngineImpl core, Looper looper) {
        super(looper);
        this.core = core;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1, 2 and 3 are ignored; msg.obj must have the type cast for its code.
        switch (msg.what) {
            case 1:
                this.core.getInstructionHandler().handleInstruction((InstructionWrapper) msg.obj);
                break;
            case 2:
                this.core.getInstructionHandler().handleBinary((byte[]) msg.obj);
                break;
            case 3:
                ErrorCapability errorCapability = (ErrorCapability)this.core.getCapability(ErrorCapability.class);
                // Without a registered ErrorCapability the error is only logged and the engine is
                // not restarted.
                if (errorCapability == null) {
                    Logger.error("DownloadHandler", "handleMessage:ErrorCapability not register");
                    return;
                }

                errorCapability.onError((AivsError)msg.obj);
                this.core.restart();
        }

    }
}
