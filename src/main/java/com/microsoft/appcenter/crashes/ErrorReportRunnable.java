package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;

import com.microsoft.appcenter.crashes.model.ErrorReport;

import com.microsoft.appcenter.ingestion.models.Log;

import com.microsoft.appcenter.utils.AppCenterLog;
import com.microsoft.appcenter.utils.HandlerUtils;

public class ErrorReportRunnable implements Runnable {
   public final Crashes$b crashes;
   public final Log log;
   public final Crashes.ReportListener listener;

   public ErrorReportRunnable(Crashes$b crashes, Log log, Crashes.ReportListener listener) {
      this.crashes = crashes;
      this.log = log;
      this.listener = listener;
   }

   @Override
   public void run() {
      // Only a ManagedErrorLog yields a report for the listener. ErrorAttachmentLog and
      // HandledErrorLog logs are dropped silently, and any other type is only logged by class name.
      if (this.log instanceof ManagedErrorLog) {
         ManagedErrorLog managedLog = (ManagedErrorLog) this.log;
         // The report is built here, before posting, so the posted callback receives a finished
         // report.
         ErrorReport errorReport = this.crashes.this$0.buildErrorReport(managedLog);
         HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ErrorReportRunnable.this.listener.onReport(errorReport);
            }
         });
      } else if (!(this.log instanceof ErrorAttachmentLog) && !(this.log instanceof HandledErrorLog)) {
         AppCenterLog.warn("AppCenterCrashes", "A different type of log comes to crashes: " + this.log.getClass().getName());
      }
   }
}
