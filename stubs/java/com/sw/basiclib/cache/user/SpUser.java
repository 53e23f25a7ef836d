// Stand-in for the maker's basiclib SpUser: a guest user kept in prefs, plus the dice step count.
package com.sw.basiclib.cache.user;

import com.sw.basiclib.utils.SPUtils;

import java.util.Random;
import java.util.UUID;

public class SpUser {
    private static final String UID = "sp_user_uid", USER_ID = "sp_user_id", NAME = "sp_user_name", STEP = "sp_user_step";
    private static UserInfo userInfo;

    /** The guest user; created and stored on first use, then read back on each start. */
    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            if (((String) SPUtils.get(USER_ID, "")).isEmpty()) {
                String userId = String.valueOf(10000000 + new Random().nextInt(90000000));
                SPUtils.put(UID, UUID.randomUUID().toString().replace("-", ""));
                SPUtils.put(USER_ID, userId);
                SPUtils.put(NAME, userId.substring(4));
            }
            userInfo = new UserInfo((String) SPUtils.get(UID, ""), (String) SPUtils.get(USER_ID, ""), (String) SPUtils.get(NAME, ""));
        }
        return userInfo;
    }

    /** Total steps walked on the dice board. */
    public static int getStep() {
        return (int) SPUtils.get(STEP, 0);
    }

    /** Adds steps and returns the new total. */
    public static int addStep(int steps) {
        int total = getStep() + steps;
        SPUtils.put(STEP, total);
        return total;
    }

    public static class UserInfo {
        private final String uid, userId, name;

        UserInfo(String uid, String userId, String name) {
            this.uid = uid;
            this.userId = userId;
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
