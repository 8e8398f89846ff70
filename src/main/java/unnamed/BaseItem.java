package unnamed;

import android.content.Context;

/**
 * What every listed finding tells: its title and whether it is a high risk.
 */
public interface BaseItem {
    String getTitle(Context context);

    boolean isHighRisk();
}
