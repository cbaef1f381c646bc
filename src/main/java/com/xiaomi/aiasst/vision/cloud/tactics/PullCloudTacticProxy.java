/*
 * The entry point that starts the tactic flow. It runs each tactic's local init and then requests
 * the whitelist and speak tactics, either at once or after the privacy-agreement event arrives on
 * LiveDataBus. The whitelist name depends on the OS version code.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.view.styleable.AppContextHolder;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

public class PullCloudTacticProxy {
    public static final String WHITELIST_TACTIC_OS1 = "WhitelistConfigInfo_OS1";
    public static final String WHITELIST_TACTIC_OS2 = "WhitelistConfigInfo_OS2";
    public static final String WHITELIST_TACTIC = "WhitelistConfigInfo";
    /**
     * This must equal the name returned by AiLorleLinSpeakTactics.getTacticName, because tactics
     * are found by exact string match.
     */
    public static final String AI_VOICE_TRANSLATION_SPEAK_TACTIC = "AiLorleLinSpeakTactics";
    public static void init(LifecycleOwner owner, boolean hasDialog) {
        if (hasDialog) {
            LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class).observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isAgree) {
                    if (isAgree) {
                        initLocalTactic();
                        pullCloudTactics(AppContextHolder.getContext());
                    }
                    // The observer removes itself after the first value, agreed or not, so a
                    // refusal means this path never pulls.
                    LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class).removeObserver(this);
                }
            });
        } else {
            initLocalTactic();
            pullCloudTactics(AppContextHolder.getContext());
        }
    }

    public static void initLocalTactic() {
        CloudTacticExecuteHandler.getInstance().initTactic();
    }

    public static void pullCloudTactics(Context context) {
        PullCloudTacticHandler.getInstance().pullTacticInfo(context.getApplicationContext(), getWhitelistTacticName());
        PullCloudTacticHandler.getInstance().pullTacticInfo(context.getApplicationContext(), AI_VOICE_TRANSLATION_SPEAK_TACTIC);
    }

    public static String getWhitelistTacticName() {
        // Version 1 maps to the OS1 name, 2 or higher maps to OS2, and 0, -1 or any lower value
        // maps to the plain name.
        int OSVersion = FeatureCheck.getMiuiVersionCode();
        if (OSVersion == 1) {
            return WHITELIST_TACTIC_OS1;
        } else if (OSVersion >= 2) {
            return WHITELIST_TACTIC_OS2;
        } else {
            return WHITELIST_TACTIC;
        }
    }
}
