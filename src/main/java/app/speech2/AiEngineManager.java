/*
 * Owns one shared speech engine, created and started through posted work on a background worker,
 * and relays network availability changes to a single registered speech callback. The singleton's
 * constructor posts initEngine, which builds the engine under the instance lock, registers every
 * capability queued by addCapability before that point, and then posts a start whose result is
 * kept in the static started flag. start2 registers an EngineStateListener with the network
 * monitor and records the callback; release undoes both. The listener reads the static flag and
 * callback: when the network returns it restarts the engine if the last start did not succeed, and
 * when the network is lost it tells the callback to stop.
 */
package app.speech2;

import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.aiasst.vision.AiVisionApplication;

import java.util.ArrayList;
import java.util.List;

import app.aivs.EngineConfig;
import app.util.BackgroundWorker;
import network.AppNetworkMonitor;

public class AiEngineManager {
   private static AiEngineManager instance;
   private Engine engine;
   /**
    * Raw list of Capability objects queued while engine is null; it is read and written only under
    * the instance lock.
    */
   private List pendingCapabilities;
   /**
    * Worker that receives engine creation and each start attempt through post.
    */
   private final BackgroundWorker taskQueue;
   private boolean initialized;
   /**
    * Result of the most recent start attempt, even a false one; volatile because it is written
    * inside posted work and read by isStarted from other callers.
    */
   private static volatile boolean started;
   private EngineStateListener stateListener;
   /**
    * Static so the static listener and the posted start task can reach it; it holds the callback
    * given by the first start2 after construction or release.
    */
   private static volatile SpeechStateCallback callback;

   static boolean isStarted() {
      return started;
   }

   /**
    * Does nothing until getInstance has created the singleton, because startEngineIfReady checks
    * the instance for null.
    */
   static void startIfReady() {
      AiEngineManager.startEngineIfReady();
   }

   static SpeechStateCallback getCallback() {
      return AiEngineManager.callback;
   }

   private AiEngineManager() {
      pendingCapabilities = new ArrayList();
      initialized = false;
      taskQueue = new BackgroundWorker(getClass().getSimpleName(), null);
      taskQueue.post(() -> initEngine());
   }

   /**
    * The first call also posts engine creation, so getEngine returns null until that posted task
    * has run.
    */
   public static AiEngineManager getInstance() {
      if (instance == null) {
         synchronized (AiEngineManager.class) {
            if (instance == null) {
               instance = new AiEngineManager();
            }
         }
      }
      return instance;
   }

   private BackgroundWorker getTaskQueue() {
      return taskQueue;
   }

   // Capabilities added before the engine existed are registered once it is created.
   private void registerPendingCapabilities() {
      pendingCapabilities.forEach(capability -> {
         registerCapability2((Capability) capability);
      });
   }

   private void registerCapability2(Capability capability) {
      getEngine().registerCapability(capability);
   }

   /**
    * Creating the engine and draining the pending list share the lock with addCapability, so no
    * capability is lost between them; the start is posted only after the lock is released.
    */
   private void initEngine() {
      EngineConfig config = new EngineConfig();
      synchronized (this) {
         engine = Engine.create(
            AiVisionApplication.getAppContext(),
            config.getConfig(0),
            config.getClientInfo(),
            6
         );
         registerPendingCapabilities();
      }
      postStart(this);
   }

   private static void startEngineIfReady() {
      AiEngineManager manager = AiEngineManager.instance;
      if (manager != null) {
         postStart(manager);
      }
   }

   /**
    * A start that returns false leaves started false, so the network listener tries again the next
    * time the network is reported enabled.
    */
   private static void postStart(AiEngineManager manager) {
      manager.getTaskQueue().post(() -> {
         started = manager.getEngine().start();
         // A recognition asked for before the start begins now.
         SpeechStateCallback waiting = callback;
         if (started && waiting != null) {
            waiting.onStart2();
         }
      });
   }

   public Engine getEngine() {
      return engine;
   }

   public void addCapability(Capability capability) {
      // addCapability shares the lock with engine creation in initEngine, so a capability is
      // either queued before the list is drained or registered directly.
      synchronized (this) {
         if (engine == null) {
            pendingCapabilities.add(capability);
         } else {
            getEngine().registerCapability(capability);
         }
      }
   }

   /**
    * Only the first call after construction or release registers the listener and stores the
    * callback; a later call, e.g. from a second controller, keeps the earlier callback until
    * release runs.
    */
   public void start2(SpeechStateCallback callback) {
      if (stateListener == null) {
         stateListener = new EngineStateListener();
         AppNetworkMonitor.INSTANCE.register("SpeechRecognitionEngineWrapper", stateListener);
         AiEngineManager.callback = callback;
      }
   }

   /**
    * Clearing stateListener lets the next start2 register again; the engine itself is neither
    * stopped nor released here.
    */
   public void release() {
      if (stateListener != null) {
         AppNetworkMonitor.INSTANCE.unregister("SpeechRecognitionEngineWrapper");
         callback = null;
         stateListener = null;
      }
   }

   interface SpeechStateCallback {
      void onStart2();

      void onStop();
   }

   /**
    * Static, so it reaches manager state only through the static accessors.
    */
   static class EngineStateListener implements AppNetworkMonitor.Listener {
      @Override
      public void onChange(boolean enabled) {
         if (enabled) {
            // When enabled, the engine is started only if the last start attempt did not report
            // success; the posted start then tells the callback, otherwise it is told here.
            if (!AiEngineManager.isStarted()) {
               AiEngineManager.startIfReady();
            } else if (AiEngineManager.getCallback() != null) {
               AiEngineManager.getCallback().onStart2();
            }
         } else if (AiEngineManager.getCallback() != null) {
            // Network loss only notifies the callback; the started flag keeps its value.
            AiEngineManager.getCallback().onStop();
         }
      }
   }

}
