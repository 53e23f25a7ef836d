// Stand-in for the maker's ad SDK config: whether ads (and so rewarded videos) are on.
package com.sw.basiclib.advertisement.config;

public class AdConfig {
    public static boolean OPEN_AD = true;
}
