package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of a problem's details.
 */
public class WarningItem {
    public Drawable icon;
    public String title;
    public String description;
}
