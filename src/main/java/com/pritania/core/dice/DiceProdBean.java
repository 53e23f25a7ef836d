/*
 * Plain holder for the dice product reply, filled by deserialization. It has only getters, so
 * nothing in the app changes it after parsing.
 */
package com.pritania.core.dice;

import java.util.List;

/**
 * Reply of promisus/kx/dice/get_prods: the reward-pool image and the 18 board cells
 * (type = reward type id, num = amount).
 */
public class DiceProdBean {

    /**
     * Stays null unless the reply carried a data object, and the same holds for list inside it, so
     * readers must handle both nulls.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String rewardUrl;
        private List<Prod> list;

        public String getRewardUrl() {
            return rewardUrl;
        }

        public List<Prod> getList() {
            return list;
        }
    }

    public static class Prod {
        private int id;
        private String name;
        private String img;
        private int num;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        public int getType() {
            return type;
        }
    }
}
