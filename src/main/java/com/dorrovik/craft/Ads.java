/*
 * Game-side entry points: a check on whether JYSDK's sub-channel starts with a fixed prefix, and
 * an interstitial request passed unchanged to AdsApi.
 */
package com.dorrovik.craft;

import com.velrelia.sdk.AdsApi;
import com.velrelia.sdk.JYSDK;

/** The game's ad calls. */
public class Ads
{
    public static boolean isHuawei()
    {
        return JYSDK.getSubChannel().startsWith("huawei");
    }

    public static void showInterstitial(String placement)
    {
        AdsApi.showInterstitial(placement);
    }
}
