/*
 * Base activity for settings screens. It reapplies WindowUtils.initWindow on create, resume and
 * configuration change, and chooses between a shared layout with a bottom button and a bare
 * FrameLayout whose id is containerGroup. Subclasses opt in through usesDefaultLayout and
 * shouldAddNavigationBarMargin, respond to the button through onButtonClick, and place a
 * preference fragment into containerGroup with showFragment.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.xiaomi.aiasst.vision.R;

import miuix.appcompat.app.AppCompatActivity;
import miuix.appcompat.widget.Button;
import miuix.preference.PreferenceFragment;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

import app.util.DeviceUtils;
import app.util.WindowUtils;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    protected boolean usesDefaultLayout() {
        return false;
    }

    protected boolean shouldAddNavigationBarMargin() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowUtils.initWindow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.initWindow(this);
        if(usesDefaultLayout()) {
            // showFragment needs a containerGroup view, so this layout must supply one if a
            // subclass uses both.
            setContentView(R.layout.ai_setting_activity_layout);
            setupButton();
        } else {
            ViewGroup viewGroup = new FrameLayout(this);
            viewGroup.setId(R.id.containerGroup);
            setContentView(viewGroup);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtils.initWindow(this);
    }

    protected void setupButton() {
        Button button = findViewById(R.id.button);
        button.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp_336));
        if(shouldAddNavigationBarMargin()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button.getLayoutParams();
            // Adds the navigation bar height to the margin already set. The cast requires the
            // button's parent to be a FrameLayout, and setupButton must run only once or the
            // margin grows each time.
            layoutParams.bottomMargin += DeviceUtils.getNavigationBarHeight(this);
        }
        button.setOnClickListener(this::onButtonClick);
        // Plays haptic feedback only on ACTION_DOWN and returns false, so the touch still reaches
        // the click listener.
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                HapticCompat.performHapticFeedback(v, HapticFeedbackConstants.F);
            }
            return false;
        });
    }

    protected void onButtonClick(View view) {

    }

    protected void showFragment(PreferenceFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in containerGroup and tags the fragment with its simple class name.
        // commit() throws if it is called after the activity state has been saved.
        transaction.replace(R.id.containerGroup, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
