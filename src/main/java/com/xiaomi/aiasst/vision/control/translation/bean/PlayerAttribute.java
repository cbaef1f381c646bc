package com.xiaomi.aiasst.vision.control.translation.bean;

/**
 * One playing app as the media manager sees it: its package, the kind of player and its state
 * (one of AiTranslateMediaManager's PLAYER_STATE_ values).
 */
public class PlayerAttribute {
    public final String mPackageName;
    public final PlayerType mPlayerType;
    public final int mPlayerState;

    public PlayerAttribute(String packageName, PlayerType playerType, int playerState) {
        mPackageName = packageName;
        mPlayerType = playerType;
        mPlayerState = playerState;
    }

    public String getAppName() {
        return app.util.PackageUtils.getAppName(mPackageName);
    }

    public int getPlayerStatus() {
        return mPlayerState;
    }

    @Override
    public String toString() {
        return "PlayerAttribute{" + mPackageName + ", " + mPlayerType + ", " + mPlayerState + '}';
    }
}
