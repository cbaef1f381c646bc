/*
 * Shows a preview of the translated transcript, lets the user rename speakers, and exports the
 * result to notes on confirmation. The constructor starts a background load through
 * AiTranslateService.fillSpeaker, which yields two maps. The sentence map feeds the adapter on the
 * UI thread. The speaker-id map yields one representative record per speaker for the rename
 * picker. Tapping a row opens an EditSpeakerDialog, and confirming there renames every record in
 * that speaker's set before the list is redrawn. The sure button exports the sentence map, as
 * plain text when online and as notes otherwise.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.ui.dialog.adapter.SubtitlePreviewResultsAdapter;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import app.util.NotesUtil;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadPoolManager;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportSubtitlePreviewResultsDialog extends BaseWindowDialog implements View.OnClickListener {
    private static final String TAG = "AiVision_" + ExportSubtitlePreviewResultsDialog.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private Button mBtnCancel;
    private Button mBtnSure;
    private ImageView mBack;
    private ExportPreviewResultsListener mListener;
    private EditSpeakerDialog mEditSpeakerDialog;
    /**
     * One record per speaker, sorted by speak id. It is filled once by initData and passed to
     * every EditSpeakerDialog this class opens.
     */
    private CopyOnWriteArrayList<AiTranslateRecord> mSpeakerList = new CopyOnWriteArrayList<>();
    private SubtitlePreviewResultsAdapter mSubtitlePreviewResultsAdapter;
    /**
     * Sentences keyed by CustomKey. This map is what the adapter shows and what is exported.
     */
    private HashMap<CustomKey, AiTranslateRecord> mSentencesMap = new HashMap<>();
    /**
     * Groups records by speak id, so one rename can reach every record of that speaker.
     */
    private HashMap<Integer, Set<AiTranslateRecord>> mSpeakIdMap = new HashMap<>();
    private TextView mTvLabel;
    /**
     * Consumed by the next export and then reset to false, so a later export leaves out the
     * summary unless it is set again.
     */
    private boolean needExportSummary = false;

    public ExportSubtitlePreviewResultsDialog(Context context) {
        super(context);
        initData();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTvLabel = getContentView().findViewById(R.id.tv_label);
        // The label is shown only when FeatureCheck reports offline, which is also when the sure
        // button uses the notes export instead of the text export.
        mTvLabel.setVisibility(FeatureCheck.isOnline() ? View.GONE : View.VISIBLE);
        mRecyclerView = getContentView().findViewById(R.id.recycler_view);
        touchLinearLayout = getContentView().findViewById(R.id.export_preview_result_root);
        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBack = getContentView().findViewById(R.id.iv_back);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.px_38)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSubtitlePreviewResultsAdapter = new SubtitlePreviewResultsAdapter(AiVisionApplication.getContext());
        mRecyclerView.setAdapter(mSubtitlePreviewResultsAdapter);
        // A row tap passes that row's record to selectSpeaker, which opens the rename dialog.
        mSubtitlePreviewResultsAdapter.setOnItemClickListener(this::selectSpeaker);
        setCancelOutsideClick(true);

        initListener();
    }

    /**
     * Adds the given spacing under every item, the last one included.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    /**
     * Takes the first element of each set, in the set's own iteration order, and skips empty sets.
     * It then sorts by speak id, so sets with ids 3, 1 and 2 give representatives ordered 1, 2, 3.
     * If either record is null the comparator calls them equal.
     */
    private CopyOnWriteArrayList<AiTranslateRecord> getSpeakerList(HashMap<Integer, Set<AiTranslateRecord>> speakIdMap) {
        CopyOnWriteArrayList<AiTranslateRecord> recordList = new CopyOnWriteArrayList<>();
        Collection<Set<AiTranslateRecord>> values = speakIdMap.values();
        for (Set<AiTranslateRecord> value : values) {
            List<AiTranslateRecord> records = new ArrayList<>(value);
            if (!records.isEmpty()) {
                recordList.add(records.get(0));
            }
        }
        Collections.sort(recordList, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                return o1.getSpeakId() - o2.getSpeakId();
            }
            return 0;
        });
        return recordList;
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        touchLinearLayout.setKeyCallback(this);
        mBtnSure.setSelected(true);
    }

    private void initData() {
        // Runs on a single-thread pool and replaces both map fields from that thread. The adapter
        // gets the sentence map only through the posted UI task, so rows appear once loading ends,
        // and an export started earlier sees the empty maps.
        ThreadPoolManager.executeOnSingleThreadPool(() -> {
            Pair<HashMap<CustomKey, AiTranslateRecord>, HashMap<Integer, Set<AiTranslateRecord>>> listSetPair = AiTranslateService.fillSpeaker();
            mSentencesMap = listSetPair.first;
            mSpeakIdMap = listSetPair.second;
            if (mSpeakIdMap != null && !mSpeakIdMap.isEmpty()) {
                CopyOnWriteArrayList<AiTranslateRecord> speakerList = getSpeakerList(mSpeakIdMap);
                // mSpeakerList is appended to, so each speaker appears once as long as initData
                // runs only once, as it does from the constructor.
                if (mSpeakerList != null && speakerList.size() > 0) {
                    mSpeakerList.addAll(speakerList);
                }
            }
            SmartLog.i(TAG, "mSentencesMap=" + (mSentencesMap == null ? "null" : mSentencesMap.size()) + "  mSpeakIdMap=" + (mSpeakIdMap == null ? "null" : mSpeakIdMap.size()));
            ThreadUtils.postOnUiThread(() -> mSubtitlePreviewResultsAdapter.setRepository(mSentencesMap));
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.export_subtitle_preview_result_dialog;
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.export_preview_result_with);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // Leaves a margin above and below of one px_184 dimension each. On a 2400 px display, if
        // that dimension were 184 px, the height would be 2400 - 368 = 2032.
        int windowHeight = point.y - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.px_184);
        layoutParams.height = windowHeight;
    }

    @Override
    protected void updateViewLayout() {
        // Repeats the sizing from initLayoutParams before each layout update, so a change of
        // display size, such as rotation, gets a fresh height.
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.export_preview_result_with);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        int windowHeight = point.y - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.px_184);
        layoutParams.height = windowHeight;
        super.updateViewLayout();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnSure) {
            if (mListener != null) {
                mListener.onSure();
            }
            // The dialog closes before the export runs, and the export reads mSentencesMap as it
            // is at that moment, renames included.
            closeDialog();
            if (FeatureCheck.isOnline()) {
                NotesUtil.exportNotesAsText(AppContextHolder.getContext(), mSentencesMap, needExportSummary);
            } else {
                NotesUtil.exportNotes(AppContextHolder.getContext(), mSentencesMap, false, needExportSummary);
            }
            needExportSummary = false;
        } else if (view == mBtnCancel) {
            // Cancel reports through onBack, the same as the back arrow.
            if (mListener != null) {
                mListener.onBack();
            }
            closeDialog();
        } else if (view == mBack) {
            if (mListener != null) {
                mListener.onBack();
            }
            closeDialog();
        }
    }

    @Override
    protected void afterKeyEventBack() {

    }

    @Override
    protected boolean isKeepShowWhenWindowStatusChanged() {
        return true;
    }


    public interface ExportPreviewResultsListener {
        void onSure();

        void onCancel();
        void onBack();
    }

    public void setListener(ExportPreviewResultsListener listener) {
        mListener = listener;
    }

    /**
     * Renames every record in the speaker's set in place, so all sentences from that speaker pick
     * up the new name. The id must be present in the map, because the loop does not check the set
     * for null.
     */
    public static void updateSpeakerName(HashMap<Integer, Set<AiTranslateRecord>> speakIdMap, int speakId, String newName) {
        Set<AiTranslateRecord> aiTranslateRecords = speakIdMap.get(speakId);
        for (AiTranslateRecord record : aiTranslateRecords) {
            record.setSpeakName(newName);
        }
    }

    /**
     * Any rename dialog still open is closed and replaced. The new one is shown before it is
     * filled, its hint and label start with the tapped record's name, and the keyboard is
     * requested last.
     */
    private void selectSpeaker(AiTranslateRecord translateRecord) {
        if (mEditSpeakerDialog != null) {
            if (mEditSpeakerDialog.isShowWindow()) {
                mEditSpeakerDialog.closeDialog();
            }
            mEditSpeakerDialog = null;
        }
        mEditSpeakerDialog = new EditSpeakerDialog(mContext);
        if (!mEditSpeakerDialog.isShowWindow()) {
            mEditSpeakerDialog.showDialog();
        }
        mEditSpeakerDialog.setCurrentTranslateRecord(translateRecord);
        mEditSpeakerDialog.setEtSpeakerName(translateRecord.getSpeakName());
        mEditSpeakerDialog.setTvSpeakerName(translateRecord.getSpeakName());
        mEditSpeakerDialog.setSpeakerList(mSpeakerList);
        mEditSpeakerDialog.showSoftInputWindow();
        mEditSpeakerDialog.setListener(new EditSpeakerDialog.EditSpeakerListener() {
            @Override
            public void onSure(String newSpeakerName, AiTranslateRecord record) {
                // Renames by the id of the record the edit dialog returns, which may be a
                // different speaker picked there, then redraws every row.
                updateSpeakerName(mSpeakIdMap, record.getSpeakId(), newSpeakerName);
                mSubtitlePreviewResultsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setNeedExportSummary(boolean needExportSummary) {
        this.needExportSummary = needExportSummary;
    }
}
