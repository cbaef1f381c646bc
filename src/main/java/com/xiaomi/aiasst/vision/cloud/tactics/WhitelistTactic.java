/*
 * Turns a cloud whitelist, a JSON object keyed by device name, into three feature flags. runTactic
 * only saves the new string and marks it updated. A later init call reads the string, looks up
 * this device, and applies its bit tags through applyWhitelistTag, which then refreshes the
 * FeatureSwitch checks. checkAppVersion clears the updated mark and the feature keys when the
 * installed version changes.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import android.text.TextUtils;

import miui.os.Build;

import org.json.JSONObject;

import app.util.FeatureSwitch;
import app.util.AiSpUtil;
import app.util.TimeFormatter;

import app.view.styleable.AppContextHolder;

import app.vision.log.Logger;

public class WhitelistTactic implements TacticStrategy {

    // 应用版本变化时重置本地白名单状态
    public static void checkAppVersion() {
        // On first run nothing is stored and 0 is compared, so any nonzero version code triggers
        // the reset.
        long localAppVersion = AiSpUtil.getLong2("LastAppVersion", 0L);
        if (localAppVersion != AppContextHolder.getVersionCode()) {
            AiSpUtil.putLong("LastAppVersion", AppContextHolder.getVersionCode());

            AiSpUtil.putBoolean("local_whitelist_info_updated", false);

            AiSpUtil.removeKey("is_support_japanese_korean");
            AiSpUtil.removeKey("new_simultaneous_interpretation");
            AiSpUtil.removeKey("new_simultaneous_interpretation_feature");
        }
    }

    private void applyWhitelistTag(int tags, boolean useDefault) {
        Logger.debug("WhitelistTactic", "updateTag ");
        if (useDefault) {
            AiSpUtil.setSupportJapaneseKorean(false);
            AiSpUtil.setSimultaneousInterpretation(false);
            AiSpUtil.setSimultaneousInterpretationFeature(false);
        } else {
            // Bit 1 (value 2) sets Japanese/Korean, bit 0 (value 1) sets simultaneous
            // interpretation, and bit 2 (value 4) sets the interpretation feature. For example,
            // tags 5 = 0b101 enables interpretation and its feature but not Japanese/Korean.
            AiSpUtil.setSupportJapaneseKorean((tags & 0b010) != 0);
            AiSpUtil.setSimultaneousInterpretation((tags & 0b001) != 0);
            AiSpUtil.setSimultaneousInterpretationFeature((tags & 0b100) != 0);
        }
        FeatureSwitch.checkVoiceTransSupport();
        FeatureSwitch.checkAiSubtitleSupport();
    }

    @Override
    public boolean isPullTactic() {
        Logger.debug("WhitelistTactic", "isPullTactic ");
        long lastPullTimeMills = AiSpUtil.getLong2(
                "last_pull_cloud_config_time", 0L);
        // Pulls whenever the timestamp has moved past the stored one or none is stored. A second
        // call that sees the same timestamp returns false.
        boolean isShouldPull = TimeFormatter.currentTimestamp() > lastPullTimeMills || lastPullTimeMills == 0;
        if (isShouldPull) {
            AiSpUtil.putLong("last_pull_cloud_config_time", TimeFormatter.currentTimestamp());
        }
        return isShouldPull;
    }

    @Override
    public void onNoNetwork() {
        Logger.debug("WhitelistTactic", "onNoNetwork ");
    }

    @Override
    public boolean isTacticChange(CloudTacticInfo.Data data) {
        Logger.debug("WhitelistTactic", "isTacticChange ");
        String localTactic = AiSpUtil.getString2("local_whitelist_info", "");
        return TextUtils.isEmpty(localTactic) ||
                !localTactic.equals(data.getVersionDescribe());
    }

    @Override
    public void runTactic(CloudTacticInfo.Data data) {
        Logger.debug("WhitelistTactic", "runTactic  data : " + data.getVersionDescribe());
        AiSpUtil.putString("local_whitelist_info", data.getVersionDescribe());
        // Nothing is applied here; the flag tells init to apply the saved whitelist.
        AiSpUtil.putBoolean("local_whitelist_info_updated", true);
    }

    @Override
    public boolean isAsyncRunTactic() {
        Logger.debug("WhitelistTactic", "isAsyncRunTactic ");
        return true;
    }

    @Override
    public String getTacticName() {
        Logger.debug("WhitelistTactic", "getTacticName ");
        return PullCloudTacticProxy.getWhitelistTacticName();
    }

    @Override
    public void init() {
        if (AiSpUtil.getBoolean2("local_whitelist_info_updated", false)) {
            // The flag is cleared before parsing, so an empty string or a failing parse is not
            // retried on later init calls, and the current feature flags stay as they are.
            AiSpUtil.putBoolean("local_whitelist_info_updated", false);
            String localTactic = AiSpUtil.getString2("local_whitelist_info", "");
            if (!TextUtils.isEmpty(localTactic)) {
                try {
                    JSONObject json = new JSONObject(localTactic);
                    final String device = Build.DEVICE;
                    // A device missing from the whitelist, or mapped to JSON null, turns all three
                    // features off. A non-integer value throws and is only printed.
                    if (!json.isNull(device)) {
                        applyWhitelistTag(json.getInt(device), false);
                    } else {
                        applyWhitelistTag(0, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
