package com.alralio.gameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles the free and premium versions of a game. The app name tells them apart: the premium one
 * ends in "premium".
 */
public class DialogManagements {
	private Context context;
	private String app;
	private Activity activity;
	
	public DialogManagements(Context context, String app, Activity activity){
		this.context = context;
		this.app = app;
		this.activity = activity;
	}
	
	/**
	 * In the free version, offers the premium one in a dialog on the activity.
	 */
	public void doChecks(){
		if (app.endsWith("premium"))
			return;
		
		new AlertDialog.Builder(activity)
			.setTitle("Premium version")
			.setMessage("Get the premium version: no ads and new enemies.")
			.setPositiveButton("Get it", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alralio." + app + "premium"));
					browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(browse);
					} catch (ActivityNotFoundException e) {
						// No store app here: the offer just closes.
					}
				}
			})
			.setNegativeButton("No, thanks", null)
			.show();
	}
}
