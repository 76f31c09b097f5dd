/*
 * Filters log messages through label-based throttle rules before passing them to a TinyFileLogger
 * that writes through a disk sink on its own handler thread. A single shared instance is built on
 * the first getInstance call; once it exists, later calls return it and their arguments are
 * ignored. log asks isThrottled, which reads the rules added by addRules and the per-label times
 * in lastLogTimes. isLoggable defers to the delegate when there is one.
 */
package app.log;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.block.ExpiringValue;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

public class ThrottlingLogger implements LogAdapter {

  private List<ExpiringValue> throttleRules = new ArrayList<>();

  private final Map<String , Long> lastLogTimes = new HashMap<>();

  private final FormatStrategy logger;

  private LogAdapter delegate;

  private final LogHandler handler;

  private volatile static ThrottlingLogger instance = null;

  private ThrottlingLogger(Context context,
                           Map<String, Pair<Boolean, String>> redactionRules,
                           LogAdapter delegate) {
    this.delegate = delegate;

    // The thread is started first so its looper exists when the LogHandler is built; disk writes
    // run on that looper.
    HandlerThread thread = new HandlerThread("AndroidTinyFileLogger");
    thread.start();
    this.handler = new LogHandler(context, thread.getLooper());
    // The tag filter is disabled so messages under any tag reach the file, not only the builder's
    // default tag.
    this.logger = TinyFileLogger.builder(context)
      .setTagFilterEnabled(false)
      .setSink(new DiskLogStrategy(handler))
      .setRedactionRules(redactionRules)
      .build();
  }

  public static ThrottlingLogger getDefaultInstance(Context context) {
    return getInstance(context, Collections.emptyMap(), null);
  }

  public static ThrottlingLogger getInstance(Context context,
                                             Map<String, Pair<Boolean, String>> redactionRules,
                                             LogAdapter delegate) {
    if (instance == null) {
      synchronized (ThrottlingLogger.class) {
        if (instance == null) {
          instance = new ThrottlingLogger(context, redactionRules, delegate);
        }
      }
    }
    return instance;
  }

  @Override
  public void log(int level, String tag, String msg) {
    if (isThrottled(msg)) {
      return;
    }

    this.logger.log(level, tag, msg);
  }

  /**
   * Rules are checked in the order they were added, and only configured rules whose label appears
   * in msg count. A label's first sighting records the time and moves on to the next rule. A later
   * sighting decides at once. With a 1000 ms duration, first seen at t=0: a message at t=500 is
   * dropped, one at t=1000 is also dropped because the test is strictly greater, and one at t=1200
   * passes and becomes the new reference time.
   */
  private boolean isThrottled(String msg) {
    if (throttleRules == null || lastLogTimes == null) {
      return false;
    }

    for (ExpiringValue throttleRule : throttleRules) {
      if (!throttleRule.isConfigured()) {
        continue;
      }

      String key = throttleRule.getLabel();
      Long lastLogTime = lastLogTimes.get(key);
      long currentTimestamp = System.currentTimeMillis();
      // A rule's first message containing its label only records the current time and does not
      // throttle.
      if (lastLogTime == null && msg.contains(key)) {
        lastLogTimes.put(key, currentTimestamp);
      } else if (msg.contains(key)) {
        // throttle/discard if within the rule's duration
        if (currentTimestamp - lastLogTime > throttleRule.getDurationMillis()) {
          // sufficient time has passed so reset the last log time
          lastLogTimes.put(key, currentTimestamp);
          return false;
        } else {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public boolean isLoggable(int level, String tag) {
    // Without a delegate, every level and tag is accepted.
    return delegate != null ? delegate.isLoggable(level, tag) : true;
  }

  /**
   * Rules are appended, so duplicates are kept and evaluated in insertion order.
   */
  public void addRules(ExpiringValue... expiringValues) {
    if (throttleRules == null) {
      throttleRules = new ArrayList<>();
    }

    this.throttleRules.addAll(Arrays.asList(expiringValues));
  }

}
