/*
 * Backs a RecyclerView of short message phrases kept in default SharedPreferences under keys tied
 * to the current locale's language and country. loadPhrases builds a PhraseStore, which seeds
 * three default strings on first use or splits the stored tab-joined text, and hands its list to
 * the base adapter. Each PhraseViewHolder binds by position from that store, records the clicked
 * or long-pressed position, and inside MessageActivity passes the clicked phrase text to the
 * registered PhraseSelectListener. Holders for the phrase_list_item layout also build an
 * edit/delete context menu.
 */
package app.phrase.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.MessageActivity;
import com.xiaomi.aiasst.vision.ui.phrase.PhraseListItem;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import com.xiaomi.aiasst.vision.utils.UiUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import miuix.animation.Folme;

public class PhraseListAdapter extends BaseRecyclerAdapter {
    private Context context;
    private Activity activity;
    private PhraseStore phraseStore;

    private LayoutInflater inflater;
    private PhraseSelectListener listener; // 点击后，操作请求被转发的对象
    /**
     * Last clicked or long-pressed row; it can be -1 (RecyclerView.NO_POSITION) if the holder had
     * no adapter position at that moment.
     */
    private int selectedPosition;

    /**
     * Inflated for every row and compared with R.layout.phrase_list_item to decide whether rows
     * get a context menu.
     */
    private final int layoutRes;

    public PhraseListAdapter(Activity activity, int layout) {
        this.activity = activity;
        this.context = activity;
        this.layoutRes = layout;
        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // Returning false leaves the long press unconsumed, so the view's context menu still opens
        // after the position is recorded.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSelectedPosition(holder.getAdapterPosition());
                return false;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must run before rows bind, since bindPhrase reads phraseStore, which is null until here.
     * Each call rebuilds the store from preferences, clears the items and sets the store's list.
     */
    public void loadPhrases() {
        phraseStore = new PhraseStore();
        clearItems();
        setItems(phraseStore.getPhrases(), true);
    }

    @Override
    public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        return new PhraseViewHolder(view);
    }

    /**
     * Sets the phrase selected listener for the adapter.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnPhraseSelectedListener(PhraseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 活动中保存上下文菜单指向的列表项位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Binding goes through onBindItem so every row gets the long-click listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem((BaseViewHolder) holder, position);
    }

    /**
     * This class manages phrase data for the list as well as
     * writing out changes.
     */
    private class PhraseStore {
        private SharedPreferences prefs;
        private ArrayList phrases;

        /**
         * Phrases are joined with tabs in storage, so a phrase that contains a tab loads back as
         * two phrases.
         */
        private final String separator = "\t";
        private final String countKey;
        private final String dataKey;

        /* load phrases from SharedPreferences */
        public PhraseStore() {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // With an en-US default locale, for example, the keys are sms_phrase_data_count_en_US
            // and sms_phrase_data_en_US, so each locale keeps its own list.
            countKey = "sms_phrase_data_count" + "_" + language + "_" + country;
            dataKey = "sms_phrase_data" + "_" + language + "_" + country;

            String data = prefs.getString(dataKey, "");
            // Only -1 (count key absent) is checked. The stored count is otherwise not compared
            // with the parsed data, and the defaults are written back at once so the next load
            // parses them instead of reseeding.
            int count = prefs.getInt(countKey, -1);

            // if keys are not found, initialize with default phrases
            if (count == -1) {
                this.addDefaultPhrases();
                this.savePhrases();
            } else {
                this.parsePhrases(data);
            }
        }

        /* load default phrases from strings.xml */
        private void addDefaultPhrases() {
            phrases = new ArrayList();
            Resources res = context.getResources();
            phrases.add(res.getString(R.string.common_expressions_text1));
            phrases.add(res.getString(R.string.common_expressions_text2));
            phrases.add(res.getString(R.string.common_expressions_text3));
        }

        /* parse phrases into the List phrases */
        private void parsePhrases(String data) {
            phrases = new ArrayList();
            // StringTokenizer skips empty tokens, so leading, trailing or doubled tabs produce no
            // empty phrases, and an empty string yields an empty list.
            StringTokenizer st = new StringTokenizer(data, separator);
            while (st.hasMoreTokens()) {
                phrases.add(st.nextToken());
            }
        }

        /* save phrases in SharedPreferences */
        private void savePhrases() {
            // For phrases "a" and "b" the loop builds "a\tb\t"; the trailing tab is then cut,
            // storing "a\tb" with count 2, and an empty list stores "" with count 0.
            StringBuilder build = new StringBuilder();
            for (String s : (ArrayList<String>) phrases) {
                build.append(s);
                build.append(separator);
            }
            // trim trailing separator from the last phrase
            if (build.length() != 0)
                build.delete(build.lastIndexOf(separator), build.length());

            // save to SharedPreferences
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.putString(dataKey, build.toString());
            prefsEdit.putInt(countKey, phrases.size());
            // apply() writes asynchronously; the in-memory list is already up to date.
            prefsEdit.apply();
        }

        /**
         * Returns the selected phrase
         */
        public String getPhrase(int position) {
            // Out-of-range positions, including -1, return null instead of throwing.
            if (position >= 0 && position < phrases.size()) {
                return (String) phrases.get(position);
            } else {
                return null;
            }
        }

        /**
         * Returns a list of all phrases
         */
        public ArrayList getPhrases() {
            // The store's own list object is returned, not a copy.
            return phrases;
        }
    }

    public class PhraseViewHolder extends BaseViewHolder implements View.OnCreateContextMenuListener {
        View view;

        public PhraseViewHolder(View v) {
            super(v);
            view = v;
            // The touch tint is added only when UiUtils reports the animation SDK is available.
            if (UiUtils.isMiuiSdkSupportFolme()) {
                Folme.useAt(view).touch().setTint(0.2f, 0, 0, 0).handleTouchOf(view);
            }
            // Only rows using the phrase_list_item layout register for a context menu.
            if (layoutRes == R.layout.phrase_list_item) {
                v.setOnCreateContextMenuListener(this);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(getAdapterPosition());
                    // The listener is reached only when the adapter was built with a
                    // MessageActivity, and the row view must then be a PhraseListItem or the cast
                    // throws.
                    if (activity instanceof MessageActivity) {
                        PhraseListItem phraseItem = (PhraseListItem) view;
                        if (listener != null) {
                            listener.onPhraseSelected(phraseItem.getMessageItem());
                        }
                    }
                }
            });
        }

        @Override
        public void bind(Object bean, int itemPosition) {
            bindPhrase((String) bean, itemPosition);
        }

        public void bindPhrase(String item, int position) {
            PhraseListItem listItem = (PhraseListItem) view;
            // The text is looked up in phraseStore by position, so adapter positions must match
            // the store's list order.
            listItem.setMessageItem(phraseStore.getPhrase(position));
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            PhraseListItem phraseItem = (PhraseListItem) v;
            menu.setHeaderTitle(phraseItem.getMessageItem());
            // Item ids 0 and 1 in group 0 tell edit from delete when a menu item is selected.
            menu.add(0, 0, 0, v.getResources().getString(R.string.common_edit));
            menu.add(0, 1, 0, v.getResources().getString(R.string.common_delete));
        }
    }

    /**
     * 为响应在短信发送活动中进行选择而建立的接口
     */
    public interface PhraseSelectListener {
        /**
         * The click handler ignores the boolean result.
         */
        boolean onPhraseSelected(String str);
    }
}
