/* Stand-in for TalkingData's game account (not the real library): one object per account id,
 * holding what it was set; each call is recorded through TalkingDataGA. */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters only store and record values; unlike TalkingData's SDK, nothing is sent to its servers.
 */
public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender { UNKNOW, MALE, FEMALE }

    /** Accounts by id: setAccount hands back the same object for the same id. */
    public static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

    public final String accountId;
    public AccountType accountType;
    public String accountName;
    public int level;
    public Gender gender;
    public int age;
    public String gameServer;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TDGAAccount account = accounts.get(accountId);
        if (account == null) {
            account = new TDGAAccount(accountId);
            accounts.put(accountId, account);
        }
        TalkingDataGA.record("TDGAAccount.setAccount(" + accountId + ")");
        return account;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
        record("setAccountType", accountType);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        record("setAccountName", accountName);
    }

    public void setLevel(int level) {
        this.level = level;
        record("setLevel", level);
    }

    public void setGender(Gender gender) {
        this.gender = gender;
        record("setGender", gender);
    }

    public void setAge(int age) {
        this.age = age;
        record("setAge", age);
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
        record("setGameServer", gameServer);
    }

    private void record(String method, Object value) {
        TalkingDataGA.record("TDGAAccount[" + accountId + "]." + method + "(" + value + ")");
    }
}
