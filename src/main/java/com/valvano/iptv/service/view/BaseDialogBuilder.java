/*
 * Builds a fixed-layout Dialog whose title, message, button row and extra content are filled in by
 * chained setters and shown by create(). Each setter finds its view in the dialog's content, sets
 * its text through parseParam and records the view. create() then makes visible only the sections
 * whose setters ran, so the setters must be called before create(). Button clicks go to an
 * OnBaseDialogButtonClickListener together with this builder, the dialog and dialogId, so one
 * listener can tell several dialogs apart.
 */
package com.valvano.iptv.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvano.iptv.roter2.R;

public class BaseDialogBuilder {

	Handler mHandler = new Handler();
	OnBaseDialogButtonClickListener mButtonClickListener;
	Button left, singBtn, leftButton, rightButton;
	TextView msgView, titleView;
	Dialog dialog;
	Context context;
	/**
	 * Passed back to listeners unchanged; it is 0 when the one-argument constructor is used.
	 */
	int dialogId;

	public BaseDialogBuilder(Context context) {
		this(context, 0);
	}

	public BaseDialogBuilder(Context context, int dialogId) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.basedilog_builder);
		// The width comes from dip2px, so it follows screen width rather than density.
		dialog.getWindow().getAttributes().width = dip2px(context, 150);

		dialog.setCanceledOnTouchOutside(false);
		this.dialog = dialog;
		this.context = context;
		this.dialogId = dialogId;
	}

	/**
	 * 根据屏幕宽度从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dipValue) {
		// Scales against a 320-pixel-wide screen. On a 1280-pixel screen scale is 4, so 150 gives
		// 150 * 4 + 0.5 = 600.5, which truncates to 600. The result depends on width alone.
		float scale = context.getResources().getDisplayMetrics().widthPixels / (float) 320; // 以屏幕宽320为基准
		float density = context.getResources().getDisplayMetrics().density;
		Log.e("DownloadDialogbuider", "dipValue=" + dipValue + ",scale="
				+ scale + ",density=" + density);
		return (int) (dipValue * scale + 0.5f);
	}

	public BaseDialogBuilder setTitle(Object title) {
		TextView v = getView(R.id.title);
		v.setText(parseParam(title));
		this.titleView = v;
		return this;
	}

	public BaseDialogBuilder setMessage(Object message) {
		TextView v = getView(R.id.message);
		v.setText(parseParam(message));
		msgView = v;
		return this;
	}

	public BaseDialogBuilder setButtons(Object leftBtn, Object rightBtn,
			final OnBaseDialogButtonClickListener listener) {
		Button v = getView(R.id.left);
		v.setText(parseParam(leftBtn));
		// Without a listener a click only dismisses the dialog; with a listener, dismissing is
		// left to it.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDialogButtonClick(context,
							BaseDialogBuilder.this, dialog, dialogId,
							OnBaseDialogButtonClickListener.BUTTON_LEFT);
				} else {
					dialog.dismiss();
				}
			}
		});
		this.left = v;

		// The right button's reference is not kept, so create() picks the row from the left button
		// alone.
		v = getView(R.id.right);
		v.setText(parseParam(rightBtn));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDialogButtonClick(context,
							BaseDialogBuilder.this, dialog, dialogId,
							OnBaseDialogButtonClickListener.BUTTON_RIGHT);
				} else {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public BaseDialogBuilder setSingleButton(Object leftBtn,
			final OnBaseDialogButtonClickListener listener) {
		Button v = getView(R.id.btn_single);
		v.setText(parseParam(leftBtn));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// The single button reports BUTTON_LEFT, the same code as the left button of
					// the two-button row.
					listener.onDialogButtonClick(context,
							BaseDialogBuilder.this, dialog, dialogId,
							OnBaseDialogButtonClickListener.BUTTON_LEFT);
				} else {
					dialog.dismiss();
				}
			}
		});
		this.singBtn = v;
		return this;
	}

	public <T extends View> T getView(int id) {
		// Unchecked cast: the caller's target type decides T, so a mismatched view fails with
		// ClassCastException at the caller's assignment.
		return (T) dialog.findViewById(id);
	}

	private String parseParam(Object param) {
		if (param instanceof Integer) {
			return context.getString((Integer) param);
		} else if (param instanceof String) {
			return param.toString();
		}
		// Anything other than an Integer resource id or a String, null included, sets null text.
		return null;
	}

	public Dialog create() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (msgView != null) {
			msgView.setVisibility(View.VISIBLE);
		}
		// If both setButtons and setSingleButton were called, only the two-button row is shown.
		if (left != null) {
			ViewGroup v = getView(R.id.btns_layout);
			v.setVisibility(View.VISIBLE);
		} else if (singBtn != null) {
			ViewGroup v = getView(R.id.single_btns_layout);
			v.setVisibility(View.VISIBLE);
		}

		return dialog;
	}

	public BaseDialogBuilder setView(View view) {
		ViewGroup messageLayout = getView(R.id.message_layout);
		messageLayout.addView(view);
		return this;
	}

	public BaseDialogBuilder setView(int layout) {
		ViewGroup container = getView(R.id.message_layout);
		// Inflating against the container gives the view that container's layout parameters
		// without attaching it; setView(View) then adds it.
		View view = LayoutInflater.from(context).inflate(layout, container,
				false);
		return setView(view);
	}

	public static interface OnBaseDialogButtonClickListener {
		public static final int BUTTON_LEFT = -1, BUTTON_RIGHT = 1;

		public void onDialogButtonClick(Context context,
				BaseDialogBuilder mBuilder, Dialog dialog, int dialogId,
				int which);
	}

	public static interface OnDialogItemClickListener {
		public void onDialogItemClick(Context context,
				BaseDialogBuilder mBuilder, Dialog daialog, int position);
	}
}
