package com.xiaomi.ai.nlp.lm.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A double-array trie over the characters of sorted string keys, each key mapped to an int value
 * (by default its position in the key list).
 * <p>
 * A node is a base; its child for character c sits at base + c + 1, and the cell is its child only
 * if that cell's check holds the node's base. The end of a key is the child for code 0, whose
 * base holds -value - 1. Bases are never 0, so a check of 0 marks a free cell; cell 0 is the root,
 * whose base leads to the first characters. The stream form
 * that {@link #open(InputStream)} reads is the pairs (base, check) of every cell, as big-endian
 * ints.
 */
public class DoubleArrayTrie {
    private int[] base = new int[]{1};
    private int[] check = new int[]{0};
    private Set<Integer> used;
    private int size;
    private int nextCheckPos;

    private List<String> keys;
    private int[] values;

    /**
     * Builds from all the keys, valued by their positions.
     *
     * @return 0 on success
     */
    public int build(List<String> keys) {
        return build(keys, null, null, keys.size());
    }

    /**
     * Builds from the first keySize keys, which must be sorted; a repeated key keeps its first
     * value.
     *
     * @param length unused: each key's own length is taken
     * @param value  the value of each key, or null for its position
     * @return 0 on success, -1 when the keys are not sorted
     */
    public int build(List<String> keys, int[] length, int[] value, int keySize) {
        for (int i = 1; i < keySize; i++) {
            if (keys.get(i - 1).compareTo(keys.get(i)) > 0) {
                return -1;
            }
        }
        this.keys = keys;
        this.values = new int[keySize];
        for (int i = 0; i < keySize; i++) {
            values[i] = value == null ? i : value[i];
        }
        base = new int[1024];
        check = new int[1024];
        used = new HashSet<>();
        size = 1;
        nextCheckPos = 0;
        base[0] = 1;
        if (keySize > 0) {
            // insert may grow the arrays, so its result is stored only after it returns.
            int rootBase = insert(0, keySize, 0);
            base[0] = rootBase;
        }
        base = Arrays.copyOf(base, size);
        check = Arrays.copyOf(check, size);
        used = null;
        this.keys = null;
        this.values = null;
        return 0;
    }

    private void resize(int newSize) {
        base = Arrays.copyOf(base, newSize);
        check = Arrays.copyOf(check, newSize);
    }

    private int code(int key, int depth) {
        String s = keys.get(key);
        return depth < s.length() ? s.charAt(depth) + 1 : 0;
    }

    /**
     * Places the children of the node that keys [left, right) share up to depth, and returns the
     * node's base.
     */
    private int insert(int left, int right, int depth) {
        // Distinct child codes in order; keys are sorted, so equal codes are neighbours.
        List<int[]> children = new ArrayList<>();
        for (int i = left; i < right; i++) {
            int c = code(i, depth);
            if (children.isEmpty() || children.get(children.size() - 1)[0] != c) {
                children.add(new int[]{c, i, i + 1});
            } else {
                children.get(children.size() - 1)[2] = i + 1;
            }
        }

        int first = children.get(0)[0];
        int last = children.get(children.size() - 1)[0];
        // A base may be below 1 when the first child's code lifts every child past cell 0, but
        // never 0 itself.
        int begin = Math.max(1 - first, nextCheckPos - first);
        boolean firstFree = true;
        while (true) {
            if (begin + last >= base.length) {
                resize(Math.max(base.length * 2, begin + last + 1));
            }
            boolean free = begin != 0 && !used.contains(begin);
            for (int k = 0; free && k < children.size(); k++) {
                int p = begin + children.get(k)[0];
                if (p == 0 || check[p] != 0) {
                    free = false;
                }
            }
            if (free) {
                break;
            }
            if (firstFree && check[begin + first] != 0) {
                nextCheckPos = begin + first + 1;
            } else {
                firstFree = false;
            }
            begin++;
        }
        used.add(begin);
        for (int[] child : children) {
            check[begin + child[0]] = begin;
        }
        size = Math.max(size, begin + last + 1);
        for (int[] child : children) {
            if (child[0] == 0) {
                base[begin] = -values[child[1]] - 1;
            } else {
                int childBase = insert(child[1], child[2], depth + 1);
                base[begin + child[0]] = childBase;
            }
        }
        return begin;
    }

    /**
     * Reads the cells written as (base, check) int pairs; the stream is read to its end.
     */
    public void open(InputStream input) throws IOException {
        byte[] bytes = input.readAllBytes();
        int count = bytes.length / 8;
        base = new int[count];
        check = new int[count];
        for (int i = 0; i < count; i++) {
            base[i] = readInt(bytes, i * 8);
            check[i] = readInt(bytes, i * 8 + 4);
        }
    }

    private static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    private int child(int node, int code) {
        int p = node + code;
        return p >= 0 && p < check.length && check[p] == node ? p : -1;
    }

    /**
     * The value of the key, or -1 when it is not in the trie.
     */
    public int exactMatchSearch(String key) {
        if (base.length == 0) {
            return -1;
        }
        int node = base[0];
        for (int i = 0; i < key.length(); i++) {
            int p = child(node, key.charAt(i) + 1);
            if (p < 0) {
                return -1;
            }
            node = base[p];
        }
        int p = child(node, 0);
        return p < 0 ? -1 : -base[p] - 1;
    }

    /**
     * The values of every key that starts key at pos, shortest first.
     *
     * @param len     characters of key to look at from pos, 0 for all the rest
     * @param nodePos the cell to start from, 0 for the root
     */
    public List<Integer> commonPrefixSearch(String key, int pos, int len, int nodePos) {
        List<Integer> result = new ArrayList<>();
        if (base.length == 0) {
            return result;
        }
        int end = len <= 0 ? key.length() : Math.min(key.length(), pos + len);
        int node = base[nodePos];
        for (int i = pos; ; i++) {
            int leaf = child(node, 0);
            if (leaf >= 0) {
                result.add(-base[leaf] - 1);
            }
            if (i >= end) {
                break;
            }
            int p = child(node, key.charAt(i) + 1);
            if (p < 0) {
                break;
            }
            node = base[p];
        }
        return result;
    }
}
