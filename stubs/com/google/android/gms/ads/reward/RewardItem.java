// Stand-in for the ads SDK's RewardItem: what a watched video hands to the listener.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
