// Stand-in for App Center's error report; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes.model;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;

public class ErrorReport {

    /** The managed-error log this report was built from. */
    public final ManagedErrorLog log;

    public ErrorReport(ManagedErrorLog log) {
        this.log = log;
    }
}
