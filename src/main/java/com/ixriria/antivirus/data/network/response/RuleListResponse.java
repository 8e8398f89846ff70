package com.ixriria.antivirus.data.network.response;

/**
 * One entry from globalList; lastUpdate stays as text, exactly as received.
 */
public class RuleListResponse {
    public long id;

    public String title;

    public String sourceUrl;

    public int typeOfList;

    public String lastUpdate;
}
