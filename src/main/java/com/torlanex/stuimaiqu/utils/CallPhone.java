/*
 * Shows a dialog offering up to two phone numbers. Tapping a number closes the dialog and opens
 * the dialer with that number filled in. A number's row is hidden when its string is null or
 * empty.
 */
package com.torlanex.stuimaiqu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;

public class CallPhone {
	public void showDialog(final String phone,final String phone2,final Context context)
	 {
			 final AlertDialog dlg= new AlertDialog.Builder(context).create();
		      
		     // The dialog is shown before its window content is replaced, because AlertDialog
		     // installs its own layout when first shown and would override an earlier
		     // setContentView.
		     dlg.show();
		     Window window = dlg.getWindow();

		     window.setContentView(R.layout.dialog_bg1); 
		     TextView  txt_phone=(TextView) window.findViewById(R.id.txt_phone1);
			 TextView txt_phone2=(TextView) window.findViewById(R.id.txt_phone2);
			 // The divider is shared by both rows, so it is hidden when either number is empty.
			 View  view_line=  window.findViewById(R.id.view_line2);
			 txt_phone.setText(phone);
			 if(TextUtils.isEmpty(phone))
			 {
				 txt_phone.setVisibility(View.GONE);
				 view_line.setVisibility(View.GONE);
			 }
			 if(TextUtils.isEmpty(phone2))
			 {
				 txt_phone2.setVisibility(View.GONE);
				 view_line.setVisibility(View.GONE);
			 }
			 txt_phone2.setText(phone2);
			 txt_phone.setOnClickListener(
					 	new View.OnClickListener()
					    {
					     @Override
					     public void onClick(View v) 
					     {
					    	dlg.dismiss();
					  		
					  		// ACTION_DIAL only pre-fills the dialer and places no call. No
					  		// FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
					  		Intent intent=new Intent("android.intent.action.DIAL");
					  		 Uri data = Uri.parse("tel:" + phone);
		
					  		intent.setData(data);
					  		context.startActivity(intent);
					     }
					});
			 if(TextUtils.isEmpty(phone2))
				 txt_phone2.setVisibility(View.GONE);
			 txt_phone2.setOnClickListener(
					 	new View.OnClickListener()
					    {
					     @Override
					     public void onClick(View v) 
					     {
					    	dlg.dismiss();
					  		Intent intent=new Intent("android.intent.action.DIAL");
					  		 Uri data = Uri.parse("tel:" + phone2);
		
					  		intent.setData(data);
					  		context.startActivity(intent);
					     }
					});
	 }
}
