/*
 * Holds an n-gram language model in one of two forms and scores words with it. Text or binary
 * model data is loaded into a double array trie that maps each n-gram string to an index into a
 * parallel list of log probabilities and back-off weights. The bigram and unigram lookups read
 * that trie and list directly. ARPA-style text or in-memory training instead feeds a smoothing
 * model, and the n-gram probability and insert calls delegate to it. Training counts corpus
 * n-grams up to the set order, then estimates a Katz back-off model and builds its trie,
 * optionally writing the corpus data's text form to a file.
 */
package com.xiaomi.ai.nlp.lm.core;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lm.data.DoubleArrayTrie;
import com.xiaomi.ai.nlp.lm.data.NgramCorpusData;
import com.xiaomi.ai.nlp.lm.data.NgramInfo;
import com.xiaomi.ai.nlp.lm.smooth.BaseSmooth;
import com.xiaomi.ai.nlp.lm.smooth.KatzBackoff;
import com.xiaomi.ai.nlp.lm.util.NgramHelper;
import com.xiaomi.ai.nlp.lm.util.Pair;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LanguageModel {
    /**
     * Log score returned when neither the word nor "<unk>" is found.
     */
    private static final float DEFAULT_SCORE = -40;

    private static final String readmeUrl =
            "http://git.example/ai-common-libs/docs/lm";

    private int order;

    /**
     * ngram词表与数据：
     *  - ngram词表：ngram2Index用DAT(双数组Trie)存储ngram，查到它在index2Info中的索引；
     *  - 数据：index2Info按索引存储每个ngram的log概率和回退概率，因而其顺序不可随意改动。
     */
    private DoubleArrayTrie ngram2Index = new DoubleArrayTrie();
    /**
     * Filled only by the constructors that load text or binary model data; train and the ARPA
     * constructor leave it empty and put the model in smooth instead.
     */
    private List<NgramInfo> index2Info = new ArrayList<>();

    /**
     * slot => slot values, slot values will be expand
     */
    private Map<String, List<String>> expandSlots = new HashMap<>();

    // 平滑模型：回退概率通过smooth.getNgramProb(words)计算
    private BaseSmooth smooth;

    /**
     * 从二进制数据加载。
     *
     * @param ngram2Index double array trie stream, ngram to index
     * @param index2Info  float pairs stream, log prob and log bow per index
     */
    public LanguageModel(InputStream ngram2Index, InputStream index2Info) throws IOException {
        // The trie is read from its stream and that stream is closed here, so the constructor
        // takes ownership of both input streams.
        this.ngram2Index.open(ngram2Index);
        ngram2Index.close();
        DataInputStream input = new DataInputStream(
                new BufferedInputStream(index2Info, 16 * 1024));

        // Each record is two 4-byte floats, read until the stream ends; a trailing partial record
        // is dropped.
        while (true) {
            float logProb;
            float logBow;
            try {
                logProb = input.readFloat();
                logBow = input.readFloat();
            } catch (EOFException e) {
                break;
            }

            // Record i pairs with trie index i. The same float fills both sides of the pair, so
            // the bigram path's left value and the unigram path's right value agree. No n-gram
            // text is kept, and the lookups do not read it.
            this.index2Info.add(new NgramInfo("", Pair.of(logProb, logProb), logBow));
        }
        input.close();
        index2Info.close();
    }

    /**
     * 从文本模型文件加载。
     *
     * @param modelFile 模型文件路径
     * @throws IOException 加载错误
     */
    public LanguageModel(String modelFile) throws IOException {
        this(new FileInputStream(new File(modelFile)));
    }

    /**
     * 从文本模型流加载。
     *
     * @param modelInput 模型输入流
     * @throws IOException 加载错误
     */
    public LanguageModel(InputStream modelInput) throws IOException {
        // All n-grams are appended and sorted before the trie is built, because trie indices must
        // line up with list positions.
        readNgram(modelInput, this.index2Info);
        loadModel(this.index2Info);
    }

    /**
     * 加载arpa格式文本模型到smooth，only slot features will expand
     *
     * @param input                    模型输入流
     * @param slots                    需要展开的槽位及其取值
     * @param backoffNgramMaxDuplicate 传给KatzBackoff的参数
     * @throws IOException 模型格式错误
     */
    public LanguageModel(
            InputStream input,
            Map<String, List<String>> slots,
            int backoffNgramMaxDuplicate) throws IOException {
        // create smooth
        smooth = new KatzBackoff(backoffNgramMaxDuplicate);
        // The slot map must be set and smooth created before loading, because each parsed line is
        // inserted into smooth and expanded with these slots.
        expandSlots = slots;

        loadArpaModel(input);
    }

    /**
     * 从文本模型流加载，slots中的槽位会展开。
     *
     * @param input 模型输入流
     * @param slots 需要展开的槽位及其取值
     * @throws IOException 模型格式错误
     */
    public LanguageModel(InputStream input, Map<String, List<String>> slots)
            throws IOException {
        // Slots must be set before readNgram, which expands <any>/slot n-grams while reading.
        expandSlots = slots;
        readNgram(input, index2Info);
        loadModel(index2Info);
    }

    /**
     * Builds an empty model for training: call train, or setOrder and setSmooth, before scoring.
     */
    public LanguageModel() {
    }

    ///////////////////////////////////////////////////////////////////
    // bigram log P(word | preword)，未命中时回退到unigram
    ///////////////////////////////////////////////////////////////////
    public JsonObject bigramLogProb(String word, String preword) {
        // Tries the exact bigram first. Otherwise it adds the unigram (or <unk>) probability to
        // the preword's back-off weight: a unigram of -2.5 and a back-off of -0.3 give a score of
        // -2.8 with type "prBow + unigram".
        JsonObject res = new JsonObject();
        int pos;
        String bigram = preword + " " + word;
        pos = ngram2Index.exactMatchSearch(bigram);
        if (pos != -1) {
            res.addProperty("type", "bigram");
            res.addProperty("score", index2Info.get(pos).getLogProb().getLeft());

            return res;
        }

        pos = ngram2Index.exactMatchSearch(word);
        int unkPos = -1;
        if (pos == -1) {
            unkPos = ngram2Index.exactMatchSearch("<unk>");
            pos = unkPos;
        }

        int backoffPos = ngram2Index.exactMatchSearch(preword);
        // If "<unk>" is also absent, pos stays -1 and the default score is returned below.
        if (backoffPos != -1 && pos != -1) {
            res.addProperty("type", "prBow + unigram");
            res.addProperty("score", (index2Info.get(pos).getLogProb().getRight() + index2Info.get(backoffPos).getLogBow()));

            return res;
        }

        // Without a back-off entry for preword the plain unigram score is used, which is the same
        // as adding a back-off weight of 0.
        if (pos != -1) {
            res.addProperty("type", "unigram");
            res.addProperty("score", index2Info.get(pos).getLogProb().getRight());

            return res;
        }

        res.addProperty("type", "unigram");
        res.addProperty("score", DEFAULT_SCORE);

        return res;
    }

    public boolean containsBigram(String word, String preword) {
        String bigram = preword + " " + word;
        // Bigram keys are the two words joined by one space, so preword and word must not carry
        // extra spaces.
        return ngram2Index.exactMatchSearch(bigram) != -1;
    }

    public boolean containsBigram2(String word, String preword) {
        // Models without a smoothing component answer from the trie. Otherwise the bigram counts
        // as present only when smooth reports type "ngram" and a score other than -1000.
        if (smooth == null) {
            return this.containsBigram(word, preword);
        }

        List<String> words = new ArrayList<>();
        words.add(preword);
        words.add(word);

        JsonObject ret = smooth.getNgramProb(words);

        return ret.get("type").getAsString().equals("ngram") && ret.get("score").getAsDouble() != -1000;
    }

    public boolean containsUnigram(String word) {
        return ngram2Index.exactMatchSearch(word) != -1;
    }

    public JsonObject getNgramProb(List<String> words) {
        // Needs a smoothing model, which is set by training, the ARPA constructor or setSmooth;
        // the trie-loading constructors leave it null.
        return smooth.getNgramProb(words);
    }

    public int getOrder() {
        return order;
    }

    public BaseSmooth getSmooth() {
        return smooth;
    }

    public void insert(List<String> ngram, double logProb, double logBow) {
        // Delegates to smooth, so it has the same precondition as getNgramProb.
        smooth.insert(ngram, logProb, logBow);
    }

    /**
     * 统计语料中各阶ngram的次数。
     *
     * @return 语料统计数据
     */
    public NgramCorpusData loadCorpusData(List<List<String>> sentenceTexts) {
        // Maps are indexed by n-gram order, so slot 0 stays unused. this.order must be at least 1
        // (set via setOrder or train) before calling, since <unk> is stored in slot 1.
        List<Map<String, NgramCorpusData.NgramInfo>> ngramMaps = new ArrayList<>(order + 1);
        int token = 0;
        for (int i = 0; i <= order; ++i) {
            ngramMaps.add(new HashMap<>());
        }

        // unique words
        Set<String> uniwords = new HashSet<>();

        for (List<String> words : sentenceTexts) {
            // 遍历每一行句子
            List<String> inputs = new ArrayList<>();
            inputs.add("<s>");

            // make <any>/xxx compatible with smooth trie
            for (String word : words) {
                if (StringUtils.isBlank(word)) {
                    continue;
                }

                String[] parts;
                // Slash tokens are normalized: "x/eps" and "<any>/slot" are kept, "eps/x" becomes
                // "x/eps", and a three-part token such as "a/b/c" becomes "<any>/a"; any other
                // split count throws.
                if (word.contains("/")) {
                    parts = word.split("/");
                    if (word.endsWith("/eps") || word.startsWith("<any>/")) {
                        if (parts.length == 2) {
                            inputs.add(word);
                        } else {
                            throw new IllegalArgumentException(
                                    "format of corpus data should be token/eps or <any>/slot, format error: "
                                            + word + " ref: " + readmeUrl);
                        }
                    } else if (word.startsWith("eps/")) {
                        if (parts.length == 2) {
                            inputs.add(String.format("%s/%s", parts[1], parts[0]));
                        } else {
                            throw new IllegalArgumentException(
                                    "eps token should only contain one '/', format error: "
                                            + word + " ref: " + readmeUrl);
                        }
                    } else { // three-part slot token -> <any>/first part
                        if (parts.length == 3) {
                            inputs.add(String.format("<any>/%s", parts[0]));
                        } else {
                            throw new IllegalArgumentException(
                                    "slot token should only contain two '/', format error: "
                                            + word + " ref: " + readmeUrl);
                        }
                    }
                } else {
                    inputs.add(word);
                }
            }
            inputs.add("</s>");
            // A sentence made only of blank words leaves just <s> and </s>, so it adds no counts.
            if (inputs.size() == 2) {
                continue;
            }

            // unique words
            uniwords.addAll(inputs);

            // all words
            token += (inputs.size() - 1);

            // 给一条语料，逐阶统计ngram次数
            for (int order = 1; order <= this.order; ++order) {
                for (String ngram : NgramHelper.extract(inputs, order)) {
                    // Each order keeps its own count map: a repeated n-gram increments its entry,
                    // and a new one starts at 1.
                    if (ngramMaps.get(order).containsKey(ngram)) {
                        NgramCorpusData.NgramInfo ccd = ngramMaps.get(order).get(ngram);
                        ccd.setCount(ccd.getCount() + 1);
                    } else {
                        NgramCorpusData.NgramInfo ccd = new NgramCorpusData.NgramInfo();
                        ccd.setCount(1);
                        ngramMaps.get(order).put(ngram, ccd);
                    }
                }
            }
        }

        // add unk word
        NgramCorpusData.NgramInfo ccd = new NgramCorpusData.NgramInfo();
        ccd.setCount(1);
        // <unk> is given count 1 at order 1, replacing any count it already had from the corpus.
        ngramMaps.get(1).put("<unk>", ccd);

        // The token total counts each sentence's words plus </s> but not <s> (so "a b" adds 3),
        // plus 1 for the added <unk>.
        return new NgramCorpusData(ngramMaps, token + 1, uniwords.size(), sentenceTexts.size());
    }

    /**
     * @return log_bow
     */
    public float logBowProb(String preword) {
        int pos = ngram2Index.exactMatchSearch(preword);
        if (pos == -1) {
            // A missing history gets back-off log weight 0, meaning no penalty.
            return 0;
        }
        return index2Info.get(pos).getLogBow();
    }

    public float logUnigramProb(String word) {
        int pos = ngram2Index.exactMatchSearch(word);
        int unkPos = -1;
        // Unknown words fall back to <unk>, and to DEFAULT_SCORE if <unk> is also absent.
        if (pos == -1) {
            unkPos = ngram2Index.exactMatchSearch("<unk>");
            pos = unkPos;
        }

        if (pos != -1) {
            return index2Info.get(pos).getLogProb().getRight();
        }

        return DEFAULT_SCORE;
    }

    private void loadArpaModel(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        while (true) {
            String line;
            line = reader.readLine();
            if (line == null) {
                return;
            }
            // Lines without a tab, such as section headers, are skipped. An entry holds logProb,
            // the n-gram and an optional back-off, separated by tabs.
            if (!line.contains("\t")) {
                continue;
            }
            String[] ngramProb = line.split("\\t");
            if (ngramProb.length < 2) {
                throw new IOException("invalid language model format.");
            }

            double logProb = Double.parseDouble(ngramProb[0]);
            List<String> ngramChar = Arrays.asList(ngramProb[1].split(" "));

            double logBow = 0;
            // A missing third field means back-off log weight 0.
            if (ngramProb.length == 3) {
                logBow = Double.parseDouble(ngramProb[2]);
            }
            insert(ngramChar, logProb, logBow);

            // dev model has <any>/slot
            for (Map.Entry<String, List<String>> entry : expandSlots.entrySet()) {
                // An n-gram containing the <any>/slot token is inserted again once for each value
                // of that slot, with the same scores. For example, slot city with values a and b
                // turns "to <any>/city" into "to <any>/a" and "to <any>/b".
                if (ngramChar.contains("<any>/" + entry.getKey())) {
                    for (String s : entry.getValue()) {
                        ngramChar = Arrays.asList(
                                ngramProb[1].trim().replace("<any>/" + entry.getKey(), "<any>/" + s)
                                        .split(" "));
                        insert(ngramChar, logProb, logBow);
                    }
                }
            }
        }
    }

    /**
     * 用index2Info中的ngram构建新的DAT，并替换当前词表与数据。
     */
    private void loadModel(List<NgramInfo> index2Info) {
        List<String> ngrams = new ArrayList<>();
        for (NgramInfo ngramInfo : index2Info) {
            ngrams.add(ngramInfo.getNgram());
        }
        // A fresh trie is built from the n-grams in list order, and the fields are replaced only
        // after a successful build, so an n-gram's trie index is its position in index2Info.
        DoubleArrayTrie ngram2Index = new DoubleArrayTrie();
        int status = ngram2Index.build(ngrams);
        if (status != 0) {
            throw new RuntimeException("language model loaded to double array trie failed!");
        }
        this.ngram2Index = ngram2Index;
        this.index2Info = index2Info;
    }

    /**
     * @param input      输入文件流
     * @param index2Info 输出ngram及其log概率和回退概率，按ngram排序
     */
    private void readNgram(InputStream input, List<NgramInfo> index2Info)
            throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        while (true) {
            String line;
            line = reader.readLine();
            if (line == null) {
                break;
            }
            if (!line.contains("\t")) {
                continue;
            }
            String[] ngramProb = line.split("\\t");
            if (ngramProb.length < 2) {
                throw new IOException("language model file format error: " + line);
            }
            float logProb = Float.parseFloat(ngramProb[0]);
            String ngramChar = ngramProb[1];

            float logBow = 0;
            if (ngramProb.length == 3) {
                logBow = Float.parseFloat(ngramProb[2]);
            }

            index2Info.add(
                    new NgramInfo(
                            ngramChar.trim(),
                            Pair.of(logProb, logProb),
                            logBow));

            // expand <any>/slot with slot values
            for (Map.Entry<String, List<String>> entry : expandSlots.entrySet()) {
                // Expanded copies get the same scores as the source n-gram; the sort below places
                // them among the rest.
                if (ngramChar.contains("<any>/" + entry.getKey())) {
                    for (String s : entry.getValue()) {
                        index2Info.add(
                                new NgramInfo(
                                        ngramChar.trim().replace("<any>/" + entry.getKey(), "<any>/" + s),
                                        Pair.of(logProb, logProb),
                                        logBow));
                    }
                }
            }
        }
        reader.close();
        // Sorting happens before loadModel assigns trie indices, so indices refer to sorted
        // positions.
        Collections.sort(index2Info);
    }

    /**
     * 将语料数据文本存到文件，文件名为空时不保存。
     *
     * @param corpusData
     * @param filename
     * @throws IOException
     */
    private void save(NgramCorpusData corpusData, String filename) throws IOException {
        if (StringUtils.isBlank(filename)) {
            return;
        }
        Writer writer = null;
        try {
            // The writer is closed in finally, so the file handle is released even if writing
            // fails.
            writer = new FileWriter(filename);
            writer.write(corpusData.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSmooth(BaseSmooth smooth) {
        this.smooth = smooth;
    }

    /**
     * @param metaData metaData
     */
    public void train(List<List<String>> metaData, Map<String, List<String>> slots,
                      SmoothType smoothType, int order,
                      String arpaFile)
            throws IOException {

        // Order is checked and stored before counting, because loadCorpusData sizes its per-order
        // maps from this.order.
        if (order > 9) {
            throw new IllegalArgumentException(
                    "order should be less than 9");
        }

        this.order = order;
        //metaData check, load corpus data
        NgramCorpusData corpusData = loadCorpusData(metaData);

        // estimate and get smooth model
        this.smooth = new KatzBackoff(order);
        // Estimation runs on the counts first; createBackoffTrie then builds the back-off trie
        // from the same data and the slots.
        this.smooth.estimate(corpusData);

        // create backoff ngram model
        this.smooth.createBackoffTrie(corpusData, slots);

        // Passing a blank arpaFile trains without writing a file.
        save(corpusData, arpaFile);
    }

    @Deprecated
    public String trainToArpaText(
            List<List<String>> metaData, Map<String, List<String>> slots,
            SmoothType smoothType, int order) {

        if (order > 9) {
            throw new IllegalArgumentException(
                    "order should be less than 9");
        }

        this.order = order;

        // metaData check, load corpus data
        NgramCorpusData corpusData = loadCorpusData(metaData);

        // estimate and get smooth model
        this.smooth = new KatzBackoff(order);
        this.smooth.estimate(corpusData);

        // create backoff ngram model
        this.smooth.createBackoffTrie(corpusData, slots);
        // Runs the same steps as train, but returns the corpus data text instead of writing it.
        return corpusData.toString();
    }

    public enum SourceType {
        LABEL_SYSTEM(),
        THIRD_CORPUS()
    }
}
