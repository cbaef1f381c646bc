/*
 * Shows a list of canned message phrases in a RecyclerView and keeps them saved per locale in the
 * default shared preferences. load() builds the inner SmsPhraseData store, which reads the saved
 * list or seeds a default one, and then refills the adapter's rows from it. setPhrase, addPhrase
 * and deletePhrase each change the store, which saves itself, and then refresh the whole list.
 * Taps pass the phrase to a listener when the host is MessageActivity. Long presses record the row
 * position before the edit and delete context menu opens.
 */
package com.xiaomi.aiasst.vision.ui.phrase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.MessageActivity;
import com.xiaomi.aiasst.vision.ui.baseview.BaseRecyclerAdapter;
import com.xiaomi.aiasst.vision.ui.baseview.BaseRecyclerViewHolder;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import miuix.animation.Folme;
import miuix.appcompat.app.AlertDialog;

public class PhraseListAdapter extends BaseRecyclerAdapter<String> {
    private Activity mActivity;
    /**
     * Adapter position of the last tapped or long-pressed row, recorded before the context menu
     * opens so a chosen action can be tied to a row.
     */
    private int mPosition;
    private LayoutInflater mInflater;
    private Context mContext;
    private final int mItemLayout;
    private SmsPhraseData mSmsPhraseData;
    /**
     * Cap used by isFull with a strict greater-than, so 50 phrases are not full and 51 are.
     */
    private static final int PHRASE_MAX_NUMBER = 50;

    private IPhraseSelectedListener mPhraseSelectedListener;

    private AlertDialog mMenuDialog;

    public PhraseListAdapter(Activity activity, int layoutId) {
        super();
        mActivity = activity;
        mContext = activity;
        mItemLayout = layoutId;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must run before the edit methods, which do nothing while the store is null. Each call
     * rebuilds the store from preferences and replaces all adapter rows.
     */
    public void load() {
        mSmsPhraseData = new SmsPhraseData();
        removeAllData();
        addDataList(mSmsPhraseData.getSmsPhrases(), true);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Reads straight from the store, so it needs load() first and an index from 0 to count minus
     * 1.
     */
    public String getItem(int position) {
        return mSmsPhraseData.getSmsPhrases().get(position);
    }

    public void setPhraseSelectedListener(IPhraseSelectedListener listener) {
        this.mPhraseSelectedListener = listener;
    }

    @NonNull
    @Override
    public CommonExpressionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = mInflater.inflate(mItemLayout, parent, false);
        return new CommonExpressionViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Returning false leaves the long press unconsumed, so Android still builds the context
        // menu after the position is recorded.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setPosition(holder.getAdapterPosition());
                return false;
            }
        });
    }

    /**
     * The store ignores out-of-range positions, but the list still refreshes. Rows rebind from the
     * store in setData, so the adapter's own data is not touched here.
     */
    public void setPhrase(int position, String text) {
        if (mSmsPhraseData == null) return;
        mSmsPhraseData.setPhrase(position, text);
        notifyDataSetChanged();
    }

    public void addPhrase(String text) {
        if (mSmsPhraseData == null) return;
        // The store inserts the new phrase at index 0, the top of its list, and saves it before
        // the adapter row is added.
        mSmsPhraseData.addPhrase(text);
        addData(text);
        notifyDataSetChanged();
    }

    public void deletePhrase(int position) {
        if (mSmsPhraseData == null) return;
        mSmsPhraseData.deletePhrase(position);
        removeData(position);
        notifyDataSetChanged();
    }

    /**
     * Returns false before load(), since there is no store to count.
     */
    public boolean isFull() {
        if (mSmsPhraseData == null) return false;
        return mSmsPhraseData.getCount() > PHRASE_MAX_NUMBER;
    }

    public void dismissMenuDialog() {
        if (mMenuDialog != null) {
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
    }

    public interface IPhraseSelectedListener {
        boolean onPhraseItemSelected(String item);
    }

    /**
     * Uses the position as the id, so ids shift whenever rows are added or removed above a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class CommonExpressionViewHolder extends BaseRecyclerViewHolder<String> implements View.OnCreateContextMenuListener {
        View mItemView;
        public CommonExpressionViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;

            // Adds Folme press feedback, a light tint, only where the MIUI SDK reports support for
            // it.
            if (UiUtils.isMiuiSdkSupportFolme()) {
                Folme.useAt(mItemView).touch().setTint(0.2f, 0f, 0f, 0f).handleTouchOf(mItemView);
            }

            // The context menu is attached only for the phrase_list_item layout. Other layouts get
            // click handling alone.
            if (mItemLayout == R.layout.phrase_list_item) {
                mItemView.setOnCreateContextMenuListener(this);
            }

            mItemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    setPosition(getAdapterPosition());
                    // Selection is forwarded only inside MessageActivity, and the listener's
                    // boolean result is ignored.
                    if (mActivity instanceof MessageActivity) {
                        PhraseListItem item = (PhraseListItem) mItemView;
                        if (mPhraseSelectedListener != null) {
                            mPhraseSelectedListener.onPhraseItemSelected(item.getMessageItem());
                        }
                    }
                }
            });
        }

        @Override
        public void setData(String data, int position) {
            // Binds from the store by position instead of using the data argument. A row shows
            // whatever the store holds at that index, or null when the index is out of range.
            PhraseListItem item = (PhraseListItem) mItemView;
            item.bind(mSmsPhraseData.getPhrase(position));
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            PhraseListItem item = (PhraseListItem) v;
            menu.setHeaderTitle(item.getMessageItem());
            // Item ids 0 for edit and 1 for delete tell the two choices apart when the menu
            // selection is handled.
            menu.add(0, 0, 0, v.getResources().getString(R.string.common_edit));
            menu.add(0, 1, 0, v.getResources().getString(R.string.common_delete));
        }
    }

    /**
     * Keeps the phrase list in memory and mirrors it to two preference keys: one holds the
     * tab-joined text and one holds the count.
     */
    private class SmsPhraseData {
        private SharedPreferences mPref;
        private final String PREF_SMS_PHRASE_DATA_COUNT;
        private final String PREF_SMS_PHRASE_DATA;
        private ArrayList<String> mSmsPhrases;
        private final String separator = "\t";

        public SmsPhraseData() {
            mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // The keys include the current locale, so each language and country pair has its own
            // list and its own seeding. For example, "en" and "US" give sms_phrase_data_en_US.
            PREF_SMS_PHRASE_DATA_COUNT = "sms_phrase_data_count_" + language + "_" + country;
            PREF_SMS_PHRASE_DATA = "sms_phrase_data_" + language + "_" + country;

            String data = mPref.getString(PREF_SMS_PHRASE_DATA, "");
            // A count of -1 means the keys were never written for this locale, so the three
            // default strings are seeded and saved at once. Later constructions parse the stored
            // text instead.
            if (mPref.getInt(PREF_SMS_PHRASE_DATA_COUNT, -1) == -1) {
                initSmsPhraseList();
                saveSmsPhraseDate();
            } else {
                parseSmsPhraseData(data);
            }
        }

        public ArrayList<String> getSmsPhrases() {
            return mSmsPhrases;
        }

        public String getPhrase(int position) {
            if (position >= 0 && position < mSmsPhrases.size()) {
                return mSmsPhrases.get(position);
            }
            return null;
        }

        public void setPhrase(int position, String text) {
            if (position >= 0 && position < mSmsPhrases.size()) {
                mSmsPhrases.set(position, text);
                saveSmsPhraseDate();
            }
        }

        public void addPhrase(String text) {
            mSmsPhrases.add(0, text);
            saveSmsPhraseDate();
        }

        public void deletePhrase(int position) {
            if (position >= 0 && position < mSmsPhrases.size()) {
                mSmsPhrases.remove(position);
                saveSmsPhraseDate();
            }
        }

        public int getCount() {
            return mSmsPhrases.size();
        }

        /**
         * Joins phrases with tabs and trims the trailing one, so ["Hi", "Ok"] becomes "Hi\tOk". An
         * empty list writes "" with count 0, which still counts as saved, so the defaults are not
         * seeded again.
         */
        private void saveSmsPhraseDate() {
            StringBuilder data = new StringBuilder();
            for (String message : mSmsPhrases) {
                data.append(message);
                data.append(separator);
            }
            // Guards the trim, since lastIndexOf on an empty builder returns -1 and delete would
            // then throw.
            if (data.length() != 0) {
                data = data.delete(data.lastIndexOf(separator), data.length());
            }
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(PREF_SMS_PHRASE_DATA, data.toString());
            editor.putInt(PREF_SMS_PHRASE_DATA_COUNT, mSmsPhrases.size());
            editor.apply();
        }

        /**
         * StringTokenizer skips empty tokens, so empty phrases and runs of tabs do not come back
         * on reload, and a phrase containing a tab comes back as two phrases.
         */
        private void parseSmsPhraseData(String data) {
            mSmsPhrases = new ArrayList<>();
            StringTokenizer stringTokenizer = new StringTokenizer(data, separator);
            while (stringTokenizer.hasMoreTokens()) {
                mSmsPhrases.add(stringTokenizer.nextToken());
            }
        }

        /**
         * 初始化原始数据
         */
        private void initSmsPhraseList() {
            mSmsPhrases  = new ArrayList<>();
            mSmsPhrases.add(mContext.getResources().getString(R.string.common_expressions_text1));
            mSmsPhrases.add(mContext.getResources().getString(R.string.common_expressions_text2));
            mSmsPhrases.add(mContext.getResources().getString(R.string.common_expressions_text3));
        }
    }
}
