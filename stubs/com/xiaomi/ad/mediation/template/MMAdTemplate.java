// Stand-in for the Xiaomi ad mediation SDK's template ad loader, which can't be had here:
// a position id loads one placeholder ad, an empty one fails; answers come on the main thread.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate
{
    public interface TemplateAdListener
    {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final Context mContext;
    private final String mPosId;

    public MMAdTemplate(Context context, String posId)
    {
        mContext = context;
        mPosId = posId;
    }

    public void onCreate()
    {
    }

    public void load(MMAdConfig config, TemplateAdListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPosId == null || mPosId.isEmpty())
            {
                listener.onTemplateAdLoadError(new MMAdError(-1));
            }
            else
            {
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(mContext, config)));
            }
        });
    }
}
