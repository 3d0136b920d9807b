// Stand-in for the Xiaomi ad mediation SDK's template ad, which can't be had here: shows a plain
// placeholder, a solid "Ad" shape that reports clicks and a "Close" button that dismisses. It
// fails to render into a container that is not shown.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd
{
    public interface TemplateAdInteractionListener
    {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final Context mContext;
    private final MMAdConfig mConfig;
    private LinearLayout mView = null;

    MMTemplateAd(Context context, MMAdConfig config)
    {
        mContext = context;
        mConfig = config;
    }

    public void showAd(TemplateAdInteractionListener listener)
    {
        if (!mConfig.getTemplateContainer().isShown())
        {
            listener.onAdRenderFailed();
            return;
        }
        TextView ad = new TextView(mContext);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        ad.setOnClickListener(v -> listener.onAdClicked());

        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(v -> listener.onAdDismissed());

        mView = new LinearLayout(mContext);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mView.addView(close);
        mConfig.getTemplateContainer().addView(mView);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy()
    {
        if (mView != null)
        {
            mConfig.getTemplateContainer().removeView(mView);
            mView = null;
        }
    }
}
