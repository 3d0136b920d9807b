// Stand-in for the Xiaomi ad mediation SDK's ad request settings, which can't be had here.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig
{
    public int imageHeight;
    public int imageWidth;
    private ViewGroup mContainer;

    public void setTemplateContainer(ViewGroup container)
    {
        mContainer = container;
    }

    public ViewGroup getTemplateContainer()
    {
        return mContainer;
    }
}
