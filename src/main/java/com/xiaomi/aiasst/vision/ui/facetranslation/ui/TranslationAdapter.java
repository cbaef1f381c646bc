/*
 * Binds a list of translation entries to a RecyclerView as two kinds of rows, blue for type 0 and
 * green for type 1, showing the source text, the translated text or both depending on the
 * AsrManager mode and the sourceOnly flag. Tapping a row's player button either stops current
 * playback or calls playTts, which plays cached PCM segments for the entry's dialog when they
 * exist and otherwise asks the engine to synthesize the translated text. A data observer
 * registered in the constructor scrolls to the last row on every notifyDataSetChanged, but only
 * while the adapter is attached, because the RecyclerView reference is held only between attach
 * and detach. Mode checks run on every create and bind, so a mode change shows only once rows are
 * rebound.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import android.annotation.SuppressLint;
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
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.TtsCacheListBean;

import app.tts.FaceTransManager;
import app.tts.TtsCacheManager;
import app.tts.VoiceTransEngineCapability;

import app.util.AccessibilityUtils;
import app.util.DeviceUtils;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import app.vision.log.Logger;

import app.callback.CurrentParams;

import java.util.List;

import translation.model.TranslationBean;

import app.voice.result.AsrManager;

public class TranslationAdapter extends RecyclerView.Adapter {

    /**
     * When true in face mode, blue rows show only the translated text and green rows show only the
     * source text; when false, the sides swap. Outside face mode the flag has no effect.
     */
    private boolean sourceOnly;
    private RecyclerView recyclerView;
    /**
     * Raw list holding the caller's own reference; each element is cast to TranslationBean on use,
     * so any other element type fails with a ClassCastException at bind time.
     */
    private List items;
    private Context context;

    public TranslationAdapter(List items, Context ctx) {
        this.items = items;
        this.context = ctx;
        // Registered once here, so every notifyDataSetChanged, including those from setItems and
        // from stopping playback in the click handlers, also scrolls to the last row.
        TranslationAdapter.this.registerChangeObserver();

    }

    /**
     * Caches the views of a blue row so binding does not repeat findViewById; the static accessors
     * below return these cached views.
     */
    public static class BlueViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceText, destText;
        private ImageView bluePlayer;
        private View viewLine;
        private LinearLayout mainLayout;

        public BlueViewHolder(View itemView) {
            super(itemView);
            this.sourceText = (TextView) itemView.findViewById(R.id.sourceStr);
            this.destText = (TextView) itemView.findViewById(R.id.destStr);
            this.bluePlayer = (ImageView) itemView.findViewById(R.id.bluePlayer);
            this.viewLine = itemView.findViewById(R.id.viewLine);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }

        static ImageView getBluePlayer(BlueViewHolder holder) {
            return holder.bluePlayer;
        }

        static TextView getDestText(BlueViewHolder holder) {
            return holder.destText;
        }

        static LinearLayout getMainLayout(BlueViewHolder holder) {
            return holder.mainLayout;
        }

        static TextView getSourceText(BlueViewHolder holder) {
            return holder.sourceText;
        }

        static View getViewLine(BlueViewHolder holder) {
            return holder.viewLine;
        }
    }

    /**
     * Same view set as the blue holder, except the player button is looked up under the green id.
     */
    public static class GreenViewHolder extends RecyclerView.ViewHolder {

        private TextView sourceText, destText;
        private ImageView greenPlayer;
        private View viewLine;
        private LinearLayout mainLayout;

        public GreenViewHolder(View itemView) {
            super(itemView);
            this.sourceText = (TextView) itemView.findViewById(R.id.sourceStr);
            this.destText = (TextView) itemView.findViewById(R.id.destStr);
            this.greenPlayer = (ImageView) itemView.findViewById(R.id.greenPlayer);
            this.viewLine = itemView.findViewById(R.id.viewLine);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }

        static TextView getDestText(GreenViewHolder holder) {
            return holder.destText;
        }

        static ImageView getGreenPlayer(GreenViewHolder holder) {
            return holder.greenPlayer;
        }

        static LinearLayout getMainLayout(GreenViewHolder holder) {
            return holder.mainLayout;
        }

        static TextView getSourceText(GreenViewHolder holder) {
            return holder.sourceText;
        }

        static View getViewLine(GreenViewHolder holder) {
            return holder.viewLine;
        }
    }

    /**
     * 设置蓝色条目的内边距
     *
     * @param mainLayout   条目布局
     * @param isRecognized 是否为人脸模式
     */
    private void applyLeftItemPadding(LinearLayout mainLayout, boolean isRecognized) {
        // The 28dp start and zero end padding apply only when face mode and the special SoC check
        // are both true; for example, face mode on any other device falls through to the normal
        // padding.
        if (isRecognized && DeviceUtils.isSpecialSocDevice()) {
            mainLayout.setPaddingRelative(
                    UiUtils.dp2px(context, 28f),   // 左边距28dp
                    UiUtils.dp2px(context, 10f),   // 上边距10dp
                    0,                               // 右边距0dp
                    UiUtils.dp2px(context, 10f));  // 下边距10dp
        } else {
            // 左边距16dp，右边距取 voice_translation_adapter_item_margin，上下边距10dp
            mainLayout.setPaddingRelative(
                    UiUtils.dp2px(context, 16f),
                    UiUtils.dp2px(context, 10f),
                    context.getResources().getDimensionPixelSize(R.dimen.voice_translation_adapter_item_margin),
                    UiUtils.dp2px(context, 10f)
            );
        }
    }


    /**
     * 设置绿色条目的内边距
     *
     * @param mainLayout   条目布局
     * @param isRecognized 是否为人脸模式
     */
    private void applyRightItemPadding(LinearLayout mainLayout, boolean isRecognized) {

        // Uses the same face-mode condition and values as the blue row, so in that case both row
        // colours get identical padding.
        if (isRecognized && DeviceUtils.isSpecialSocDevice()) {
            mainLayout.setPaddingRelative(
                    UiUtils.dp2px(context, 28f),                          // 左边距28dp
                    UiUtils.dp2px(context, 10f),                          // 上边距10dp
                    0,                                                      // 右边距0dp
                    UiUtils.dp2px(context, 10f)                           // 下边距10dp
            );
        } else {

            // The resource margin goes on the start side and a fixed 28dp on the end, reversing
            // the blue row's layout.
            mainLayout.setPaddingRelative(
                    context.getResources().getDimensionPixelSize(R.dimen.voice_translation_adapter_item_margin),  // 左边距
                    UiUtils.dp2px(context, 10f),   // 上边距10dp
                    UiUtils.dp2px(context, 28f),   // 右边距28dp
                    UiUtils.dp2px(context, 10f)    // 下边距10dp
            );
        }


    }



    /**
     * A second tap on a playing row stops playback and clears its flag; the full refresh redraws
     * the icon and, through the observer, scrolls to the end. Otherwise the speaking flag is
     * cleared and the row's clip starts with replay set to false.
     */
    private void onBlueItemClicked(TranslationBean item, int position, int speaker, View v) {
        if (item.isPlayer()) {
            FaceTransManager.getInstance().stop();
            item.setPlayer(false);
            notifyDataSetChanged();
        } else {
            CurrentParams.instance.setTtsSpeaking(false);
            playTts(position, false, speaker);
        }
    }

    /**
     * Same toggle as the blue handler; the row colour only decides which icon pair is drawn
     * afterwards.
     */
    private void onGreenItemClicked(TranslationBean item, int position, int speaker, View v) {
        if (item.isPlayer()) {
            FaceTransManager.getInstance().stop();
            item.setPlayer(false);
            notifyDataSetChanged();
        } else {
            CurrentParams.instance.setTtsSpeaking(false);
            playTts(position, false, speaker);
        }
    }

    private void registerChangeObserver() {
        // onChanged is the observer callback that notifyDataSetChanged triggers, so item-range
        // notifications do not cause a scroll.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                scrollToEnd();
            }
        });
    }

    /**
     * Both the icon and the visibility are set on every call because holders are reused; a row
     * flagged for a sensitive word hides its button whether or not it is playing.
     */
    private void updatePlayIcon(TranslationBean item, ImageView imageView,
                                int playRes, int pauseRes) {
        if (item.isPlayer()) {
            imageView.setImageResource(pauseRes);
        } else {
            imageView.setImageResource(playRes);
        }
        if (item.isSensitiveWordTriggered()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged as the view type; onCreateViewHolder only builds
        // holders for 0 and 1.
        TranslationBean item = (TranslationBean) items.get(position);
        return item.getType();
    }

    /**
     * 播放TTS
     */
    public void playTts(int position, Boolean replayTss, int speaker) {
        // A stale or out-of-range position, for example one from a list that has since shrunk,
        // returns with nothing played.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return;
        }
        Logger.info("LorleLinAdapter", "  type  fist:  " + speaker);
        // The speaker value is remapped through resolveScreenMode before use; the logs record it
        // before and after.
        speaker = VoiceTransEngineCapability.Companion.resolveScreenMode(speaker);
        Logger.info("LorleLinAdapter", "  type  second:  " + speaker);
        Logger.info("LorleLinAdapter", "playTts: " + position + ", " + replayTss);

        // TTS播放前，通知监听停止
        if (CurrentParams.instance.isTranslationStarted()) {
            // Listening is told to stop only while translation is running, so playback outside a
            // session leaves the listener untouched.
            VoiceTransEngineCapability.getInstance().notifyListenerStop();
        }

        // The real dialog id is the key for this entry's cached TTS audio.
        String realDialogId = ((TranslationBean) items.get(position)).getRealDialogId();
        List<TtsCacheListBean> cacheList = TtsCacheManager.getSharedInstance()
                .getCacheList(realDialogId);
        // With no cache for the dialog, the translated text is synthesized live in its target
        // language.
        if (cacheList == null) {
            VoiceTransEngineCapability.getInstance().speakText(((TranslationBean) items.get(position)).getDestStr(),
                    ((TranslationBean) items.get(position)).getDestLang(), position, speaker);
            Logger.warn("LorleLinAdapter", "tts cacheList is null");
            return;
        }
        int beanPosition = ((TranslationBean) items.get(position)).getPosition();
        int segId = ((TranslationBean) items.get(position)).getSegId();
        // Picks the cached file names that match this bean's position and segment id; an empty
        // result takes the same live-synthesis fallback.
        String[] play = TtsCacheManager.getSharedInstance().getFileNames(beanPosition, segId,
                cacheList);
        if (play.length == 0) {
            Logger.warn("LorleLinAdapter", "play tts is null");
            VoiceTransEngineCapability.getInstance().speakText(((TranslationBean) items.get(position)).getDestStr(),
                    ((TranslationBean) items.get(position)).getDestLang(), position, speaker);
            return;
        }
        ((TranslationBean) items.get(position)).setFinal(true);
        VoiceTransEngineCapability.getInstance().resetEngine();
        TtsCacheManager.getSharedInstance().markFinal(realDialogId, cacheList.size() - 1);
        TtsCacheManager.getSharedInstance()
                .mergePcmFilesPlay(play, cacheList.get(0).getEventId(), cacheList.get(0).getSampleRate(), position, replayTss, speaker);
    }

    public void scrollToEnd() {
        // An empty list gives -1, so nothing is scrolled.
        int lastPosition = getItemCount() - 1;
        if (lastPosition >= 0 && recyclerView != null) {
            // The local copy lets the posted lambda keep working even if detach clears the field
            // before it runs; posting delays the scroll until after the current layout pass.
            RecyclerView target = recyclerView;
            target.post(() -> target.smoothScrollToPosition(lastPosition));
        }
    }

    /**
     * Neither toggle notifies the adapter, so the change appears only when rows are next bound.
     */
    public void disableSourceOnly() {
        this.sourceOnly = false;
    }

    public void enableSourceOnly() {
        this.sourceOnly = true;
    }

    public void setItems(List items) {
        // The reference is replaced, not copied; the notify rebinds every row and scrolls to the
        // end through the observer.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // 保存RecyclerView引用
        this.recyclerView = recyclerView;
        // 关闭 RecyclerView 的过度滚动效果（ EdgeEffect，即滚动到顶部/底部时的“弹簧”或“发光”效果）。
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        // While touch exploration is on, each bound holder is marked non-recyclable, so it is not
        // reused for another entry.
        if (AccessibilityUtils.isTouchExplorationActive(context)) {
            viewHolder.setIsRecyclable(false);
        }
        // 获取对应的 TranslationBean 数据对象
        TranslationBean bean = (TranslationBean) items.get(position);

        // 源语言和目标语言的文本内容：
        String sourceStr = bean.getSourceStr();
        String destStr = bean.getDestStr();
        // 说话人编号
        int speaker = bean.getType();

        // 根据 viewHolder 的实际类型处理显示逻辑：
        if (viewHolder instanceof BlueViewHolder) {

            // In normal or face-screen mode the translated text is filled in here; in face mode it
            // is set only in the branch below that shows it.
            if (AsrManager.getInstance().isNormal() || AsrManager.getInstance().isFaceScreen()) {
                BlueViewHolder.getDestText(((BlueViewHolder) viewHolder)).setText(destStr);
            }

            boolean isRecognized = AsrManager.getInstance().isFace();
            applyLeftItemPadding(BlueViewHolder.getMainLayout(((BlueViewHolder) viewHolder)), isRecognized);

            // 人脸模式
            if (isRecognized) {
                BlueViewHolder.getViewLine(((BlueViewHolder) viewHolder)).setVisibility(View.GONE);
                // In face mode each blue row shows exactly one text and no divider line.
                if (sourceOnly) {
                    BlueViewHolder.getSourceText(((BlueViewHolder) viewHolder)).setVisibility(View.GONE);
                    BlueViewHolder.getDestText(((BlueViewHolder) viewHolder)).setText(destStr);
                    BlueViewHolder.getDestText(((BlueViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                } else {
                    BlueViewHolder.getSourceText(((BlueViewHolder) viewHolder)).setText(sourceStr);
                    BlueViewHolder.getSourceText(((BlueViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                    BlueViewHolder.getDestText(((BlueViewHolder) viewHolder)).setVisibility(View.GONE);
                }
            } else {
                // 非人脸模式
                BlueViewHolder.getSourceText(((BlueViewHolder) viewHolder)).setText(sourceStr);
                BlueViewHolder.getSourceText(((BlueViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                // 显示目标语言的翻译文本。
                BlueViewHolder.getDestText(((BlueViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                // 显示分割线 View。
                BlueViewHolder.getViewLine(((BlueViewHolder) viewHolder)).setVisibility(View.VISIBLE);
            }
            // 为播放按钮设置点击事件监听器
            BlueViewHolder.getBluePlayer(((BlueViewHolder) viewHolder)).setOnClickListener(view -> onBlueItemClicked(bean, position, speaker, view));
            // The field is read directly; the static getter would return the same view.
            updatePlayIcon(bean, ((BlueViewHolder) viewHolder).bluePlayer,
                    R.drawable.voice_translation_blue_play, R.drawable.voice_translation_blue_pause);
        } else if (viewHolder instanceof GreenViewHolder) {
            if (AsrManager.getInstance().isNormal() || AsrManager.getInstance().isFaceScreen()) {
                GreenViewHolder.getDestText(((GreenViewHolder) viewHolder)).setText(destStr);
            }


            boolean isRecognized = AsrManager.getInstance().isFace();
            applyRightItemPadding(GreenViewHolder.getMainLayout(((GreenViewHolder) viewHolder)), isRecognized);
            //  人脸模式
            if (isRecognized) {
                // The reverse of the blue branch: with sourceOnly false the green row shows the
                // translated text, and with it true the source text.
                if (!sourceOnly) {
                    GreenViewHolder.getDestText(((GreenViewHolder) viewHolder)).setText(destStr);
                    GreenViewHolder.getDestText(((GreenViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                    GreenViewHolder.getSourceText(((GreenViewHolder) viewHolder)).setVisibility(View.GONE);
                } else {
                    GreenViewHolder.getDestText(((GreenViewHolder) viewHolder)).setVisibility(View.GONE);
                    GreenViewHolder.getSourceText(((GreenViewHolder) viewHolder)).setText(sourceStr);
                    GreenViewHolder.getSourceText(((GreenViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                }
                GreenViewHolder.getViewLine(((GreenViewHolder) viewHolder)).setVisibility(View.GONE);
            } else {
                // 非人脸模式
                GreenViewHolder.getSourceText(((GreenViewHolder) viewHolder)).setText(sourceStr);
                GreenViewHolder.getSourceText(((GreenViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                GreenViewHolder.getDestText(((GreenViewHolder) viewHolder)).setVisibility(View.VISIBLE);
                GreenViewHolder.getViewLine(((GreenViewHolder) viewHolder)).setVisibility(View.VISIBLE);
            }
            // Position and bean are captured at bind time, so the click acts on the entry this
            // holder was last bound to.
            GreenViewHolder.getGreenPlayer(((GreenViewHolder) viewHolder)).setOnClickListener(view -> onGreenItemClicked(bean, position, speaker, view));
            updatePlayIcon(bean, ((GreenViewHolder) viewHolder).greenPlayer, R.drawable.voice_translation_green_play,
                    R.drawable.voice_translation_green_pause);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both mode branches inflate the same layouts, blue for view type 0 and green for 1; the
        // mode check only decides whether any holder is built.
        if (AsrManager.getInstance().isNormal() || AsrManager.getInstance().isFaceScreen()) {
            if (viewType == 0) {
                View blueView = LayoutInflater.from(context).inflate(R.layout.item_voice_translation_normal_blue, parent, false);
                return new BlueViewHolder(blueView);
            }
            if (viewType == 1) {
                View greenView = LayoutInflater.from(context).inflate(R.layout.item_voice_translation_normal_green, parent, false);
                return new GreenViewHolder(greenView);
            }
        } else if (AsrManager.getInstance().isFace()) {
            if (viewType == 0) {
                View blueView = LayoutInflater.from(context).inflate(R.layout.item_voice_translation_normal_blue, parent, false);
                return new BlueViewHolder(blueView);
            }
            if (viewType == 1) {
                View greenView = LayoutInflater.from(context).inflate(R.layout.item_voice_translation_normal_green, parent, false);
                return new GreenViewHolder(greenView);
            }
        }
        return null;
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clearing the reference turns later scrollToEnd calls into no-ops until the adapter is
        // attached again.
        this.recyclerView = null;
    }
}
