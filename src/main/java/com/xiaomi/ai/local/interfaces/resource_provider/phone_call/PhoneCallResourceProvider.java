package com.xiaomi.ai.local.interfaces.resource_provider.phone_call;

import com.xiaomi.ai.local.interfaces.resource_provider.ResourceProvider;

import java.util.List;
import java.util.function.Consumer;

public interface PhoneCallResourceProvider extends ResourceProvider {
    /**
     * 获取通话记录
     *
     * @param count 获取的call_record数量
     * @return 通话记录列表
     */
    List<CallRecordInfo> getCallRecords(Integer count);

    /**
     * 获取联系人
     *
     * @return 联系人列表
     */
    List<ContactInfo> getContacts();

    /**
     * 设置联系人变化回调
     */
    void setContactsChangedCallback(ContactsCallBack contactsCallBack);

    /**
     * 获取手机号归属地
     *
     * @param bookId  联系人BookId
     * @param numbers 待解析的电话号码数组
     * @return numbers的解析结果
     */
    List<ContactInfo.PhoneItem> getPhoneNumbersAttribution(String bookId, List<String> numbers);

    /**
     * 获取手机号运营商
     *
     * @param bookId  联系人BookId
     * @param numbers 待解析的电话号码数组
     * @return numbers的解析结果
     */
    List<ContactInfo.PhoneItem> getPhoneNumbersCarrier(String bookId, List<String> numbers);

    /**
     * 是否能够编辑联系人
     */
    boolean canEditContactInfo();

    /**
     * 是否默认卡
     */
    boolean isDefaultCardSelected();

    /**
     * 联系人更新状态监听
     *
     * @param listener 设置同步状态监听器
     */
    void addContactsSyncStatusChangedListener(Consumer<ContactSyncState> listener);

    /**
     * 联系人列表刷新
     */
    void addContactsChangedListener(Consumer<List<ContactInfo>> listener);

    /**
     * 获取联系人同步状态
     */
    default ContactSyncState getContactsSyncStatus() {
        return ContactSyncState.SYNCHRONIZED;
    }

    /**
     * 获取蓝牙pbap状态
     */
    default PBAPProfileState getPBAPProfileStatus() {
        return PBAPProfileState.OPEN;
    }

    /**
     * 是否连接蓝牙
     */
    boolean isBluetoothConnected();
}
