/*
 * Hosts the message-phrase settings screen. onCreate sets up the window, inflates the layout,
 * wires the add button and then attaches a PhraseListFragment. The activity registers as the
 * fragment's EmptyStateListener so the fragment can toggle the empty placeholder. The add button
 * asks the fragment to open its new-phrase dialog unless the phrase limit is reached. initViews
 * runs before the fragment is added, so emptyView is already assigned by the time the fragment
 * reports its empty state.
 */
package com.xiaomi.aiasst.vision.ui.phrase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.xiaomi.aiasst.vision.R;

import miuix.appcompat.app.floatingactivity.FloatingActivitySwitcher;
import miuix.appcompat.app.AppCompatActivity;

import app.util.DeviceUtils;
import app.util.WindowUtils;

/*
 * 消息常用语设置页面
 */
public class PhraseActivity extends AppCompatActivity implements PhraseListFragment.EmptyStateListener {
    private PhraseListFragment phraseFragment;
    private View emptyView;

    private void initViews() {
        LinearLayout mAddPhrase = (LinearLayout) findViewById(R.id.add_phrase);
        emptyView = findViewById(R.id.empty);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAddPhrase.getLayoutParams();
        // The bottom margin equals the navigation bar height, which lifts the add button above the
        // system navigation bar.
        layoutParams.bottomMargin = DeviceUtils.getNavigationBarHeight(this);
        mAddPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click if phraseFragment has not been assigned yet.
                if (phraseFragment == null) {
                    return;
                }
                if (!phraseFragment.isPhraseLimitReached()) {
                    // Null category, preference and old text make the fragment treat the dialog as
                    // adding a new phrase.
                    phraseFragment.showEditDialog(null, null, null);
                }
            }
        });
    }

    @Override
    public void setEmptyVisible(boolean emptyVisible) {
        // INVISIBLE rather than GONE, so the placeholder keeps its layout space while hidden.
        emptyView.setVisibility(emptyVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK with no data to the caller.
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window setup is reapplied here as well as in onCreate and onResume.
        WindowUtils.initActivityWindow(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingActivitySwitcher.w(this);
        WindowUtils.initActivityWindow(this, true);
        setContentView(R.layout.phrase_list_screen);
        initViews();
        addPhraseFragment();
    }

    private void addPhraseFragment() {
        phraseFragment = new PhraseListFragment();
        // The listener is set before the commit, so it is in place when the fragment loads phrases
        // and calls setEmptyVisible.
        phraseFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, phraseFragment, PhraseListFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fragment's reference to this activity.
        phraseFragment.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowUtils.initActivityWindow(this, true);
    }
}
