/*
 * Shows the known speakers in a fixed-size window and reports the one the user taps. setSpeakers
 * fills SpeakerSelectAdapter, and updateRecord marks the current record and redraws the list. A
 * tap passes the chosen record to SpeakerSelectListener and then dismisses.
 */
package subtitle.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.ui.BaseWindowDialog;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

import adapter.SpeakerSelectAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class SelectSpeakerDialog extends BaseWindowDialog {
    private RecyclerView recyclerView;
    private SpeakerSelectAdapter adapter;
    private SpeakerSelectListener listener;

    public SelectSpeakerDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_speaker_dialog_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        touchLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SpeakerSelectAdapter(AiVisionApplication.getAppContext());
        recyclerView.setAdapter(adapter);
        // Adapter taps are routed through onItemSelected so that choosing a speaker also closes
        // the window.
        this.adapter.setOnItemSelectedListener((selectRecord) -> {
            this.onItemSelected(selectRecord);
        });
        bindListeners();
    }

    private void bindListeners() {
        this.touchLayout.setKeyCallback(this);
    }

    private void onItemSelected(AiTranslateRecord selectRecord) {
        // With no listener a tap just closes the dialog.
        if (listener != null) {
            listener.onSpeakerSelected(selectRecord);
        }
        dismiss();
    }

    @Override
    protected void updateLayoutParams() {
        super.updateLayoutParams();
        // Fixed size from the px_550 and px_627 dimens, regardless of how many speakers are
        // listed.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_550);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.px_627);
    }

    public void updateRecord(AiTranslateRecord selectRecord) {
        // Ignored until the views are built and the adapter exists.
        if (adapter != null) {
            adapter.updateRecord(selectRecord);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(SpeakerSelectListener listener) {
        this.listener = listener;
    }

    public static interface SpeakerSelectListener {
        void onSpeakerSelected(AiTranslateRecord selectRecord);
    }

    public void setSpeakers(CopyOnWriteArrayList speakers) {
        // Unlike updateRecord this has no null check, so it must be called after the views are
        // built.
        adapter.setData(speakers);
    }

    @Override
    protected void onBackPressedHandled() {

    }
}
