/*
 * Builds a token-to-id map from a vocabulary stream and converts token lists into integer id
 * arrays for the punctuation model. The constructor reads the stream once through getVocab, and
 * str2ids then looks up each token in that map.
 */
package com.xiaomi.ai.mipunc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Dictionary
{
    public InputStream bpe_input;
    public HashMap cache = new HashMap();
    public InputStream vocab_input;
    private HashMap<String, Integer> vocab_list;

    public Dictionary(InputStream input) {
        getVocab(input);
    }

    /**
     * Every line except those starting with "#version" adds its first space-separated field,
     * numbered from 0 in reading order; a repeated token keeps the number of its last occurrence.
     * A read error or a null stream only prints a message and leaves a partial or empty map.
     */
    public void getVocab(InputStream input) {
        vocab_list = new HashMap();
        if (input != null) {
            BufferedReader d = new BufferedReader(new InputStreamReader(input));
            String line = "";
            int cnt = 0;
            try {
                while ((line = d.readLine()) != null) {
                    if(line.startsWith("#version")){
                        continue;
                    }
                    vocab_list.put(line.trim().split(" ")[0],cnt++);
                }
            } catch (IOException e) {
                System.out.println("read file error!");
            }
        } else {
            System.out.println("read file is null!");
        }
        vocab_list = vocab_list;
    }

    public int[] str2ids(ArrayList<String> tokens) {
        ArrayList<Integer> ids = new ArrayList<>();
        Iterator<String> it = tokens.iterator();
        long time1 = System.currentTimeMillis();
        while (it.hasNext()) {
            String token = it.next();
            long time2 = System.currentTimeMillis();
            int id = this.vocab_list.getOrDefault(token, 0);
            long time3 = System.currentTimeMillis();
            // Ids above zero are shifted up by 4, so a token numbered 5 becomes 9; unknown tokens
            // and the token numbered 0 both become 3.
            if (id > 0) {
                id = id + 4;
                ids.add(id);
            }
            else {
                ids.add(3);
            }
        }
        long time4 = System.currentTimeMillis();
        int idsArray[] = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            idsArray[i] = ids.get(i);
        }
        return idsArray;
    }
}
