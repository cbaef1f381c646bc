/*
 * Tracks which apps are playing media or call audio. It listens for AudioManager
 * playback-configuration changes on its own HandlerThread and keeps a list of PlayerAttribute
 * records, each holding a package, a player type and a state. getPlayerType classifies each
 * configuration from its audio usage and content type, and configurations that match no rule are
 * ignored. registerAudioMonitorCallback clears the list, seeds it from the currently active
 * configurations and then registers for changes. The registered callback receives the shared list
 * whenever the list changes and is non-empty. cleanup unregisters the listener, stops the thread
 * and drops the singleton.
 */
package com.xiaomi.aiasst.vision.control.translation.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioManager.AudioPlaybackCallback;
import android.media.AudioPlaybackConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerType;
import com.xiaomi.aiasst.vision.system.AudioPlaybackStatus;
import com.xiaomi.aiasst.vision.utils.AllowedPlaybackWhiteList;
import com.xiaomi.aiasst.vision.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AiTranslateMediaManager {
    public static final String TAG = "AiVision_" + AiTranslateMediaManager.class.getSimpleName();
    /**
     * These constants are compared with the values from AudioPlaybackStatus.getPlayerState. Only
     * STARTED, PAUSED and STOPPED change the tracked list; the other states are skipped.
     */
    public static final int PLAYER_STATE_UNKNOWN = -1;
    public static final int PLAYER_STATE_RELEASED = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_STARTED = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_STOPPED = 4;
    /**
     * Created lazily by getInstance and set back to null by cleanup, so the next getInstance
     * builds a fresh manager with a new thread.
     */
    @SuppressLint("StaticFieldLeak")
    private static AiTranslateMediaManager mInstance;
    private static final String TENCENT_WEMEET_PACKAGE_NAME = "com.tencent.wemeet.app";
    private static final String TENCENT_WEWORK_PACKAGE_NAME = "com.tencent.wework";

    private Context mContext;
    private HandlerThread mHandlerThread;
    private AudioManager mAudioManager;
    private AudioMonitorCallback mNotifyCallback;
    /**
     * Read once in the constructor. While it is false, every media player is classed as a
     * NOT_ALLOWED_CAPTURE type, even if the package allows capture.
     */
    private boolean mHasMiuiAudioPlaybackRecorder = false;
    /**
     * The playback callback replaces this list on the monitor thread while the public getters
     * iterate it. Because the list is copy-on-write, a reader's iteration sees a stable snapshot
     * and never throws ConcurrentModificationException.
     */
    private final List<PlayerAttribute> mListCurrentPlayerAttribute
            = new CopyOnWriteArrayList<>();
    private final AudioPlaybackCallback mAudioPlaybackCallback = new AudioPlaybackCallback() {
        @Override
        public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
            // An empty or null batch returns early and leaves the tracked list as it was.
            if (configs == null || configs.size() <= 0) {
                return;
            }

            // Rebuilt from scratch for each batch. If it differs from the current list, it
            // replaces that list wholesale.
            List<PlayerAttribute> validConfigList = new ArrayList<>();
            for (AudioPlaybackConfiguration config : configs) {
                String pkgName = PackageUtil.getPkgName(mContext, AudioPlaybackStatus.getPlaybackClientUid(config));
                int playerStatus = AudioPlaybackStatus.getPlayerState(config);
                PlayerType playerType = getPlayerType(config);

                // PLAYER_TYPE_INIT means none of getPlayerType's usage and content-type pairs
                // matched. The player is dropped, and it is only logged when it is actually
                // playing.
                if (playerType == PlayerType.PLAYER_TYPE_INIT) {
                    if (playerStatus == PLAYER_STATE_STARTED) {
                        SmartLog.i(TAG, "Not Cared pkgName: " + pkgName + ", player attr: " + config.toString());
                    }
                    continue;
                }

                switch (playerStatus) {
                    case PLAYER_STATE_STARTED: {
                        PlayerAttribute playerAttribute = new PlayerAttribute(pkgName, playerType, PLAYER_STATE_STARTED);
                        // Removes any entry already collected in this batch for the same package,
                        // whatever its type or state. Among started players, the last one seen for
                        // a package wins. For example, [A started as movie, A started as meeting]
                        // keeps only A as meeting.
                        playerAttributeListRemoveWithSameNameButDiffState(playerAttribute, validConfigList);
                        validConfigList.add(playerAttribute);
                        break;
                    }
                    case PLAYER_STATE_PAUSED: {
                        // A paused player is recorded only if the current list already shows the
                        // same package and type as started, and does not already show it as
                        // paused. For example, with current [A, MOVIE, started], a paused A adds
                        // [A, MOVIE, paused]. Once the list holds that paused entry, a repeat of
                        // the same paused batch adds nothing.
                        PlayerAttribute pauseStartPlayer = new PlayerAttribute(pkgName, playerType, PLAYER_STATE_STARTED);
                        if (playerAttributeContains(pauseStartPlayer, mListCurrentPlayerAttribute)) {
                            PlayerAttribute playerAttribute = new PlayerAttribute(pkgName, playerType, PLAYER_STATE_PAUSED);
                            if (!playerAttributeContains(playerAttribute, mListCurrentPlayerAttribute)) {
                                validConfigList.add(playerAttribute);
                            }
                        }
                        break;
                    }
                    case PLAYER_STATE_STOPPED: {
                        // Stopped players follow the same rule as paused ones: they are recorded
                        // only after a started entry for the same package and type was being
                        // tracked.
                        PlayerAttribute playStartPlayer = new PlayerAttribute(pkgName, playerType, PLAYER_STATE_STARTED);
                        if (playerAttributeContains(playStartPlayer, mListCurrentPlayerAttribute)) {
                            PlayerAttribute playerAttribute = new PlayerAttribute(pkgName, playerType, PLAYER_STATE_STOPPED);
                            if (!playerAttributeContains(playerAttribute, mListCurrentPlayerAttribute)) {
                                validConfigList.add(playerAttribute);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // A batch with no tracked players returns here without clearing the list, so the last
            // known players stay recorded.
            if (validConfigList.isEmpty()) {
                return;
            }

            // The comparison ignores order, so a batch that only reorders the same players causes
            // no update and no notification.
            if (playerAttributeListIsEqual(mListCurrentPlayerAttribute, validConfigList)) {
                return;
            }

            SmartLog.i(TAG, "players transfer from: " + mListCurrentPlayerAttribute + " to: " + validConfigList.toString());
            // Copies in place rather than swapping the reference, so a list obtained earlier from
            // getCurrentPlayersAttr shows the new contents.
            playerAttributeListCopy(mListCurrentPlayerAttribute, validConfigList);

            if (!mListCurrentPlayerAttribute.isEmpty()) {
                if (mNotifyCallback != null) {
                    // Passes the live shared list, not a copy.
                    mNotifyCallback.notifyCurrentPlayback(mListCurrentPlayerAttribute);
                }
            }
        }
    };

    /**
     * The thread starts here because registerAudioMonitorCallback needs its looper. Once cleanup
     * has quit the thread, this instance cannot be registered again.
     */
    public AiTranslateMediaManager(Context context) {
        resetState();
        mContext = context;
        mHasMiuiAudioPlaybackRecorder = AudioPlaybackStatus.hasMiuiAudioPlaybackRecorder();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mHandlerThread = new HandlerThread("ATMediaActiveMonitor");
        mHandlerThread.start();
    }

    private void resetState() {
        if (!mListCurrentPlayerAttribute.isEmpty()) {
            mListCurrentPlayerAttribute.clear();
        }
    }

    /**
     * The order matters: clear the list, seed it from the active players, then register. The first
     * change event is then compared against the seeded list, and players that were already playing
     * are reported once during seeding.
     */
    public void registerAudioMonitorCallback(AudioMonitorCallback callback) {
        mNotifyCallback = callback;
        resetState();
        getInitialActivePlayers();
        SmartLog.i(TAG, "--->client register callback");
        mAudioManager.registerAudioPlaybackCallback(mAudioPlaybackCallback, new Handler(mHandlerThread.getLooper()));
    }

    /**
     * Only the callback is dropped. The AudioManager registration and the thread stay alive, and
     * the list keeps updating until cleanup.
     */
    public void unRegisterAudioMonitorCallback() {
        SmartLog.i(TAG, "--->client un-register callback");
        mNotifyCallback = null;
    }

    /**
     * The context from the first call is kept. Later calls return the same instance and ignore
     * their argument until cleanup resets it.
     */
    public static AiTranslateMediaManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AiTranslateMediaManager(context);
        }
        return mInstance;
    }


    /**
     * Records only players that are already started. Because it runs right after resetState, the
     * list is empty here, so finding no qualifying player returns early at the equality check
     * without notifying.
     */
    private void getInitialActivePlayers() {
        SmartLog.i(TAG, "getInitialActivePlayers");
        List<AudioPlaybackConfiguration> configs = mAudioManager.getActivePlaybackConfigurations();
        if (configs == null || configs.size() <= 0) {
            return;
        }

        List<PlayerAttribute> validConfigList = new ArrayList<>();
        for (AudioPlaybackConfiguration config : configs) {
            String pkgName = PackageUtil.getPkgName(mContext, AudioPlaybackStatus.getPlaybackClientUid(config));
            int playerStatus = AudioPlaybackStatus.getPlayerState(config);
            PlayerType playerType = getPlayerType(config);
            if (playerType == PlayerType.PLAYER_TYPE_INIT) {
                if (playerStatus == PLAYER_STATE_STARTED) {
                    SmartLog.w(TAG, "pkgName: " + pkgName + ", player attr: " + config.toString());
                }
                continue;
            }

            if (playerStatus == PLAYER_STATE_STARTED) {
                validConfigList.add(new PlayerAttribute(pkgName, playerType, PLAYER_STATE_STARTED));
            }
        }


        if (playerAttributeListIsEqual(mListCurrentPlayerAttribute, validConfigList)) {
            return;
        }

        SmartLog.i(TAG, "Initial PlayerAttribute list: " + mListCurrentPlayerAttribute + " to: " + validConfigList.toString());
        playerAttributeListCopy(mListCurrentPlayerAttribute, validConfigList);
        if (!mListCurrentPlayerAttribute.isEmpty()) {
            if (mNotifyCallback != null) {
                mNotifyCallback.notifyCurrentPlayback(mListCurrentPlayerAttribute);
            }
        }
    }

    /**
     * Must be the last call on this instance. After it, getInstance creates a new manager instead
     * of reusing this one.
     */
    public void cleanup() {
        SmartLog.i(TAG, "--->unregister playback monitor callback");
        mAudioManager.unregisterAudioPlaybackCallback(mAudioPlaybackCallback);
        mHandlerThread.quitSafely();
        mInstance = null;
    }

    public List<PlayerAttribute> getCurrentPlayersAttr() {
        return mListCurrentPlayerAttribute;
    }

    /**
     * True as soon as any tracked entry is in the started state, and false for an empty list.
     */
    public boolean hasActivePlayer() {
        for (PlayerAttribute attr : mListCurrentPlayerAttribute) {
            if (attr.getPlayerStatus() == PLAYER_STATE_STARTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the whole list and keeps the last started entry, or returns null if there is none. For
     * example, [A started, B paused, C started] returns C.
     */
    public PlayerAttribute getCurrentActiveRecord() {
        PlayerAttribute result = null;
        for (PlayerAttribute attr : mListCurrentPlayerAttribute) {
            if (attr.getPlayerStatus() == PLAYER_STATE_STARTED) {
                result = attr;
            }
        }
        return result;
    }

    /**
     * Returns false whenever the application info lookup throws, for instance when no package
     * matches the uid. A failed lookup therefore counts as capture not allowed.
     */
    private boolean isAllowedCapturePlayer(AudioPlaybackConfiguration config) {
        boolean result = false;
        String pkgName = PackageUtil.getPkgName(mContext, AudioPlaybackStatus.getPlaybackClientUid(config));
        PackageManager pkgManager = mContext.getPackageManager();
        try {
            result = AudioPlaybackStatus.isAudioPlaybackCaptureAllowed(
                    pkgManager.getApplicationInfo(pkgName, 0));
            SmartLog.d(TAG, "package: " + pkgName + " isAllowedCapture: " + result);
        } catch (Exception e) {
            SmartLog.w(TAG, "package: " + pkgName + " get applicationInfo: failed: " + e);
        }
        return result;
    }

    /**
     * Uses an exact, case-sensitive package-name match against each whitelist entry.
     */
    private boolean isInWhiteList(AudioPlaybackConfiguration config) {
        String pkgName = PackageUtil.getPkgName(mContext, AudioPlaybackStatus.getPlaybackClientUid(config));
        for (String whitePkgName : AllowedPlaybackWhiteList.getAllowedPlaybackCaptureWhiteList()) {
            if (whitePkgName.equals(pkgName)) {
                SmartLog.d(TAG, "package got in WhiteList: " + pkgName);
                return true;
            }
        }
        return false;
    }

    /**
     * Mapping: MEDIA with MOVIE or MUSIC becomes MOVIE; VOICE_COMMUNICATION with SPEECH becomes
     * MEETING; MEDIA with UNKNOWN content becomes UNKNOWN_MOVIE; VOICE_COMMUNICATION with UNKNOWN
     * content becomes UNKNOWN_MEETING. Anything else stays INIT. The two media branches also check
     * capture permission and fall back to the NOT_ALLOWED_CAPTURE variant, while the meeting
     * branches do no such check.
     */
    private PlayerType getPlayerType(AudioPlaybackConfiguration config) {
        PlayerType playerType = PlayerType.PLAYER_TYPE_INIT;

        AudioAttributes audioAttributes = config.getAudioAttributes();
        int usage = audioAttributes.getUsage();
        int contentType = audioAttributes.getContentType();

        if (usage == AudioAttributes.USAGE_MEDIA &&
                (contentType == AudioAttributes.CONTENT_TYPE_MOVIE
                        || contentType == AudioAttributes.CONTENT_TYPE_MUSIC)) {
            boolean isAllowedCapture = isAllowedCapturePlayer(config);
            if (!isAllowedCapture) {
                isAllowedCapture = isInWhiteList(config);
            }

            // Both conditions are needed. The package must allow capture or be whitelisted, and
            // the recorder flag must be set.
            if (isAllowedCapture && mHasMiuiAudioPlaybackRecorder) {
                playerType = PlayerType.PLAYER_TYPE_MOVIE;
            } else {
                playerType = PlayerType.PLAYER_TYPE_MOVIE_NOT_ALLOWED_CAPTURE;
            }

        } else if (usage == AudioAttributes.USAGE_VOICE_COMMUNICATION &&
                contentType == AudioAttributes.CONTENT_TYPE_SPEECH) {
            playerType = PlayerType.PLAYER_TYPE_MEETING;
        } else if (usage == AudioAttributes.USAGE_MEDIA &&
                contentType == AudioAttributes.CONTENT_TYPE_UNKNOWN) {
            boolean isAllowedCapture = isAllowedCapturePlayer(config);
            if (!isAllowedCapture) {
                isAllowedCapture = isInWhiteList(config);
            }

            if (isAllowedCapture && mHasMiuiAudioPlaybackRecorder) {
                playerType = PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE;
            } else {
                playerType = PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE_NOT_ALLOWED_CAPTURE;
            }
        } else if (usage == AudioAttributes.USAGE_VOICE_COMMUNICATION &&
                contentType == AudioAttributes.CONTENT_TYPE_UNKNOWN) {
            playerType = PlayerType.PLAYER_TYPE_UNKNOWN_MEETING;
        }

        return playerType;
    }

    /**
     * Mutates dest in place so that its object identity is preserved.
     */
    private void playerAttributeListCopy(List<PlayerAttribute> dest, List<PlayerAttribute> src) {
        if (!dest.isEmpty()) {
            dest.clear();
        }
        dest.addAll(src);
    }

    /**
     * Matches by package name only. An entry whose package name is null is never removed.
     */
    private void playerAttributeListRemoveWithSameNameButDiffState(PlayerAttribute attr, List<PlayerAttribute> list) {
        if (list.isEmpty()) {
            return;
        }

        for (Iterator<PlayerAttribute> it = list.iterator(); it.hasNext(); ) {
            PlayerAttribute a = it.next();
            if (a.mPackageName != null && a.mPackageName.equals(attr.mPackageName)) {
                it.remove();
            }
        }
    }

    /**
     * Order-insensitive check: the sizes must match and every entry of one must appear in the
     * other. For example, [A, B] and [B, A] are equal, and two empty lists are equal.
     */
    private boolean playerAttributeListIsEqual(List<PlayerAttribute> one, List<PlayerAttribute> anther) {
        if (one.isEmpty() && anther.isEmpty()) {
            return true;
        }

        if (one.size() != anther.size()) {
            return false;
        }

        for (PlayerAttribute attr : one) {
            if (!playerAttributeContains(attr, anther)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two entries match only when package, type and state are all equal. TextUtils.equals treats
     * two null package names as equal.
     */
    private boolean playerAttributeContains(PlayerAttribute attr, List<PlayerAttribute> list) {
        for (PlayerAttribute listAttr : list) {
            if (TextUtils.equals(listAttr.mPackageName, attr.mPackageName)
                    && listAttr.mPlayerType == attr.mPlayerType
                    && listAttr.mPlayerState == attr.mPlayerState) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on the monitor thread with the shared live list.
     */
    public interface AudioMonitorCallback {
        void notifyCurrentPlayback(List<PlayerAttribute> playerAttributeList);
    }

    /**
     * True if any tracked entry has either of the two package names in the constants, in any
     * state. An empty list returns false.
     */
    public boolean isFromTencentWeMeetOrTencentWeWork() {
        if (mListCurrentPlayerAttribute.size() == 0) {
            return false;
        }
        boolean isFromTencentWeMeetOrTencentWeWork = false;
        for (PlayerAttribute playerAttribute : mListCurrentPlayerAttribute) {
            if (TENCENT_WEMEET_PACKAGE_NAME.equals(playerAttribute.mPackageName)
                    || TENCENT_WEWORK_PACKAGE_NAME.equals(playerAttribute.mPackageName)) {
                isFromTencentWeMeetOrTencentWeWork = true;
                break;
            }
        }
        return isFromTencentWeMeetOrTencentWeWork;
    }
}
