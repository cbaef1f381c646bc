/*
 * Connects a voice recorder to the shared engine and turns engine and recorder events into
 * callbacks on a RecognitionCallback. The constructor builds the recorder, whose audio chunks are
 * posted to the engine and measured for level, and registers error and instruction capabilities
 * with AiEngineManager. Each event becomes a numbered message on a main-looper handler, so the
 * listener runs on the main thread: message 1 starts recognition, 2 stops it, and 3, 5 and 6 carry
 * result text, error text and sound level. startRecognition posts a recognize event and then
 * starts recording, while stopRecognition stops recording and interrupts the engine.
 */
package app.speech2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.error.AivsError;

import java.util.LinkedList;
import java.util.List;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.vision.log.Logger;
import app.util.AudioLevelUtil;
import app.view.styleable.AppContextHolder;

public class SpeechRecognitionController implements AiEngineManager.SpeechStateCallback {
   private final String tag = SpeechRecognitionController.class.getSimpleName();
   private RecognitionCallback listener;
   private VoiceRecorder recognizer;
   /**
    * Main-looper handler; every listener call goes through it.
    */
   private RecognitionHandler handler;
   private Context context;
   /**
    * Set in the constructor by registerCapabilities; getEngine may still return null until the
    * manager's posted creation has run.
    */
   private AiEngineManager engineManager;
   /**
    * Set from postEvent's result in startRecognize and cleared by stopRecognition and
    * setRecognizing.
    */
   private Boolean isRecognizing = false;

   public SpeechRecognitionController(Context context, RecognitionCallback callback) {
      this.context = context;
      this.listener = callback;
      handler = new RecognitionHandler();
      initRecognizer();
      registerCapabilities();
   }

   private void initRecognizer() {
      // Audio chunks are posted to the engine as non-final data, while finish and error are routed
      // through the handler as messages 2 and 5.
      recognizer = new VoiceRecorder(AppContextHolder.getContext(), new VoiceRecorder.Listener() {
         @Override
         public void onFinish() {
            SpeechRecognitionController.this.handler.sendEmptyMessage(2);
         }

         @Override
         public void onData(byte[] data) {
            SpeechRecognitionController.this.engineManager.getEngine().postData(data, false);
            SpeechRecognitionController.this.updateSoundDecibels(data);
         }

         @Override
         public void onError(String error) {
            SpeechRecognitionController.this.handler.sendMessageWithValue(5, error);
         }

         @Override
         public void onStart() {
            Logger.d(SpeechRecognitionController.this.tag, "speech recognition start");
            if (SpeechRecognitionController.this.engineManager.getEngine() != null) {
               // The stream-start event is sent only when the engine exists; with no engine the
               // recorder starts without it.
               SpeechRecognitionController.this.postVadBeginEvent();
            }
         }
      }, Boolean.valueOf(true));
   }

   /**
    * Each controller adds its own error and instruction capabilities; the manager queues them when
    * its engine is not created yet.
    */
   private void registerCapabilities() {
      this.engineManager = AiEngineManager.getInstance();
      this.engineManager.addCapability(new ErrorCapability() {
         @Override
         public void onError(AivsError error) {
            int code = error.getErrorCode();
            Logger.d(SpeechRecognitionController.this.tag, "onError:" + code + ", eventId:" + error.getEventId() + ", msg:" + error.getErrorMessage());
            SpeechRecognitionController.this.handler.sendMessageWithValue(5, error.getErrorMessage());
         }
      });
      this.engineManager.addCapability(new InstructionCapability() {
         @Override
         public boolean process(Instruction instruction) {
            boolean handled = true;
            // System instructions and Dialog.Finish both stop recognition through message 2; every
            // instruction, including unknown namespaces, is reported as handled.
            switch(instruction.getNamespace()) {
            case "System":
               SpeechRecognitionController.this.handler.sendEmptyMessage(2);
               break;
            case "SpeechRecognizer":
               SpeechRecognitionController.this.processSpeechRecognizer(instruction);
               break;
            case "Dialog":
               if (instruction.getFullName().equals("Dialog.Finish")) {
                  Logger.d(SpeechRecognitionController.this.tag, "speech recognition finish");
                  SpeechRecognitionController.this.handler.sendEmptyMessage(2);
               }
               break;
            default:
               return handled;
            }
            return handled;
         }
      });
   }

   /**
    * Runs in the recorder's data callback; the level is sent as a Float in message 6 so the
    * listener receives it on the main thread.
    */
   private void updateSoundDecibels(byte[] data) {
      Logger.v(this.tag, "   onUpdateSoundDecibels  ");
      if (this.handler != null) {
         float soundDecibels = AudioLevelUtil.calculateDecibels(data, data.length);
         Message message = new Message();
         message.what = 6;
         message.obj = Float.valueOf(soundDecibels);
         this.handler.sendMessage(message);
      }

   }

   // Requests speech recognition only, with TTS and NLP disabled.
   private void startRecognize() {
      List<Execution.RequestControlType> disableList = new LinkedList();
      disableList.add(Execution.RequestControlType.TTS);
      disableList.add(Execution.RequestControlType.NLP);
      Execution.RequestControl control = new Execution.RequestControl();
      control.setDisabled(disableList);
      SpeechRecognizer.Recognize recognize = new SpeechRecognizer.Recognize();
      Settings.AsrConfig asrConfig = new Settings.AsrConfig();
      // The ASR language is the current source language's speech code, read on each start so a
      // changed language applies to the next request.
      asrConfig.setLang(LanguageResourcesManager.getInstance(this.context).getCurrentFromLanguage().getTextToSpeechLang());
      recognize.setAsr(asrConfig);
      Event event = APIUtils.buildEvent(recognize);
      event.addContext(APIUtils.buildContext(control));
      // With no engine the event is dropped and isRecognizing keeps its value; otherwise it
      // becomes postEvent's result, so a refused post leaves startRecognition free to try again.
      if (this.engineManager != null && this.engineManager.getEngine() != null) {
         this.isRecognizing = this.engineManager.getEngine().postEvent(event);
      }

   }

   private void postVadBeginEvent() {
      // Uses the same event id that startRecognition passes to the recorder.
      Event event = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamStarted(), null, "speech_recognition_event_id");
      boolean post = this.engineManager.getEngine().postEvent(event);
      Logger.d(this.tag, "post vad begin event: " + post);
   }

   /**
    * Only the first result item is used. Each non-empty text is sent as message 3, and a final
    * payload then stops through message 2; e.g. a partial "he" then a final "hello" gives two
    * onResult calls followed by onEnd.
    */
   private void processSpeechRecognizer(Instruction instruction) {
      switch(instruction.getFullName()) {
      case "SpeechRecognizer.RecognizeResult":
         SpeechRecognizer.RecognizeResult payload = (SpeechRecognizer.RecognizeResult)instruction.getPayload();
         String dialogId = instruction.getDialogId().get();
         if (payload == null) {
            Logger.d(this.tag, "processSpeechRecognizer payload is null");
         } else if (TextUtils.isEmpty(dialogId)) {
            Logger.d(this.tag, "processSpeechRecognizer dialogId is empty");
         } else {
            List<SpeechRecognizer.RecognizeResultItem> results = payload.getResults();
            if (results == null) {
               Logger.d(this.tag, "processSpeechRecognizer results is null");
            } else {
               String result;
               if (results.size() > 0) {
                  result = results.get(0).getText();
                  if (result != null && result.length() > 0) {
                     this.handler.sendMessageWithValue(3, result);
                     Logger.d(this.tag, "speech recognition results \uff1a" + result + "   dialogId: " + dialogId);
                  }
               }

               if (payload.isFinal()) {
                  this.handler.sendEmptyMessage(2);
               }
            }
         }
         break;
      case "SpeechRecognizer.StopCapture":
         Logger.d(this.tag, "speech recognition stop");
         this.handler.sendEmptyMessage(2);
         break;
      default:
         Logger.d(this.tag, "instruction process SpeechRecognizer: unhandled name:" + instruction.getFullName() + instruction);
      }

   }

   /**
    * Called by the manager's posted start or by its network listener, off the main thread; while
    * already recording it does nothing, otherwise message 1 starts recognition on the main thread.
    */
   @Override
   public void onStart2() {
      if (!this.recognizer.isRecording()) {
         this.handler.sendEmptyMessage(1);
      }

   }

   /**
    * Network loss stops recognition and reports onEnd through message 2.
    */
   @Override
   public void onStop() {
      Logger.d(this.tag, "notify view stop speech recognition");
      this.handler.sendEmptyMessage(2);
   }

   /**
    * Releases only the recorder; the manager's callback and listener are left to detachEngine.
    */
   public void destroy() {
      if (this.recognizer != null) {
         this.recognizer.release();
      }

   }

   public RecognitionCallback getListener() {
      return this.listener;
   }

   /**
    * Does nothing before the engine is created.
    */
   public void interruptRecognize() {
      if (this.engineManager != null && this.engineManager.getEngine() != null) {
         this.engineManager.getEngine().interrupt();
      }

   }

   public void startRecognition() {
      // Guarded by isRecognizing; any running request is interrupted first so only one recognition
      // request is open. Before the engine has started nothing is recorded: its start calls
      // onStart2, which starts the recognition then.
      if (!this.isRecognizing && AiEngineManager.isStarted()) {
         Logger.d(this.tag, "notify manager start speech recognition");
         this.interruptRecognize();
         this.startRecognize();
         this.recognizer.start("speech_recognition_event_id", 1);
      }

   }

   /**
    * Recording stops only if it is running, but the engine is interrupted and the flag cleared on
    * every call, so startRecognition can run again afterwards.
    */
   public void stopRecognition() {
      Logger.d(this.tag, "notify manager stop speech recognition");
      if (this.recognizer.isRecording()) {
         this.recognizer.stop();
      }

      this.interruptRecognize();
      this.isRecognizing = false;
   }

   /**
    * Makes this controller the manager's callback only if no callback is registered.
    */
   public void attachEngine() {
      this.engineManager.start2(this);
   }

   public void setRecognizing(Boolean recognizing) {
      this.isRecognizing = recognizing;
   }

   /**
    * Unregisters the shared network listener and clears the shared callback, whichever controller
    * had registered it.
    */
   public void detachEngine() {
      if (this.engineManager != null) {
         this.engineManager.release();
      }

   }

   public interface RecognitionCallback {
      /**
       * Has an empty default, so implementers that ignore sound levels need not override it.
       */
      default void onSoundDecibels(float soundDecibels) {
      }

      void onStart3();

      void onEnd();

      void onResult(String text);

      void onError(String error);
   }

   public class RecognitionHandler extends Handler {
      public RecognitionHandler() {
         super(Looper.getMainLooper());
      }

      /**
       * The string, possibly null, travels as the message's obj.
       */
      public void sendMessageWithValue(int whatCode, String message) {
         Message msg = new Message();
         msg.what = whatCode;
         msg.obj = message;
         this.sendMessage(msg);
      }

      // 1 start, 2 stop, 3 result text, 5 error, 6 sound level
      @Override
      public void handleMessage(Message message) {
         super.handleMessage(message);
         switch(message.what) {
         // The listener is told onStart3 even when startRecognition's guard posted no request.
         case 1:
            SpeechRecognitionController.this.startRecognition();
            SpeechRecognitionController.this.getListener().onStart3();
            break;
         case 2:
            SpeechRecognitionController.this.stopRecognition();
            SpeechRecognitionController.this.getListener().onEnd();
            break;
         case 3:
            SpeechRecognitionController.this.getListener().onResult((String)message.obj);
            break;
         // Message 4 and any unknown code are ignored.
         case 4:
         default:
            break;
         case 5:
            if (message.obj == null) {
               SpeechRecognitionController.this.getListener().onError(null);
            } else {
               SpeechRecognitionController.this.getListener().onError((String)message.obj);
            }
            break;
         case 6:
            // A sound-level message whose obj is not a Float is ignored.
            if (message.obj instanceof Float) {
               SpeechRecognitionController.this.getListener().onSoundDecibels(((Float)message.obj).floatValue());
            }
         }

      }
   }
}
