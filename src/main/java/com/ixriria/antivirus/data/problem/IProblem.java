package com.ixriria.antivirus.data.problem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import unnamed.BaseItem;

/**
 * A detected issue shown as a list item; its icon and description need a Context to resolve.
 */
public interface IProblem extends BaseItem {
    enum ProblemType {
        APP, SYSTEM
    }

    boolean isAvailable(Context context);

    boolean isFixable();

    ProblemType getType();

    Drawable getIcon(Context context);

    String getDescription(Context context);
}
