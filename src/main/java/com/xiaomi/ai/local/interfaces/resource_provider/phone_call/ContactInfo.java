/*
 * Holds one contact as a plain data bean: an id, a name, a nickname and a list of nested PhoneItem
 * entries, each with a number, its pure form, a sequence, a type, an attribution and a carrier.
 * The ContactInfo setters, and setNumber and setType on PhoneItem, return this so calls can be
 * chained, while the other PhoneItem setters return void and end a chain. No value is checked or
 * copied, so the list given to setPhoneItemList is stored as passed and later changes to it show
 * through getPhoneItemList.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.phone_call;

import java.util.List;

public class ContactInfo {
    private Long userId;
    private String name;
    private String nickName;
    /**
     * Stays null until setPhoneItemList is called, so readers must handle a null list as well as
     * an empty one.
     */
    private List<PhoneItem> phoneItemList;

    public static class PhoneItem {
        private Integer number_seq;
        private Integer type;
        private String number;
        private String pure_number;
        private String attribution;
        private String carrier;

        public String getAttribution() {
            return attribution;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getNumber() {
            return number;
        }

        public Integer getNumber_seq() {
            return number_seq;
        }

        public String getPure_number() {
            return pure_number;
        }

        public Integer getType() {
            return type;
        }

        public void setAttribution(String attribution) {
            this.attribution = attribution;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        /**
         * Returns this, unlike the attribution, carrier, sequence and pure-number setters, so it
         * can sit in a chain such as new PhoneItem().setNumber(n).setType(t).
         */
        public PhoneItem setNumber(String number) {
            this.number = number;
            return this;
        }

        public void setNumber_seq(Integer number_seq) {
            this.number_seq = number_seq;
        }

        public void setPure_number(String pure_number) {
            this.pure_number = pure_number;
        }

        public PhoneItem setType(Integer type) {
            this.type = type;
            return this;
        }
    }


    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public List<PhoneItem> getPhoneItemList() {
        return phoneItemList;
    }

    public Long getUserId() {
        return userId;
    }

    public ContactInfo setName(final String name) {
        this.name = name;
        return this;
    }

    public ContactInfo setNickName(final String nickName) {
        this.nickName = nickName;
        return this;
    }

    public ContactInfo setPhoneItemList(final List<PhoneItem> phoneItemList) {
        this.phoneItemList = phoneItemList;
        return this;
    }

    public ContactInfo setUserId(final Long userId) {
        this.userId = userId;
        return this;
    }
}
