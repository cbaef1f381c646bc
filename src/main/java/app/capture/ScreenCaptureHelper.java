package app.capture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventState;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;

import app.util.WindowUtils;

/**
 * The subtitle window's model controller: it asks the user before records are exported or the
 * window of a recorded meeting is closed, and pauses and resumes the translation engine
 * (TranslateService) around the export.
 */
public class ScreenCaptureHelper {
    private final Context context;
    private AlertDialog dialog;
    private StateListener listener;

    public ScreenCaptureHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks the user. For an export ({@code closing} false) the listener is toggled on while the
     * question shows and off when the user exports; for a close, it gets {@code onResult(true)}
     * when the user keeps the window to save the records, {@code onResult(false)} to close.
     */
    public void confirmStop(boolean closing, boolean cancelable, StateListener stateListener) {
        dismissDialog(false);
        listener = stateListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(closing ? R.string.confirm_stop_close_title : R.string.confirm_stop_export_title)
                .setMessage(closing ? R.string.confirm_stop_close_message : R.string.confirm_stop_export_message);
        if (closing) {
            builder.setPositiveButton(R.string.confirm_stop_save, (d, which) -> onResult(true))
                    .setNegativeButton(R.string.confirm_stop_close, (d, which) -> onResult(false));
        } else {
            builder.setPositiveButton(R.string.confirm_stop_export, (d, which) -> onToggled(false))
                    .setNegativeButton(android.R.string.cancel, (d, which) -> resume());
        }
        dialog = builder.create();
        dialog.getWindow().setType(WindowUtils.getWindowType());
        dialog.show();
        if (!closing) {
            onToggled(true);
        }
    }

    private void onResult(boolean saved) {
        if (listener != null) {
            listener.onResult(saved);
        }
    }

    private void onToggled(boolean enabled) {
        if (listener != null) {
            listener.onToggled(enabled);
        }
    }

    /** Closes the question; with {@code notify} the listener hears that it was left unanswered. */
    public void dismissDialog(boolean notify) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (notify) {
            onResult(true);
        }
    }

    public void release() {
        dismissDialog(false);
        listener = null;
    }

    /** Stops recognition, or with {@code keepRecognizing} only the translation. */
    public void pause(boolean keepRecognizing) {
        sendEngineEvent(keepRecognizing ? TranslateEventState.TRANSLATE_SUSPEND_WITHOUT_STOP_ASR
                : TranslateEventState.RECOGNIZE_SUSPEND);
    }

    public void resume() {
        sendEngineEvent(TranslateEventState.TRANSLATE_START);
    }

    private void sendEngineEvent(int event) {
        Intent intent = new Intent(context, TranslateService.class);
        intent.putExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, event);
        context.startService(intent);
    }

    /** What the question's answers are handed to; each step does nothing unless overridden. */
    public abstract static class StateListener {
        public void onToggled(boolean enabled) {
        }

        public void onResult(boolean saved) {
        }

        public void onAccept() {
        }
    }
}
