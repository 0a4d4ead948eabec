/*
 * Shows a user card with avatar, name, gender icon, store name and a QR code in a titleless
 * dialog; tapping the card or outside it closes the dialog.
 */
package com.brivalio.ydjbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.R;

public class QRCodeDialog extends Dialog
{
	private View dialog_qrcode_layout;

	/**
	 *
	 * @param context
	 * @param photoUrl  用户头像
	 * @param name  用户名称
	 * @param sex  用户性别
	 * @param storeName 药店名称
	 * @param bmp  二维码图片
	 * @param qrecode
	 */
	public QRCodeDialog(Context context, String photoUrl, String name, int sex, String storeName,Bitmap bmp,String qrecode)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_qrcode_layout = getLayoutInflater().inflate(R.layout.dialog_qrcode_layout, null);
		// The listener is on the root layout, so a tap on any part of the card that does not
		// handle clicks itself dismisses the dialog.
		dialog_qrcode_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		setContentView(dialog_qrcode_layout);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		((TextView) dialog_qrcode_layout.findViewById(R.id.name_tv)).setText(name);
		// Sex 0 shows the female icon and 1 the male icon, both with the head placeholder; any
		// other value hides the icon and uses the default placeholder instead.
		if(sex==0){
			PhotoUtils.displayImage(context, photoUrl, (ImageView) dialog_qrcode_layout.findViewById(R.id.photo_ima), R.mipmap.head);
			((ImageView)dialog_qrcode_layout.findViewById(R.id.sex_ima)).setImageResource(R.mipmap.female);
		}else if(sex==1){
			((ImageView)dialog_qrcode_layout.findViewById(R.id.sex_ima)).setImageResource(R.mipmap.male);
            PhotoUtils.displayImage(context, photoUrl, (ImageView) dialog_qrcode_layout.findViewById(R.id.photo_ima), R.mipmap.head);
        }else{
			PhotoUtils.displayImage(context, photoUrl, (ImageView) dialog_qrcode_layout.findViewById(R.id.photo_ima), R.drawable.defaultp);
			((ImageView)dialog_qrcode_layout.findViewById(R.id.sex_ima)).setVisibility(View.GONE);
		}
		((TextView) dialog_qrcode_layout.findViewById(R.id.storename_tv)).setText(storeName);
		ImageView ima = (ImageView) dialog_qrcode_layout.findViewById(R.id.sqcode_ima);
		// A ready bitmap wins; only when bmp is null is qrecode loaded as an image address, with
		// the head image as placeholder.
		if(bmp!=null){
            ima.setImageBitmap(bmp);
        }else{
            PhotoUtils.displayImage(context, qrecode, ima, R.mipmap.head);
        }
		this.setCanceledOnTouchOutside(true);
	}
}
