/*
 * Holds the player account sent with analytics as plain mutable fields. gender maps to fixed ints
 * through Gender, and copyAccount gives an independent snapshot.
 */
package com.drateno.android.dmp;

/***
 * 统计用的玩家账户信息
 */
public class Yodo1DMPAccount {

    /** 性别 */
    public enum Gender {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2);

        /**
         * The fixed number for each gender, used when converting to and from ints.
         */
        private int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * Any value other than 1 or 2 gives UNKNOWN.
         */
        public static Gender getEntry(int value) {
            // Scans the constants in declaration order, so getEntry(2) returns FEMALE. getEntry(5)
            // or getEntry(-1) finds no match and falls through to UNKNOWN.
            for (Gender e : values()) {
                if (e.value == value) return e;
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    private String accountId;
    private String accountName;
    /** 账户来源 */
    private String accountType;
    private int level;
    private int age;
    /**
     * Starts as UNKNOWN, so a new account never has a null gender unless setGender(null) is
     * called.
     */
    private Gender gender = Gender.UNKNOWN;
    private String gameServer;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getGameServer() {
        return gameServer;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    /***
     * 复制一份账户信息
     */
    public Yodo1DMPAccount copyAccount() {
        // A field-by-field copy. The strings are immutable and gender is an enum, so later setters
        // on either object leave the other unchanged.
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.accountId = accountId;
        account.accountName = accountName;
        account.accountType = accountType;
        account.level = level;
        account.age = age;
        account.gender = gender;
        account.gameServer = gameServer;
        return account;
    }
}
