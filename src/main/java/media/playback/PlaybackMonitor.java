/*
 * Keeps a list of the players currently active on the device and classifies each by its audio
 * usage and content type, along with whether its audio may be captured. A single shared instance
 * registers a playback callback with AudioManager; changes arrive on a dedicated handler thread,
 * are turned into PlayerAttribute entries and replace the shared list only when they differ from
 * it. getActivePlayer first rebuilds the list from AudioManager's current active configurations,
 * while hasActivePlayer reads the list as last updated. stop unregisters the callback, ends the
 * thread and drops the shared instance.
 */
package media.playback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reflect.AudioReflectionUtils;
import app.util.AppPackageList;
import app.util.PackageUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

/**
 * Monitoring AudioPlaybackConfiguration changed
 */
public class PlaybackMonitor {

  private static final String TAG = "AiTranslateMediaManager";

  // client context
  private Context context;

  // audio manager instance
  private AudioManager audioManager;

  // handler thread
  private HandlerThread monitorThread;

  // Player attribute list
  private final List<PlayerAttribute> activePlayers = new CopyOnWriteArrayList<>();

  // client listener type
  public interface PlaybackListener {}

  // instance
  private static PlaybackMonitor instance;

  // is capture was allowed
  private boolean captureAllowed = false;

  /**
   * Constructor with application context
   */
  public PlaybackMonitor(Context serviceContext) {
    // Runs before the callback is registered, so every entry in the list comes from this
    // instance's own callback or refresh.
    clearPlayers();
    this.context = serviceContext;
    // Read once here; resolvePlayerType requires it together with a per-app check before it
    // returns a capturable type.
    captureAllowed = AudioReflectionUtils.isPlaybackRecorderAvailable();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // The thread is started before getLooper is called, because the Handler passed to
    // registerAudioPlaybackCallback needs a live looper; callbacks then run on this thread, not
    // the caller's.
    monitorThread = new HandlerThread("ATMediaActiveMonitor");
    monitorThread.start();
    audioManager.registerAudioPlaybackCallback(playbackCallback,
        new Handler(monitorThread.getLooper()));
  }

  /**
   * get preloaded players list
   */
  private void loadInitialActivePlayers() {
    Logger.info(TAG, "getInitialActivePlayers");
    // Unlike the callback, this refresh replaces the list even when it finds nothing, so an empty
    // result clears any stored players.
    List<AudioPlaybackConfiguration> activePlaybackConfigs = audioManager
        .getActivePlaybackConfigurations();
    // A null result leaves activePlayers exactly as it was.
    if (activePlaybackConfigs != null) {
      List<PlayerAttribute> initList = new ArrayList<>();
      for (AudioPlaybackConfiguration audioPlaybackConfig : activePlaybackConfigs) {
        // get app info
        String pkgName = PackageUtils.getSharedUidName(context,
            AudioReflectionUtils.getClientUid(audioPlaybackConfig));
        // player state: PLAYER_STATE_PLAYING = 2
        int state = AudioReflectionUtils.getPlayerState(audioPlaybackConfig);
        // player type
        PlayerType plyType = resolvePlayerType(audioPlaybackConfig);
        // check is properly player type
        if (plyType != PlayerType.PLAYER_TYPE_INIT) {
          // check only for active player
          if (state == 2) {
            // Only recognised types in state 2 are stored here; every other state is dropped
            // during this refresh.
            initList.add(new PlayerAttribute(pkgName, plyType, 2));
          }
        } else {
          // State-2 players of unrecognised types are only logged.
          if (state == 2) {
            Logger.warn(TAG, "pkgName: " + pkgName + ", player attr: "
                + audioPlaybackConfig.toString());
          }
        }
      }
      // set active players list
      if (!sameAttributes(activePlayers, initList)) {
        Logger.info(TAG, "Initial PlayerAttribute list: " + activePlayers + " to: "
            + initList.toString());
        // The list is a CopyOnWriteArrayList, so threads iterating it during this replace keep the
        // snapshot they started with.
        replaceAll(activePlayers, initList);
        if (!activePlayers.isEmpty()) {
          // no listener is notified
        }
      }
    }
  }

  /**
   * Get stable instance
   * 
   * @return instance, should be a non-null one
   */
  public static PlaybackMonitor getInstance(Context context) {
    // The context argument is not used; the instance is built from AppContextHolder.getContext(),
    // and the null check is not synchronized.
    if (instance == null) {
      instance = new PlaybackMonitor(AppContextHolder.getContext());
    }
    return instance;
  }

  /**
   * Compare attribute with type
   */
  private PlayerType resolvePlayerType(AudioPlaybackConfiguration audioPlaybackConfig) {
    // PLAYER_TYPE_INIT is returned for any usage and content type pair not matched below, and
    // callers treat it as a player they ignore.
    PlayerType playerTye = PlayerType.PLAYER_TYPE_INIT;
    AudioAttributes attr = audioPlaybackConfig.getAudioAttributes();
    int usage = attr.getUsage();
    int contentType = attr.getContentType();

    // Example: USAGE_MEDIA with CONTENT_TYPE_MUSIC from an app whose capture check fails but which
    // is in AppPackageList, with captureAllowed true, gives PLAYER_TYPE_MOVIE.
    if (usage == AudioAttributes.USAGE_MEDIA && (contentType == AudioAttributes.CONTENT_TYPE_MOVIE
        || contentType == AudioAttributes.CONTENT_TYPE_MUSIC)) {
      // The package list is consulted only when the app's own capture flag is false.
      boolean isAllowedCapture = isAllowedCapture(audioPlaybackConfig);
      if (!isAllowedCapture) {
        isAllowedCapture = isInWhiteList(audioPlaybackConfig);
      }
      // Both the per-app result and the device-wide flag must hold; either one false gives the
      // not-allowed type.
      if (isAllowedCapture && captureAllowed) {
        playerTye = PlayerType.PLAYER_TYPE_MOVIE;
      } else {
        playerTye = PlayerType.PLAYER_TYPE_MOVIE_NOT_ALLOWED_CAPTURE;
      }
    } else if (usage == AudioAttributes.USAGE_VOICE_COMMUNICATION
        && contentType == AudioAttributes.CONTENT_TYPE_SPEECH) {

      // Meeting types depend on attributes alone, with no capture check.
      playerTye = PlayerType.PLAYER_TYPE_MEETING;
    } else if (usage == AudioAttributes.USAGE_MEDIA
        && contentType == AudioAttributes.CONTENT_TYPE_UNKNOWN) {
      // Same capture rules as the movie branch, for media with unknown content type.
      boolean isAllowedCapture = isAllowedCapture(audioPlaybackConfig);
      if (!isAllowedCapture) {
        isAllowedCapture = isInWhiteList(audioPlaybackConfig);
      }
      if (isAllowedCapture && captureAllowed) {
        playerTye = PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE;
      } else {
        playerTye = PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE_NOT_ALLOWED_CAPTURE;
      }
    } else if (usage == AudioAttributes.USAGE_VOICE_COMMUNICATION
        && contentType == AudioAttributes.CONTENT_TYPE_UNKNOWN) {

      // Voice communication with unknown content type.
      playerTye = PlayerType.PLAYER_TYPE_UNKNOWN_MEETING;
    }
    return playerTye;
  }

  /**
   * check is allowed capture
   */
  private boolean isAllowedCapture(AudioPlaybackConfiguration audioPlaybackConfig) {
    // Stays false when the package lookup throws, so a package that cannot be found counts as not
    // capturable.
    boolean result = false;
    String pkgName = PackageUtils.getSharedUidName(context,
        AudioReflectionUtils.getClientUid(audioPlaybackConfig));
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
      result = AudioReflectionUtils.isAudioPlaybackCaptureAllowed(appInfo);
      Logger.debug(TAG, "package: " + pkgName + " isAllowedCapture: " + result);
    } catch (Exception e) {
      // Any exception from the lookup or the reflection call is logged and swallowed.
      Logger.warn(TAG, "package: " + pkgName + " get applicationInfo: failed: " + e);
    }
    return result;
  }

  /**
   * check is in whitelist
   */
  private boolean isInWhiteList(AudioPlaybackConfiguration audioPlaybackConfig) {
    boolean result = false;
    String pkgName = PackageUtils.getSharedUidName(context,
        AudioReflectionUtils.getClientUid(audioPlaybackConfig));
    // Linear scan comparing the shared-uid name against every listed package name.
    List<String> whiteList = AppPackageList.getPackageNames();
    for (String pName : whiteList) {
      if (pName.equals(pkgName)) {
        result = true;
        Logger.debug(TAG, "package got in WhiteList: " + pkgName);
        break;
      }
    }
    return result;
  }

  /**
   * check attribute is in list by equals
   */
  private boolean containsAttribute(PlayerAttribute playerAttribute,
      List<PlayerAttribute> playerAttrList) {
    // Equality is on package name, type and state together; TextUtils.equals treats two null names
    // as equal.
    for (PlayerAttribute pa : playerAttrList) {
      if (TextUtils.equals(pa.mPackageName, playerAttribute.mPackageName)
          && pa.mPlayerType == playerAttribute.mPlayerType
          && pa.mPlayerState == playerAttribute.mPlayerState) {
        return true;
      }
    }
    return false;
  }

  /**
   * Replace all attribute from giver list
   */
  private void replaceAll(List<PlayerAttribute> destList,
      List<PlayerAttribute> givingList) {
    // Clearing first makes destList an exact copy of givingList afterwards.
    if (!destList.isEmpty()) {
      destList.clear();
    }
    destList.addAll(givingList);
  }

  /**
   * check two different list attributes is same.
   */
  private boolean sameAttributes(List<PlayerAttribute> destList,
      List<PlayerAttribute> givingList) {
    // check is all empty
    if (destList.isEmpty() && givingList.isEmpty()) {
      // Order is ignored: lists match when sizes agree and every entry of destList is found in
      // givingList.
      return true;
    }
    // check size not equals
    if (destList.size() != givingList.size()) {
      return false;
    }
    // contains check
    for (PlayerAttribute plyAttr : destList) {
      // Example: stored [A playing] against new [A state 4] has equal size but no match, so the
      // lists differ and a replace follows.
      if (!containsAttribute(plyAttr, givingList)) {
        return false;
      }
    }
    return true;
  }

  /**
   * remove an attribute, match by package
   */
  private void removeByPackage(PlayerAttribute playAttr, List<PlayerAttribute> playerAttrList) {
    // Removes every entry of the same package, not just the first.
    if (!playerAttrList.isEmpty()) {
      Iterator<PlayerAttribute> iterator = playerAttrList.iterator();
      while (iterator.hasNext()) {
        PlayerAttribute pa = iterator.next();
        String pkgName = pa.mPackageName;
        // Entries with a null package name are never removed.
        if (pkgName != null && pkgName.equals(playAttr.mPackageName)) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * clear players
   */
  private void clearPlayers() {
    // Empties the shared list in place; the list object itself is kept.
    if (!activePlayers.isEmpty()) {
      activePlayers.clear();
    }
  }

  /**
   * Stop monitoring
   */
  public void stop() {
    Logger.info(TAG, "--->unregister playback monitor callback");
    // Unregistering comes before the thread quits so no callback is posted to a looper that is
    // shutting down.
    audioManager.unregisterAudioPlaybackCallback(playbackCallback);
    monitorThread.quitSafely();
    // Clearing the shared instance lets the next getInstance build a fresh monitor with a new
    // thread.
    instance = null;
  }

  /**
   * get active music player attribute
   */
  public PlayerAttribute getActivePlayer() {
    // Refreshes from AudioManager first, so the result reflects the current active configurations
    // rather than only past callbacks.
    loadInitialActivePlayers();
    for (PlayerAttribute pa : activePlayers) {
      if (pa.getPlayerStatus() == 2) {
        return pa;
      }
    }
    return null;
  }
  
  /**
   * check whether has any active music player
   */
  public boolean hasActivePlayer() {
    // No refresh here; the answer comes from the list as last updated by the callback or
    // getActivePlayer.
    for (PlayerAttribute pa : activePlayers) {
      if (pa.getPlayerStatus() == 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Logs a client un-registration; nothing else is done
   */
  public void unregisterClient() {
    // The shared list, callback and thread are left untouched.
    Logger.info(TAG, "--->client un-register callback");
  }

  // AudioPlaybackConfiguration callback
  private final AudioManager.AudioPlaybackCallback playbackCallback = new AudioManager.AudioPlaybackCallback() {
    @Override
    public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
      // A null or empty configuration list is ignored, leaving the stored players as they were.
      if (configs != null && configs.size() > 0) {
        List<PlayerAttribute> currentlyActive = new ArrayList<>();
        // get and update all attributes
        for (AudioPlaybackConfiguration audioPlaybackConfig : configs) {
          // The package name comes from the shared-uid name of the client uid, so apps sharing a
          // uid map to one name.
          String pkgName = PackageUtils.getSharedUidName(context,
              AudioReflectionUtils.getClientUid(audioPlaybackConfig));
          int state = AudioReflectionUtils.getPlayerState(audioPlaybackConfig);
          PlayerType plyType = resolvePlayerType(audioPlaybackConfig);
          // Configurations with unrecognised types never enter the new list.
          if (plyType != PlayerType.PLAYER_TYPE_INIT) {
            switch (state) {
              // State 2 entries keep one per package: any earlier entry of that package in this
              // batch is removed, so the last configuration wins.
              case 2:
                // add 2 to replace old
                PlayerAttribute plyAttr = new PlayerAttribute(pkgName, plyType, 2);
                // remove attributes of the same package
                removeByPackage(plyAttr, currentlyActive);
                currentlyActive.add(plyAttr);
                break;
              // A state-4 entry is added only when the stored list already holds the same package
              // and type in state 2 and does not yet hold it in state 4.
              case 4:
                PlayerAttribute plyAttrOfPaused = new PlayerAttribute(pkgName, plyType, 2);
                if (containsAttribute(plyAttrOfPaused, activePlayers)) {
                  PlayerAttribute pausedAttr = new PlayerAttribute(pkgName, plyType, 4);
                  if (!containsAttribute(pausedAttr, activePlayers)) {
                    currentlyActive.add(pausedAttr);
                  }
                }
                break;
              // Same rule as state 4, producing a state-3 entry.
              case 3:
                PlayerAttribute plyAttrOfStopped = new PlayerAttribute(pkgName, plyType, 2);
                if (containsAttribute(plyAttrOfStopped, activePlayers)) {
                  PlayerAttribute abortedAttr = new PlayerAttribute(pkgName, plyType, 3);
                  if (!containsAttribute(abortedAttr, activePlayers)) {
                    currentlyActive.add(abortedAttr);
                  }
                }
                break;
            }
          } else {
            // Only state-2 players of unrecognised types are logged.
            if (state == 2) {
              Logger.info(TAG, "Not Cared pkgName: " + pkgName + ", player attr: "
                  + audioPlaybackConfig.toString());
            }
          }
        }

        // An empty result keeps the old list, so players that simply vanish from the
        // configurations stay recorded until another change or a refresh.
        if (!currentlyActive.isEmpty()) {
          // check is need to transfer from original record.
          if (!sameAttributes(activePlayers, currentlyActive)) {
            // The replace happens only when sameAttributes reports a difference, which avoids
            // needless rewrites of the copy-on-write list.
            Logger.info(TAG, "players transfer from: " + activePlayers + " to: " + currentlyActive.toString());
            replaceAll(activePlayers, currentlyActive);
            if (!activePlayers.isEmpty()) {
              // no listener is notified
            }
          }
        }
      }
    }
  };
}
