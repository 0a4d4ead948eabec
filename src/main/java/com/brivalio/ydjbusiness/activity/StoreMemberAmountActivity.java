package com.brivalio.ydjbusiness.activity;

/**
 * Nothing starts a store member-count screen (the members of the store are counted in
 * StoreAchievementActivity); only its reply type remains, which the Health fragments name.
 */
public class StoreMemberAmountActivity {

    public static class JsonObj {

        public static class DataBean {
        }
    }
}
