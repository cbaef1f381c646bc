package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A word translation from the dictionary ("mode":"dictionary" with a "symbols" array): the word,
 * its machine translation, the candidate words with their phonetics and parts of speech, example
 * sentences and web meanings. Gson reads it from the server's data; it travels in intents and
 * bundles as a Parcelable.
 */
public class TranslateWordResultBean implements Parcelable {

    private String word_name;
    private String from;
    private String to;
    private String mode;
    private String mtResult;
    private List<Symbols> symbols;
    private List<Sentence> sentence;
    private List<WebInterpretationBean> web;

    public TranslateWordResultBean() {
    }

    protected TranslateWordResultBean(Parcel in) {
        word_name = in.readString();
        from = in.readString();
        to = in.readString();
        mode = in.readString();
        mtResult = in.readString();
        symbols = in.createTypedArrayList(Symbols.CREATOR);
        sentence = in.createTypedArrayList(Sentence.CREATOR);
        web = in.createTypedArrayList(WebInterpretationBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word_name);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(mode);
        dest.writeString(mtResult);
        dest.writeTypedList(symbols);
        dest.writeTypedList(sentence);
        dest.writeTypedList(web);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TranslateWordResultBean> CREATOR = new Creator<TranslateWordResultBean>() {
        @Override
        public TranslateWordResultBean createFromParcel(Parcel in) {
            return new TranslateWordResultBean(in);
        }

        @Override
        public TranslateWordResultBean[] newArray(int size) {
            return new TranslateWordResultBean[size];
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

    public List<Symbols> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<Symbols> symbols) {
        this.symbols = symbols;
    }

    public List<Sentence> getSentence() {
        return sentence;
    }

    public void setSentence(List<Sentence> sentence) {
        this.sentence = sentence;
    }

    public List<WebInterpretationBean> getWeb() {
        return web;
    }

    public void setWeb(List<WebInterpretationBean> web) {
        this.web = web;
    }

    /** One candidate word: its phonetics (with their audio) and its meanings by part of speech. */
    public static class Symbols implements Parcelable {
        private String word_name;
        private String ph_am;
        private String ph_en;
        private String ph_am_mp3;
        private String ph_en_mp3;
        private List<Parts> parts;

        public Symbols() {
        }

        protected Symbols(Parcel in) {
            word_name = in.readString();
            ph_am = in.readString();
            ph_en = in.readString();
            ph_am_mp3 = in.readString();
            ph_en_mp3 = in.readString();
            parts = in.createTypedArrayList(Parts.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(word_name);
            dest.writeString(ph_am);
            dest.writeString(ph_en);
            dest.writeString(ph_am_mp3);
            dest.writeString(ph_en_mp3);
            dest.writeTypedList(parts);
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

        public String getWord_name() {
            return word_name;
        }

        public void setWord_name(String word_name) {
            this.word_name = word_name;
        }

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

        public List<Parts> getParts() {
            return parts;
        }

        public void setParts(List<Parts> parts) {
            this.parts = parts;
        }

        /** A part of speech ("n.", "v." ...) and its meanings. */
        public static class Parts implements Parcelable {
            private String part;
            private List<String> means;

            public Parts() {
            }

            protected Parts(Parcel in) {
                part = in.readString();
                means = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(part);
                dest.writeStringList(means);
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

            public String getPart() {
                return part;
            }

            public void setPart(String part) {
                this.part = part;
            }

            public List<String> getMeans() {
                return means;
            }

            public void setMeans(List<String> means) {
                this.means = means;
            }
        }
    }

    /** A group of bilingual example sentences. */
    public static class Sentence implements Parcelable {
        private List<Sentences> sentences;

        public Sentence() {
        }

        protected Sentence(Parcel in) {
            sentences = in.createTypedArrayList(Sentences.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(sentences);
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

        public List<Sentences> getSentences() {
            return sentences;
        }

        public void setSentences(List<Sentences> sentences) {
            this.sentences = sentences;
        }

        /** One example: its English and Chinese text, source and target text, and its audio. */
        public static class Sentences implements Parcelable {
            private String en;
            private String cn;
            private String source;
            private String target;
            private String ttsUrl;

            public Sentences() {
            }

            protected Sentences(Parcel in) {
                en = in.readString();
                cn = in.readString();
                source = in.readString();
                target = in.readString();
                ttsUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(en);
                dest.writeString(cn);
                dest.writeString(source);
                dest.writeString(target);
                dest.writeString(ttsUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Sentences> CREATOR = new Creator<Sentences>() {
                @Override
                public Sentences createFromParcel(Parcel in) {
                    return new Sentences(in);
                }

                @Override
                public Sentences[] newArray(int size) {
                    return new Sentences[size];
                }
            };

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

            public String getTtsUrl() {
                return ttsUrl;
            }

            public void setTtsUrl(String ttsUrl) {
                this.ttsUrl = ttsUrl;
            }
        }
    }
}
