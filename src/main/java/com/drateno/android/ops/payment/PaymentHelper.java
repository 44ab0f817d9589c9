/*
 * Sends payment requests (create, query, validate, missing orders, submit, send goods) to the
 * payment server and turns each reply into a callback result. Every public net method builds its
 * parameter string and calls process. process first waits for the network-permission check, then
 * builds the URL for the request type, appends the parameters for GET or sets them as the POST
 * body, and hands the request to the HTTP manager. Each reply reaches a listener that reads
 * error_code, and for queries also status, from the JSON body to choose the result given to the
 * caller.
 */
package com.drateno.android.ops.payment;

import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.ops.utils.Yodo1OpsCallback.ResultCode;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {
	public static final int TYPE_QUERY_ORDER = 0;
	public static final int TYPE_CREATE_ORDER = 1;
	public static final int TYPE_VALIDATE_ORDER = 2;
	public static final int TYPE_MISS_ORDER = 3;
	public static final int TYPE_SUBMIT_ORDER = 4;
	public static final int TYPE_SEND_GOODS = 5;

	/**
	 * Request type ids are single bits from 16 to 512, one per TYPE_ constant; getRequestType maps
	 * between them and returns 0 for an unknown type.
	 */
	public static final int REQUEST_TYEP_QUERY_ORDER = 0x1 << 4;
	public static final int REQUEST_TYEP_CREATE_ORDER = 0x1 << 5;
	public static final int REQUEST_TYEP_VALIDATE = 0x1 << 6;
	public static final int REQUEST_TYEP_MISSORDERS = 0x1 << 7;
	public static final int REQUEST_TYEP_SUBMIT_ORDER = 0x1 << 8;
	public static final int REQUEST_TYEP_SEND_GOODS = 0x1 << 9;

	public static PaymentHelper mInstance;

	private PaymentHelper() {

	}

	public static PaymentHelper getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentHelper();
		}
		return mInstance;
	}

	/**
	 * 获取请求类型
	 * 
	 * @param type
	 * @return
	 */
	private int getRequestType(int type) {
		int requestType = 0;
		switch (type) {
		case TYPE_CREATE_ORDER: // 创建订单
			requestType = REQUEST_TYEP_CREATE_ORDER;
			break;
		case TYPE_MISS_ORDER: // 获取未提交的订单
			requestType = REQUEST_TYEP_MISSORDERS;
			break;
		case TYPE_QUERY_ORDER: // 查询支付结果
			requestType = REQUEST_TYEP_QUERY_ORDER;
			break;
		case TYPE_SEND_GOODS: // 游戏向服务器发货成功
			requestType = REQUEST_TYEP_SEND_GOODS;
			break;
		case TYPE_SUBMIT_ORDER: // 提交支付结果
			requestType = REQUEST_TYEP_SUBMIT_ORDER;
			break;
		case TYPE_VALIDATE_ORDER: // 订单验证
			requestType = REQUEST_TYEP_VALIDATE;
			break;
		default:
			break;
		}
		return requestType;
	}

	/**
	 * Maps a TYPE_ constant to its payment URL; an unknown type yields an empty string.
	 */
	public static String getServerUrl(int type) {
		String str = "";
		switch (type) {
		case TYPE_CREATE_ORDER: // 创建订单
			str = Yodo1OPSBuilder.getInstance().getCreateOrder();
			break;
		case TYPE_MISS_ORDER: // 获取未提交的订单
			str = Yodo1OPSBuilder.getInstance().getMissOrder();
			break;
		case TYPE_QUERY_ORDER: // 查询支付结果
			str = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
			break;
		case TYPE_SEND_GOODS: // 游戏向服务器发货成功
			str = Yodo1OPSBuilder.getInstance().getSendGoods();
			break;
		case TYPE_SUBMIT_ORDER: // 提交支付结果
			str = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
			break;
		case TYPE_VALIDATE_ORDER: // 订单验证
			str = Yodo1OPSBuilder.getInstance().getValidateOrder();
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * 获取警告码（错误信息）
	 * 
	 * @param jsonStr
	 * @return
	 */
	private int getErrorCode(String jsonStr) {
		// Returns -1 when the string is null or not valid JSON. A parsed object with no numeric
		// error_code yields 0 from optInt, the same value that callers treat as success.
		int code = -1;
		JSONObject jobRoot = null;
		if (jsonStr != null) {
			try {
				jobRoot = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (jobRoot != null) {
			code = jobRoot.optInt("error_code");
		}
		return code;
	}

	/* 返回订单状态 */
	private int getStatusCode(String jsonStr) {
		// Parses the same way as getErrorCode but reads status, giving -1 for null or unparsable
		// input.
		int code = -1;
		JSONObject jobRoot = null;
		if (jsonStr != null) {
			try {
				jobRoot = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (jobRoot != null) {
			code = jobRoot.optInt("status");
		}
		return code;
	}

	/**
	 * 请求
	 * 
	 * @param type
	 *            请求server类型
	 * @param httpType
	 *            0: GET, 1: POST
	 * @param submitString
	 *            请求参数
	 * @param listener
	 */
	private void process(final int type, final int httpType, final String submitString, final Yodo1RequestListener listener) {
		// The permission check runs first. For channels that need no permission the callback fires
		// synchronously on the caller's thread; otherwise it fires on the main thread after the
		// network reply.
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
			@Override
			public void onResultForNetPermission(ResultCode resultCode) {
				if (resultCode == ResultCode.Success) {
					YLog.i("httpType = " + httpType + ", submit str = " + submitString);
					// http connection
					String serverUrl = getServerUrl(type);
					// if httpstype api value = "0"set parameters on the url
					if (httpType == 0) {// get
						// GET parameters are appended without encoding, so the values must already
						// be URL-safe; for example, TYPE_MISS_ORDER gives the missorders URL +
						// "?uid=...".
						serverUrl += "?" + submitString;
					}

					YLog.i("url : " + serverUrl);

					HttpConnInfo httpInfo = new HttpConnInfo(serverUrl);
					// set parameters
					if (httpType == 1) {// post
						httpInfo.setPostStringEntity(true);
						httpInfo.setPostStringEntity(submitString);
						httpInfo.setMethod("POST");
					} else {// get
						httpInfo.setMethod("GET");
					}
					httpInfo.setListener(getRequestType(type), null, listener);
					Yodo1HttpManage.getInstance().connect(httpInfo);
				} else {// 获取网络权限失败
					// A refused permission produces a failed response with code 10104 under the
					// same request type, so the listener treats it like any other failure.
					Yodo1SDKResponse ysr = new Yodo1SDKResponse(getRequestType(type), false, 10104);
					if (listener != null) {
						listener.onYodo1RequestComplete(ysr);
					}
				}
			}
		});
	}

	/**
	 * 创建订单
	 * 
	 * @param requestInfo
	 * @param callback
	 */
	public void netCreateOrder(RequestCreateOrder requestInfo, final Yodo1OpsCallback callback) {

		// get submitstr
		String submitStr = requestInfo.toString();
		// http post
		process(TYPE_CREATE_ORDER, 1, submitStr, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				String result = response.getResponseString();
				// Success needs both a delivered response and error_code 0; the raw response
				// string is passed to the callback in either case.
				if (response.isSuccess() && getErrorCode(result) == 0) {// 成功
					if (callback != null) {
						callback.onResult(ResultCode.Success, result);
					}
				} else {// 失败
					if (callback != null) {
						callback.onResult(ResultCode.Failed, result);
					}
				}
			}
		});
	}
	
	/**
	 * 查询订单结果
	 * 
	 * @param orderId
	 * @param callback
	 */
	public void netQueryPayResult(final String orderId, final SyncPayResultListener callback) {
		// 调用接口查询结果
		OrderInfo orderInfo = new OrderInfo(orderId);

		String requestStr = orderInfo.getSubmitString();
		process(TYPE_QUERY_ORDER, 1, requestStr, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				String result = response.getResponseString();
				if (response.isSuccess()) {
					boolean commandSucc = false;
					int code = getErrorCode(result);
					int statusCode = getStatusCode(result);
					// error_code 10 ends polling with an unknown result before status is looked
					// at.
					if (code == 10) {
						if (callback != null) {
							callback.callBack(QueryResult.STOP_LOOP_UNKNOWN, orderId);
						}
						return;
					}
					// When error_code is 0, status 0 keeps polling, 1 or 6 stop as successful, 3
					// or 7 stop as successful and synchronised, and 2 or any other value stop as
					// failed. Example: {"error_code":0,"status":7} gives
					// STOP_LOOP_SUCCESSFUL_SYNCHRO.
					commandSucc = (code == 0);
					if (commandSucc) {// 成功
						switch (statusCode) {
						case 0:// 未知
							if (callback != null) {
								callback.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderId);
							}
							break;
						case 1:// 成功未通知
						case 6:
							if (callback != null) {
								callback.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderId);
							}
							break;
						case 2:// 失败
							if (callback != null) {
								callback.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
							}
							break;
						case 3:// 成功已同步
						case 7:// 渠道成功同步
							if (callback != null) {
								callback.callBack(QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO, orderId);
							}
							break;
						default:// 发生未知错误
							if (callback != null) {
								callback.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
							}
							break;
						}

					} else {// 失败
						if (callback != null) {
							callback.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
						}
					}
				} else {
					// A transport failure reports NET_ERROR, which is distinct from all the stop
					// results.
					YLog.e("queryOrder, network error");
					if (callback != null) {
						callback.callBack(QueryResult.NET_ERROR, orderId);
					}
				}
			}
		});
	}

	/**
	 * 获取漏单
	 * 
	 * @param uid
	 * @param game_appkey
	 * @param region_code
	 * @param callback
	 */
	public void netMissOrders(String uid, String game_appkey, String region_code, final Yodo1OpsCallback callback) {
		// Sent as GET; the sign is the MD5 of the fixed salt followed by uid only, so game_appkey
		// and region_code are not covered by it.
		String param = "uid=" + uid + "&game_appkey=" + game_appkey + "&region_code=" + region_code + "&sign=" + MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER" + uid);
		// http get
		process(TYPE_MISS_ORDER, 0, param, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				if (response.isSuccess()) {// 网络通畅
					String result = response.getResponseString();
					if (getErrorCode(result) == 0) {// 成功
						if (callback != null) {
							callback.onResult(ResultCode.Success, result);
						}
					} else {// 失败
						if (callback != null) {
							callback.onResult(ResultCode.Failed, result);
						}
					}
				} else {// 网络故障
					String result = response.getResponseString();
					if (callback != null) {
						callback.onResult(ResultCode.Failed, result);
					}
				}
			}
		});
	}

	/**
	 * 游戏接收到货
	 * 
	 * @param orderIds
	 * @param callback
	 */
	public void netSendGoodsOver(String[] orderIds, final Yodo1OpsCallback callback) {
		if (orderIds != null && orderIds.length > 0) {

			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < orderIds.length; i++) {
				// Null entries, the literal text "null" and empty strings are dropped before
				// joining.
				if (orderIds[i] != null && !"null".equals(orderIds[i]) && !"".equals(orderIds[i])) {
					list.add(orderIds[i]);
				}
			}

			String parameters = "";
			// Joins with commas and no trailing comma: {"a", null, "b"} becomes "a,b", and the
			// sign is computed over that joined string.
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					parameters = parameters + list.get(i);// 最后一个不加","
				} else {
					parameters = parameters + list.get(i) + ",";
				}
			}

			// If every id was filtered out, the request is still sent with an empty orderids
			// value.
			String param = "orderids=" + parameters + "&sign=" + MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER" + parameters);

			process(TYPE_SEND_GOODS, 0, param, new Yodo1RequestListener() {
				@Override
				public void onYodo1RequestComplete(Yodo1SDKResponse response) {
					// Only transport success is checked here; the server's error_code is not read,
					// and both outcomes pass an empty string.
					if (response.isSuccess()) {
						if (callback != null) {
							callback.onResult(ResultCode.Success, "");
						}
					} else {
						if (callback != null) {
							callback.onResult(ResultCode.Failed, "");
						}
					}
				}
			});
		} else {
			// A null or empty array fails at once, without any network call.
			if (callback != null) {
				callback.onResult(ResultCode.Failed, "");
			}
		}
	}

	/**
	 * 提交本地订单
	 * 
	 * @param orderid
	 * @param callback
	 */
	public void netSubmitLocalOrder(final String orderid, final SyncPayResultListener callback) {
		// Sent as GET; a server error_code of 0 reports the submitted order as successful,
		// anything else as failed.
		String param = "orderid=" + orderid + "&sign=" + MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER" + orderid);
		process(TYPE_SUBMIT_ORDER, 0, param, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				if (response.isSuccess()) {
					String result = response.getResponseString();
					if (getErrorCode(result) == 0) {// 成功
						if (callback != null) {
							callback.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderid);
						}
					} else {// 失败
						if (callback != null) {
							callback.callBack(QueryResult.STOP_LOOP_FAILED, orderid);
						}
					}
				} else {
					YLog.e("queryOrder, network error");
					if (callback != null) {
						callback.callBack(QueryResult.NET_ERROR, orderid);
					}
				}

			}
		});
	}

	/**
	 * 订单验证
	 * 
	 * @param orderId
	 * @param callback
	 */
	public void netValidateOrder(final String orderId, final Yodo1OpsCallback callback) {
		String param = "orderid=" + orderId + "&sign=" + MD5EncodeUtil.MD5Encode("SIGN_SALT_PLACEHOLDER" + orderId);

		process(TYPE_VALIDATE_ORDER, 0, param, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				if (response.isSuccess()) {
					String result = response.getResponseString();
					if (getErrorCode(result) == 0) {// 成功
						if (callback != null) {
							// In every outcome the callback receives the order id, not the server
							// response.
							callback.onResult(ResultCode.Success, orderId);
						}
					} else {// 失败
						if (callback != null) {
							callback.onResult(ResultCode.Failed, orderId);
						}
					}
				} else {
					if (callback != null) {
						callback.onResult(ResultCode.Failed, orderId);
					}
				}

			}
		});
	}

}
