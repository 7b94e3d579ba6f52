// Stand-in for App Center's Crashes service; this is a stand-in, not App Center.
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

public class Crashes {

    /** Builds the error report for a managed-error log. */
    public ErrorReport buildErrorReport(ManagedErrorLog log) {
        return new ErrorReport(log);
    }

    /** Listener that receives error reports. */
    public interface ReportListener {

        void onReport(ErrorReport report);
    }
}
