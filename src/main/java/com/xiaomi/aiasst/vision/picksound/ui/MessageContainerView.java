/*
 * Hosts a chat-style list of translation records together with a fading scroll-to-bottom button
 * and an optional edit-mode footer menu. Taps on rows start text-to-speech through
 * TtsCallbackHelper, which posts start and finish back to the UI thread. There the view records
 * the message being spoken and starts or stops that bubble's speaking animation, and
 * ViewLayoutWatcher restarts the animation after every relayout. Long-press menu actions and
 * footer actions (copy, save, delete) work on either the single long-clicked record or the
 * adapter's map of checked records. Showing the scroll button turns off the list's auto-scroll to
 * bottom, and hiding it turns auto-scroll back on. onFinishInflate creates the adapter, layout
 * manager and listeners, so most other methods need it to have run first.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

import com.xiaomi.aiasst.vision.picksound.EditModeListener;
import com.xiaomi.aiasst.vision.picksound.ISelectItemChangeListener;
import com.xiaomi.aiasst.vision.picksound.KeyboardVisibilityListener;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import com.xiaomi.aiasst.vision.picksound.MessageAdapter;
import com.xiaomi.aiasst.vision.picksound.OnRecognizeTimeOutListener;
import com.xiaomi.aiasst.vision.picksound.OnSendMessageListener;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.picksound.viewholder.BubbleOutMessageViewHolder;
import com.xiaomi.aiasst.vision.ui.interpretation.CustomScrollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.vision.log.Logger;

import miuix.appcompat.app.AlertDialog;
import miuix.cardview.HyperCardView;

import com.xiaomi.aiasst.vision.picksound.engine.ITtsHelper;

import app.translation2.TranslationRecordRepository;

import com.xiaomi.aiasst.vision.picksound.tts.ExecutorHelper;
import com.xiaomi.aiasst.vision.picksound.tts.ITtsSpeakHelper;

import app.util.AudioInputRoute;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;

public class MessageContainerView extends RelativeLayout implements EditModeMenuView.ItemOptionMenuActionListener, View.OnTouchListener {
    private static final String TAG = "MessageContainerView";
    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState when the
     * list was scrolled away from the bottom.
     */
    private static final String STATE_SUPER_STATE = "super_state";
    private static final String STATE_LAST_VISIBLE_POS = "lastVisiblePos";
    private static final String STATE_LAST_VISIBLE_OFFSET = "lastVisibleOffset";
    private MessageAdapter messageAdapter;
    private ExecutorHelper ttsManager;
    private ISelectItemChangeListener selectItemChangeListener;
    private EditModeListener editModeListener;
    private OnRecognizeTimeOutListener onRecognizeTimeOutListener;
    private OnSendMessageListener onSendMessageListener;
    private HyperCardView scrollDownButton;
    private CustomScrollRecyclerView messageList;
    private LinearLayoutManager layoutManager;
    private TtsCallbackHelper ttsHelperListener;
    /**
     * Set for the length of the fade-out in hideScrollDownButton, so a second hide call during the
     * fade returns early instead of starting another animation.
     */
    private boolean buttonAnimating;
    private Menu contextMenu;
    private Dialog deleteDialog;
    private EditModeMenuView editModeMenu;
    /**
     * Set by setLongClickMessage and cleared by handleContextItem after each action, so a later
     * menu selection never acts on a stale record.
     */
    private AiTranslateRecord longClickRecord;
    private AiTranslateRecord latestPartialMessage;
    /**
     * Non-null from the TTS start callback until the finish callback; the layout watcher and
     * deleteRecords use it to restore the speaking animation.
     */
    private AiTranslateRecord ongoingSpeakMessage = null;
    private ITtsSpeakHelper ttsSpeakHelper;
    private MessageTouchListener messageItemTouchListener;
    /**
     * Last state reported by the scroll listener; onScrolled uses it to tell finger drags apart
     * from other scrolls.
     */
    int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Maps an adapter position to the attached child by subtracting the position stored as the tag
     * of child 0; for example, with tag 10 and position 12 it reads child 2. Returns null when
     * there is no layout manager, list or adapter, when the position is above the first visible
     * item, when there are no children, when the computed child is missing, or when its holder is
     * not an outgoing bubble.
     */
    private BubbleOutMessageViewHolder getMessageViewHolder(int position) {
        if (layoutManager == null) {
            return null;
        } else {
            int viewPosition = layoutManager.findFirstVisibleItemPosition();
            if (messageList == null || messageAdapter == null ||  position - viewPosition < 0) {
                return null;
            }
            if (messageList.getChildAt(0) == null) {
                return null;
            }
            View view = messageList.getChildAt(position - (Integer) messageList.getChildAt(0).getTag());
            if (view == null) {
                return null;
            }

            RecyclerView.ViewHolder viewHolder = messageList.getChildViewHolder(view);
            if (viewHolder instanceof BubbleOutMessageViewHolder) {
                return (BubbleOutMessageViewHolder) viewHolder;
            }
        }

        return null;
    }

    /**
     * True when the last visible position is the final adapter index; with an empty adapter both
     * sides are -1 (NO_POSITION), so an empty list also counts as at the bottom.
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        return (totalItemCount - 1) == lastVisibleItem;
    }

    public MessageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void applyAutoScroll(boolean reverseLayout) {
        // Passes the flag straight through as the list's auto-scroll-to-bottom setting.
        messageList.setNeedAutoScrollToBottom(reverseLayout);
    }

    public void scrollToBottomLater(boolean reverseLayout) {
        // Posted to the UI thread so the flag is applied after the message currently being
        // handled, whichever thread the caller is on.
        ThreadUtils.postOnUiThread(() -> applyAutoScroll(reverseLayout));
    }
    /**
     * Calls the recognize-timeout callback; onDetachedFromWindow removes it from the UI handler so
     * it cannot run after the view leaves the window.
     */
    private final Runnable scrollToBottomTask = () -> onRecognizeTimeout();
    public boolean isSelectionMode() {
        return messageAdapter.isCheckMode();
    }

    /**
     * Menu ids 0 to 3 map to copy, delete, save and edit. Every branch returns false. Id 3 enters
     * edit mode only when the record reports it is the last translation, and it hides the keyboard
     * first; with no break it falls into default and then clears the record like the other cases.
     */
    public boolean handleContextItem(MenuItem item) {
        if (longClickRecord == null) {
            Logger.w(TAG, "onContextItemSelected: is null");
            return false;
        }
        switch (item.getItemId()) {
            case 0:
                copyRecord(longClickRecord);
                longClickRecord = null;
                return false;
            case 1:
                deleteMessage(longClickRecord);
                longClickRecord = null;
                return false;
            case 2:
                saveMessage(longClickRecord);
                longClickRecord = null;
                return false;
            case 3:
                if (longClickRecord.getIsTranslationLast()) {
                    InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(messageList.getWindowToken(), 0);
                    enterEditMode(longClickRecord);
                }
            default:
                break;
        }
        longClickRecord = null;
        return false;
    }

    private void onRecognizeTimeout() {
        if (onRecognizeTimeOutListener != null) {
            onRecognizeTimeOutListener.onRecognizeTimeOut();
        }
    }

    protected void onFinishInflate() {
        // Wiring order matters here: the adapter and layout manager are built before they are
        // attached to the list, and the footer menu is looked up only after the list is set up.
        super.onFinishInflate();
        Logger.d(TAG, "onFinishInflate " + hashCode());
        this.ttsManager = new ExecutorHelper(getContext().getApplicationContext());
        this.ttsHelperListener = new MessageContainerView.TtsCallbackHelper(this);
        this.messageAdapter = new MessageAdapter(this);
        this.messageAdapter.setOnRecyclerItemClickListener((view, data, position) -> onItemClick(view,data,position));
        this.messageList = (CustomScrollRecyclerView) findViewById(R.id.message_list);
        this.scrollDownButton = (HyperCardView) findViewById(R.id.btn_down);
        scrollDownButton.setShadowRadius(getResources().getDimensionPixelSize(R.dimen.px_13_75));
        scrollDownButton.setShadowDy(getResources().getDimensionPixelSize(R.dimen.px_11));
        this.layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list pinned to the bottom edge, like a chat.
        this.layoutManager.setStackFromEnd(true);
        // When the audio input route is not enabled by default, the list is reversed and
        // auto-scroll to bottom is queued on the UI thread.
        if (!AudioInputRoute.isEnabledByDefault(getContext())) {
            this.layoutManager.setReverseLayout(true);
            this.scrollToBottomLater( true);
        } else {
            this.layoutManager.setReverseLayout(false);
        }
        this.messageList.setHasFixedSize(true);
        this.messageList.setLayoutManager(this.layoutManager);
        this.messageAdapter.setOnItemClickLitener(new MessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position that is no longer valid, for example after records
                // were deleted between the bind and the tap.
                if (position < MessageContainerView.this.messageAdapter.getItemCount()) {
                    AiTranslateRecord record = MessageContainerView.this.messageAdapter.getItemByPos(position);
                    MessageContainerView.this.startTtsPlayback(record.getSourceStr(), record);
                }
            }
        });
        this.messageList.setAdapter(this.messageAdapter);
        this.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls driven by a finger drag count as user interaction and reveal the
                // button; settling or programmatic scrolls do not.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onUserInteraction(recyclerView);
                    showScrollDownButton();
                }

                // A downward scroll (dy > 0) that reaches the last item hides the button again,
                // which also restores auto-scroll.
                if (scrollDownButton.getVisibility() == View.VISIBLE && dy > 0) {
                        if (isAtBottom(messageList)) {
                            hideScrollDownButton();
                    }
                }
            }
        });
        // The watcher holds the view weakly, so registering it on the tree observer does not keep
        // a detached view alive.
        this.messageList.getViewTreeObserver().addOnGlobalLayoutListener(new MessageContainerView.ViewLayoutWatcher(this));
        this.initEditMenu();
        this.scrollDownButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Hiding the button also turns auto-scroll back on and jumps to the bottom.
                MessageContainerView.this.hideScrollDownButton();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so the touch still goes on to the list's normal handling;
        // only ACTION_DOWN triggers the interaction side effects.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onUserInteraction(v);
        }
        return false;
    }

    /**
     * Hides the soft keyboard if it is showing, then tells the touch listener that a message was
     * touched.
     */
    public void onUserInteraction(View view) {
        if (InputMethodManagerUtils.getInstance(getContext()).isVisibleInputMethodWindow()) {
            InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (messageItemTouchListener != null) {
            messageItemTouchListener.onMessageTouched();
        }
    }
    /**
     * Scroll position is saved only while the scroll button is visible, meaning the user had moved
     * away from the bottom. Otherwise, or when no item is visible (-1), the plain super state is
     * returned and restore simply follows auto-scroll. If the list is null, the bundle holds only
     * the super state.
     */
    protected Parcelable onSaveInstanceState() {
        Logger.d(TAG, "  onSaveInstanceState ");
        Parcelable superState = super.onSaveInstanceState();
        if (this.scrollDownButton != null && this.scrollDownButton.getVisibility() == View.VISIBLE) {
            Bundle state = new Bundle();
            state.putParcelable(STATE_SUPER_STATE, superState);

            if (this.messageList != null) {
                    int firstVisiblePos = this.messageList.getFirstVisiblePos();
                    if (firstVisiblePos == -1 ) {
                        return superState;
                    }
                    int firstVisibleOffset = this.messageList.getFirstVisibleOffset(firstVisiblePos);
                    state.putInt(STATE_LAST_VISIBLE_POS, firstVisiblePos);
                    state.putInt(STATE_LAST_VISIBLE_OFFSET, firstVisibleOffset);
            }
            return state;
        }
        return superState;
    }

    /**
     * A Bundle means the scroll position was saved. The button is shown before restoring so that
     * auto-scroll is already off and does not pull the list back to the bottom; getInt yields 0
     * for any key that is absent.
     */
    protected void onRestoreInstanceState(Parcelable state) {
        Logger.d(TAG, "  onRestoreInstanceState ");
        if (state instanceof Bundle) {
            Bundle savedState = (Bundle)state;
            Parcelable superState = savedState.getParcelable(STATE_SUPER_STATE);
            if (superState != null) {
                super.onRestoreInstanceState(superState);
            }

            if (this.scrollDownButton != null && this.messageList != null) {
                showScrollDownButton();
                int firstVisiblePos = savedState.getInt(STATE_LAST_VISIBLE_POS);
                int firstVisibleOffset = savedState.getInt(STATE_LAST_VISIBLE_OFFSET);
                this.messageList.restoreScrollPosition(firstVisiblePos, firstVisibleOffset);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        // Releases the TTS executor and drops the pending timeout runnable once the view leaves
        // the window.
        super.onDetachedFromWindow();
        Logger.d(TAG, "onDetachedFromWindow" + hashCode());
        if (ttsManager != null) {
            ttsManager.release();
        }

        ThreadUtils.getUiThreadHandler().removeCallbacks(scrollToBottomTask);
    }

    private void onItemClick(View view, AiTranslateRecord data, int position) {
        selectOrClickItem(data, position);
    }

    /**
     * Touches only the rows attached right now; both callers follow up with notifyDataSetChanged
     * so rebinding covers the rest.
     */
    private void setCheckboxesVisible(boolean visible) {
        for (int i = 0; i < messageList.getChildCount(); i++) {
            View child = messageList.getChildAt(i);
            if (child instanceof MessageItemView) {
                MessageItemView itemView = (MessageItemView) child;
                itemView.setCheckboxVisible(visible);
            }
        }
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.onSendMessageListener = listener;
    }

    public void setOnRecognizeTimeOutListener(OnRecognizeTimeOutListener listener) {
        this.onRecognizeTimeOutListener = listener;
    }

    public void setMessageItemTouchListener(MessageTouchListener listener) {
        messageItemTouchListener = listener;
    }
    /**
     * Clears the reference after closing, so a second call does nothing.
     */
    public void dismissMenu() {
        if (contextMenu != null) {
            contextMenu.close();
            contextMenu = null;
        }
    }

    /**
     * Copies the checked records, sorts them by record time in ascending order and joins their
     * source texts with newlines and no trailing newline. For example, records with times 30, 10
     * and 20 give "t10\nt20\nt30". An empty selection gives an empty string.
     */
    private String getCheckedMessageText() {
        StringBuilder shareText = new StringBuilder();
        ArrayList<AiTranslateRecord> arrayValues = new ArrayList<>(messageAdapter.getCheckedMessages().values());

        Collections.sort(arrayValues, new RecordTimeComparator());
        for (int i = 0; i < arrayValues.size(); i++) {
            shareText.append(arrayValues.get(i).getSourceStr());
            if (i != arrayValues.size() - 1) {
                shareText.append("\n");
            }
        }

        return shareText.toString();
    }

    private void smoothScrollTo(int position) {
        messageList.smoothScrollToPosition(position);
    }

    /**
     * A null record means the delete came from the footer: every checked record is deleted and
     * edit mode ends. Otherwise only the long-clicked record is deleted. After 100 ms the speaking
     * animation is restarted on whichever row now shows the ongoing message; if nothing is
     * speaking, playSpeakAnimation logs and returns.
     */
    private void deleteRecords(AiTranslateRecord recordToDelete, DialogInterface dialog, int which) {
        if (recordToDelete == null) {
            messageAdapter.deleteRecords(messageAdapter.getCheckedMessages().values());
            exitEditMode();
        } else {
            List<AiTranslateRecord> recordsToDelete = new ArrayList<>();
            recordsToDelete.add(recordToDelete);
            messageAdapter.deleteRecords(recordsToDelete);
        }
        ThreadUtils.postDelayedOnUiThread(
                () -> resumeSpeakAnimation(),
                100);
    }

    private void resumeSpeakAnimation() {
        playSpeakAnimation(true, getOngoingSpeakMessage());
    }

    /**
     * Hands the record's source text to the footer menu's showToast and leaves edit mode; does
     * nothing when the layout has no footer menu.
     */
    private void copyRecord(AiTranslateRecord record) {
        if (editModeMenu == null) {
            return;
        }
        editModeMenu.showToast(record.getSourceStr());
        exitEditMode();
    }

    /**
     * A null argument makes the positive button delete the checked set rather than one record. A
     * tap outside the dialog does not dismiss it, so only the two buttons close it.
     */
    private void showDeleteDialog(AiTranslateRecord recordToDelete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.dialog_message_delete_message))
                .setPositiveButton(R.string.delete_message, (dialog, which) -> deleteRecords(recordToDelete, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();

    }

    public interface MessageTouchListener {
        void onMessageTouched();
    }

    /**
     * Treats the record id as the adapter position for the lookup. If that row is not on screen it
     * logs and returns, and ViewLayoutWatcher retries on later layouts while the message is still
     * ongoing.
     */
    private void playSpeakAnimation(boolean isStartPlay, AiTranslateRecord data) {
        if (data == null) {
            Logger.w(TAG, "palyAnimImageView: data is null");
            return;
        }
        int position = data.getRecordId();
        BubbleOutMessageViewHolder outMessageViewHolder = getMessageViewHolder(position);
        if (outMessageViewHolder == null) {
            Logger.e(TAG, "palyAnimImageView error: outMessageViewHolder is null, the position is " + position + " and isStartPlay: " + isStartPlay);
            return;
        }
        if (isStartPlay) {
            outMessageViewHolder.startAnimation();
        } else {
            outMessageViewHolder.stopAnimation();
        }
    }

    /**
     * The record is stored in the callback helper before speaking, so the start callback knows
     * which bubble to animate. Without a speak helper nothing is spoken, but the pending record is
     * still replaced.
     */
    private void startTtsPlayback(String text, AiTranslateRecord record) {
        if (this.ttsHelperListener != null) {
            this.ttsHelperListener.setPendingRecord(record);
        }
        if (this.ttsSpeakHelper != null) {
            this.ttsSpeakHelper.speak(text, this.ttsHelperListener);
        }
    }

    /**
     * Runs on the UI thread through the helper's onStart post; it marks the record as ongoing,
     * animates it and notifies the send listener.
     */
    private void beginSpeaking(AiTranslateRecord record) {
        setOngoingSpeakMessage(record);
        playSpeakAnimation(true, getOngoingSpeakMessage());
        if (this.onSendMessageListener != null) {
            this.onSendMessageListener.onSendMessageStart();
        }
    }

    /**
     * Acts only while a message is ongoing and then clears it, so a repeated finish callback does
     * not notify the listener a second time.
     */
    private void endSpeaking(boolean synthesizeStatus) {
        if (getOngoingSpeakMessage() != null) {
            playSpeakAnimation(false, getOngoingSpeakMessage());
            setOngoingSpeakMessage(null);
            if (this.onSendMessageListener != null) {
                this.onSendMessageListener.onSendMessageEnd(synthesizeStatus);
            }
        }
    }

    public void onCaptionHidden() {}

    public void unregisterAdapter() {
        if (messageAdapter != null) {
            TranslationRecordRepository.getInstance().unregisterAdapter(this.messageAdapter);
        }
    }

    public void setCaptionListener(Object listener) {}

    /**
     * Does nothing unless the listener reports edit mode. Checkboxes are hidden and the list
     * rebound only when the footer menu exists; check mode is left in either case.
     */
    public void exitEditMode() {
        if (editModeListener == null ||
                !editModeListener.isEditMode()) {
            return;
        }
        editModeListener.exitEditMode();
        messageAdapter.exitCheckMode();
        if (editModeMenu != null) {
            editModeMenu.setVisibility(View.GONE);
            setCheckboxesVisible(false);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void deleteMessage(AiTranslateRecord record) {
        showDeleteDialog(record);
    }

    /**
     * Jumps to the last item without animation, then queues auto-scroll on so later messages keep
     * the list at the bottom.
     */
    public void scrollToLatest() {
        scrollToLast(false);
        scrollToBottomLater(true);
    }

    /**
     * Synchronized together with its getter, so the record can be handed between threads.
     */
    public synchronized void setLatestPartialMessageData(AiTranslateRecord record) {
        latestPartialMessage = record;
    }

    /**
     * Does nothing when the views are missing or a fade is already running, and in that case it
     * also skips the scroll. The fade lasts 300 ms and ends INVISIBLE rather than GONE. Even when
     * the button was already hidden, auto-scroll is turned on and the list jumps to the bottom.
     */
    public void hideScrollDownButton() {
        View button = this.scrollDownButton;
        if (button == null || this.messageList == null) {
            return;
        }
        if (buttonAnimating) {
            return;
        }
        if (this.scrollDownButton.getVisibility() == View.VISIBLE) {
            buttonAnimating = true;
            this.scrollDownButton.setAlpha(1f);
            this.scrollDownButton.animate().alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scrollDownButton.setVisibility(View.INVISIBLE);
                            scrollDownButton.setAlpha(0f);
                            buttonAnimating = false;
                        }})
                    .start();
        }

        this.messageList.setNeedAutoScrollToBottom(true);
        this.messageList.scrollToBottom();
    }

    /**
     * Replaces the checked map with every entry from the adapter's sentences, which selects all.
     * It rebinds the list and returns the adapter's item count; the selection listener is not
     * notified.
     */
    public int restoreSelection() {
        messageAdapter.getCheckedMessages().clear();
        messageAdapter.getCheckedMessages().putAll(messageAdapter.getSentences());
        messageAdapter.notifyDataSetChanged();
        return messageAdapter.getItemCount();
    }

    /**
     * Wraps the single record in a one-entry map keyed by its custom key, so it goes through the
     * same share call that onSave uses for the checked set.
     */
    public void saveMessage(AiTranslateRecord record) {
        Logger.d(TAG, "onSaveAction: " + record);
        if (editModeMenu == null) {
            return;
        }
        Map<CustomKey, AiTranslateRecord> checkedRecords = new ConcurrentHashMap<>();
        checkedRecords.put(record.getCustomKey(), record);
        editModeMenu.share(checkedRecords);
    }

    public void initEditMenu() {
        // Without the footer menu in the layout, editModeMenu stays null. Copy, save and the
        // edit-mode footer then become no-ops.
        if (findViewById(R.id.footer_menu) != null) {
            // Starts hidden and registers this view, so the footer's copy, save and delete reach
            // onCopy, onSave and onDelete.
            editModeMenu = (EditModeMenuView) findViewById(R.id.footer_menu);
            editModeMenu.setVisibility(View.GONE);
            editModeMenu.setItemOptionMenuActionListener(this);
        }
    }

    /**
     * Acts only when the button is not already visible. Auto-scroll is turned off first, so
     * incoming messages do not pull the list away from where the user is reading. The bottom
     * margin uses the smaller dimension while the keyboard is up, and only when the button sits in
     * a FrameLayout. The fade-in runs from the current alpha, which is 0 after a hide, to 1 over
     * 300 ms.
     */
    public void showScrollDownButton() {
        if (this.scrollDownButton != null && this.scrollDownButton.getVisibility() != View.VISIBLE) {
            if (this.messageList != null) {
                this.messageList.setNeedAutoScrollToBottom(false);
            }
            ViewGroup.LayoutParams layoutParams = scrollDownButton.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                if (InputMethodManagerUtils.getInstance(getContext()).isVisibleInputMethodWindow()) {
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_161_7);
                } else {
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.px_413_05);
                }
                scrollDownButton.setLayoutParams(params);
            }

            this.scrollDownButton.setVisibility(View.VISIBLE);
            this.scrollDownButton.animate().alpha(1f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scrollDownButton.setAlpha(1f);
                        }})
                    .start();
        }
    }

    public void refreshItems() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the checked map and rebinds the list without notifying the selection listener.
     */
    public void clearSelection() {
        messageAdapter.getCheckedMessages().clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCopy() {
        // The text is built before the footer check, so it is computed even when the footer menu
        // is missing.
        String sharedText = getCheckedMessageText();
        if (editModeMenu == null) {
            return;
        }
        editModeMenu.showToast(sharedText);
        exitEditMode();
    }

    @Override
    public void onSave() {
        Logger.d(TAG, "onSaveAction: no param");
        if (editModeMenu == null) {
            return;
        }
        editModeMenu.share(messageAdapter.getCheckedMessages());
    }

    @Override
    public void onDelete() {
        showDeleteDialog(null);
    }

    /**
     * Outside check mode, a tap is turned into a click on the bubble's speaking image, so the
     * bubble's own click handling runs. In check mode the record is added to the checked map under
     * its custom key, so tapping it again keeps the count the same. The new count is reported and
     * only that row is rebound.
     */
    private void selectOrClickItem(AiTranslateRecord data, int position) {
        if (!messageAdapter.isCheckMode()) {
            BubbleOutMessageViewHolder outMessageViewHolder = getMessageViewHolder(position);
            if (outMessageViewHolder != null) {
//              调用View的performclick()方法，会产生如下影响
//              1、主动调用事件响应函数（onClick））
//              2、视图产生明显的点击效果
                    View speakingView = outMessageViewHolder.getAnimImageView();
                    if (speakingView != null) {
                        speakingView.performClick();
                    }
            }
        } else {
            messageAdapter.getCheckedMessages().put(data.getCustomKey(), data);
            int count = messageAdapter.getCheckedMessages().size();
            if (selectItemChangeListener != null) {
                selectItemChangeListener.onSelectItemCountChanged(count);
            }
            messageAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Does nothing on an empty adapter; otherwise it scrolls to index count - 1.
     */
    private void scrollToLast(boolean smooth) {
        if (messageAdapter.getItemCount() > 0) {
            scrollToPosition(messageAdapter.getItemCount() - 1, smooth);
        }
    }

    /**
     * The smooth mode moves only when the target is more than 15 items from the first visible one,
     * and then it goes to a point 15 items short of the target. For example, with the first
     * visible item at 5 and a target of 40, delta is 35 and it scrolls smoothly to 25. A delta
     * within ±15 does not scroll at all. The non-smooth mode jumps straight to the target.
     */
    private void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            int deltaValue = position - layoutManager.findFirstVisibleItemPosition();
            int smoothPosition = -1;

            if (deltaValue > 15) {
                smoothPosition = Math.max(0, position - 15);
            } else if (deltaValue < -15) {
                smoothPosition = Math.min(layoutManager.getItemCount() - 1, position + 15);
            }

            if (smoothPosition != -1) {
                messageList.smoothScrollToPosition(smoothPosition);
            }
        } else {
            messageList.scrollToPosition(position);
        }
    }

    /**
     * Does nothing without a listener or when already in edit mode. The pressed record starts out
     * checked only when the footer menu exists.
     */
    private void enterEditMode(AiTranslateRecord data) {
        if (editModeListener == null ||
                editModeListener.isEditMode()) {
            return;
        }
        editModeListener.enterEditMode();
        messageAdapter.enterCheckMode();
        if (editModeMenu != null) {
            editModeMenu.setVisibility(View.VISIBLE);
            setCheckboxesVisible(true);
            messageAdapter.getCheckedMessages().put(data.getCustomKey(), data);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false when it handled back by leaving edit mode, and true when the caller should
     * handle back itself.
     */
    public boolean onBackPressedInEditMode() {
        if (messageAdapter.isCheckMode()) {
            exitEditMode();
            return false;
        }
        return true;
    }

    public EditModeListener getEditModeListener() {
            return editModeListener;
    }

    /**
     * Uses the same two margins as showScrollDownButton. New layout params are set only when the
     * value actually changes, which avoids a relayout on repeated calls.
     */
    public void updateDownButtonMargin(boolean inputModeActivated) {
        View button = this.scrollDownButton;
        if (button != null) {
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                int targetMargin;
                if (inputModeActivated) {
                    targetMargin = getResources().getDimensionPixelSize(R.dimen.px_161_7);
                } else {
                    targetMargin = getResources().getDimensionPixelSize(R.dimen.px_413_05);
                }

                if (params.bottomMargin != targetMargin) {
                    params.bottomMargin = targetMargin;
                    this.scrollDownButton.setLayoutParams(params);
                }
            }
        }
    }

    public void setEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    /** While the quick phrase row shows, the list's footer takes the compose area's height. */
    public void setQuickPanelShown(boolean shown) {
        messageAdapter.hideFooter(shown);
    }

    /**
     * Applies only when the parent gave this view RelativeLayout params; any other type is left
     * unchanged.
     */
    public void setBottomMargin(int margin) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
            params.bottomMargin = margin;
            this.setLayoutParams(params);
        }

    }

    public synchronized AiTranslateRecord getLatestPartialMessage() {
        return latestPartialMessage;
    }

    public MessageTouchListener getMessageItemTouchListener() {
        return messageItemTouchListener;
    }

    public OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    public AiTranslateRecord getOngoingSpeakMessage() {
        return ongoingSpeakMessage;
    }

    public RecyclerView getRecyclerView() {
        return messageList;
    }

    public TtsCallbackHelper getTtsHelperListener() {
        return ttsHelperListener;
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {}

    public void setLongClickMessage(AiTranslateRecord longClickMessage) {
        longClickRecord = longClickMessage;
    }

    public void setOngoingSpeakMessage(AiTranslateRecord ongoingSpeakMessage) {
        MessageContainerView.this.ongoingSpeakMessage = ongoingSpeakMessage;
    }

    /**
     * Negative positions are ignored. The button is shown first so auto-scroll is off, and the
     * smooth scroll is posted so it runs after any pending layout pass.
     */
    public void setPosition(int position) {
        if (position >= 0 && messageList != null) {
            showScrollDownButton();
            this.messageList.post(() -> smoothScrollTo(position));
        }
    }

    public void setSelectItemChangeListener(ISelectItemChangeListener listener) {
        selectItemChangeListener = listener;
    }

    public void setTtsSpeakHelper(ITtsSpeakHelper ttsSpeakHelper) {
        this.ttsSpeakHelper = ttsSpeakHelper;
    }

    /**
     * Orders records by record time, earliest first.
     */
    public static class RecordTimeComparator implements Comparator<AiTranslateRecord> {
        public RecordTimeComparator() {
        }

        public int compare(AiTranslateRecord a, AiTranslateRecord b) {
            return Long.valueOf(a.getRecordTime()).compareTo(b.getRecordTime());
        }
    }

    /**
     * Holds the view weakly, so a TTS engine that keeps this callback does not keep the view
     * alive. Both callbacks post to the UI thread, since the view changes animations and calls
     * listeners. The record animated on start is the one set by the most recent startTtsPlayback
     * when the posted start runs.
     */
    public static class TtsCallbackHelper implements ITtsHelper {
        private final WeakReference<MessageContainerView> viewRef;
        private AiTranslateRecord pendingRecord;

        public TtsCallbackHelper(MessageContainerView view) {
            this.viewRef = new WeakReference(view);
        }

        public void setPendingRecord(AiTranslateRecord record) {
            this.pendingRecord = record;
        }

        private void notifySpeakStart(MessageContainerView view) {
            view.beginSpeaking(pendingRecord);
        }

        @Override
        public void onStart() {
            if (this.viewRef != null) {
                MessageContainerView view = this.viewRef.get();
                if (view != null) {
                    ThreadUtils.postOnUiThread(() -> notifySpeakStart(view));
                }
            }

        }


        @Override
        public void onFinish(boolean synthesizeStatus) {
            if (this.viewRef != null) {
                MessageContainerView view = this.viewRef.get();
                if (view != null) {
                    ThreadUtils.postOnUiThread(() -> view.endSpeaking(synthesizeStatus));
                }
            }

        }
    }

    /**
     * On every global layout it restarts the speaking animation for the ongoing message. This lets
     * a row that was rebound or scrolled back into view show the animation again; it does nothing
     * while no message is being spoken.
     */
    private static class ViewLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        private final WeakReference<MessageContainerView> viewRef;

        public ViewLayoutWatcher(MessageContainerView view) {
            this.viewRef = new WeakReference(view);
        }

        public void onGlobalLayout() {
            if (this.viewRef != null) {
                MessageContainerView view = this.viewRef.get();
                if (view != null) {
                    if (view.getOngoingSpeakMessage() != null) {
                        view.playSpeakAnimation(true, view.getOngoingSpeakMessage());
                    }
                }
            }

        }
    }
}
