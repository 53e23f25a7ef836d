// Stand-in for the maker's ad SDK rewarded-video callback; callers override what they need.
package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.entity.SwRewardBean;

public class RewardVideoAdCallBackImpls {
    /** The video was watched and the reward is earned. */
    public void onReward(SwRewardBean rewardBean) {
    }
}
