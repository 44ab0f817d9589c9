/*
 * Backs the payment-method grid with a list of PayTypeBean entries, each holding an icon resource,
 * a label and a Platform. getView inflates the item layout only when no view is recycled and keeps
 * its icon and label views in a ViewHolder tag for reuse. getPayType maps a clicked position back
 * to its Platform.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.sdk.callback.Yodo1PayViewCallback.Platform;
import com.drateno.sdk.kit.RR;

import java.util.ArrayList;

public class Yodo1CashierGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PayTypeBean> data;

	public Yodo1CashierGridViewAdapter(Context context,
			ArrayList<PayTypeBean> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the platform's numeric value as the row id, so two entries for the same platform
		// share an id.
		return data.get(position).payType.val();
	}

	public Platform getPayType(int position) {
		if (data.get(position) != null) {
			return data.get(position).payType;
		}
		// A null entry maps to UNKNOWN instead of throwing.
		return Platform.UNKNOWN;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(RR
					.layout(context, "drateno_games_item_paytype"), null, false);
			holder.imageView = convertView.findViewById(RR.id(
					context, "cashier_item_paytype_icon"));
			holder.textView = convertView.findViewById(RR.id(context,
					"cashier_item_paytype_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(data.get(position).image);
		holder.textView.setText(data.get(position).name);
		return convertView;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}

	public static class PayTypeBean {
		public int image;
		public String name;
		public Platform payType;
	}
}
