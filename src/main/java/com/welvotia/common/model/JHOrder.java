/*
 * A plain order bean. The page's values go in through setters, and JHSDK.pay stores the order in
 * SDKManager, where OrderApi reads its order id for the paid query. Only some fields have getters.
 * Unset text fields stay null and unset number fields stay 0, because no setter checks or converts
 * what it is given.
 */
package com.welvotia.common.model;

/**
 * A recharge order from the game page. Nothing sets ext: it stays empty text, which the
 * channel's JSON parse rejects and passes over.
 */
public class JHOrder {
    /**
     * Kept as an int and returned unchanged by getAmount; 0 until set.
     */
    private int amount;
    private int saleAmount;
    private String productId;
    private String productName;
    private String callbackURL;
    private String callBackInfo;
    private String des;
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleId;
    private int rate;
    private String roleLevel;
    private String sociaty;
    private String lastMoney;
    private String vipLevel;
    private int chargeMount;
    private String cpOrderId;
    /**
     * The id that OrderApi sends as order_id. If it is still null at query time, HttpsRequest
     * turns it into an empty form field rather than the word null.
     */
    private String orderId;
    private String time;
    /**
     * Starts as empty text rather than null, so getExt never returns null.
     */
    private String ext = "";

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExt() {
        return ext;
    }
}
