// Stand-in for App Center Crashes' the managed-error log type; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

public class ManagedErrorLog extends AbstractLog {

    @Override
    public String getType() {
        return "managedError";
    }
}
