/*
 * Lists at most two suggested words, each row showing the word and its explanation, with the part
 * that matches the current query colored blue. setListData replaces the rows and the query
 * together. notifyDataSetChanged(String) changes only the query and rebinds the existing rows.
 * Every row carries its word as the item view tag and shares one click listener, so that listener
 * reads the tag to know which word was tapped.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.room.AssociationalWordData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 联想单词展示列表适配器
 */

public class AssociationalWordResultAdapter extends RecyclerView.Adapter<AssociationalWordResultAdapter.AssociationalWordResultViewHolder> {
    private final ArrayList<AssociationalWordData> list;
    private View.OnClickListener onClickListener;
    private final LayoutInflater layoutInflater;
    /**
     * Query text to highlight; null turns highlighting off.
     */
    private String lenovoContent;

    /**
     * @param onClickListener 每一行的点击事件
     */
    public AssociationalWordResultAdapter(Context context, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        list = new ArrayList<>();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public AssociationalWordResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.associational_word_result_list_item_layout, parent, false);
        return new AssociationalWordResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssociationalWordResultViewHolder holder, int position) {
        AssociationalWordData data = list.get(position);
        String wordText = data.getWord();
        // Colors are set on every bind so that recycled rows, and rows rebound after a theme
        // change, use the current resources.
        holder.wordText.setTextColor(holder.wordText.getContext().getColor(R.color.lenovo_word_list_item_title_text_color));
        if (lenovoContent != null) {
            try {
                // The query is compiled as a regular expression, not quoted; an invalid pattern
                // throws, is caught below, and the row shows plain text.
                if (Pattern.compile(lenovoContent, Pattern.CASE_INSENSITIVE).matcher(wordText).find()) {
                    // The span position comes from a literal, case-insensitive indexOf. If the
                    // regex matched but the literal text is absent, index is -1 and plain text is
                    // shown. Example: query "ap" on "Apple" gives index 0 and colors characters 0
                    // to 2.
                    int index = wordText.toLowerCase(Locale.ROOT).indexOf(lenovoContent.toLowerCase(Locale.ROOT));
                    if (index == -1) {
                        holder.wordText.setText(wordText);
                    } else {
                        SpannableString spannableString = new SpannableString(wordText);
                        spannableString.setSpan(
                                new ForegroundColorSpan(holder.wordText.getResources().getColor(R.color.blue, holder.wordText.getContext().getTheme())),
                                index,
                                index + lenovoContent.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        holder.wordText.setText(spannableString);
                    }
                } else {
                    holder.wordText.setText(wordText);
                }
            } catch (Exception e) {
                holder.wordText.setText(wordText);
            }
        } else {
            holder.wordText.setText(wordText);
        }


        holder.wordTextContent.setTextColor(holder.wordTextContent.getContext().getColor(R.color.lenovo_word_list_item_content_text_color));
        holder.wordTextContent.setText(data.getExp());

        // The tag is how the shared listener tells rows apart.
        holder.itemView.setTag(wordText);
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * @return 显示多少个的联想词， 只显示2个
     */
    @Override
    public int getItemCount() {
        // Example: 5 suggestions show 2 rows, 1 suggestion shows 1 row.
        return Math.min(list.size(), 2);
    }

    public void clearListData() {
        // Skips the notify when the list is already empty.
        if (list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * @return 获取列表的子项内容，只取前两项
     */
    public List<AssociationalWordData> getListData() {
        // Returns a new list holding the same rows that getItemCount exposes, so changing it does
        // not touch the adapter's data.
        List<AssociationalWordData> mList = new ArrayList<>();
        if (list.size() == 1) {
            mList.add(list.get(0));
        } else if (list.size() > 1) {
            mList.add(list.get(0));
            mList.add(list.get(1));
        }
        return mList;
    }

    /**
     * @param result 设置联想单词的列表
     */
    public void setListData(ArrayList<AssociationalWordData> result, String lenovoContent) {
        this.lenovoContent = lenovoContent;
        if (list.size() > 0) {
            list.clear();
        }
        // result must not be null, since addAll throws on null.
        list.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * @param lenovoContent 数据列表发生了变化
     */

    public void notifyDataSetChanged(String lenovoContent) {
        this.lenovoContent = lenovoContent;
        // Only the highlight changes, so the existing rows are rebound in place without replacing
        // their data.
        notifyItemRangeChanged(0, list.size());
    }


    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * item类型为 每个item为一行，包含两部分，一部分是为单词内容 ，一部分带有音标的中文解释
     * 单词内容为第一行文本，带有音标的中文解释为第二行文本。
     */
    public static class AssociationalWordResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView wordText;
        private final TextView wordTextContent;

        public AssociationalWordResultViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.associational_word_text);
            wordTextContent = itemView.findViewById(R.id.associational_word_text_content);

        }
    }
}
