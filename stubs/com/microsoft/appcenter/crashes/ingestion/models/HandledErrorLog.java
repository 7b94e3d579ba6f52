// Stand-in for App Center Crashes' the handled-error log type; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

public class HandledErrorLog extends AbstractLog {

    @Override
    public String getType() {
        return "handledError";
    }
}
