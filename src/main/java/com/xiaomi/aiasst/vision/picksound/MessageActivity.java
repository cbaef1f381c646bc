package com.xiaomi.aiasst.vision.picksound;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.ui.SizeAwareLinearLayout;

import miuix.appcompat.app.ActionBar;

/**
 * The full-screen page of live subtitles, opened from the subtitle window's enlarge button and
 * from the helper's full-screen entries (extras "from" and "position", the list position to
 * show). Its page is MessageFragment; the activity keeps the keyboard's last height for the
 * phrase panel and offers "select all" while messages are being selected.
 */
public class MessageActivity extends BaseActivity implements SizeAwareLinearLayout.OnMeasureListener {
    public int keyboardHeight;
    private MessageFragment messageFragment;
    private boolean selectionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.message_activity_content);
        setContentView(content);
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.message_activity_content);
        if (messageFragment == null) {
            messageFragment = MessageFragment.newInstance(null);
            messageFragment.setPosition(getIntent().getIntExtra("position", -1));
            getSupportFragmentManager().beginTransaction().add(R.id.message_activity_content, messageFragment).commitNow();
        }
    }

    public ActionBar getActionBarHelper() {
        return getAppCompatActionBar();
    }

    public void updateSelectAllButton(boolean selectionMode) {
        this.selectionMode = selectionMode;
        invalidateOptionsMenu();
    }

    /** A shown keyboard's height is kept; a closed one lets the waiting phrase panel open. */
    public void updateKeyboardState(int height) {
        if (height > 0) {
            keyboardHeight = height;
        } else {
            messageFragment.flushPendingPhrases();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (selectionMode && messageFragment.isEditMode()) {
            menu.add(0, R.id.message_select_all, 0, R.string.message_select_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.message_select_all) {
            messageFragment.onSelectItemCountChanged(messageFragment.getMessageContainerView().restoreSelection());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (messageFragment.getMessageContainerView().onBackPressedInEditMode()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onLayoutDone() {
    }

    @Override
    public void onMeasureDone(SizeAwareLinearLayout sizeAwareLinearLayout, int width, int height) {
    }
}
