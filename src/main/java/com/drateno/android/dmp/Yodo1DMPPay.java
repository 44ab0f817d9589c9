package com.drateno.android.dmp;

/***
 * 用于数据统计的支付类<br>
 * 该类作为支付类需要传入的基本参数，一般情况下，除了渠道参数，其它参数都是必填。<br>
 * 渠道参数可用Yodo1DMPPay的常量，如果没有渠道参数，请尽量把那些额外开设的渠道也定义出来。
 */
public class Yodo1DMPPay {

    /*** 支付渠道 */
    /** GOOGLE PLAY 支付  */
    public static final int DMP_PAY_CHANNEL_GP = 1;
    /** 支付宝  */
    public static final int DMP_PAY_CHANNEL_ALIPAY = 2;
    /** 银联支付  */
    public static final int DMP_PAY_CHANNEL_BANK = 3;
    /** 财付通 */
    public static final int DMP_PAY_CHANNEL_TENPAY = 4;
    /** 移动  */
    public static final int DMP_PAY_CHANNEL_CMCC = 5;
    /** 联通 */
    public static final int DMP_PAY_CHANNEL_UNICOM = 6;
    /** 电信 */
    public static final int DMP_PAY_CHANNEL_TELECOM = 7;
    /** PAYPAL */
    public static final int DMP_PAY_CHANNEL_PAYPAL = 8;

    
    /*** 货币类型，USD为美元  */
    /** USD */
    public static final String DMP_CURRENCY_TYPE_USD = "USD";
    /** TWD */
    public static final String DMP_CURRENCY_TYPE_TWD = "TWD";
    /** CNY */
    public static final String DMP_CURRENCY_TYPE_CNY = "CNY";
    /** EUR */
    public static final String DMP_CURRENCY_TYPE_EUR = "EUR";
    /** HKD */
    public static final String DMP_CURRENCY_TYPE_HKD = "HKD";
    
    /** 当前交易支付的渠道 GP SMS 支付宝 网银等 */
    private int channel;
    /** 当前支付渠道描述 第三方支付渠道描述  */
    private String channelDescription;
    /** 游戏币数量  */
    private double coin;
    /** 游戏价格  */
    private double productPrice;
    /** 当前支付的货币类型 USD CNY EUR等*/
    private String currencyType = DMP_CURRENCY_TYPE_CNY;
    /** 游戏数据订单ID  */
    private String orderId;
    /** 游戏产品名称  */
    private String productName;
    
    /*** 构造入口   */
    public Yodo1DMPPay() {
        
    }
    
    /*** 构造入口
     * @param orderId 订单号 不允许重复
     * @param productName 产品名称
     * @param productPrice 价格
     * @param currencyType 货币类型
     * @param coin 虚拟币数量
     * @param channel 支付渠道
     * @param channelDescription 渠道描述，如 支付宝、微信等
     */
    public Yodo1DMPPay(String orderId, String productName, double productPrice, String currencyType, double coin, int channel, String channelDescription) {

        // orderId should be non-empty and unique among pending charges. The manager keys pending
        // requests by it, and a duplicate replaces the earlier one.
        this.orderId = orderId;
        this.productName = productName;
        this.productPrice = productPrice;
        // A null passed here overrides the CNY default from the field initializer. The no-argument
        // constructor keeps CNY.
        this.currencyType = currencyType;
        this.coin = coin;
        this.channel = channel;
        this.channelDescription = channelDescription;
    }
    /***
     * 获取支付渠道
     * @return
     */
    public int getChannel() {
        // Intended values are the DMP_PAY_CHANNEL_* constants 1 to 8. The manager stores 0 when
        // the JSON has no "channel", which matches none of them.
        return channel;
    }
    /***
     * 获取支付渠道描述
     * @return
     */
    public String getChannelDescription() {
        return channelDescription;
    }
    /***
     * 获得虚拟币
     * @return
     */
    public double getCoin() {
        return coin;
    }
    /***
     * 获得货币类型
     * @return
     */
    public String getCurrencyType() {
        return currencyType;
    }
    /***
     * 获取订单号
     * @return
     */
    public String getOrderId() {
        return orderId;
    }
    /***
     * 获取产品名称
     * @return
     */
    public String getProductName() {
        return productName;
    }
    /***
     * 获取产品价格
     * @return
     */
    public double getProductPrice() {
        return productPrice;
    }
    /***
     * 设置支付渠道
     * @param channel
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }
    /***
     * 设置支付渠道描述
     * @param channelDescription
     */
    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }
    /***
     * 改变虚拟币数量
     * @param coin
     */
    public void setCoin(double coin) {
        // The manager sets NaN here when the JSON lacks "coin". The same applies to productPrice.
        this.coin = coin;
    }
    /***
     * 改变货币类型
     * @param currencyType
     */
    public void setCurrencyType(String currencyType) {
        // The manager passes "" when the JSON has no "currencyType", which replaces the CNY
        // default.
        this.currencyType = currencyType;
    }
    /***
     * 设置产品订单号
     * @param orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /***
     * 设置产品名称
     * @param productName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }
    /***
     * 设置产品价格
     * @param productPrice
     */
    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }


}
