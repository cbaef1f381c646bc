package dictionary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.WebInterpretationBean;

import java.util.ArrayList;
import java.util.List;

import app.dictionary.BilingualSentenceAdapter;

/**
 * Lists the web meanings of a looked-up word: each row is numbered, shows the key phrase (the
 * looked-up word in bold where it occurs) and its meanings joined by "; ".
 */
public class WebInterpretationAdapter extends RecyclerView.Adapter<BilingualSentenceAdapter.SentenceViewHolder> {

    private final Context context;
    private final String word;
    private final List<WebInterpretationBean> items = new ArrayList<>();

    public WebInterpretationAdapter(Context context, String word) {
        this.context = context;
        this.word = word;
    }

    public void setItems(List<WebInterpretationBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BilingualSentenceAdapter.SentenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bilingual_sentences_item_layout, parent, false);
        return new BilingualSentenceAdapter.SentenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BilingualSentenceAdapter.SentenceViewHolder holder, int position) {
        WebInterpretationBean bean = items.get(position);
        holder.getIndexText().setText(String.valueOf(position + 1));
        String key = bean.getKey() == null ? "" : bean.getKey();
        SpannableString title = new SpannableString(key);
        if (!TextUtils.isEmpty(word)) {
            int start = key.toLowerCase().indexOf(word.toLowerCase());
            if (start >= 0) {
                title.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.getTitleText().setText(title);
        List<String> values = bean.getValue();
        holder.getContentView().setWords(values == null ? new ArrayList<>()
                : java.util.Collections.singletonList(TextUtils.join("; ", values)), false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
