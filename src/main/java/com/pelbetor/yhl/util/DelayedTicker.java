/*
 * Counts down on a Handler by posting one delayed message per interval and reporting each step to
 * a TickListener. start clears any pending tick, resets the counters and queues the first message.
 * Each handled message computes the remaining time. It then either reports a tick and queues the
 * next message, or reports onFinish, which ends the chain.
 */
package com.pelbetor.yhl.util;

import android.os.Handler;
import android.os.Message;

public class DelayedTicker {
      private long totalMillis;
       private long intervalMillis;
       private long tickCount;
       private TickListener listener;
       /**
        * Message id shared by start and handleMessage; removeMessages uses it so that a restart
        * drops the old chain.
        */
       private final int tickWhat = 0x12345678;
      /**
       * A Handler built without a Looper binds to the creating thread's looper, so this object
       * must be created on a thread that has one.
       */
      private Handler handler = new Handler() {
               @Override
               public void handleMessage(Message msg) {
                       super.handleMessage(msg);
                       if (msg.what == tickWhat) {
                               // A total of -1 stops the chain: the message is consumed with no
                               // callback and no next message.
                               if (totalMillis == -1) {
                                       return;
                               }

                               tickCount++;
                               // For example, with total 3000 and interval 1000, ticks report 2000
                               // and then 1000 remaining. The third message gives 0 and onFinish
                               // runs.
                               long remaining = totalMillis - tickCount * intervalMillis;
                               if (remaining <= 0) {
                                       listener.onFinish();
                               } else {
                                       listener.onTick(totalMillis, remaining, tickCount);

                                       sendEmptyMessageDelayed(tickWhat, intervalMillis);
                               }
                       }
               }
           };

       public void start(long intervalMillis, long totalMillis, TickListener listener) {
               // Dropping pending ticks first keeps two chains from advancing the same counters.
               handler.removeMessages(tickWhat);
               this.intervalMillis = intervalMillis;
               this.listener = listener;
               this.totalMillis = totalMillis;
               this.tickCount = 0;
               handler.sendEmptyMessageDelayed(tickWhat, intervalMillis);
               // onStart runs right after the first message is queued; the first onTick comes one
               // interval later.
               listener.onStart(totalMillis);
           }

       public interface TickListener {
               void onStart(long millisInFuture);

              void onTick(long millisInFuture, long remainingTime, long tickCount);

              void onFinish();
           }
   }
