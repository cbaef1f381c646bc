/*
 * Previews recorded subtitle sentences before export and lets the user rename speakers. The
 * constructor starts loadData on a background thread: it fetches the sentence map and the
 * speaker-id map from AiTranslateService, builds one representative record per speaker, then hands
 * the sentences to PreviewAdapter on the UI thread. Tapping a record opens an EditSpeakerDialog
 * seeded with that record and the speaker list; on save, every record sharing the chosen speaker
 * id is renamed and the adapter redraws. Confirm notifies the listener, dismisses and exports
 * sentencesMap in one of two formats picked by FeatureCheck.isSimpleVersion; cancel and back both
 * call onCancel2.
 */
package subtitle.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.ui.BaseWindowDialog;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

import app.vision.log.Logger;

import app.device2.FeatureCheck;

import adapter.PreviewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.NotesUtil;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.view.styleable.AppContextHolder;

public class ExportSubtitlePreviewResultsDialog extends BaseWindowDialog implements View.OnClickListener {
    public ExportSubtitlePreviewResultsDialog(Context context) {
        super(context);
        initialize();
    }

    private TextView titleView;
    private RecyclerView recyclerView;
    private Button cancelButton;
    private Button confirmButton;
    private ImageView backButton;
    private ExportPreviewListener listener;
    /**
     * Replaced wholesale by loadData; it is what both the adapter and the export read, and may be
     * null if the service returns none.
     */
    private HashMap sentencesMap = new HashMap();
    private EditSpeakerDialog editDialog;
    private PreviewAdapter previewAdapter;
    private CopyOnWriteArrayList speakers = new CopyOnWriteArrayList();
    /**
     * Maps a speaker id to a Set of AiTranslateRecord; renameSpeaker and buildRecordList both
     * depend on that shape.
     */
    private HashMap speakIdMap = new HashMap();
    /**
     * Read by the next export and reset to false after it, so every export needs a fresh
     * setSpeakerSplit call to split by speaker.
     */
    private boolean speakerSplit = false;

    public void setSpeakerSplit(boolean split) {
        this.speakerSplit = split;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.export_subtitle_preview_result_dialog;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) getContentView().findViewById(R.id.tv_label);
        boolean isSimpleVersion = FeatureCheck.isSimpleVersion();
        titleView.setVisibility(isSimpleVersion ? View.GONE : View.VISIBLE);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        touchLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.export_preview_result_root);
        cancelButton = (Button) getContentView().findViewById(R.id.btn_cancel);
        confirmButton = (Button) getContentView().findViewById(R.id.btn_sure);
        backButton = (ImageView) getContentView().findViewById(R.id.iv_back);
        // Adds px_38 of space below every row, the last one included.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(context.getResources().getDimensionPixelSize(R.dimen.px_38)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        previewAdapter = new PreviewAdapter(AiVisionApplication.getAppContext());
        recyclerView.setAdapter(previewAdapter);
        previewAdapter.setOnRecordEditListener((selectRecord) -> {
            onRecordEdit(selectRecord);
        });
        setCanceledOnTouchOutside(true);
        bindListeners();
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.touchLayout.setKeyCallback(this);
        this.confirmButton.setSelected(true);
    }

    @Override
    protected void updateLayoutParams() {
        super.updateLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.export_preview_result_with);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // Example: if px_184 resolves to 184 px on a display 2400 px tall, the window is 2400 - 2
        // * 184 = 2032 px high.
        int finalHeight = point.y - context.getResources().getDimensionPixelSize(R.dimen.px_184) * 2;
        layoutParams.height = finalHeight;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The listener runs and the window closes before the export starts, and the export
            // uses the map as it stands, including any speaker renames.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
            if (FeatureCheck.isSimpleVersion()) {
                NotesUtil.exportNotesAsText(AppContextHolder.getContext(), sentencesMap, speakerSplit);
            } else {
                NotesUtil.exportNotes(AppContextHolder.getContext(), sentencesMap, false, speakerSplit);
            }
            // Resetting here means the choice applies to one export only.
            speakerSplit = false;
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel2();
            }
            dismiss();
        } else if (v == backButton) {
            // Back behaves exactly like cancel.
            if (listener != null) {
                listener.onCancel2();
            }
            dismiss();
        }
    }

    @Override
    protected void onWindowShown() {
        // Repeats the size calculation from updateLayoutParams so a display size that has changed
        // since then is used before the base class shows the window.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.export_preview_result_with);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        int finalHeight = point.y - context.getResources().getDimensionPixelSize(R.dimen.px_184) * 2;
        layoutParams.height = finalHeight;
        super.onWindowShown();
    }

    public void setListener(ExportPreviewListener listener) {
        this.listener = listener;
    }

    private static class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public BottomSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge gets space; the other offsets keep the values already in
            // outRect.
            outRect.bottom = spacing;
        }
    }

    private void initialize() {
        // Loading runs off the UI thread; the adapter is touched only after loadData posts back.
        ThreadUtils.execute(() -> {
            this.loadData();
        });
    }

    // One record per speaker, ordered by speaker id
    private CopyOnWriteArrayList buildRecordList(HashMap speakIdMap) {
        CopyOnWriteArrayList<AiTranslateRecord> recordList = new CopyOnWriteArrayList<>();
        // Each Set is copied to a list and its first element taken; with an unordered Set that
        // choice is arbitrary, and empty sets add nothing.
        for (Set current : (Collection<Set>) speakIdMap.values()) {
            List list = new ArrayList(current);
            if (!list.isEmpty()) {
                recordList.add((AiTranslateRecord) list.get(0));
            }

        }

        // Ascending by speak id, e.g. ids 3, 1, 2 become 1, 2, 3; a null entry compares equal to
        // anything.
        Collections.sort(recordList, (first, second) -> {
            return first != null && second != null ? first.getSpeakId() - second.getSpeakId() : 0;
        });
        return recordList;
    }

    private void loadData() {
        // first holds the sentence map for the preview and export; second holds the speaker-id
        // map.
        Pair pair = AiTranslateService.loadSentenceMaps();
        this.sentencesMap = (HashMap) pair.first;
        this.speakIdMap = (HashMap) pair.second;
        if (this.speakIdMap != null && !this.speakIdMap.isEmpty()) {
            CopyOnWriteArrayList recordList = this.buildRecordList(this.speakIdMap);
            // Appended to the shared list that each EditSpeakerDialog later copies from;
            // CopyOnWriteArrayList lets the UI thread read it while this thread fills it.
            if (this.speakers != null && recordList.size() > 0) {
                this.speakers.addAll(recordList);
            }
        }

        Logger.debug("ExportSubtitlePreviewResultsDialog", "mSentencesMap=" + (this.sentencesMap == null ? "null" : this.sentencesMap.size()) + "  mSpeakIdMap=" + (this.speakIdMap == null ? "null" : this.speakIdMap.size()));
        // The adapter is only updated on the UI thread.
        ThreadUtils.checkAndRunOnUiThread(() -> {
            this.refreshAdapter();
        });
    }

    public static interface ExportPreviewListener {
        void onConfirm();

        void onCancel2();
    }

    private void onRecordEdit(AiTranslateRecord record) {
        this.showEditDialog(record);
    }

    private void refreshAdapter() {
        this.previewAdapter.setData(this.sentencesMap);
    }

    private void showEditDialog(AiTranslateRecord record) {
        // Any open editor is closed and replaced, so only one edit dialog is kept.
        if (this.editDialog != null) {
            if (this.editDialog.isShowing()) {
                this.editDialog.dismiss();
            }

            this.editDialog = null;
        }

        this.editDialog = new EditSpeakerDialog(context);
        if (!this.editDialog.isShowing()) {
            this.editDialog.show();
        }

        // These setters run after show(), because setHintName and setSpeakerName do nothing while
        // the editor's views are still null.
        this.editDialog.setRecord(record);
        this.editDialog.setHintName(record.getSpeakName());
        this.editDialog.setSpeakerName(record.getSpeakName());
        this.editDialog.addSpeakers(this.speakers);
        this.editDialog.tryShowKeyboard();
        this.editDialog.setListener(new EditSpeakerDialog.EditSpeakerListener() {
            @Override
            public void onSave(String speakerName, AiTranslateRecord selectRecord) {
                // Renames by the id of the record returned from the editor, which is a different
                // speaker if the user picked one from its list.
                ExportSubtitlePreviewResultsDialog.renameSpeaker(speakIdMap, selectRecord.getSpeakId(), speakerName);
                previewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void renameSpeaker(HashMap speaker, int id, String name) {
        // The id must be a key of the map: a missing id yields null and the iterator call throws
        // NullPointerException; records in the set are renamed in place.
        java.util.Iterator records = ((Set) speaker.get(id)).iterator();

        while (records.hasNext()) {
            AiTranslateRecord r = (AiTranslateRecord) records.next();
            r.setSpeakName(name);
        }

    }

    @Override
    protected void onBackPressedHandled() {

    }

    @Override
    protected boolean isDismissBlocked() {
        return true;
    }
}
