/*
 * Converts dp to whole pixels by system density: 8 dp at density 2.75 gives 22.
 */
package unnamed;

import android.content.res.Resources;

public final class Dimens {
    private Dimens() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
