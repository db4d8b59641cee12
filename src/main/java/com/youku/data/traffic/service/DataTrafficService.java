/*
 * Serves a bound service whose binder turns cross-process traffic calls into messages on the
 * shared TrafficHandler and reads today's totals from the shared TrafficDataHolder month data.
 * init, stat and synchronizeWithCloudImmediately only post message codes (523 after a one-second
 * delay, 520 carrying the byte count, 522), so their work runs later on the handler's thread,
 * while the getter reads the shared state synchronously. The stat, getter and sync methods catch
 * Throwable and log it, so remote callers get no exception from them, and the getter returns 0 on
 * failure.
 */
package com.youku.data.traffic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import app.exception.ExceptionLogger;
import internal.app.traffic.core.data.TrafficDataHolder;
import internal.app.traffic.core.data.TrafficHandler;

import com.taobao.tao.log.TLog;
import com.youku.data.traffic.StatisticsType;
import com.youku.data.traffic.model.MonthTrafficData;
import com.youku.data.traffic.model.OneDayTrafficData;

import java.util.Objects;

public class DataTrafficService extends Service {

    public IDataTrafficAidlInterface.Stub trafficBinder = new IDataTrafficAidlInterface.Stub() {
        @Override
        public void init() throws RemoteException {
            // 523：延迟 1 秒初始化
            TrafficHandler.handler.sendEmptyMessageDelayed( 523, 1000);
        }

        @Override
        public void stat(int type, long bytes) throws RemoteException {
            try {
                StatisticsType st = StatisticsType.parse(type); // 先把 type 转到枚举类型
                TrafficHandler trafficHanler = TrafficHandler.handler;
                // Only a positive byte count posts a record; zero or negative values are just
                // logged, and the parsed type goes only into the log line, not into the message.
                if( bytes > 0 ){
                    // 把各种 type 当成是流量统计的类型；520：新增一条流量记录
                    Message msg = TrafficHandler.handler.obtainMessage();
                    msg.what = 520;
                    // The long is autoboxed, so the handler receives a Long in msg.obj.
                    msg.obj = bytes;
                    TrafficHandler.handler.sendMessage( msg );
                }

                String info = "type:" + st + " bytes:" + bytes;
                // A logging failure is swallowed here so it cannot reach the outer catch.
                try{
                    TLog.logd("DataTraffic", "收到数据流量", info);
                }catch(Throwable t){}
            }catch(Throwable e) {
                ExceptionLogger.log(e);
            }
        }

        @Override
        public long getTodayMobileCellDataTrafficBytes(boolean freeFlowOnly) throws RemoteException {
            try {
                long dayNormalBytesInThisMonth = 0;
                TrafficHandler trafficHanler = TrafficHandler.handler;
                // Throws NullPointerException if the holder is not created yet, which the catch
                // below turns into 0.
                Objects.requireNonNull(TrafficDataHolder.instance);
                MonthTrafficData todayMonth = TrafficDataHolder.monthData;
                // With no month data the result stays 0; a null today record throws and also
                // yields 0 through the catch.
                if( todayMonth != null ){
                    OneDayTrafficData todayData = todayMonth.findTodayTrafficData();
                    if( freeFlowOnly ){
                        // 只看此月中的今日免流量
                        dayNormalBytesInThisMonth = todayData.getDayFreeFlowBytes();
                    }else{
                        // 只看此月中的今日非免流量
                        dayNormalBytesInThisMonth = todayData.getDayNormalBytes();
                    }
                }
                return dayNormalBytesInThisMonth;
            }catch(Throwable e){
                ExceptionLogger.log(e);
            }
            return 0;
        }

        @Override
        public void synchronizeWithCloudImmediately() {
            // 立刻发一个整数，用来同步服务器的信息
            try{
                TrafficHandler.handler.sendEmptyMessage( 522 );
            }catch(Throwable t){
                ExceptionLogger.log(t);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return trafficBinder;
    }
}
