/*
 * Builds common view animations, converts between dip and pixels, looks up resources by name in
 * the app's own package, and shows or hides one shared spinning loading dialog. The dialog is kept
 * in the static sLoadingWindow, so only one is tracked at a time. showLoadingDialog creates it
 * only when none is showing, and both hideLoadingDialog methods dismiss that same instance and
 * clear the reference. Resource lookups return 0 when no resource of that name and type exists.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

public class UIUtils {

	private final static String TAG = "UIUtils";

	private static final String ID_LOADING_TEXT = "drateno_4_olgame_loading_hint";
	/**
	 * The spinner id and the dialog layout are looked up by name at run time, so a name the app
	 * lacks makes its lookup return 0.
	 */
	private static final String ID_LOADING_ANIM = "drateno_4_olgame_loading_anim_common";
	private final static String LAYOUT_LOADING = "drateno_4_olgame_loading_common";
	/**
	 * Style codes accepted by createAnimation. Any other value makes it return null.
	 */
	public static final int ANIM_SPIN = 0;
	public static final int ANIM_FADEIN = 1;
	public static final int ANIM_FADEOUT = 2;
	public static final int ANIM_SLIDE_FROM_BOTTOM = 3;
	public static final int ANIM_SLIDE_TO_TOP = 4;
	public static final int ANIM_SLIDE_FROM_LEFT = 5;
	public static final int ANIM_ZOOM_IN = 6;
	public static final int ANIM_ZOOM_OUT = 7;
	/**
	 * Shared by every caller. It holds the dialog built for whichever activity last showed it,
	 * until a hide call clears it.
	 */
	static Dialog sLoadingWindow;

	/**
	 * Hides the keyboard attached to v's window, and a null view does nothing. HIDE_NOT_ALWAYS
	 * leaves the keyboard up if it was shown with SHOW_FORCED.
	 */
	public static void HideSoftInput(Context context, View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static final Animation createAnimation(int style) {
		Animation a = null;
		switch (style) {
		case ANIM_SPIN: {
			// 3600 degrees in 20000 ms is ten turns, one every 2 s, about the view's centre. With
			// a linear interpolator and infinite repeats it spins at a steady rate until cleared.
			a = new RotateAnimation(0f, 3600f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			a.setInterpolator(new LinearInterpolator());
			a.setRepeatCount(Animation.INFINITE);
			a.setDuration(20000);
			break;
		}
		case ANIM_FADEIN: {
			a = new AlphaAnimation(0f, 1f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(1200);
			break;
		}
		case ANIM_FADEOUT: {
			a = new AlphaAnimation(1f, 0f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(1200);
			break;
		}
		case ANIM_SLIDE_FROM_BOTTOM: {
			// Passing true makes both child animations use the set's linear interpolator.
			a = new AnimationSet(true);
			a.setInterpolator(new LinearInterpolator());
			// Slides up from one own height below (1) into place. The fade starts at 350 ms and
			// ends at 700 ms.
			Animation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);
			ta.setDuration(300);
			ta.setDuration(500);
			((AnimationSet) a).addAnimation(ta);
			Animation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(350);
			fade.setStartOffset(350);
			((AnimationSet) a).addAnimation(fade);
		}
			break;
		case ANIM_SLIDE_TO_TOP: {
			// Ends one own height above its start, so the view moves up out of its place.
			a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, -1f);
			a.setDuration(300);
			a.setDuration(500);
			break;
		}
		case ANIM_SLIDE_FROM_LEFT: {
			// Starts 70% of its own width to the left and ends in place, with no vertical offset.
			a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.7f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f);
			a.setDuration(150);
			a.setDuration(500);
			break;
		}
		case ANIM_ZOOM_IN: {
			// 0.0 of the parent size is 0 pixels, so the pivot is the view's top-left corner, and
			// the view grows out of that corner over 300 ms.
			a = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(300);
			break;
		}
		case ANIM_ZOOM_OUT: {
			a = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(300);
			break;
		}
		}
		// Null when style matched no case.
		return a;
	}

	/**
	 * Convert dip to a pixel value
	 */
	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest value. At density
		// 2.0, 10.3 dip gives 20.6 + 0.5 = 21.1, so 21 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static final int getResAnim(Context context, String res) {
		// The full "package:type/name" form makes the null type and package arguments unneeded.
		// The getRes methods differ only in this type segment.
		return context.getResources().getIdentifier(
				context.getPackageName() + ":anim/" + res, null, null);
	}

	public static final int getResDimension(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":dimen/" + res, null, null);
	}

	public static final int getResDrawable(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":drawable/" + res, null, null);
	}

	public static final int getResId(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":id/" + res, null, null);
	}

	public static final int getResInt(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":integer/" + res, null, null);
	}

	public static final int getResLayout(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":layout/" + res, null, null);
	}

	public static final int getResRaw(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":raw/" + res, null, null);
	}

	public static final String getResString(Context context, String res) {
		// The id is passed straight to getString, so an unknown name (id 0) makes getString throw.
		return context.getString(getResStringId(context, res));
	}

	public static final int getResStringId(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":string/" + res, null, null);
	}

	public static final int getResStyle(Context context, String res) {
		return context.getResources().getIdentifier(
				context.getPackageName() + ":style/" + res, null, null);
	}

	public static final void hideLoadingDialog() {
		// When the dialog exists but is not showing, nothing is dismissed and the reference stays
		// set.
		if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
			sLoadingWindow.dismiss();
			sLoadingWindow = null;
		}
	}

	public static final void hideLoadingDialog(Activity context) {
		// Does nothing for a null or destroyed activity, and the shared reference is then kept. A
		// finishing activity still has its window, so its dialog is dismissed (before API 17, which
		// cannot tell destroyed, a finishing activity is skipped too).
		if (null == context || (Build.VERSION.SDK_INT >= 17 ? context.isDestroyed() : context.isFinishing())) {
			return;
		}
		if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
			sLoadingWindow.dismiss();
			sLoadingWindow = null;
		}
	}

	/**
	 * Convert a pixel value to dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as dip2px. At density 3.0, 100 px gives 33.33 + 0.5 = 33.83, so 33 dip.
		return (int) (pxValue / scale + 0.5f);
	}

	public static final void showLoadingDialog(Activity context) {
		showLoadingDialog(context, null);
	}

	public static final void showLoadingDialog(Activity context,
			OnCancelListener listener) {
		showLoadingDialog(context, listener, false);
	}

	public static final void showLoadingDialog(Activity context,
			OnCancelListener listener, boolean canceledOnTouchOutside) {
		// A finishing activity gets no dialog.
		if (context.isFinishing()) {
			return;
		}
		// If a dialog is already showing, this call changes nothing, and the new listener and
		// touch-outside flag are ignored.
		if (sLoadingWindow == null || !sLoadingWindow.isShowing()) {

			LayoutInflater inflater = LayoutInflater.from(context);

			int resLayout = getResLayout(context, LAYOUT_LOADING);
			View container = inflater.inflate(resLayout, null);
			sLoadingWindow = new Dialog(context);
			sLoadingWindow.setCanceledOnTouchOutside(canceledOnTouchOutside);
			if (listener != null) {
				sLoadingWindow.setOnCancelListener(listener);
			}
			Window window = sLoadingWindow.getWindow();
			// requestFeature has to run before setContentView below installs the content.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams params = window.getAttributes();
			// A near-zero dim leaves what is behind the dialog visible, and the transparent
			// background leaves only the layout's own views drawn.
			params.dimAmount = 0.0001f;
			window.setAttributes(params);
			window.setBackgroundDrawable(new ColorDrawable(0));
			sLoadingWindow.setContentView(container);
			int animId = getResId(context, ID_LOADING_ANIM);
			// The spinner view has to exist in the inflated layout. Its animation starts before
			// show, so it is already turning when the dialog appears.
			ImageView animView = container.findViewById(animId);
			Animation anim = createAnimation(ANIM_SPIN);
			animView.startAnimation(anim);
			sLoadingWindow.show();
		}
	}

	public static final void showLoadingDialog(Activity context,
			boolean canceledOnTouchOutside) {
		showLoadingDialog(context, null, canceledOnTouchOutside);
	}

}
