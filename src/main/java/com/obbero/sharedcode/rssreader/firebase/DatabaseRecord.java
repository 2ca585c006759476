package com.obbero.sharedcode.rssreader.firebase;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Only label is kept; the title, url and subject arguments are ignored.
 */
@IgnoreExtraProperties
public class DatabaseRecord {
    public String label;

    public DatabaseRecord(String title, String url, String subject, String label)
    {
        this.label = label;
    }

    /**
     * The empty constructor is needed for the database to build records from snapshots.
     */
    public DatabaseRecord(){}
}
