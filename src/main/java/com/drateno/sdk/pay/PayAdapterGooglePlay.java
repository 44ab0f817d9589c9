/*
 * Adapts Google Play in-app billing, through IabHelper, to the PayAdapterBase interface. init
 * starts an asynchronous setup whose result sets the available flag. Until setup succeeds, pay
 * returns silently, and the product and restore queries report code 0. Each billing operation runs
 * on the UI thread and clears IabHelper's async flag before it starts. Products come from XML
 * elements with fidGooglePlay, productId, isRepeated and coin attributes, and repeated items are
 * consumed after purchase or whenever they are found owned. Purchases complete only if the host
 * forwards onActivityResult here.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigGoogle;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PayAdapterGooglePlay extends PayAdapterBase {

	/**
	 * Created in init and set to null by destory.
	 */
	private IabHelper billingHelper = null;
	/**
	 * Written only by the setup callback; it stays false if setup fails or has not yet finished.
	 */
	private boolean available = false;

	/**
	 * Passed to launchPurchaseFlow; onActivityResult forwards only results that carry this code.
	 */
	protected static final int RC_REQUEST = 1001; // 发起请求的request code

	@Override
	public boolean needQueryOrder(Activity act) {
		return false;
	}

	// Payments
	@Override
	public void pay(final Activity activity, final ChannelPayInfo payInfo,
			final Element productElement, final String cpOrderID,
			final ChannelSDKUser userInfo, final ChannelSDKCallback callback) {
		final String marketId = payInfo.getChannelFid();
		YLog.d("Yodo1Payment, Google, marketId = " + marketId);
		// Before setup succeeds, this returns without calling the callback, so the caller gets no
		// result at all.
		if (!available)
			return;
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {				
				try {
					// Clears IabHelper's in-progress flag so that an earlier unfinished async call
					// does not make the next launch throw.
					billingHelper.flagEndAsync();
					// The listener fires only after onActivityResult passes the purchase result to
					// handleActivityResult.
					billingHelper.launchPurchaseFlow(activity, marketId,
									RC_REQUEST,
									new IabHelper.OnIabPurchaseFinishedListener() {
										@Override
										public void onIabPurchaseFinished(
												IabResult result,
												Purchase purchase) {
											YLog.d("Yodo1Payment, Google, pay finish, marketId = "
													+ marketId
													+ ", result = "
													+ result.isFailure()
													+ ", response = " + result.getResponse());
		
											// Success reports code 1 before any consume starts; a
											// repeated item is then consumed asynchronously so it
											// can be bought again.
											if (!result.isFailure()) {
												if (callback != null)
													callback.onResult(
															1,
															0, "");
												
												// consume item
												if (payInfo.isRepeated())
													billingHelper.consumeAsync(
															purchase, consumeFinishedListener);
											} else {
												if (callback != null) {
													// All failure handling, including this consume, runs
													// only when a callback was given; response -1010 on
													// a repeated item consumes the returned purchase.
													if (result.getResponse() == -1010 && payInfo.isRepeated()) {
														billingHelper.consumeAsync(
																purchase,
																consumeFinishedListener);
													}
		
													// Response -1005 maps to code 2; every other failure
													// is logged and mapped to code 0.
													if (result.getResponse() == -1005)
														callback.onResult(
																2,
																0, "");
													else {
														YLog.d("Yodo1Payment, Google, pay error, message = "
																+ result.getMessage());
														callback.onResult(
																0,
																0, "");
													}
												}
											}
										}
									});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		

	}

	@Override
	public boolean requestProductInfo(final Activity activity,
			final List<Element> productInfos,
			final ChannelSDKRequestProductCallback callback) {
		// Returns true even when billing is unusable; the failure is reported as code 0 through
		// the callback.
		if (billingHelper == null || !available) {
			if (callback != null)
				callback.onResult(0, null);
			return true;
		}

		// Only elements with a non-empty fidGooglePlay are queried, and the loop below skips the
		// same elements.
		final List<String> marketIds = new ArrayList<String>();
		for (int i = 0; i < productInfos.size(); i++) {
			Element element = productInfos.get(i);

			final String marketId = element.getAttribute("fidGooglePlay");
			if (!TextUtils.isEmpty(marketId))
				marketIds.add(marketId);
		}
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				billingHelper.flagEndAsync();
				// Passing true asks for product details as well as owned purchases.
				billingHelper.queryInventoryAsync(true, marketIds,
						new IabHelper.QueryInventoryFinishedListener() {
							@Override
							public void onQueryInventoryFinished(IabResult iabResult,
									Inventory inventory) {
								YLog.d("Yodo1Payment, Google, requestProducts, iabResult = "
										+ iabResult.isFailure());
				
								if (!iabResult.isFailure()) {
									List<ChannelPayInfo> payments = new ArrayList<ChannelPayInfo>();
									for (int i = 0; i < productInfos.size(); i++) {
										Element element = productInfos.get(i);
				
										// Product fid in ChannelSDK
										String marketId = element
												.getAttribute("fidGooglePlay");
										if (TextUtils.isEmpty(marketId))
											continue;
				
										SkuDetails details = inventory
												.getSkuDetails(marketId);
				
										// Products that Play returned no details for are left out,
										// so the list can be shorter than productInfos.
										if (details == null)
											continue;
				
										// Product id
										String productId = element
												.getAttribute("productId");
				
										// IsRepeated
										boolean isRepeated = true;
										// getAttribute returns an empty string for a missing
										// attribute, so isRepeated stays true unless the value is
										// exactly "false".
										String strRepeated = element
												.getAttribute("isRepeated");
										if ("false".equals(strRepeated))
											isRepeated = false;

										// Coin
										int coin = 0;
										String strCoin = element
												.getAttribute("coin");
										// coin stays 0 when the attribute is missing or is not an
										// integer.
										if (!TextUtils.isEmpty(strCoin)) {
											try {
												coin = Integer.parseInt(strCoin);
											} catch (Exception ex) {
											}
										}
				
										ChannelPayInfo payment = new ChannelPayInfo();
										payment.setProductId(productId);
										payment.setIsRepeated(isRepeated);
										payment.setChannelFid(marketId);
				
										payment.setPriceDisplay(details.getPrice());
										// Prices come in micros, so 1990000 becomes 1.99.
										payment.setProductPrice(details.getPriceMicros() / 1000000d);
										payment.setCurrency(details.getCurrencyCode());
										payment.setProductName(details.getTitle());
										payment.setCoin(coin);
										payment.setProductDesc(details.getDescription());
				
										payments.add(payment);
										
										// An owned repeated item found during the price query is
										// consumed so it can be bought again; the consume result
										// is only logged.
										if (isRepeated) {
											Purchase purchase = inventory.getPurchase(marketId);
											if (purchase != null) {
												billingHelper.consumeAsync(purchase,
														consumeFinishedListener);
											}
										}
									}
									// Success is code 1, even when the list is empty.
									if (callback != null)
										callback.onResult(
												1,
												payments);
				
								} else {
									if (callback != null)
										callback.onResult(
												0, null);
								}
							}
				
				
						});
			}
		});

		return true;
	}

	@Override
	public boolean restorePurchases(final Activity activity,
			final List<Element> productInfos,
			final ChannelSDKRequestProductCallback callback) {
		if (billingHelper == null || !available) {
			if (callback != null)
				callback.onResult(0, null);
			return true;
		}

		// Builds the same fidGooglePlay list as requestProductInfo.
		final List<String> marketIds = new ArrayList<String>();
		for (int i = 0; i < productInfos.size(); i++) {
			Element element = productInfos.get(i);

			String marketId = element.getAttribute("fidGooglePlay");
			if (!TextUtils.isEmpty(marketId))
				marketIds.add(marketId);
		}
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				billingHelper.flagEndAsync();
				billingHelper.queryInventoryAsync(true, marketIds,
						new IabHelper.QueryInventoryFinishedListener() {
							@Override
							public void onQueryInventoryFinished(IabResult iabResult,
									Inventory inventory) {
								YLog.d("Yodo1Payment, Google, restoreProducts, iabResult = "
										+ iabResult.isFailure());
				
								if (!iabResult.isFailure()) {
									List<ChannelPayInfo> payments = new ArrayList<ChannelPayInfo>();
									for (int i = 0; i < productInfos.size(); i++) {
										Element element = productInfos.get(i);
				
										// Product fid in ChannelSDK
										String marketId = element
												.getAttribute("fidGooglePlay");
										if (TextUtils.isEmpty(marketId))
											continue;
				
										Purchase purchase = inventory
												.getPurchase(marketId);
				
										// Only products the inventory reports as owned are
										// considered.
										if (purchase == null)
											continue;
				
										String strIsRepeated = element
												.getAttribute("isRepeated");
										// Non-repeated owned items are returned as restored;
										// repeated ones are consumed instead and left out of the
										// list.
										if ("false".equals(strIsRepeated)) {
											SkuDetails details = inventory
													.getSkuDetails(marketId);
				
											if (details == null)
												continue;
				
											// Product id
											String productId = element
													.getAttribute("productId");
				
											// Coin
											int coin = 0;
											String strCoin = element
													.getAttribute("coin");
											if (!TextUtils.isEmpty(strCoin)) {
												try {
													coin = Integer
															.parseInt(strCoin);
												} catch (Exception ex) {
												}
											}
				
											ChannelPayInfo payment = new ChannelPayInfo();
											payment.setProductId(productId);
											payment.setIsRepeated(false);
											payment.setChannelFid(marketId);
				
											payment.setPriceDisplay(details
													.getPrice());
											payment.setProductPrice(details
													.getPriceMicros() / 1000000d);
											payment.setCurrency(details
													.getCurrencyCode());
											payment.setProductName(details
													.getTitle());
											payment.setCoin(coin);
											payment.setProductDesc(details
													.getDescription());
				
											payments.add(payment);
										} else if (billingHelper != null) {
											// Consume item
											billingHelper.consumeAsync(purchase,
													consumeFinishedListener);
										}
				
									}
									if (callback != null)
										callback.onResult(
												1,
												payments);
				
								} else {
									if (callback != null)
										callback.onResult(
												0, null);
								}
							}
				
				
						});
			}
		});

		return true;
	}

	// method implementation
	public void init(Activity activity) {

		// This must run before any other method, since billingHelper is null until here and the
		// queries report code 0 until setup finishes.
		billingHelper = new IabHelper(activity,
				SdkConfigGoogle.GOOGLE_PUBLISH_KEY);

		// enable debug logging (for a production application, you should set
		// this to false).
		billingHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		try {
			// Setup is asynchronous, so available becomes true only after this callback reports
			// success.
			billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					available = result.isSuccess();
					if (!available) {
						// Oh noes, there was a problem.
						YLog.i("Google, Problem setting up in-app billing: "
								+ result);
						return;
					}
					
					YLog.i("Setup Finished");
				}
			});
		} catch (Exception ex) {
			// If startSetup throws, the exception is printed and available stays false.
			ex.printStackTrace();
		}

	}

	public void destory(Activity activity) {
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Results with other request codes, or results that arrive after disposal or failed setup,
		// are ignored.
		if (requestCode != RC_REQUEST || billingHelper == null || !available)
			return;
		billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This shared listener serves every consume call and only logs the outcome; nothing is done on
	 * success.
	 */
	private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			YLog.i("Yodo1Payment, Google, Consume Finished， result = "
					+ result.isFailure());
			if (!result.isFailure()) {
			}
		}
	};
}
