/*
 * Wraps an order id into a signed JSON request body: the id sits under data.orderid, and sign
 * holds the MD5 of a fixed salt followed by the id.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	public String orderId;
    public String sign;
    
    public OrderInfo(String orderId){
    	this.orderId = orderId;
    }
    
    private String getSignString(String orderId){
    	String sign = MD5EncodeUtil.MD5Encode("PAYMENT_SIGN_SALT_PLACEHOLDER" + orderId);
    	return sign;
    }
    
    public String getSubmitString() {
    	JSONObject jobData = new JSONObject();
    	JSONObject job = new JSONObject();
    	try {
			jobData.put("orderid", orderId);
			job.put("data", jobData);
			job.put("sign", getSignString(orderId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return job.toString();
    }
}
