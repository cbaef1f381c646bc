/*
 * Post-processes German output with German case dictionaries.
 */
package com.xiaomi.ai.minmt.common;

@SuppressWarnings("all")
public class DePostProcessor extends EnPostProcessor {

    private static final String CASE_TABLE_FILE = "/capital_letter_de.txt";
    private static final String CASE_TABLE_FILE_OTHER = "/capital_other_de.txt";

    public DePostProcessor() {
        // The implicit superclass constructor has already loaded the English tables; this call
        // replaces them with the German ones.
        init(this.getClass().getResourceAsStream(CASE_TABLE_FILE),
                this.getClass().getResourceAsStream(CASE_TABLE_FILE_OTHER));
    }
}
