/*
 * Exposes the plug logo's drawable resource id as a constant.
 */
package com.naver.plug;

import com.naver.glink.android.sdk.R;

public class PlugResources {

    public static final int LOGO_DRAWABLE = R.drawable.pl_logo;
}
