/*
 * Watches the system ANR directory and, when a traces.txt file is created there, starts a
 * background waiter thread that polls until the file looks fully written. The waiter then copies
 * the file and reports it through ANRCallback if it belongs to this process and is recent. onEvent
 * runs on the FileObserver thread and, on each later access or write event, moves the waiter's
 * lastEventTime forward, so the waiter measures quiet time from the latest activity. A new CREATE
 * replaces any running waiter, and stopWatching interrupts it; the owner must call startWatching
 * before any events arrive.
 */
package com.jalvinia.libblockmonitor;

import android.content.Context;
import android.os.FileObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public class ANRTraceObserver extends FileObserver {

  private ANRCallback callback = null;
  private TraceFileWaiter traceFileWaiter;
  private String savePath;

  ANRTraceObserver(Context context, String savePath, ANRCallback callback) {
    // Registers for access, modify, both kinds of close, and create events on the directory.
    super("/data/anr/", FileObserver.ACCESS | FileObserver.MODIFY | FileObserver.CLOSE_WRITE
        | FileObserver.CLOSE_NOWRITE | FileObserver.CREATE);
    this.callback = callback;
    this.savePath = savePath;
  }

  @Override public void onEvent(int event, @Nullable String path) {
    log("onEvent, event=" + event + ", path=" + path + ", thread=" + Thread.currentThread().getName());
    // Only events on a file whose name ends in traces.txt matter; a null path, which FileObserver
    // gives for some events, is dropped here.
    if (TextUtils.isEmpty(path) || !path.endsWith("traces.txt")) {
      return;
    }

    // Cases compare the whole event value, so an event carrying extra flag bits falls to the
    // default branch. Only CREATE starts a waiter; the write and access cases just push the
    // waiter's quiet-time start forward through logInterval.
    switch (event) {
      case FileObserver.ACCESS:
        log("ANRTraceObserver: ACCESS");
        logInterval();
        break;
      case FileObserver.ATTRIB:
        log("ANRTraceObserver: ATTRIBUTE_CHANGED");
        logInterval();
        break;
      case FileObserver.CLOSE_WRITE:
        logInterval();
        log("ANRTraceObserver: CLOSE_WRITE");
        break;
      case FileObserver.CLOSE_NOWRITE:
        log("ANRTraceObserver: CLOSE_NO_WRITE");
        logInterval();
        break;
      case FileObserver.CREATE:
        log("ANRTraceObserver: CREATE");
        startWaiter();
        logInterval();
        break;
      case FileObserver.DELETE:
        log("ANRTraceObserver: DELETE");
        break;
      case FileObserver.MODIFY:
        log("ANRTraceObserver: MODIFY");
        logInterval();
        break;
      case FileObserver.OPEN:
        log("ANRTraceObserver: OPEN");
        break;
      default:
        log("ANRTraceObserver: OTHER BEHAVIOR");
        break;
    }
  }

  private void log(String msg) {
    ANRLog.log("ANRTraceObserver", msg);
  }

  /**
   * Resets the waiter's lastEventTime to now, which restarts both its 650 ms quiet window and its
   * 10000 ms give-up limit; does nothing before the first CREATE.
   */
  private void logInterval() {
    if (traceFileWaiter != null) {
      long now = System.currentTimeMillis();
      log("interval=" + (now - traceFileWaiter.lastEventTime));
      traceFileWaiter.lastEventTime = now;
    }
  }

  /**
   * An interrupted old waiter leaves run through its InterruptedException handler without
   * reporting, once it is sleeping or next sleeps.
   */
  private void startWaiter() {
    if (traceFileWaiter == null) {
      traceFileWaiter = new TraceFileWaiter(callback, savePath);
      traceFileWaiter.start();
    } else {
      if (traceFileWaiter.isAlive()) {
        traceFileWaiter.interrupt();
      }
      // a thread can only be started once, so a fresh waiter takes over
      traceFileWaiter = new TraceFileWaiter(callback, savePath);
      traceFileWaiter.start();
    }
  }

  /**
   * Stops event delivery first, then interrupts a running waiter so it ends without copying or
   * reporting.
   */
  @Override public void stopWatching() {
    super.stopWatching();
    if (traceFileWaiter != null &&traceFileWaiter.isAlive()) {
      traceFileWaiter.interrupt();
    }
  }

  /**
   * Runs once per CREATE; lastEventTime is volatile because the observer thread writes it while
   * this thread reads it.
   */
  private static class TraceFileWaiter extends Thread {

    volatile long lastEventTime;
    private ANRCallback callback;
    private String savePath;

    TraceFileWaiter(ANRCallback callback, String savePath) {
      this.callback = callback;
      lastEventTime = System.currentTimeMillis();
      this.savePath = savePath;
    }

    @Override
    public void run() {
      super.run();
      try {
        // Initial 2500 ms pause before the first size sample is taken.
        Thread.sleep(2500);

        File traceFile = new File("/data/anr/traces.txt");

        long size = traceFile.length();

        // poll until the trace file stops growing and ends with its end marker, or give up
        while (true) {
          long now = System.currentTimeMillis();
          // Example: with no events after creation, the first check runs at about 2500 ms, past
          // the 650 ms quiet window; if the size is unchanged since the sample, the last line is
          // read. Reaching 10000 ms since the last event also breaks out, and that path still goes
          // on to reportAnr.
          if (now - lastEventTime >= 10000) {
            log("traceWriteMonitor retried for MAX_SLEEP_TIME: 10000, break!");
            break;
          }
          boolean isTimeout = now - lastEventTime >= 650;
          boolean changed = traceFile.length() - size != 0;
          log("wake up! timeout? " + isTimeout + ", traceWriteMonitor length changed? " + changed);
          size = traceFile.length();
          // Either recent activity or growth since the previous pass means the file may still be
          // written, so wait 250 ms and sample again.
          if (!isTimeout || changed) {
            log("traceWriteMonitor not ready, sleep...");
            Thread.sleep(250);
            continue;
          }
          String lastLine = ANRFileUtil.readLastLines(traceFile, 1);
          log("traceWriteMonitor last line: " + lastLine);
          // A last line containing the dump's end marker counts as complete; otherwise poll again
          // after 250 ms.
          if (!TextUtils.isEmpty(lastLine) && lastLine.contains("----- end ")) {
            break;
          }
          Thread.sleep(250);
        }

        log("traceWriteMonitor finds anr log file ready!");
        reportAnr("/data/anr/traces.txt");
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Reports only traces that parseAnrLog accepts, and only when a callback is set. The copy is
     * named after the trace's time string, with spaces turned to underscores, colons to hyphens,
     * and .txt added. The reported path joins savePath and that name with no separator, so
     * savePath must end with one. A failed copy still reports, with a null path.
     */
    private void reportAnr(String filePath) {
      String[] anrInfo = parseAnrLog(filePath);
      if (anrInfo == null) {
        return;
      }
      if (callback == null) {
        return;
      }
      String fileName;
      if (anrInfo != null && anrInfo[1] != null) {
        fileName = anrInfo[1].replace(" ", "_").replace(":", "-");
      } else {
        fileName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
      }

      if (!fileName.endsWith(".txt")) {
        fileName = fileName + ".txt";
      }

      log("fileName: " + fileName);
      boolean copySuccess = ANRFileUtil.copyFileTo(filePath, savePath, fileName);
      if (copySuccess) {
        callback.onAnrDetected(1, savePath + fileName, null);
      } else {
        callback.onAnrDetected(1, null, null);
      }
    }

    /**
     * Accepts the trace only if its pid equals this process's pid and its time parses and lies
     * within the last 15000 ms. Example: a trace stamped 12:00:00 and checked at 12:00:20 is 20000
     * ms old and is rejected; a trace stamped later than now is rejected too.
     */
    private String[] parseAnrLog(String filePath) {
      String[] anrInfo = ANRFileUtil.extractTraceInfo(filePath);
      if (anrInfo == null) {
        return null;
      }
      log("anrInfo: " + anrInfo[0] + ", " + anrInfo[1]);

      int myPid = android.os.Process.myPid();
      log("myPid: " + myPid);
      int myPid2 = TimeUtils.parseIntSafe(anrInfo[0]);
      log("anrPid: " + myPid2);

      if (myPid != myPid2) {
        return null;
      }

      long anrTime = TimeUtils.parseTime(anrInfo[1], "yyyy-MM-dd HH:mm:ss");
      log("anrTime: " + anrTime);
      if (anrTime == -1) {
        return null;
      }
      long now = System.currentTimeMillis();
      log("now: " + now);
      if (now < anrTime || now - anrTime > 15000) {
        log("log file time validate failed");
        return null;
      }

      return anrInfo;
    }

    private void log(String msg) {
      ANRLog.log("ANRTraceObserver", msg);
    }
  }
}
