/*
 * Turns a list of DEVICE_INFO records into rows showing each device's id, name and group id, and
 * reuses row views through a ViewHolder kept in the row's tag. Every text field in a row sends its
 * clicks to one ChildClickListener and carries its row position as its own tag. The listener can
 * therefore tell both which field and which device was clicked. updateData swaps in a new list and
 * refreshes the view.
 */
package com.valvano.iptv.service.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvano.iptv.DEVICE_INFO;
import com.valvano.iptv.roter2.R;

import java.util.ArrayList;

public class DeviceRxAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static final String TAG = "DeviceAdapter";
	private ArrayList<DEVICE_INFO> mData;
	/**
	 * Reassigned on every getView call, so it only reflects the row being bound right now.
	 */
	private ViewHolder holder;
	private ChildClickListener childClickLintener;
	private Context mContext;

	public DeviceRxAdapter(Context context, ArrayList<DEVICE_INFO> data) {
		mData = data;
		mContext = context;
	}

	public void updateData(ArrayList<DEVICE_INFO> data) {
		mData = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so positions travel in the view tags instead.
		return 0;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		if (conventView == null) {
			holder = new ViewHolder();
			conventView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_rx, parent, false);
			holder.tv_device_id = (TextView) conventView
					.findViewById(R.id.tv_id);
			holder.tv_device_name = (TextView) conventView
					.findViewById(R.id.tv_name);
			holder.tv_device_channel = (TextView) conventView
					.findViewById(R.id.tv_channel);
			conventView.setTag(holder);
		} else {
			holder = (ViewHolder) conventView.getTag();
		}

		holder.tv_device_id.setOnClickListener(this);
		holder.tv_device_name.setOnClickListener(this);
		holder.tv_device_channel.setOnClickListener(this);
		DEVICE_INFO info = mData.get(position);

		String device_id = String.valueOf(info.deviceId);
		// trim() removes every leading and trailing char at or below U+0020, which includes any
		// NUL padding left in a fixed-size name array.
		String device_name = new String(info.pDeviceName).trim();
		String device_channel = String.valueOf(info.groupId);

		holder.tv_device_id.setText(device_id);
		holder.tv_device_name.setText(device_name);
		holder.tv_device_channel.setText(device_channel);

		// Tags are reset on each bind, so a recycled view reports the position it now shows, not
		// the one it was created for.
		holder.tv_device_id.setTag(position);
		holder.tv_device_name.setTag(position);
		holder.tv_device_channel.setTag(position);
		return conventView;
	}

	public void setChildClickLintener(ChildClickListener childClickLintener) {
		this.childClickLintener = childClickLintener;
	}

	static class ViewHolder {
		public TextView tv_device_id;
		public TextView tv_device_name;
		public TextView tv_device_channel;
	}

	@Override
	public void onClick(View view) {
		if (childClickLintener != null) {
			childClickLintener.onChildCliked(view);
		}
	}

	public interface ChildClickListener {
		public void onChildCliked(View view);
	}

}
