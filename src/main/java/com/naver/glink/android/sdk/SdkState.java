package com.naver.glink.android.sdk;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.naver.plug.cafe.util.DisplayUtils;

public class SdkState {

    private static final SizeConfig sizeConfig = new SizeConfig();
    private static boolean plugMode;

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Plug mode or cafe mode, as the embedding game chooses; cafe mode until it does. */
    public static boolean isPlugMode() {
        return plugMode;
    }

    public static void setPlugMode(boolean plugMode) {
        SdkState.plugMode = plugMode;
    }

    public static SizeConfig getSizeConfig() {
        return sizeConfig;
    }

    public static class SizeConfig {

        /** Design units are density-independent pixels. */
        public int scale(int size) {
            return DisplayUtils.dpToPx(size);
        }

        /** MATCH_PARENT and WRAP_CONTENT stay as they are; other sizes are scaled. */
        public void setSize(View view, int width, int height) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width < 0 ? width : scale(width);
            params.height = height < 0 ? height : scale(height);
            view.setLayoutParams(params);
        }
    }
}
