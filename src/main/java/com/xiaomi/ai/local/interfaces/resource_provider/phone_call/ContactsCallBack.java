/*
 * Callback passed to setContactsChangedCallback, receiving a ContactInfo list and returning an
 * int.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.phone_call;

import java.util.List;

/**
 * @brief 联系人更新回调
 */
public interface ContactsCallBack {
    int onContactsChanged(List<ContactInfo> contactInfos);
}
