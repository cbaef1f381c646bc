/*
 * Shows a list of speakers in a RecyclerView and reports the one picked. SelectSpeakerAdapter
 * holds the list and the current record, and the dialog feeds both through setSpeakerList and
 * setCurrentTranslateRecord. Picking a row sends its AiTranslateRecord to SelectSpeakerListener
 * and closes the dialog. The adapter exists only after initContentView, so the feeding methods
 * depend on that order.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.dialog.adapter.SelectSpeakerAdapter;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class SelectSpeakerDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_SelectSpeakerDialog";


    private RecyclerView mRecyclerView;
    private SelectSpeakerAdapter mSelectSpeakerAdapter;


    private SelectSpeakerListener mListener;

    public SelectSpeakerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        super.initContentView();


        mRecyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter gets the application context, while the layout manager uses the dialog's
        // mContext.
        mSelectSpeakerAdapter = new SelectSpeakerAdapter(AiVisionApplication.getContext());
        mRecyclerView.setAdapter(mSelectSpeakerAdapter);

        // The dialog closes after a pick even when no listener is set.
        mSelectSpeakerAdapter.setListener(aiSubtitleRecord -> {
            if(mListener != null){
                mListener.onSelectSpeaker(aiSubtitleRecord);
            }
            closeDialog();
        });

        initListener();
    }

    private void initListener() {
        // touchLinearLayout was assigned in initContentView just before this call, so the key
        // callback lands on this layout.
        touchLinearLayout.setKeyCallback(this);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.select_speaker_dialog_layout;
    }
    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();

        // Width and height both come from fixed dimensions.
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.px_550);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.px_627);
    }

    @Override
    protected void afterKeyEventBack() {
    }

    public interface SelectSpeakerListener {
        void onSelectSpeaker(AiTranslateRecord aiSubtitleRecord);
    }
    public void setListener(SelectSpeakerListener listener) {
        mListener = listener;
    }

    public void setCurrentTranslateRecord(AiTranslateRecord record) {
        // This is skipped quietly if the content view has not been built yet. Otherwise the whole
        // list is redrawn to reflect the new current record.
        if(mSelectSpeakerAdapter != null){
            mSelectSpeakerAdapter.setCurrentTranslateRecord(record);
            mSelectSpeakerAdapter.notifyDataSetChanged();
        }
    }



    public void setSpeakerList(CopyOnWriteArrayList<AiTranslateRecord> list) {
        // Unlike setCurrentTranslateRecord, there is no null check here, so this must follow
        // initContentView.
        mSelectSpeakerAdapter.setList(list);
    }
}
