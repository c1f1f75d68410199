// Stand-in for AppLovin MAX's MaxReward (the AppLovin SDK is not served here); no reward is ever granted.
package com.applovin.mediation;

public interface MaxReward {
}
