/*
 * Shows a cashier screen of enabled payment platforms and reports the outcome to the calling
 * activity through setResult. onCreate parses the payInfo JSON extra, and initConfig fills data
 * from config flags before initView builds the adapter over that list. Tapping an item starts a
 * payment through Yodo1PayHelper. Its listener moves the result to the UI thread, where callback
 * packs the order id and platform value into the result intent and finishes. Back and the exit
 * button finish with Cancel, and an empty payInfo extra finishes with Failed.
 */
package com.drateno.android.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.drateno.android.sdk.callback.Yodo1PayViewCallback.Platform;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.callback.Yodo1ResultCallback;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.android.sdk.helper.Yodo1ProductFactory;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.view.Yodo1CashierGridViewAdapter.PayTypeBean;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

public class Yodo1PayActivity extends Activity {

	private Yodo1PayInfo payInfo;
	private long clickPayTime = 0L;

	private ArrayList<PayTypeBean> data = new ArrayList<Yodo1CashierGridViewAdapter.PayTypeBean>();

	/**
	 * 选择支付平台
	 */
	private void callPay(final Platform platform) {
		ProductData product = Yodo1ProductFactory.getInstance().getProductData(payInfo.getProductId());
		// Every platform other than WECHAT, including UNKNOWN, is paid through alipay.
		PayType payType = platform == Platform.WECHAT ? PayType.wechat : PayType.alipay;
		Yodo1PayHelper.getInstance().startPay(this, payType, product, payInfo.getExtra(), new Yodo1PurchaseListener() {
			@Override
			public void purchased(final int code, final String orderId, ProductData data, PayType type) {
				// Posting to the UI thread makes setResult and finish run on the main thread
				// whatever thread calls purchased.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// ERROR_CODE_SUCCESS maps to Success and ERROR_CODE_CANCEL to Cancel, and
						// every other code becomes Failed.
						callback(platform, code == ERROR_CODE_SUCCESS ? Yodo1ResultCallback.ResultCode.Success : code == ERROR_CODE_CANCEL
								? Yodo1ResultCallback.ResultCode.Cancel : Yodo1ResultCallback.ResultCode.Failed, orderId);
					}
				});
			}

			@Override
			public void queryProductInfo(int code, List<ProductData> productDatas) {
			}

			@Override
			public void restorePurchased(int code, List<ProductData> productDatas) {
			}
		});
	}

	private void callback(Platform payType, Yodo1ResultCallback.ResultCode code, String orderId) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		// The caller reads back "orderId" and the platform's int value "payType"; the activity
		// result code is ResultCode.value().
		bundle.putInt("payType", payType.val());
		intent.putExtras(bundle);
		setResult(code.value(), intent);

		finish();
	}

	private void initConfig() {
		String payAlipay = Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_ALIPAY_USED);
		String payWechat = Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_WECHAT_USED);

		// Only the exact string "true" enables a platform. WeChat is added first, so it appears
		// first in the grid, and with neither flag set the grid is empty.
		if ("true".equals(payWechat)) {
			PayTypeBean bean = new PayTypeBean();
			bean.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_wechat");
			bean.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_wechat");
			bean.payType = Platform.WECHAT;
			data.add(bean);
		}

		if ("true".equals(payAlipay)) {
			PayTypeBean bean = new PayTypeBean();
			bean.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_alipay");
			bean.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_alipay");
			bean.payType = Platform.ALIPAY;
			data.add(bean);
		}

	}

	private void initView() {

		ImageButton btnExit = findViewById(RR.id(this,
				"cashier_btn_exit"));
		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				callback(Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Cancel, "");
			}
		});

		final Yodo1CashierGridViewAdapter adapter = new Yodo1CashierGridViewAdapter(this, data);
		GridView gvBtns = findViewById(RR.id(this, "cashier_gv_btns"));
		gvBtns.setAdapter(adapter);
		gvBtns.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Platform payType = adapter.getPayType(position);
				callPay(payType); // Select Pay Type
			}

		});
		// A transparent selector removes the press highlight on grid items.
		gvBtns.setSelector(new ColorDrawable(0));// selector效果
	}

	/**
	 * 判断触屏的时候手指是否在dialog外面
	 */
	private boolean isOutOfBounds(Activity activity, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// The touch slop widens the window bounds. With a slop of 16 px and a decor width of 600,
		// x = 610 counts as inside and x = 620 as outside.
		final int slop = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		final View decorView = activity.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	@SuppressLint("NewApi")
	private void setActivityFinishOnTouchOutside(boolean activityFinishOnTouchOutside) {
		// Suppressed lint because setFinishOnTouchOutside needs API 11.
		this.setFinishOnTouchOutside(activityFinishOnTouchOutside);
	}

	@Override
	public void onBackPressed() {
		callback(Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Cancel, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payInfoJson = getIntent().getStringExtra("payInfo");
		// Only an empty extra skips setup and falls through to finish with Failed.
		if (!"".equals(payInfoJson)) {
			payInfo = Yodo1PayInfo.json2Entity(payInfoJson);

			YLog.i("Yodo1PayActivity, payInfo = " + payInfo.toString());
			if (payInfo.getYodo1Fee() != null)
				YLog.i("Yodo1PayActivity, payInfo.getYodoFee = " + payInfo.getYodo1Fee().toString());

			initConfig();
			setContentView(RR.layout(this, "drateno_games_layout_pay"));
			initView();
			// Together with onTouchEvent, this keeps the cashier open when the user touches
			// outside its window.
			setActivityFinishOnTouchOutside(false);
			return;
		}

		YLog.e("Yodo1PayActivity, pay error... getPayInfo = null");
		callback(Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Failed, "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming an outside ACTION_DOWN keeps Activity's default handling from acting on it, so
		// an outside tap neither closes nor cancels the payment.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
