/*
 * Card that shows word suggestions for typed text and a list of recent lookups. A search stores
 * the query, fetches an authorization key through EngineWrapper, then posts from, to and text to
 * the suggestion endpoint; the parsed result goes to the adapter in onResponse. History lives in
 * AssociationWordRepository: saveHistory removes an existing row for the word and caps the list at
 * 15, loadHistory fills the adapter, and the clear button deletes everything after a confirm
 * dialog. The view fields are set only by bindViews, and the constructor and visibility helpers
 * skip their work when those fields are null.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.AssociationalWordAdapter;
import app.util.PackageUtils;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import io.reactivex.SingleObserver;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.room.AssociationWordRepository;
import com.xiaomi.aiasst.vision.room.AssociationalWordData;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.AssociationalWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationRecyclerView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseTranslationCard;

import io.reactivex.disposables.Disposable;

import callback.Callback;

import io.reactivex.functions.Action;

import dialog.BaseAlertDialog;

import animation.AnimationParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import miuix.animation.Folme;

import app.vision.log.Logger;

public class AssociationalWordResultView extends BaseTranslationCard implements OkHttpUtils.ResultCallback, Action {

    /**
     * Runs as a chain of asynchronous steps: delete any row for this word, then read all rows,
     * then insert. For example, with 15 stored rows the row at index 14 is deleted and the new one
     * inserted, so the count stays at 15. Failures in the read are ignored.
     */
    public static void saveHistory(final String word, final String exp, Context context) {
        final AssociationWordRepository associationWordRepository = AssociationWordRepository.getInstance(context);
        associationWordRepository.deleteRepeatData(word, new Action() {
            @Override
            public void run() {
                associationWordRepository.getAll(new SingleObserver() {
                    public void insertRecord(List<AssociationalWordData> list) {
                        // Keep at most 15 history entries: drop the oldest before inserting
                        if (list.size() >= 15) {
                            // The delete and the insert are both issued here with empty completion
                            // callbacks, so nothing waits for either to finish.
                            associationWordRepository.delete(() -> {
                            }, list.get(14));
                            AssociationalWordData data = new AssociationalWordData();
                            data.setWord(word);
                            data.setExp(exp);
                            associationWordRepository.insert(() -> {
                            }, new AssociationalWordData[]{data});
                        } else {
                            AssociationalWordData data = new AssociationalWordData();
                            data.setWord(word);
                            data.setExp(exp);
                            associationWordRepository.insert(() -> {
                            }, new AssociationalWordData[]{data});
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        insertRecord((List<AssociationalWordData>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });


    }

    /**
     * Called back from EngineWrapper.getAuthorization; with a null key no request is sent and the
     * card keeps whatever it showed before.
     */
    private void handleAuthorization(LanguageResourcesBean sourceBean, LanguageResourcesBean targetBean, String AuthorizationKey) {
        if (AuthorizationKey != null) {
            requestAssociation(AuthorizationKey, sourceBean, targetBean);
        } else {
            Logger.debug(tag, " AssociationalWordResultView -> requestTranslate() ->  authorizationAction null");
        }
    }

    private final String tag = "AssociationalWordResultView";
    private final AssociationalWordAdapter adapter;
    private AnimationRecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    private final Callback clearAction;
    private final Callback emptyAction;
    /**
     * Last text passed to search; requestAssociation reads it when the key arrives, so the newest
     * query is sent even if search ran again meanwhile. It is also passed to the adapter to mark
     * matches, and reset sets it to null.
     */
    String query;

    private ViewGroup contentControl;

    private TextView historyText;
    private ImageView clearButton;
    /**
     * The params and headers maps are created once and overwritten on each request.
     */
    private HashMap<String, Object> params;
    private HashMap<String, String> headers;

    /**
     * clearAction runs after history is cleared or found empty; emptyAction runs when results
     * arrive while the adapter has no top items.
     */
    public AssociationalWordResultView(Context context, View.OnClickListener onClickListener, Callback clearAction, Callback emptyAction) {
        super(context);
        this.clearAction = clearAction;
        this.emptyAction = emptyAction;
        adapter = new AssociationalWordAdapter(context, onClickListener);

        // recyclerView is assigned only in bindViews; if it is still null the constructor logs and
        // returns, so no layout manager, item spacing or clear button handling is set up.
        if (recyclerView == null) {
            Logger.error(tag, "recyclerView is null!");
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getContext()
        );
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                // Every item gets the same bottom gap, read once from the px_11 dimension when the
                // decoration is created.
                final int bottomOffset = context.getResources().getDimensionPixelSize(R.dimen.px_11);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = bottomOffset;
                }
            };
        }

        recyclerView.addItemDecoration(itemDecoration);

        initClearButton();
    }

    private void requestAssociation(String AuthorizationKey, LanguageResourcesBean sourceBean, LanguageResourcesBean targetBean) {
        // Headers are built only once, but the Authorization value is set on every request to the
        // key that getAuthorization hands.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("User-Agent", "Build/" + PackageUtils.getCachedVersionCode(getContext()));
        }
        headers.put("Authorization", AuthorizationKey);

        if (params == null) {
            params = new HashMap<>();
        }

        // Each side prefers the language code meant for suggestions and falls back to the
        // translation code when that is null; the same rule applies to to below.
        if (sourceBean.getAssociationalWordLang() == null) {
            params.put("from", sourceBean.getTranslationLang());
        } else {
            params.put("from", sourceBean.getAssociationalWordLang());
        }

        if (targetBean.getAssociationalWordLang() == null) {
            params.put("to", targetBean.getTranslationLang());
        } else {
            params.put("to", targetBean.getAssociationalWordLang());
        }

        params.put("text", query);
        // This object is the callback, so the reply arrives in onResponse or onFailure.
        OkHttpUtils.doPost(OkHttpUtils.ASSOCIATIONAL_WORD_URL, headers, params, this);
    }

    /**
     * Hides or shows the history block; it does nothing when bindViews did not find
     * content_control.
     */
    private void setContentVisible(boolean show) {
        if (contentControl != null) {
            contentControl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter, visibility and clearAction updates run only after the repository reports that
     * deleteAll finished.
     */
    private void clearAllHistory() {
        AssociationWordRepository.getInstance(getContext()).deleteAll(new Action() {
            @Override
            public void run() {
                if (adapter != null)
                    adapter.clearItems();
                setContentVisible(false);
                if (clearAction != null)
                    clearAction.run();
                Logger.debug(tag, "Clear all history records successfully");
            }
        });
    }

    private void showClearDialog() {
        if (getContext() == null) {
            return;
        }
        new BaseAlertDialog.AlertDialogBuilder(getContext(), R.style.AlertDialog_Theme_DayNight_Danger)
                .setTitle(R.string.tx_clear_history_record_dialog_title)
                .setMessage(R.string.tx_clear_history_record_dialog_hint)
                .setNegativeButton(R.string.cancel_text, null)
                .setPositiveButton(R.string.delete_message, (dialog1, which) -> onClearConfirmed(dialog1, which))
                .show();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        clearAllHistory();
    }

    /**
     * Reloads the adapter rows and re-reads the text color and delete icon so they follow the
     * current day or night resources.
     */
    public void applyTheme() {
        if (adapter != null)
            adapter.refresh();

        historyText.setTextColor(getContext().getColor(R.color.miuix_default_color_on_surface_octonary));
        clearButton.setImageResource(R.drawable.ic_delete_item);
    }

    private void initClearButton() {
        if (clearButton == null) {
            return;
        }
        // Folme touch feedback dims the button to half opacity while it is pressed.
        Folme.use(clearButton).touch().setAlpha(0.5f).handleTouchOf(clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        });

    }

    public void search(Editable editable, LanguageResourcesBean sourceBean, LanguageResourcesBean targetBean) {
        // String.valueOf turns a null Editable into the text "null".
        this.query = String.valueOf(editable);
        EngineWrapper.getInstance().getAuthorization(AuthorizationKey -> handleAuthorization(sourceBean, targetBean, AuthorizationKey));
    }

    public void setAnimationParams(AnimationParams animationParams) {
        recyclerView.setStartAnimation(animationParams);

    }

    /**
     * Empty implementation of Action; nothing in this class passes itself as an Action.
     */
    @Override
    public void run() {

    }

    public void reset() {
        this.query = null;
        if (adapter != null) {
            adapter.clearItems();
        }
    }


    @Override
    public void onFailure(IOException e, String key) {
        Logger.debug(tag, "  AssociationalWordResultView request Error : " + e.getMessage());
        try {
            adapter.setKeyword(query);
        } catch (Exception exception) {

        }
    }

    @Override
    public void onResponse(String response, String key) {
        Logger.debug(tag, "   " + "onResponse  : " + response);
        // A malformed response is logged and ignored; a null or empty body can yield null, which
        // the status check below treats like an error.
        BaseTranslateResultBean<AssociationalWordResultBean> translateResultBean;
        try {
            translateResultBean = OkHttpUtils.getGson().fromJson(response, new TypeToken<BaseTranslateResultBean<AssociationalWordResultBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            Logger.debug(tag, "  AssociationalWordResultView parse Error : " + e.getMessage());
            return;
        }
        // A null body, a missing status, code -1 or missing data all leave the card unchanged, as
        // does an empty result list, so earlier items stay visible.
        if (translateResultBean == null || translateResultBean.getStatus() == null || translateResultBean.getStatus().getCode() == -1 || translateResultBean.getData() == null) {
        } else {
            if (translateResultBean.getData().getResult() != null && translateResultBean.getData().getResult().size() > 0) {
                // Results replace the history view, so the history block is hidden first.
                setContentVisible(false);
                // emptyAction runs only when the adapter had no top items before these results are
                // set.
                if (adapter.getTopThreeItems().isEmpty()) {
                    emptyAction.run();
                }
                adapter.setItems(translateResultBean.getData().getResult(), query);
            }
        }
    }

    public void saveRecord(String word, String exp) {
        AssociationalWordResultView.saveHistory(word, exp, getContext());
    }

    /**
     * Reads all rows. An empty list runs clearAction and hides the block. Otherwise the adapter is
     * updated only when its top items differ from the stored list, and the block is shown.
     */
    public void loadHistory() {
        AssociationWordRepository.getInstance(getContext()).getAll(new SingleObserver() {
            private Disposable disposable;

            public void handleList(List<AssociationalWordData> list) {
                if (list.isEmpty()) {
                    clearAction.run();
                    setContentVisible(false);
                } else {
                    if (!adapter.getTopThreeItems().equals(list)) {
                        adapter.setItems(((ArrayList<AssociationalWordData>) list), query);
                    }
                    setContentVisible(true);
                }
                // The subscription is disposed once the list has been handled, or on error below.
                disposable.dispose();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(Object o) {
                handleList((List<AssociationalWordData>) o);
            }

            @Override
            public void onError(Throwable e) {
                disposable.dispose();
            }
        });
    }

    @Override
    public String getSubtitle() {
        // This card has no subtitle.
        return null;
    }

    @Override
    public ViewGroup getRootView() {
        return getCardView();
    }

    @Override
    protected void bindViews() {
        // When the card view is missing every view field stays null, and the constructor,
        // initClearButton and setContentVisible then skip their setup.
        View view = getCardView();
        if (view == null) {
            Logger.error(tag, "getCardView() is null!");
            return;
        }

        recyclerView = view.findViewById(R.id.recyclerView);
        historyText = view.findViewById(R.id.tv_history);
        clearButton = view.findViewById(R.id.btn_clear_history);
        contentControl = view.findViewById(R.id.content_control);
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids recyclerView, tv_history, btn_clear_history and content_control are
        // looked up in bindViews.
        return R.layout.layout_associational_word_result;
    }
}
