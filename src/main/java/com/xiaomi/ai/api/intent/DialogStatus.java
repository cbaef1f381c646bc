/*
 * Enumerates dialogue states, each with an integer id from 0 to 8 and a matching string name used
 * by read and write.
 */
package com.xiaomi.ai.api.intent;

/**
 * 对话状态
 */
public enum DialogStatus {
    PROCESSING(0, "PROCESSING"),
    FINISH(1, "FINISH"),
    FOLLOWUP(2, "FOLLOWUP"),
    TOPIC_SWITCH(3, "TOPIC_SWITCH"),
    SESSION_FINISH(4, "SESSION_FINISH"),
    SKIP_FOLLOWUP(5, "SKIP_FOLLOWUP"),
    CONTEXT_JUDGE_PAGE_ITEM(6, "CONTEXT_JUDGE_PAGE_ITEM"),
    CONTEXT_JUDGE(7, "CONTEXT_JUDGE"),
    INVOKE_NEW_TASK(8, "INVOKE_NEW_TASK");

    private DialogStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Case-sensitive name match; an unknown or null name falls back to FINISH, not PROCESSING.
     */
    public static DialogStatus find(String name) {
        for(DialogStatus key : values()) {
            if(key.name.equals(name)) {
                return key;
            }
        }
        return FINISH;
    }

    public static DialogStatus read(String name) {
        return find(name);
    }

    /**
     * Returns the stored name, which equals the constant's identifier for every member.
     */
    public static String write(DialogStatus dialogStatus) {
        return dialogStatus.getName();
    }

    private int id;
    private String name;
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
