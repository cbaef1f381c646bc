package app.view.styleable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData;

/**
 * Callbacks of the simultaneous-interpretation service (SimultaneousInterpretationService): the
 * engine reports to the service's InterpretationController, which relays to the screen's
 * InterpretationSpeechRepository. Service and screen run in one process, so the binder is local.
 */
public interface InterpretationListener extends IInterface {

    void onRecognizeStart(String id);

    void onRecognizeResult(String id, SpeechResultData result);

    void stopRecognize(String id);

    void onError(String id, int errorCode, String errorMessage);

    abstract class Stub extends Binder implements InterpretationListener {
        private static final String DESCRIPTOR = "app.view.styleable.InterpretationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
