/*
 * Lists the dialog acts with a numeric id and a string name, and converts between names and
 * constants. Lookup by name falls back to the first constant, Request, when no name matches, so
 * read never returns null here.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum UserDialogAct {
    /**
     * Jackson uses this constant for unrecognized input only when
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
     */
    @JsonEnumDefaultValue
    Request(1, "Request"),
    Inform(2, "Inform"),
    Cancel(3, "Cancel"),
    Confirm(4, "Confirm"),
    Select(5, "Select");

    private int id;
    private String name;

    UserDialogAct(int id, String name) {
        this.id = id;
        this.name = name;
    }   

    /**
     * The comparison is exact and case-sensitive, and a null key matches nothing, so "request" or
     * null both fall through to Request.
     */
    public static UserDialogAct find(String key) {
        UserDialogAct[] slots = UserDialogAct.values();
        for (UserDialogAct s : slots) {
            if (s.name.equals(key)) {
              return s;
            }
        }
        return values().length > 0 ? values()[0] : null;
    }

    public static UserDialogAct read(String key) {
        return find(key);
    }

    /**
     * Throws NullPointerException when key is null.
     */
    public static String write(UserDialogAct key) {
        return key.getName();
    } 

    public String getName() {
        return this.name;
    }    

    public int getId() {
        return this.id;
    }
}
