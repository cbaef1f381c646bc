package com.xiaomi.aiasst.vision.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An associated word (a suggestion as the user types, or a word kept in the lookup history): the
 * word and its short explanation. Gson reads it from the suggestion server's "result" list; Room
 * stores it in the table AssociationalWordData (uid, word, exp).
 */
@Entity
public class AssociationalWordData {

    @PrimaryKey(autoGenerate = true)
    private long uid;

    private String word;

    private String exp;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    @Override
    public String toString() {
        return "AssociationalWordData{uid=" + uid + ", word='" + word + "', exp='" + exp + "'}";
    }
}
