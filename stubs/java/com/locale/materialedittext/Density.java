// Stand-in for the Density helper of the MaterialEditText library (not served by a registry): only the member the app calls.
package com.locale.materialedittext;

import android.content.Context;

public final class Density {

    private Density() {
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
