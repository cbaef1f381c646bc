package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.aiasst.vision.R;

/**
 * Holds the pause sign of the simultaneous interpretation screen: a FrameLayout root with the
 * pause symbol inside.
 */
public final class PauseLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout pauseSymbol;

    private PauseLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout pauseSymbol) {
        this.rootView = rootView;
        this.pauseSymbol = pauseSymbol;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PauseLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.pause_symbol;
        LinearLayout pauseSymbol = ViewBindings.findChildViewById(rootView, id);
        if (pauseSymbol == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PauseLayoutBinding((FrameLayout) rootView, pauseSymbol);
    }
}
