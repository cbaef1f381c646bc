package app.view.styleable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData;
import java.util.List;

/**
 * The binder that SimultaneousInterpretationService returns from onBind (its
 * InterpretationController). Service and screen run in one process, so asInterface hands back the
 * local object.
 */
public interface InterpretationService extends IInterface {

    void setListener(InterpretationListener listener);

    void speakText(String text, String fromLang, String toLang, int engineType, boolean isSimultaneous);

    void stopEngine();

    List<SpeechResultData> getResults();

    void startTranslation(String fromLang, String toLang, boolean enableTts);

    void setTtsEnabled(boolean enabled);

    boolean isRecognizingState();

    void setNotificationDisplay(boolean showMain);

    abstract class Stub extends Binder implements InterpretationService {
        private static final String DESCRIPTOR = "app.view.styleable.InterpretationService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static InterpretationService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (InterpretationService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
