/*
 * Shows a list of LorleLinBean rows in a RecyclerView as blue or green bubbles, chosen by each
 * bean's type, and lays out text and padding for the current mode reported by LorleLinMonitor. In
 * face mode each row shows only one of its two texts, picked by the isDest flag that setBlueDest
 * and setGreenDest set. In the other modes both texts and the divider are visible. Each row's play
 * button either stops playback, or calls playTts. playTts plays cached PCM segments through
 * TtsCacheUtils, or asks VoiceTransEngineCapability to synthesize the translated text when no
 * cached audio is found.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.TtsCacheListBean;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.FaceTransTtsManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TtsCacheUtils;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability;
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean;
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams;
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import java.util.List;

/**
 * 描述: RecycleView 适配器 普通蓝绿分屏模式
 */
public class LorleLinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AiVision_LorleLinAdapter";
    private List<LorleLinBean> mList;
    private Context mContext;

    /**
     * Read only in face mode: true makes blue rows show the translated text and green rows the
     * source text, false does the reverse.
     */
    private boolean isDest;

    public LorleLinAdapter(List<LorleLinBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Keeps the given list reference and redraws every row, since any item may have changed.
     */
    public void setList(List<LorleLinBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean type is used directly as the view type; onCreateViewHolder maps 0 to the blue
        // layout and 1 to the green layout.
        return mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both mode branches map view types to the same layouts, so the layout depends only on the
        // bean type; the mode matters later, in binding.
        if (LorleLinMonitor.getIns().isNormalMode() || LorleLinMonitor.getIns().isFaceScreenMode()) {
            if (viewType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_translation_normal_blue, parent, false);
                return new NromalBlueViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_translation_normal_green, parent, false);
                return new NromalGreenViewHolder(view);
            }
        } else if (LorleLinMonitor.getIns().isFaceMode()) {
            if (viewType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_translation_normal_blue, parent, false);
                return new NromalBlueViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_translation_normal_green, parent, false);
                return new NromalGreenViewHolder(view);
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind reads fresh data because holders are recycled; the click listeners below
        // capture this bean and this position.
        LorleLinBean data = mList.get(position);
        String sourceStr = data.getSourceStr();
        String destStr = data.getDestStr();

        if (holder instanceof NromalBlueViewHolder) {
            // In face mode the translated text is set only in the branch below, when that text is
            // the one shown.
            if (LorleLinMonitor.getIns().isNormalMode() || LorleLinMonitor.getIns().isFaceScreenMode()) {
                ((NromalBlueViewHolder) holder).destStr.setText(destStr);
            }
            boolean isFaceMode = LorleLinMonitor.getIns().isFaceMode();
            // Padding is reapplied on every bind so a recycled holder picks up the current mode's
            // spacing.
            initFaceBlueViewModeView(((NromalBlueViewHolder) holder).mLinearMain, isFaceMode);

            if (isFaceMode) {
                ((NromalBlueViewHolder) holder).viewLine.setVisibility(View.GONE);
                // The text not shown is hidden with GONE and the shown one is made visible, so a
                // recycled holder always shows the chosen text.
                if (isDest) {
                    ((NromalBlueViewHolder) holder).sourceStr.setVisibility(View.GONE);
                    ((NromalBlueViewHolder) holder).destStr.setText(destStr);
                    ((NromalBlueViewHolder) holder).destStr.setVisibility(View.VISIBLE);
                } else {
                    ((NromalBlueViewHolder) holder).sourceStr.setText(sourceStr);
                    ((NromalBlueViewHolder) holder).sourceStr.setVisibility(View.VISIBLE);
                    ((NromalBlueViewHolder) holder).destStr.setVisibility(View.GONE);
                }
            } else {
                ((NromalBlueViewHolder) holder).sourceStr.setText(sourceStr);
                ((NromalBlueViewHolder) holder).sourceStr.setVisibility(View.VISIBLE);
                ((NromalBlueViewHolder) holder).destStr.setVisibility(View.VISIBLE);
                ((NromalBlueViewHolder) holder).viewLine.setVisibility(View.VISIBLE);
            }
            ((NromalBlueViewHolder) holder).bluePlayer.setOnClickListener(view -> {
                // Pressing play on a row that is playing stops the audio track and clears its
                // flag. It then redraws all rows so the icon switches back to play.
                if (data.isPlayer()) {
                    FaceTransTtsManager.getInstance().destroyAudioTrack();
                    data.setPlayer(false);
                    notifyDataSetChanged();
                    return;
                }
                // A manual press clears the auto-play-by-recording flag and passes isCheckFinal
                // false.
                CurrentParams.INSTANCE.setAutoLangPlayByRecording(false);
                playTts(position, false);
            });
            // Sets the icon from the bean's play state each bind, so a redraw after playback
            // changes reflects it.
            setPlayerRes(data, ((NromalBlueViewHolder) holder).bluePlayer, R.drawable.voice_translation_blue_play, R.drawable.voice_translation_blue_pause);
        } else if (holder instanceof NromalGreenViewHolder) {
            if (LorleLinMonitor.getIns().isNormalMode() || LorleLinMonitor.getIns().isFaceScreenMode()) {
                ((NromalGreenViewHolder) holder).destStr.setText(destStr);
            }
            boolean isFaceMode = LorleLinMonitor.getIns().isFaceMode();
            initFaceGreenViewModeView(((NromalGreenViewHolder) holder).mLinearMain, isFaceMode);

            if (isFaceMode) {
                // Mirrors the blue branch with the flag inverted: when isDest is false, green rows
                // show the translated text.
                if (!isDest) {
                    ((NromalGreenViewHolder) holder).destStr.setText(destStr);
                    ((NromalGreenViewHolder) holder).destStr.setVisibility(View.VISIBLE);
                    ((NromalGreenViewHolder) holder).sourceStr.setVisibility(View.GONE);
                } else {
                    ((NromalGreenViewHolder) holder).destStr.setVisibility(View.GONE);
                    ((NromalGreenViewHolder) holder).sourceStr.setText(sourceStr);
                    ((NromalGreenViewHolder) holder).sourceStr.setVisibility(View.VISIBLE);
                }
                ((NromalGreenViewHolder) holder).viewLine.setVisibility(View.GONE);
            } else {
                ((NromalGreenViewHolder) holder).sourceStr.setText(sourceStr);
                ((NromalGreenViewHolder) holder).sourceStr.setVisibility(View.VISIBLE);
                ((NromalGreenViewHolder) holder).destStr.setVisibility(View.VISIBLE);
                ((NromalGreenViewHolder) holder).viewLine.setVisibility(View.VISIBLE);
            }

            ((NromalGreenViewHolder) holder).greenPlayer.setOnClickListener(view -> {
                if (data.isPlayer()) {
                    FaceTransTtsManager.getInstance().destroyAudioTrack();
                    data.setPlayer(false);
                    notifyDataSetChanged();
                    return;
                }
                CurrentParams.INSTANCE.setAutoLangPlayByRecording(false);
                playTts(position, false);
            });
            setPlayerRes(data, ((NromalGreenViewHolder) holder).greenPlayer, R.drawable.voice_translation_green_play, R.drawable.voice_translation_green_pause);
        }
    }

    /**
     * Works out which cached audio to play for the row: it checks the bounds, pauses speech
     * recognition if it is running, then looks up the TTS cache by the row's real dialog id. It
     * falls back to new synthesis of the translated text in the target language whenever there is
     * no cache or no segment files in the startSegId to segId range.
     */
    public void playTts(int position, Boolean isCheckFinal) {
        // Out-of-range calls return silently. For example, with 3 rows, position 3 or -1 does
        // nothing.
        if (mList.isEmpty() || position < 0 || position >= mList.size()) return;
        if (CurrentParams.INSTANCE.isRecognizeIng())
            VoiceTransEngineCapability.getInstance().stopRecognizeForTtsPlaying();
        String realDialogId = mList.get(position).getRealDialogId();
        List<TtsCacheListBean> ttsCacheListBeans = TtsCacheUtils.ins().getCacheList(realDialogId);
        if (ttsCacheListBeans == null) {
            // No cache for this dialog: it requests synthesis and passes the position so the
            // result can be tied to this row.
            VoiceTransEngineCapability.getInstance().startTtsContentRecognize(mList.get(position).getDestStr(), mList.get(position).getDestLang(), position);
            SmartLog.w(TAG, "tts cacheList is null");
            return;
        }
        int startSegId = mList.get(position).getStartSegId();
        int segId = mList.get(position).getSegId();
        String[] pcmList = TtsCacheUtils.ins().getFileData(startSegId, segId, ttsCacheListBeans);
        if (pcmList.length == 0) {
            SmartLog.w(TAG, "play tts is null");
            VoiceTransEngineCapability.getInstance().startTtsContentRecognize(mList.get(position).getDestStr(), mList.get(position).getDestLang(), position);
        } else {
            // Cached audio was found: the row is marked as played and the engine is told TTS
            // finished before the new playback starts.
            mList.get(position).setPlayEnd(true);
            VoiceTransEngineCapability.getInstance().onTtsPlayFinishCallBack();
            // Event id and sample rate come from the first cache entry only, and are applied to
            // the whole merged playback.
            String type = ttsCacheListBeans.get(0).getEventId();
            int sampleRate = ttsCacheListBeans.get(0).getSampleRate();
            // Last index of the cache list. For example, 4 cached entries give 3, which is
            // recorded as the final index for this dialog.
            int size = ttsCacheListBeans.size() - 1;
            TtsCacheUtils.ins().setTtsFinal(realDialogId, size);
            TtsCacheUtils.ins().mergePCMFilesPlay(pcmList, type, sampleRate, position, isCheckFinal);
        }
    }

    /**
     * 设置播放器图标
     *
     * @param lorleLinBean 要判断是否播放的bean
     * @param holder               holder
     * @param play                 播放图标
     * @param pause                暂停图标
     */
    private void setPlayerRes(LorleLinBean lorleLinBean, ImageView holder, int play, int pause) {
        // Shows the pause icon while the row is playing and the play icon otherwise.
        if (lorleLinBean.isPlayer()) {
            holder.setImageResource(pause);
        } else {
            holder.setImageResource(play);
        }
        // The button is hidden whenever a sensitive word was triggered, whatever the play state.
        holder.setVisibility(lorleLinBean.isSensitiveWordTriggered() ? View.GONE : View.VISIBLE);
    }

    /**
     * On a pad in face mode, blue rows get 28dp at the start and 52dp at the end. Otherwise they
     * get 16dp at the start and the item-margin dimension at the end. Top and bottom are always
     * 10dp, and relative padding swaps start and end in right-to-left layouts.
     */
    private void initFaceBlueViewModeView(LinearLayout mLlMain, boolean isFace) {
        if (isFace && DeviceUtil.isPad()) {
            mLlMain.setPaddingRelative(UiUtils.dp2px(mContext, 28), UiUtils.dp2px(mContext, 10),
                    UiUtils.dp2px(mContext, 52), UiUtils.dp2px(mContext, 10));
        } else {
            mLlMain.setPaddingRelative(UiUtils.dp2px(mContext, 16), UiUtils.dp2px(mContext, 10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.voice_translation_adapter_item_margin), UiUtils.dp2px(mContext, 10));
        }
    }

    /**
     * Same pad face-mode spacing as blue. Otherwise the green row mirrors blue: the item margin
     * goes at the start and 28dp at the end.
     */
    private void initFaceGreenViewModeView(LinearLayout mLlMain, boolean isFace) {
        if (isFace && DeviceUtil.isPad()) {
            mLlMain.setPaddingRelative(UiUtils.dp2px(mContext, 28), UiUtils.dp2px(mContext, 10),
                    UiUtils.dp2px(mContext, 52), UiUtils.dp2px(mContext, 10));
        } else {
            mLlMain.setPaddingRelative(mContext.getResources().getDimensionPixelSize(R.dimen.voice_translation_adapter_item_margin),
                    UiUtils.dp2px(mContext, 10),
                    UiUtils.dp2px(mContext, 28), UiUtils.dp2px(mContext, 10));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only changes the flag; rows already bound keep their text until they are rebound or the list
     * is refreshed.
     */
    public void setBlueDest() {
        this.isDest = false;
    }

    public void setGreenDest() {
        this.isDest = true;
    }

    /**
     * Caches the green item's views once per holder. The layout must contain the sourceStr,
     * destStr, greenPlayer, viewLine and ll_main ids.
     */
    public static class NromalGreenViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceStr;
        private TextView destStr;
        private ImageView greenPlayer;
        private View viewLine;

        private LinearLayout mLinearMain;

        public NromalGreenViewHolder(@NonNull View itemView) {
            super(itemView);
            sourceStr = itemView.findViewById(R.id.sourceStr);
            destStr = itemView.findViewById(R.id.destStr);
            greenPlayer = itemView.findViewById(R.id.greenPlayer);
            viewLine = itemView.findViewById(R.id.viewLine);
            mLinearMain = itemView.findViewById(R.id.ll_main);
        }
    }

    /**
     * Blue counterpart of the green holder; it differs only in looking up the bluePlayer button.
     */
    public static class NromalBlueViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceStr;
        private TextView destStr;
        private ImageView bluePlayer;
        private View viewLine;

        private LinearLayout mLinearMain;

        public NromalBlueViewHolder(@NonNull View itemView) {
            super(itemView);
            sourceStr = itemView.findViewById(R.id.sourceStr);
            destStr = itemView.findViewById(R.id.destStr);
            bluePlayer = itemView.findViewById(R.id.bluePlayer);
            viewLine = itemView.findViewById(R.id.viewLine);
            mLinearMain = itemView.findViewById(R.id.ll_main);
        }
    }
}
