/* Stand-in for the Google Play in-app billing helper IabHelper (not the real library): setup succeeds at once, SKU
 * details come from StoreCatalogue, and every purchase answers that the user cancelled without paying unless test
 * code supplies a payer that pays. The other answers arrive through the main looper. */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	static final int IABHELPER_USER_CANCELLED = -1005;

	/** Whether the user pays for a sku; the stand-in's payer never does, only test code supplies one that pays. */
	public interface Payer {
		boolean pays(String sku);
	}

	public static Payer payer = sku -> false;

	/** What the store holds for the user until consumed; shared by every helper, as the store is. */
	private static final Map<String, Purchase> owned = new LinkedHashMap<>();
	private static int orders;

	private boolean disposed;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	private void answer(final Runnable r) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!disposed)
				r.run();
		});
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
		answer(() -> {
			IabResult result;
			Purchase purchase = null;
			synchronized (owned) {
				if (StoreCatalogue.get(sku) == null)
					result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
				else if (!payer.pays(sku))
					result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
				else if (owned.containsKey(sku))
					result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
				else {
					purchase = new Purchase(sku, "GPA.STUB-" + (++orders));
					owned.put(sku, purchase);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				}
			}
			listener.onIabPurchaseFinished(result, purchase);
		});
	}

	/** Purchases are answered without a purchase screen, so no activity result is ever pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		answer(() -> {
			Inventory inv = new Inventory();
			synchronized (owned) {
				inv.purchases.putAll(owned);
			}
			if (querySkuDetails && moreSkus != null) {
				for (String sku : moreSkus) {
					SkuDetails details = StoreCatalogue.get(sku);
					if (details != null)
						inv.details.put(sku, details);
				}
			}
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		answer(() -> {
			boolean consumed;
			synchronized (owned) {
				consumed = owned.remove(purchase.sku, purchase);
			}
			listener.onConsumeFinished(purchase, consumed
					? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku)
					: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.sku));
		});
	}

	public void dispose() {
		disposed = true;
	}
}
