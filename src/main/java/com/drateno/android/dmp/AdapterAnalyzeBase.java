package com.drateno.android.dmp;

import android.content.Context;

import java.util.HashMap;

/***
 * 作用订阅所有统计接口，并且该类为抽象类，用户继承后，实现相应的抽象接口<br>
 *       便可运行去需要的相关功能 <br>
 *       {@link #getAnalyzeCode() 获取统计的 code} <br>
 *       {@link #init(Context) 初始化}<br>
 *       {@link #setAccount(com.drateno.android.dmp.Yodo1DMPAccount) 设置账户相关}<br>
 *       {@link #missionBegin(String) 新手引导接口之游戏开始}<br>
 *       {@link #missionCompleted(String) 新手引导接口之游戏完成}<br>
 *       {@link #missionFailed(String, String) 新手引导接口之游戏失败}<br>
 *       {@link #onChargeRequest(Yodo1DMPPay) 支付接口之下单}<br>
 *       {@link #onChargeSuccess(Yodo1DMPPay) 支付接口之成功}<br>
 *       {@link #onEvent(Context, String, java.util.HashMap) 事件}<br>
 *       {@link #onPurchanse(String, int, double) 虚拟币购买}<br>
 *       {@link #onUse(String, int, double) 虚拟币消费}<br>
 *       {@link #onReward(double, int, String) 虚拟币奖励}<br>
 */
public abstract class AdapterAnalyzeBase implements AnalyticsLifecycle {

    /**
     * 该统计的code必须跟Yodo1AnalyticsBuilder的code一致
     * 
     * @return
     */
    public abstract String getAnalyzeCode();

    /**
     * 预初始化
     * @param context
     */
    public abstract void init(Context context);
    
    /**
     * 创建角色
     * @param roleName
     */
    public void createRole(String roleName) {
        
    }

    /**
     * 游戏事件类型
     * 
     * @param context
     * @param eventId
     * @param attributes
     */
    public void onEvent(Context context, String eventId, HashMap<String, Object> attributes) {
    };

    /**
     * 设置账户信息
     * 
     * @param account
     */
    public void setAccount(Yodo1DMPAccount account) {
    }

    /**
     * 设置账户等级
     * @param level
     */
    public void setPlayerLevel(int level) {
    }
    
    /**
     * 开始关卡统计
     * 
     * @param levelName
     */
    public void missionBegin(String levelName) {
    };

    /**
     * 关卡完成统计
     * 
     * @param levelName
     */
    public void missionCompleted(String levelName) {
    };

    /**
     * 关卡失败统计
     * 
     * @param levelName
     * @param cause
     */
    public void missionFailed(String levelName, String cause) {
    };

    /**
     * 游戏充值向服务器预下单通知
     * 
     * @param pay
     */
    public void onChargeRequest(Yodo1DMPPay pay) {
    };

    /**
     * 玩家成功充值通知
     * 
     * @param pay
     */
    public void onChargeSuccess(Yodo1DMPPay pay) {
    };

    /**
     * 游戏币购买通知
     * 
     * @param item 购买的物品
     * @param number 数量
     * @param price 每个单价
     */
    public void onPurchanse(String item, int number, double price) {
    };

    /**
     * 当用户玩游戏中通过某种渠道获得的奖励游戏币
     * 
     * @param virtualCoin
     * @param virtualCurrencyAmount
     * @param reason 赠送理由
     */
    public void onReward(double virtualCoin, int virtualCurrencyAmount, String reason) {
    };

    /**
     * 虚拟币消费
     * 
     * @param item
     * @param number
     * @param price
     */
    public void onUse(String item, int number, double price) {
    };

    /**
     * 退出统计
     * 
     */
    public void logout() {
    };

    /**
     * 初始化在线配置
     * @param context
     */
    public void initOnlineConfig(Context context) {
    }
    
    /**
     * 获取在线配置参数
     * @param context
     * @param key
     * @return
     */
    public String getConfigParam(Context context,String key) {
        // Subclasses that do not override this return null.
        // Yodo1AnalyticsManager.getOnlineConfigParams passes the value straight through, so a
        // caller gets null both when the UMeng adapter is not loaded and when it is loaded but
        // does not override this method. Callers must handle null. The other hooks in this class
        // default to doing nothing, so an adapter only needs to override the events it reports.
        return null;
    }
    
}
