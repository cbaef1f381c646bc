/*
 * Wraps the list of associational word entries under result; the getter and setter pass the list
 * by reference.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import com.xiaomi.aiasst.vision.room.AssociationalWordData;

import java.util.ArrayList;

public class AssociationalWordResultBean {

    ArrayList<AssociationalWordData> result;

    public ArrayList<AssociationalWordData> getResult() {
        return result;
    }

    public void setResult(ArrayList<AssociationalWordData> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints as Data{result=...} using the list's own toString.
        return "Data{" +
                "result=" + result +
                '}';
    }
}
