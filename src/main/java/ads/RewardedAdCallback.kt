package ads

import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Callbacks for rewarded ads, including loaded but failed to show.
 */
interface RewardedAdCallback {
        // ✅ 1. Reward Ad Loaded but NOT shown
        fun onRewardedAdLoadSuccessShowFail()

        // ✅ 2. Rewarded Ad Loaded
        fun onRewardedAdLoaded()

        // ✅ 3. User earned the reward
        fun onUserEarnedReward(rewardItem: RewardItem?)
    }
