/*
 * Builds a titleless loading dialog with a transparent background that outside taps cannot close.
 */
package com.brivalio.ydjbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brivalio.ydjbusiness.R;

public class LoadingDialog extends Dialog
{

	public LoadingDialog(Context context)
	{
		super(context);
		// Must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading_layout);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		this.setCanceledOnTouchOutside(false);
	}
}
