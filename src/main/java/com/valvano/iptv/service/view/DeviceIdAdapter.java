/*
 * Backs a pick list of short values: each row shows its value and shows the state icon only on the
 * row equal to the current value. Rows are recycled through a ViewHolder kept in each row view's
 * tag, so a reused row only has its text and icon visibility reset.
 */
package com.valvano.iptv.service.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvano.iptv.roter2.R;

import java.util.ArrayList;

/**
 * Lists the values a device id or group id can take, marking the current one. Each row reports
 * its value as its item id, which MainActivity takes as the picked value.
 */
public class DeviceIdAdapter extends BaseAdapter {
	private ArrayList<Short> mData;
	private short mCurrent;
	/**
	 * Shared across calls and reassigned on every getView, so it only holds the current row's
	 * views for the duration of one call.
	 */
	private ViewHolder holder;
	private Context mContext;

	public DeviceIdAdapter(Context context, ArrayList<Short> data, short current) {
		mData = data;
		mCurrent = current;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list reads as an empty list rather than failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the value widened to long, not the position; for example, value 4 gives id 4.
		return mData.get(position);
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		// Inflating and looking up the child views happen once per row view; later calls reuse the
		// holder stored in the tag.
		if (conventView == null) {
			holder = new ViewHolder();
			conventView = LayoutInflater.from(mContext).inflate(
					R.layout.item_device_id, parent, false);
			holder.tv_id = (TextView) conventView.findViewById(R.id.tv_id);
			holder.iv_state = (ImageView) conventView
					.findViewById(R.id.iv_state);
			conventView.setTag(holder);
		} else {
			holder = (ViewHolder) conventView.getTag();
		}
		short value = mData.get(position);
		holder.tv_id.setText(String.valueOf(value));
		// INVISIBLE rather than GONE keeps the icon's space, so unmarked rows keep the same
		// layout.
		holder.iv_state.setVisibility(value == mCurrent ? View.VISIBLE
				: View.INVISIBLE);
		return conventView;
	}

	static class ViewHolder {
		public TextView tv_id;
		public ImageView iv_state;
	}
}
