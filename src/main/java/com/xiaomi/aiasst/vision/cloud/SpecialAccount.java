/*
 * Checks whether the account signed in on the device belongs to a fixed list of sixteen account
 * ids, held in a static set filled once when the class loads. getXiaomiAccountName reads the
 * account through ExtraAccountManager and returns its name, or an empty string when no account is
 * signed in. isSpecialAccount then tests that name for exact membership in the set.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.accounts.Account;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import miui.accounts.ExtraAccountManager;

public class SpecialAccount {
    static boolean FORCE_ACCOUNT = true;
    private static Set<String> specialMiAccount = new HashSet<>();

    static {
        specialMiAccount.add("100000001");
        specialMiAccount.add("100000002");
        specialMiAccount.add("100000003");
        specialMiAccount.add("100000004");
        specialMiAccount.add("100000005");
        specialMiAccount.add("100000006");
        specialMiAccount.add("100000007");
        specialMiAccount.add("100000008");
        specialMiAccount.add("100000009");
        specialMiAccount.add("100000010");
        specialMiAccount.add("100000011");
        specialMiAccount.add("100000012");
        specialMiAccount.add("100000013");
        specialMiAccount.add("100000014");
        specialMiAccount.add("100000015");
        specialMiAccount.add("100000016");
    }

    private SpecialAccount() {

    }

    /**
     * With no signed-in account the lookup uses an empty name, which matches none of the listed
     * ids, so the result is false.
     */
    public static boolean isSpecialAccount(Context context) {
        String accountKey = getXiaomiAccountName(context);
        return specialMiAccount.contains(accountKey);
    }

    /**
     * 获取登录账号名称，拿到的是小米id
     */
    public static String getXiaomiAccountName(Context ctx) {
        Account a = ExtraAccountManager.getXiaomiAccount(ctx);
        if (a != null) {
            return a.name;
        } else {
            return "";
        }
    }

}
