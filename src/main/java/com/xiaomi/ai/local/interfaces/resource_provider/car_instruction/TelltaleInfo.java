/*
 * Describes one telltale read from the car through CarInstructionProvider.getTelltales: its name,
 * ID, status code and sound flag, with nested entries held in other.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.car_instruction;

import java.util.List;

public class TelltaleInfo {
    private String name; // 指示灯名字
    private String id; // 指示灯ID
    private Integer status; // 指示灯状态码
    private Boolean turn; // 指示音效
    /**
     * Holds further TelltaleInfo objects, so the data can form a tree; it is null until set.
     */
    private List<TelltaleInfo> other;    // 其他信息

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TelltaleInfo> getOther() {
        return other;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getTurn() {
        return turn;
    }

    public TelltaleInfo setId(final String id) {
        this.id = id;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain.
     */
    public void setName(String name) {
        this.name = name;
    }

    public TelltaleInfo setOther(List<TelltaleInfo> other) {
        this.other = other;
        return this;
    }

    public TelltaleInfo setStatus(final Integer status) {
        this.status = status;
        return this;
    }

    public TelltaleInfo setTurn(final Boolean turn) {
        this.turn = turn;
        return this;
    }
}
