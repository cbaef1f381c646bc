package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A dictionary lookup of one word ("mode":"dictionary" without a "symbols" array): its translation,
 * phonetics, meanings, exam tags, inflections, example sentences, synonyms, antonyms and web
 * meanings. Gson reads it from the server's data; it travels in intents and bundles as a Parcelable.
 * secondTimeResult marks a result looked up again in the other direction (set by the card).
 */
public class LookWordResultBean implements Parcelable {

    private String word_name;
    private String from;
    private String to;
    private String mode;
    private String mtResult;
    private Symbols symbols;
    private Parts parts;
    private List<Integer> word_tag;
    private Exchange exchange;
    private List<Sentence> sentence;
    private List<Synonym> synonym;
    private List<Antonym> antonym;
    private List<WebInterpretationBean> web;
    private boolean secondTimeResult;

    public LookWordResultBean() {
    }

    protected LookWordResultBean(Parcel in) {
        word_name = in.readString();
        from = in.readString();
        to = in.readString();
        mode = in.readString();
        mtResult = in.readString();
        symbols = in.readParcelable(Symbols.class.getClassLoader());
        parts = in.readParcelable(Parts.class.getClassLoader());
        word_tag = readIntList(in);
        exchange = in.readParcelable(Exchange.class.getClassLoader());
        sentence = in.createTypedArrayList(Sentence.CREATOR);
        synonym = in.createTypedArrayList(Synonym.CREATOR);
        antonym = in.createTypedArrayList(Antonym.CREATOR);
        web = in.createTypedArrayList(WebInterpretationBean.CREATOR);
        secondTimeResult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word_name);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(mode);
        dest.writeString(mtResult);
        dest.writeParcelable(symbols, flags);
        dest.writeParcelable(parts, flags);
        writeIntList(dest, word_tag);
        dest.writeParcelable(exchange, flags);
        dest.writeTypedList(sentence);
        dest.writeTypedList(synonym);
        dest.writeTypedList(antonym);
        dest.writeTypedList(web);
        dest.writeByte((byte) (secondTimeResult ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookWordResultBean> CREATOR = new Creator<LookWordResultBean>() {
        @Override
        public LookWordResultBean createFromParcel(Parcel in) {
            return new LookWordResultBean(in);
        }

        @Override
        public LookWordResultBean[] newArray(int size) {
            return new LookWordResultBean[size];
        }
    };

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMtResult() {
        return mtResult;
    }

    public void setMtResult(String mtResult) {
        this.mtResult = mtResult;
    }

    public Symbols getSymbols() {
        return symbols;
    }

    public void setSymbols(Symbols symbols) {
        this.symbols = symbols;
    }

    public Parts getParts() {
        return parts;
    }

    public void setParts(Parts parts) {
        this.parts = parts;
    }

    public List<Integer> getWord_tag() {
        return word_tag;
    }

    public void setWord_tag(List<Integer> word_tag) {
        this.word_tag = word_tag;
    }

    public Exchange getExchange() {
        return exchange;
    }

    public void setExchange(Exchange exchange) {
        this.exchange = exchange;
    }

    public List<Sentence> getSentence() {
        return sentence;
    }

    public void setSentence(List<Sentence> sentence) {
        this.sentence = sentence;
    }

    public List<Synonym> getSynonym() {
        return synonym;
    }

    public void setSynonym(List<Synonym> synonym) {
        this.synonym = synonym;
    }

    public List<Antonym> getAntonym() {
        return antonym;
    }

    public void setAntonym(List<Antonym> antonym) {
        this.antonym = antonym;
    }

    public List<WebInterpretationBean> getWeb() {
        return web;
    }

    public void setWeb(List<WebInterpretationBean> web) {
        this.web = web;
    }

    public boolean isSecondTimeResult() {
        return secondTimeResult;
    }

    public void setIsSecondTimeResult(boolean secondTimeResult) {
        this.secondTimeResult = secondTimeResult;
    }

    private static List<Integer> readIntList(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(in.readInt());
        }
        return list;
    }

    private static void writeIntList(Parcel dest, List<Integer> list) {
        if (list == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(list.size());
        for (Integer value : list) {
            dest.writeInt(value == null ? 0 : value);
        }
    }

    /**
     * The American and British phonetics and the URLs of their audio.
     */
    public static class Symbols implements Parcelable {

        private String ph_am;
        private String ph_en;
        private String ph_am_mp3;
        private String ph_en_mp3;

        public Symbols() {
        }

        protected Symbols(Parcel in) {
            ph_am = in.readString();
            ph_en = in.readString();
            ph_am_mp3 = in.readString();
            ph_en_mp3 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ph_am);
            dest.writeString(ph_en);
            dest.writeString(ph_am_mp3);
            dest.writeString(ph_en_mp3);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Symbols> CREATOR = new Creator<Symbols>() {
            @Override
            public Symbols createFromParcel(Parcel in) {
                return new Symbols(in);
            }

            @Override
            public Symbols[] newArray(int size) {
                return new Symbols[size];
            }
        };

        public String getPh_am() {
            return ph_am;
        }

        public void setPh_am(String ph_am) {
            this.ph_am = ph_am;
        }

        public String getPh_en() {
            return ph_en;
        }

        public void setPh_en(String ph_en) {
            this.ph_en = ph_en;
        }

        public String getPh_am_mp3() {
            return ph_am_mp3;
        }

        public void setPh_am_mp3(String ph_am_mp3) {
            this.ph_am_mp3 = ph_am_mp3;
        }

        public String getPh_en_mp3() {
            return ph_en_mp3;
        }

        public void setPh_en_mp3(String ph_en_mp3) {
            this.ph_en_mp3 = ph_en_mp3;
        }

    }

    /**
     * The meanings, one line per part of speech ("n. ...").
     */
    public static class Parts implements Parcelable {

        private List<String> mean;

        public Parts() {
        }

        protected Parts(Parcel in) {
            mean = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(mean);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parts> CREATOR = new Creator<Parts>() {
            @Override
            public Parts createFromParcel(Parcel in) {
                return new Parts(in);
            }

            @Override
            public Parts[] newArray(int size) {
                return new Parts[size];
            }
        };

        public List<String> getMean() {
            return mean;
        }

        public void setMean(List<String> mean) {
            this.mean = mean;
        }

    }

    /**
     * One bilingual example sentence and its audio.
     */
    public static class Sentence implements Parcelable {

        private String source;
        private String target;
        private String en;
        private String cn;
        private String ttsUrl;

        public Sentence() {
        }

        protected Sentence(Parcel in) {
            source = in.readString();
            target = in.readString();
            en = in.readString();
            cn = in.readString();
            ttsUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(source);
            dest.writeString(target);
            dest.writeString(en);
            dest.writeString(cn);
            dest.writeString(ttsUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Sentence> CREATOR = new Creator<Sentence>() {
            @Override
            public Sentence createFromParcel(Parcel in) {
                return new Sentence(in);
            }

            @Override
            public Sentence[] newArray(int size) {
                return new Sentence[size];
            }
        };

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getTtsUrl() {
            return ttsUrl;
        }

        public void setTtsUrl(String ttsUrl) {
            this.ttsUrl = ttsUrl;
        }

    }

    /**
     * Synonyms of one part of speech.
     */
    public static class Synonym implements Parcelable {

        private String part_name;
        private List<Means> means;

        public Synonym() {
        }

        protected Synonym(Parcel in) {
            part_name = in.readString();
            means = in.createTypedArrayList(Means.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(part_name);
            dest.writeTypedList(means);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Synonym> CREATOR = new Creator<Synonym>() {
            @Override
            public Synonym createFromParcel(Parcel in) {
                return new Synonym(in);
            }

            @Override
            public Synonym[] newArray(int size) {
                return new Synonym[size];
            }
        };

        public String getPart_name() {
            return part_name;
        }

        public void setPart_name(String part_name) {
            this.part_name = part_name;
        }

        public List<Means> getMeans() {
            return means;
        }

        public void setMeans(List<Means> means) {
            this.means = means;
        }

        /**
         * One meaning of the synonym group and its words.
         */
        public static class Means implements Parcelable {

            private String word_mean;
            private List<String> cis;

            public Means() {
            }

            protected Means(Parcel in) {
                word_mean = in.readString();
                cis = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(word_mean);
                dest.writeStringList(cis);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Means> CREATOR = new Creator<Means>() {
                @Override
                public Means createFromParcel(Parcel in) {
                    return new Means(in);
                }

                @Override
                public Means[] newArray(int size) {
                    return new Means[size];
                }
            };

            public String getWord_mean() {
                return word_mean;
            }

            public void setWord_mean(String word_mean) {
                this.word_mean = word_mean;
            }

            public List<String> getCis() {
                return cis;
            }

            public void setCis(List<String> cis) {
                this.cis = cis;
            }

        }

    }

    /**
     * Antonyms of one part of speech.
     */
    public static class Antonym implements Parcelable {

        private String part_name;
        private List<Means> means;

        public Antonym() {
        }

        protected Antonym(Parcel in) {
            part_name = in.readString();
            means = in.createTypedArrayList(Means.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(part_name);
            dest.writeTypedList(means);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Antonym> CREATOR = new Creator<Antonym>() {
            @Override
            public Antonym createFromParcel(Parcel in) {
                return new Antonym(in);
            }

            @Override
            public Antonym[] newArray(int size) {
                return new Antonym[size];
            }
        };

        public String getPart_name() {
            return part_name;
        }

        public void setPart_name(String part_name) {
            this.part_name = part_name;
        }

        public List<Means> getMeans() {
            return means;
        }

        public void setMeans(List<Means> means) {
            this.means = means;
        }

        /**
         * One meaning of the antonym group and its words.
         */
        public static class Means implements Parcelable {

            private String word_mean;
            private List<String> cis;

            public Means() {
            }

            protected Means(Parcel in) {
                word_mean = in.readString();
                cis = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(word_mean);
                dest.writeStringList(cis);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Means> CREATOR = new Creator<Means>() {
                @Override
                public Means createFromParcel(Parcel in) {
                    return new Means(in);
                }

                @Override
                public Means[] newArray(int size) {
                    return new Means[size];
                }
            };

            public String getWord_mean() {
                return word_mean;
            }

            public void setWord_mean(String word_mean) {
                this.word_mean = word_mean;
            }

            public List<String> getCis() {
                return cis;
            }

            public void setCis(List<String> cis) {
                this.cis = cis;
            }

        }

    }

    /**
     * The word's inflected forms: plural, third person, past, past participle, present participle, comparative, superlative.
     */
    public static class Exchange implements Parcelable {

        private List<String> word_pl;
        private List<String> word_third;
        private List<String> word_past;
        private List<String> word_done;
        private List<String> word_ing;
        private List<String> word_er;
        private List<String> word_est;

        public Exchange() {
        }

        protected Exchange(Parcel in) {
            word_pl = in.createStringArrayList();
            word_third = in.createStringArrayList();
            word_past = in.createStringArrayList();
            word_done = in.createStringArrayList();
            word_ing = in.createStringArrayList();
            word_er = in.createStringArrayList();
            word_est = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(word_pl);
            dest.writeStringList(word_third);
            dest.writeStringList(word_past);
            dest.writeStringList(word_done);
            dest.writeStringList(word_ing);
            dest.writeStringList(word_er);
            dest.writeStringList(word_est);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Exchange> CREATOR = new Creator<Exchange>() {
            @Override
            public Exchange createFromParcel(Parcel in) {
                return new Exchange(in);
            }

            @Override
            public Exchange[] newArray(int size) {
                return new Exchange[size];
            }
        };

        public List<String> getWord_pl() {
            return word_pl;
        }

        public void setWord_pl(List<String> word_pl) {
            this.word_pl = word_pl;
        }

        public List<String> getWord_third() {
            return word_third;
        }

        public void setWord_third(List<String> word_third) {
            this.word_third = word_third;
        }

        public List<String> getWord_past() {
            return word_past;
        }

        public void setWord_past(List<String> word_past) {
            this.word_past = word_past;
        }

        public List<String> getWord_done() {
            return word_done;
        }

        public void setWord_done(List<String> word_done) {
            this.word_done = word_done;
        }

        public List<String> getWord_ing() {
            return word_ing;
        }

        public void setWord_ing(List<String> word_ing) {
            this.word_ing = word_ing;
        }

        public List<String> getWord_er() {
            return word_er;
        }

        public void setWord_er(List<String> word_er) {
            this.word_er = word_er;
        }

        public List<String> getWord_est() {
            return word_est;
        }

        public void setWord_est(List<String> word_est) {
            this.word_est = word_est;
        }

    }

}
