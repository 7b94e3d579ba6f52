package com.microsoft.appcenter.crashes;

import b5.e_2;

import d5.a_2;

import h5.d_2;

import com.microsoft.appcenter.utils.AppCenterLog;
import com.microsoft.appcenter.utils.HandlerUtils;

public class b_2 implements Runnable {
   public final Crashes$b y;
   public final d_2 w;
   public final Crashes.c_2 x;

   public b_2(Crashes$b crashes, d_2 log, Crashes.c_2 listener) {
      this.y = crashes;
      this.w = log;
      this.x = listener;
   }

   @Override
   public void run() {
      // Only an e_2 log yields a report for the listener. b5.b_2 and b5.d_2 logs are dropped
      // silently, and any other type is only logged by class name.
      if (this.w instanceof e_2) {
         e_2 managedLog = (e_2) this.w;
         // The report is built here, before posting, so the posted callback receives a finished
         // report.
         a_2 errorReport = this.y.this$0.v(managedLog);
         HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               b_2.this.x.a(errorReport);
            }
         });
      } else if (!(this.w instanceof b5.b_2) && !(this.w instanceof b5.d_2)) {
         AppCenterLog.warn("AppCenterCrashes", "A different type of log comes to crashes: " + this.w.getClass().getName());
      }
   }
}
