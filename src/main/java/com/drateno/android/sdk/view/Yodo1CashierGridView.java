/*
 * A GridView that swallows every move event, so a drag never scrolls the grid or reaches its
 * items, while down and up events still pass through and taps still work.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class Yodo1CashierGridView extends GridView {

	public Yodo1CashierGridView(Context context) {
		super(context);
	}

	public Yodo1CashierGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Yodo1CashierGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true; // skip gesture_move
		}
		return super.dispatchTouchEvent(event);
	}

}
