/*
 * Runs in-app purchases: the product catalogue is parsed once in init, and listing products,
 * restoring purchases and paying are then routed to the channel pay adapter picked by channel code
 * or pay type, falling back to the local catalogue when no adapter takes a listing or restore. A
 * payment logs the user in first when the adapter needs it, creates the order with OPS through
 * PaymentHelper, hands it to the adapter, and then either polls OPS for the result or submits the
 * local order on a timer. Results are reported through the helper's own listener methods, which
 * forward to the listener given to init or, for one payment, to the cashier listener. callTime,
 * retryCount and payViewListener live on the single shared instance, so overlapping payments share
 * them. Request methods called before a successful init only log and return, with no callback.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.callback.Yodo1PayViewCallback;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.utils.YOperatorUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class Yodo1PayHelper implements Yodo1PurchaseListener {

	/**
	 * Created lazily by the first getInstance call and then reused for every caller.
	 */
	private static Yodo1PayHelper instance;
	private Yodo1PurchaseListener listener;
	/** Set while the cashier screen pays: hears that payment's outcome in place of the listener. */
	private Yodo1PurchaseListener payViewListener;
	/**
	 * Set only when the catalogue parse succeeds; each public request method checks it before
	 * doing anything.
	 */
	private boolean isInitSuccess = false;
    /**
     * Request code passed to startActivityForResult in showPay; onActivityResult ignores any other
     * code.
     */
    private int RESULT_FOR_ACTIVITY_PAY_VIEW = 8018;

	/**
	 * Polling timing for both order loops: the first tick comes after 1 s, then one every 2.5 s,
	 * and a tick later than 35 s after the start ends the loop. Ticks fall at 1 + 2.5k s, so k =
	 * 0..13 send 14 requests and the tick at 36 s reports the timeout.
	 */
	private static final long DELAY = 1000L;
	private static final long PERIOD = 2500L;
	private static final long TIMEOUT = 35 * 1000L;
	private long callTime = 0L;

	private static final int STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT = 25; // 循环查询失败NET错误时，继续查询的最大次数。
	/**
	 * Reset to 0 only in startPay and shared by both polling loops, so the 26th unknown or
	 * NET_ERROR result after a payment starts ends the loop.
	 */
	private int retryCount;

	public static Yodo1PayHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1PayHelper();
		}
		return instance;
	}

	private Yodo1PayHelper() {
	}

	/**
	 * The listener is stored before parsing, so it is set even when parsing fails. A parse
	 * exception is logged and leaves isInitSuccess as it was, so request methods keep refusing
	 * unless an earlier init succeeded.
	 */
	public void init(Context context, Yodo1PurchaseListener listener) {
		this.listener = listener;

		try {
			Yodo1ProductFactory.getInstance().init(context);
			this.isInitSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在yodo1_payinfo.xml, 并确保格式正确");
		}
	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Runs only for the pay view's request code and only when init supplied a listener; the
        // result comes here only if the host activity forwards its own onActivityResult call.
        if (requestCode == RESULT_FOR_ACTIVITY_PAY_VIEW && listener != null) {
            // Cleared first so the purchased calls below reach the init listener, not a cashier
            // listener left over from startPay.
            payViewListener = null;
            // A result without data, such as the user backing out of the screen, counts as a
            // cancel with an empty order id.
            if (data == null) {
                purchased(ERROR_CODE_CANCEL, "", null, null);
                return;
            }

            Bundle extras = data.getExtras();
            if (extras != null) {
                String orderId = extras.getString("orderId");
                // getInt gives 0 when the key is missing; any value other than the ALIPAY or
                // WECHAT platform values leaves paytype null.
                int payType = extras.getInt("payType");
                PayType paytype = null;
                if (payType == Yodo1PayViewCallback.Platform.ALIPAY.val()) {
                	paytype = PayType.alipay;
				} else if (payType == Yodo1PayViewCallback.Platform.WECHAT.val()) {
					paytype = PayType.wechat;
				}
                // Success maps to ERROR_CODE_SUCCESS, Cancel to ERROR_CODE_CANCEL, and every other
                // result code to ERROR_CODE_FAIELD.
                int code = ERROR_CODE_FAIELD;
                if (resultCode == Yodo1ResultCallback.ResultCode.Success.value()) {
                    code = ERROR_CODE_SUCCESS;
                } else if(resultCode == Yodo1ResultCallback.ResultCode.Cancel.value()) {
                    code = ERROR_CODE_CANCEL;
                } else {
                    code = ERROR_CODE_FAIELD;
                }

                YLog.i("yodo1Cashier callback for onActivityResult, code = " + code + ", payType = " + paytype);

                purchased(code, orderId, null, paytype);
            } else {
                purchased(ERROR_CODE_CANCEL, "", null, null);
            }

        }
	};

	@Override
	public final void purchased(int code, String orderId, ProductData data, PayType payType) {
		// Picks the cashier listener when one is set and clears it at once, so it hears exactly
		// one result and later results go back to the init listener.
		Yodo1PurchaseListener target = payViewListener != null ? payViewListener : listener;
		payViewListener = null;
		if (target != null) {
			target.purchased(code, orderId, data, payType);
		}
	}

	@Override
	public final void queryProductInfo(int code, List<ProductData> productDatas) {
		// Product lists go only to the init listener, never to the cashier listener.
		if (listener != null) {
			listener.queryProductInfo(code, productDatas);
		}
	}

	@Override
	public final void restorePurchased(int code, List<ProductData> productDatas) {
        if (listener != null) {
        	listener.restorePurchased(code, productDatas);
		}
    }

	// 获取商品列表
	public void requestProductInfo(Activity context) {

		if (!this.isInitSuccess) {
			YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!" );
			return;
		}

		// Filled either by the adapter's callback, possibly later on another call stack, or by the
		// local catalogue below, then reported once through queryProductInfo.
		final List<ProductData> listProductDatas = new ArrayList<ProductData>();
		final List<Element> itemlist = Yodo1ProductFactory.getInstance().getAllProduct();

		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
		// Stays true when the build's channel has no adapter, or when the adapter's
		// requestProductInfo returns false, and so selects the local catalogue.
		boolean doin = true;

		if (channelAdapter != null) {

			PayAdapterBase pay = channelAdapter.getPayAdapter();
			doin = !pay.requestProductInfo(context, itemlist, new ChannelSDKRequestProductCallback() {

				@Override
				public void onResult(int result, List<ChannelPayInfo> list) {
					YLog.d("Yodo1PayHelper, requestProductInfo, status = " + result);

					// Status 1 is success: each ChannelPayInfo becomes a ProductData, and a null
					// list still reports success with an empty list.
					if (result == 1) {
						if (list != null) {
							ChannelPayInfo itemInfo;
							for (int i = 0; i < list.size(); i++) {
								itemInfo = list.get(i);
								ProductData pd = new ProductData(itemInfo.getProductId());
								pd.setProductName(itemInfo.getProductName());
								pd.setProductDesc(itemInfo.getProductDesc());
			                    pd.setProductPrice(itemInfo.getProductPrice());
			                    pd.setCoin(itemInfo.getCoin());
			                    pd.setCurrency(itemInfo.getCurrency());
			                    pd.setChannelFid(itemInfo.getChannelFid());
			                    pd.setPriceDisplay(itemInfo.getPriceDisplay());
			                    pd.setIsRepeated(itemInfo.isRepeated());
			                    listProductDatas.add(pd);
							}
						}

						queryProductInfo(ERROR_CODE_SUCCESS, listProductDatas);
						
					} else {
						// Any other status is passed through unchanged as the result code.
						queryProductInfo(result, listProductDatas);
					}
				}
			});
		}

		// Local path: each catalogue element's product id is looked up; elements with an empty id,
		// or with no ProductData for it, are skipped.
		if (doin) {
			String productId = null;
			Element element;

			for (int i = 0; i < itemlist.size(); i++) {
				element = itemlist.get(i);
				productId = element.getAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_ID);

				if (!TextUtils.isEmpty(productId)) {

					ProductData pd = Yodo1ProductFactory.getInstance().getProductData(productId);

					if (pd != null) {
						listProductDatas.add(pd);
					}
				}
			}

			// Success needs at least one product; with none the empty list is reported as
			// ERROR_CODE_FAIELD.
			if (listProductDatas.size() > 0) {
				queryProductInfo(ERROR_CODE_SUCCESS, listProductDatas);
			} else {
				queryProductInfo(ERROR_CODE_FAIELD, listProductDatas);
			}
		}
    }
	
	public void restorePurchase(Activity context) {

		if (!this.isInitSuccess) {
			YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!" );
			return;
		}

		final List<ProductData> listProductDatas = new ArrayList<ProductData>();
		boolean doin = true;
		// A one-element array so the anonymous callback can record the channel status; it stays 0
		// when no adapter runs.
		final int[] channelStatus = { 0 };

		// 获取已经支付成功却还未通知服务器发货的订单
		Yodo1ResultCallback missOrders = new Yodo1ResultCallback() {
			@Override
			public void onResult(ResultCode code, String message) {
				// On success the message is JSON whose "data" field holds an array string of
				// entries with an "itemid"; each id the catalogue knows adds its product. A parse
				// error is printed and keeps the items gathered so far.
				if (code == ResultCode.Success) {
					try {
						JSONObject jobject = new JSONObject(message);
						String data = jobject.optString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONArray jarray = new JSONArray(data);
							if (jarray != null) {
								for (int i = 0; i < jarray.length(); i++) {
									JSONObject item = (JSONObject) jarray.get(i);
									String itemid = item.optString("itemid");
									if (!TextUtils.isEmpty(itemid)) {
										ProductData pd = Yodo1ProductFactory.getInstance().getProductData(itemid);
										if (pd != null) {
											listProductDatas.add(pd);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reports once OPS has answered, after the channel's items when a channel adapter
				// restores: 1 if any items were collected, otherwise the channel's status (0 without one).
				restorePurchased(listProductDatas.size() > 0 ? ERROR_CODE_SUCCESS : channelStatus[0], listProductDatas);
			}
		};

		final List<Element> itemlist = Yodo1ProductFactory.getInstance().getAllProduct();
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());

		// The adapter restores first and its callback then runs the missed-order query, so channel
		// items come before OPS items in the reported list.
		if (channelAdapter != null) {

			PayAdapterBase pay = channelAdapter.getPayAdapter();
			doin = !pay.restorePurchases(context, itemlist, new ChannelSDKRequestProductCallback() {

				@Override
				public void onResult(int status, List<ChannelPayInfo> list) {

					if (status == 1) {
						if (list != null) {
							ChannelPayInfo itemInfo;
							for (int i = 0; i < list.size(); i++) {
								itemInfo = list.get(i);
								ProductData pd = new ProductData(itemInfo.getProductId());
								pd.setProductName(itemInfo.getProductName());
			                    pd.setProductDesc(itemInfo.getProductDesc());
			                    pd.setProductPrice(itemInfo.getProductPrice());
			                    pd.setCoin(itemInfo.getCoin());
			                    pd.setCurrency(itemInfo.getCurrency());
			                    pd.setChannelFid(itemInfo.getChannelFid());
			                    pd.setPriceDisplay(itemInfo.getPriceDisplay());
			                    pd.setIsRepeated(itemInfo.isRepeated());
			                    listProductDatas.add(pd);
							}
						}
					}
					channelStatus[0] = status;
					queryMissOrder(missOrders);
				}
			});
		}
		// With no adapter, or when its restorePurchases returns false, only the OPS missed orders
		// are queried.
		if (doin) {
			queryMissOrder(missOrders);
		}
	}
	
	/**
	 * 启动支付界面
	 *
	 * @param context Activity
	 * @param payInfo
	 */
	public void showPay(Activity context, Yodo1PayInfo payInfo) {

		if (!this.isInitSuccess) {
			YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!" );
			return;
		}

        // Opens the cashier screen with the pay info serialized into the "payInfo" extra; its
        // result comes back through onActivityResult.
        Intent intent = new Intent(context, Yodo1PayActivity.class);
        intent.putExtra("payInfo", payInfo.toJson());
        context.startActivityForResult(intent, RESULT_FOR_ACTIVITY_PAY_VIEW);
	}

	public void startPay(Activity context, PayType payType, ProductData productData, String extraParam, Yodo1PurchaseListener payViewListener) {
		// Stored before delegating, so if the inner call returns early (no init, or within the 1 s
		// guard) the listener stays set and catches the next purchase result.
		this.payViewListener = payViewListener;
		startPay(context, payType, productData, extraParam);
	}

	public void startPay(final Activity context, PayType payType, final ProductData productData, final String extraParam) {

		if (!this.isInitSuccess) {
			YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!" );
			return;
		}

		// Debounce: a call within 1000 ms of the last accepted call returns with no callback. With
		// calls at 0, 600 and 1200 ms, the second is dropped and the third runs, since callTime
		// only moves on accepted calls.
		if ((System.currentTimeMillis() - callTime) < 1000) {
			return;
		}

		callTime = System.currentTimeMillis();

		// Pay types that the switch does not handle give an empty code, hence no adapter and
		// ERROR_CODE_NOT_FIND_LIBRARY.
		String payChannelCode = getPayChannelCode(context, payType);
		ChannelAdapterBase channelAdapter = null;
		if (!TextUtils.isEmpty(payChannelCode)) {
			channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(payChannelCode);
		}

		if (channelAdapter == null) {
			YLog.e("Yodo1PayHelper, 获取支付插件失败, "
					+ "可能该渠道工程没有引入, "
					+ "当前的支付渠道为 : " + payChannelCode);
			purchased(ERROR_CODE_NOT_FIND_LIBRARY, "", productData, payType);
			return;
		}

		// Starts the payment service and resets the retry budget before the payment flow begins.
		context.startService(new Intent(context, Yodo1PaymentService.class));
        retryCount = 0;
        
		pay(context, payChannelCode, channelAdapter.getPayAdapter(), productData, extraParam, payType);
	}

	private void pay(final Activity activity, final String payChannelCode, final PayAdapterBase payAdapter,
			final ProductData productData, final String extraParam, final PayType payType) {

		// When the adapter needs a login and none exists, the login runs first and pay is entered
		// again on success; a failed login reports ERROR_CODE_USER_ERROR without contacting OPS.
		if (payAdapter.needLogin(activity) && !Yodo1UserCenter.isLogin()) {
			callLoginFunction(activity, payChannelCode, new Yodo1ResultCallback() {
				@Override
				public void onResult(ResultCode code, String message) {
					if (code == ResultCode.Success) {
						Yodo1UserCenter.getUser().setIsLogin(true);
						pay(activity, payChannelCode, payAdapter, productData, extraParam, payType);
					} else {
						purchased(ERROR_CODE_USER_ERROR, "", productData, payType);
					}
				}
			});
			return;
		}

		// The order id comes from the adapter, or is a random UUID with its hyphens removed (32
		// hex characters) when the adapter returns an empty one.
		final ChannelPayInfo channelPayInfo = toChannelPayInfo(createOrderId(activity, payAdapter), productData, extraParam);
		final ChannelSDKUser channelUser = toChannelUser(Yodo1UserCenter.getUser());

		final String orderExtra = payAdapter.createOrderExtra(channelPayInfo, channelUser);
		final Element payElement = Yodo1ProductFactory.getInstance().getProductElement(productData.getProductId());

		// The channel fid is read from the catalogue attribute whose name is the fid prefix
		// followed by the pay channel code, so each channel keeps its own id per product.
		channelPayInfo.setChannelFid(payElement.getAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_FID + payChannelCode));
		
		// The loading dialog stays up until OPS answers the create-order call.
		showLoading(activity);

		// 执行支付
		placeOrderByOps(activity, payChannelCode, channelPayInfo, orderExtra, new Yodo1OpsCallback() {
			@Override
			public void onResult(ResultCode code, String message) {

				hideLoading(activity);
				
				// On success the OPS response is attached to the pay info and the adapter is
				// started on the UI thread; on failure the generated order id is reported with
				// ERROR_CODE_CREATE_ORDER.
				if (code == ResultCode.Success) {
					channelPayInfo.setResponse(message);

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
								@Override
								public void onResult(int status, int code, String message) {

									// Adapter status 1 is success, 2 is cancel, and any other
									// value is failure carrying the adapter's own code.
									switch (status) {
									case 1: // Success

										showLoading(activity);

										// Adapters that need a query have OPS polled for the
										// result; the others have the local order submitted to
										// OPS. Both report the original productData and payType,
										// since the loops pass null for them.
										if (payAdapter.needQueryOrder(activity)) {
											queryOrderByOps(activity, channelPayInfo.getOrderId(), new Yodo1PurchaseListener() {

												@Override
												public void queryProductInfo(int code, List<ProductData> productDatas) {

												}

												@Override
												public void restorePurchased(int status, List<ProductData> productDatas) {

												}

												@Override
												public void purchased(int tcode, String torderId, ProductData tdata,
														PayType cpaytype) {
													hideLoading(activity);
													Yodo1PayHelper.this.purchased(tcode, torderId, productData, payType);
												}
											});
										} else {
											submitOrderByOps(activity, channelPayInfo.getOrderId(), new Yodo1PurchaseListener() {

												@Override
												public void queryProductInfo(int code, List<ProductData> productDatas) {

												}

												@Override
												public void restorePurchased(int status, List<ProductData> productDatas) {

												}

												@Override
												public void purchased(int tcode, String torderId, ProductData tdata,
														PayType cpaytype) {
													hideLoading(activity);
													Yodo1PayHelper.this.purchased(tcode, torderId, productData, payType);
												}
											});
										}
										break;
									case 2: // Cancel
										purchased(ERROR_CODE_CANCEL, channelPayInfo.getOrderId(), productData, payType);
										break;
									default: // Fail
										// A failure carrying the success code is turned into
										// ERROR_CODE_FAIELD so that it can never read as a
										// success.
										if (code == ERROR_CODE_SUCCESS) {
											code = ERROR_CODE_FAIELD;
										}
										purchased(code, channelPayInfo.getOrderId(), productData, payType);
										break;
									}
								}
							});
						}
					});

				} else {
					purchased(ERROR_CODE_CREATE_ORDER, channelPayInfo.getOrderId(), productData, payType);
				}
			}
		});
	}

	/** 创建订单id */
	private String createOrderId(final Activity activity, PayAdapterBase payAdapter) {
		// Any non-empty id from the adapter is used as given.
		String orderId = payAdapter.createOrderId(activity);

		if (TextUtils.isEmpty(orderId)) {
			orderId = UUID.randomUUID().toString().replace("-", "");
		}
		return orderId;
	}

	/** 转化ChannelPayInfo */
	private ChannelPayInfo toChannelPayInfo(String orderId, ProductData productData, String orderExtra) {
		// The third parameter is stored as the pay info's extra; the catalogue fields are copied
		// from productData, which must not be null.
		ChannelPayInfo channelPayInfo = new ChannelPayInfo();
		channelPayInfo.setOrderId(orderId);
		channelPayInfo.setExtra(orderExtra);

		channelPayInfo.setIsRepeated(productData.isRepeated());
		channelPayInfo.setProductId(productData.getProductId());
		channelPayInfo.setProductName(productData.getProductName());
		channelPayInfo.setProductDesc(productData.getProductDesc());
		channelPayInfo.setProductPrice(productData.getProductPrice());
		channelPayInfo.setCurrency(productData.getCurrency());
		channelPayInfo.setCoin(productData.getCoin());
		return channelPayInfo;
	}

	/** 转化ChannelSDKUser */
	private ChannelSDKUser toChannelUser(SdkUser user) {
		// Copies the current user's ids, token and profile fields into the adapter's user type.
		ChannelSDKUser channelUser = new ChannelSDKUser();
		channelUser.setUid(user.getPlayerId());
		channelUser.setThirdpartyToken(user.getThirdpartyToken());
		channelUser.setThirdpartyUid(user.getThirdpartyUid());
		channelUser.setNickName(user.getNickName());
		channelUser.setLevel(user.getLevel());
		channelUser.setAge(user.getAge());
		channelUser.setGameServerId(user.getGameServerId());
		channelUser.setGender(user.getGender());
		return channelUser;
	}

	/**
	 * 调用登录
	 * @param activity
	 * @param callback
	 */
	private void callLoginFunction(Activity activity, String payChannelCode, final Yodo1ResultCallback callback) {

		YLog.w("<<<提示>>>  检测到该渠道支付之前必须要登陆， 正在自动唤起登陆...");
		// Any result other than Success, including the OPS failure codes, becomes Failed for the
		// caller.
		Yodo1AccountHelper.getInstance().loginByPayChannel(activity, false, payChannelCode, "", new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode code, String message) {
				Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
				if (code == ResultCode.Success) {
					resultCode = Yodo1ResultCallback.ResultCode.Success;
				}
				if (callback != null) {
					callback.onResult(resultCode, message);
				}
			}
		});
	}
	
	private void showLoading(final Activity activity) {

		// Posted to the UI thread so timer and network callbacks can call it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UIUtils.showLoadingDialog(activity);
			}
		});
	}
	
	private void hideLoading(final Activity activity) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UIUtils.hideLoadingDialog(activity);
			}
		});
	}

	/**
	 * 通知ops提交订单
	 * @param channelPayInfo
	 * @param orderExtra
	 * @param callback
	 */
	private void placeOrderByOps(Activity activity, String payChannelCode, ChannelPayInfo channelPayInfo, String orderExtra, final Yodo1OpsCallback callback) {
		
		String userId = Yodo1UserCenter.getUser().getPlayerId(); 
		String nickName = Yodo1UserCenter.getUser().getNickName();
		// The price is sent as the String.valueOf form of the pay info's price, together with the
		// game's app key, region and publish channel.
		RequestCreateOrder requestCreate = new RequestCreateOrder(channelPayInfo.getOrderId(), 
				channelPayInfo.getProductId(),
				String.valueOf(channelPayInfo.getProductPrice()), 
				userId, 
				Yodo1OPSBuilder.getInstance().getGameAppKey(), 
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				payChannelCode, 
				Yodo1OPSBuilder.getInstance().getGamePublishChannelCode(), 
				Yodo1GameUtils.getDeviceId(activity), 
				nickName);
		
		requestCreate.setUcId(Yodo1UserCenter.getUser().getOpsUid());

		// The adapter's order extra is attached only when it is non-empty.
		if (!TextUtils.isEmpty(orderExtra)) {
			requestCreate.setExtra(orderExtra);
		}

		PaymentHelper.getInstance().netCreateOrder(requestCreate, callback);
	}

	/**
	 * 向ops查询渠道的漏单信息
	 * @param callback
	 */
	private void queryMissOrder(final Yodo1ResultCallback callback) {

		String appKey = Yodo1OPSBuilder.getInstance().getGameAppKey();
		String regionCode = Yodo1OPSBuilder.getInstance().getGameRegionCode();
		String userId = Yodo1UserCenter.getUser().getPlayerId();

		// Without a player id this fails at once with an empty message, so restorePurchase reports
		// only the channel items, or the channel status.
		if (TextUtils.isEmpty(userId)) {
			YLog.e("Yodo1PayHelper, 查询漏单失败, 查询不到用户id。这可能是由于没有进行过用户信息的提交。");
			if (callback != null) {
				callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "");
			}
			return;
		}

		PaymentHelper.getInstance().netMissOrders(userId, appKey, regionCode, new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode code, String message) {
				// The OPS result is reduced to Success or Failed; the message is passed on
				// unchanged for the caller to parse.
				if (callback != null) {
					Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
					if (code == ResultCode.Success) {
						resultCode = Yodo1ResultCallback.ResultCode.Success;
					}
					callback.onResult(resultCode, message);
				}
			}
		});
	}

	/**
	 * 向ops查询行订单结果状态
	 * @param context
	 * @param orderId
	 * @param callback
	 */
	private void queryOrderByOps(final Activity context, final String orderId, final Yodo1PurchaseListener callback) {

		// Runs on a java.util.Timer thread; each tick checks the timeout before it sends another
		// query.
		final long timestart = System.currentTimeMillis();

		final Timer timer = new Timer();

		YLog.d("Yodo1PayHelper, queryOrderByOps, start query order loop, orderId = " + orderId);
		
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				long delay = System.currentTimeMillis() - timestart;
				if (delay > TIMEOUT) {
					YLog.w("opsQueryOrder loop time out, stop loop ...");
					timer.cancel();
					// On timeout the listener is told 203 with the order id.
					callback.purchased(203, orderId, null, null);
					return;
				}

				PaymentHelper.getInstance().netQueryPayResult(orderId, new SyncPayResultListener() {

					@Override
					public void callBack(QueryResult result, String orderID) {
						// Either successful result stops the loop with code 1, and
						// STOP_LOOP_FAILED stops it with 0.
						if (result == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO
								|| result == QueryResult.STOP_LOOP_SUCCESSFUL) { // 支付成功

							YLog.i("query order success, stop loop");
							timer.cancel();
							callback.purchased(1, orderId, null, null);

						} else if (result == QueryResult.STOP_LOOP_FAILED) { // 支付失败

							YLog.i("query order failed, stop loop");
							timer.cancel();
							callback.purchased(0, orderId, null, null);

						} else if (result == QueryResult.STOP_LOOP_UNKNOWN || result == QueryResult.NET_ERROR) {

							// 特殊处理: 当网络错误导致状态未知时, 只继续查询若干次 , 超过一定次数后 马上终止查询 , 防止无限制查询 客户端卡住
							retryCount = retryCount + 1;

							// The count is shared with earlier results of this payment, so the
							// 26th unknown or network-error result stops the loop with 203.
							if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {
								timer.cancel();
								callback.purchased(203, orderId, null, null);
								YLog.i("query order unknown, stop retry ");
								return;
							}

							YLog.i("query order unknown, retry : " + retryCount);
						} else {
							YLog.i("query order unknown, continue loop");
						}
					}
				});
			}
		}, DELAY, PERIOD);
	}

	/**
	 * 向ops提交订单已经成功
	 * @param context
	 * @param orderId
	 * @param callback
	 */
	private void submitOrderByOps(final Activity context, final String orderId, final Yodo1PurchaseListener callback) {

		// Same timer scheme as queryOrderByOps, but it reports the locally completed order to OPS
		// instead of asking for its state.
		final long timestart = System.currentTimeMillis();

		final Timer timer = new Timer();

		YLog.i("该支付方法无回调函数， 正在向ops汇报成功状态... orderId = " + orderId);
		
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				long delay = System.currentTimeMillis() - timestart;
				if (delay > TIMEOUT) {
					YLog.w("submitOrder loop time out, stop loop ...");
					timer.cancel();
					// Queued in the local missed orders, as at the retry limit below.
					Yodo1Builder.getInstance().getLocalMissOrders().offer(orderId);
					callback.purchased(203, orderId, null, null);
					return;
				}

				PaymentHelper.getInstance().netSubmitLocalOrder(orderId, new SyncPayResultListener() {

					@Override
					public void callBack(QueryResult result, String orderID) {
						// Only STOP_LOOP_SUCCESSFUL counts as success; NET_ERROR retries and any
						// other result stops the loop with 0.
						if (result == QueryResult.STOP_LOOP_SUCCESSFUL) { // 数据同步成功

							YLog.i("submit order success, stop loop");
							timer.cancel();
							callback.purchased(1, orderId, null, null);

						} else if (result == QueryResult.NET_ERROR) {

							// 特殊处理: 当网络错误导致状态未知时, 只继续查询若干次 , 超过一定次数后 马上终止查询 , 防止无限制查询 客户端卡住
							retryCount = retryCount + 1;

							// At the retry limit the order id joins the local missed orders before
							// 203 is reported.
							if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {
								timer.cancel();
								Yodo1Builder.getInstance().getLocalMissOrders().offer(orderId);
								callback.purchased(203, orderId, null, null);
								YLog.i("query order unknown, stop retry ");
								return;
							}

							YLog.i("query order unknown, retry : " + retryCount);
						} else {
							YLog.i("submit order error, stop loop");
							timer.cancel();
							callback.purchased(0, orderId, null, null);
						}
					}
				});
			}
		}, DELAY, PERIOD);
	}

    /**
     * 通过不同的支付通道 查询对应的渠道code
     *
     * @param context
     * @param payType
     * @return
     */
    private String getPayChannelCode(Context context, PayType payType) {

		// Stays empty for pay types with no case below, which startPay turns into
		// ERROR_CODE_NOT_FIND_LIBRARY.
		String payChannelCode = "";

		switch (payType) {
	        case channel:
	        	payChannelCode = Yodo1Builder.getInstance().getChannelCode();
	            break;
	        case wechat:
	        	payChannelCode = Yodo1Constants.CHANNEL_CODE_WECHAT;
	            break;
	        case alipay:
	        	payChannelCode = Yodo1Constants.CHANNEL_CODE_ALIPAY;
	            break;
	        case carriers:
	            // For carriers the SIM operator picks the code, and an unknown operator or an
	            // unusable SIM falls back to the CMCC code.
	            int operatorChannelId = YOperatorUtils.getOperatorChannelId(context);
	            switch (operatorChannelId) {
	                case YOperatorUtils.CHANNEL_ID_cmcc: // 移动
	                	payChannelCode = Yodo1Constants.CHANNEL_CODE_CMCC;
	                    break;
	                case YOperatorUtils.CHANNEL_ID_telecom:
	                	payChannelCode = Yodo1Constants.CHANNEL_CODE_CT;
	                    break;
	                case YOperatorUtils.CHANNEL_ID_unicom:
	                	payChannelCode = Yodo1Constants.CHANNEL_CODE_CU;
	                    break;
	                default: // 获取运营商类型或手机卡状态有误
						YLog.w("Yodo1PayHelper, 获取运营商类型失败, 无效的sim卡, 尝试启用移动代付");
						payChannelCode = Yodo1Constants.CHANNEL_CODE_CMCC;
	                    break;
	            }
	            break;
	        default:
	            break;
	    }

		return payChannelCode;
	}
}
