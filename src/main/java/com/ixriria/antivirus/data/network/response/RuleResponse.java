package com.ixriria.antivirus.data.network.response;

public class RuleResponse {
    /**
     * typeOfList takes WHITELIST or BLACKLIST; type takes TYPE_PACKAGE or TYPE_ACTIVITY.
     */
    public static final int WHITELIST = 0;
    public static final int BLACKLIST = 1;

    public static final int TYPE_PACKAGE = 0;
    public static final int TYPE_ACTIVITY = 1;

    public String title;

    public int type;

    public boolean isDeleted;

    public int typeOfList;

    public RuleResponse() {
    }
}
