/*
 * Background service that retries submitting order ids recorded as missed. It restores them from
 * SharedPreferences into the queue shared through Yodo1Builder. A Timer then takes one id every
 * ten seconds and hands it to PaymentHelper. Whatever is left in the queue is written back when
 * the service is destroyed. The stored value is cleared right after loading, so between onCreate
 * and onDestroy the ids live only in memory.
 */
package com.drateno.android.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付service类,会启动定时任务去提交漏单数据
 */
public class Yodo1PaymentService extends Service {

    private Queue<String> orders;
    private Timer timer;

    /**
     * 初始化
     */
    private void init() {
        // This is the shared queue itself, so ids offered to it through Yodo1Builder elsewhere are
        // submitted too.
        orders = Yodo1Builder.getInstance().getLocalMissOrders();
        String orderString = Yodo1SharedPreferences.getString(this,
                Yodo1Constants.SP_KEY_ORDER_MISS);
        if (!TextUtils.isEmpty(orderString)) {
            // The stored form is comma-separated, so "a,b" becomes two queue entries, a then b.
            String[] orderIds = orderString.split(",");
            if (orderIds != null) {
                for (int i = 0; i < orderIds.length; i++) {
                    orders.offer(orderIds[i]);
                }
            }
        }
        // The stored list is emptied once loaded, and onDestroy is the only place here that writes
        // ids back.
        Yodo1SharedPreferences.put(this, Yodo1Constants.SP_KEY_ORDER_MISS, "");
    }

    /**
     * 开始提交逻辑
     */
    private void startSubmitTask() {
        timer = new Timer();
        // The first run is after 10 s and then every 10 s, on the Timer's own thread; each tick
        // submits at most one id.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (orders != null && orders.size() > 0) {
                    final String orderid = orders.poll();
                    PaymentHelper
                            .getInstance()
                            .netSubmitLocalOrder(orderid,
                                    new SyncPayResultListener() {

                                        @Override
                                        public void callBack(
                                                QueryResult result, String msg) {
                                            // On a network error the id goes back to the tail for
                                            // a later tick. On success it is only logged, and on
                                            // any other result it is logged and dropped.
                                            if (result == QueryResult.NET_ERROR) {
                                                orders.offer(orderid);
                                            } else if (result == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                                YLog.i("Yodo1PaymentService, submit LocalOrder success , orderid = "
                                                        + orderid);
                                            } else {
                                                YLog.i("Yodo1PaymentService, submit LocalOrder failed , orderid = "
                                                        + orderid);
                                            }
                                        }
                                    });
                }
            }
        }, 1000 * 10, 1000 * 10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        YLog.i("Yodo1PaymentService onCreate ...");
        init();
        startSubmitTask();
    }

    @Override
    public void onDestroy() {
        if (orders != null) {
            String saveString = "";
            // Drained ids are joined with commas, with none after the last, so queue [a, b] saves
            // "a,b"; an empty queue saves an empty string.
            while (orders.size() > 0) {
                String orderid = orders.poll();
                if (orders.size() == 0) {
                    saveString += orderid;
                } else {
                    saveString += orderid + ",";
                }
            }

            YLog.i("paymentService, save missOrder, saveString = " + saveString);
            Yodo1SharedPreferences.put(this, Yodo1Constants.SP_KEY_ORDER_MISS,
                    saveString);
        }

        // Cancelling the timer stops further ticks, so no more ids are polled once the service
        // ends.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
