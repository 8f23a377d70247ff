/*
 * Shows a one-time privacy notice whose HTML message links to a policy page. A boolean in a
 * private SharedPreferences file decides whether it appears, and only the close button clears that
 * flag. If the app is closed before the button is pressed, the notice shows again the next time
 * this class is constructed. The dialog is built on the calling thread, but created and shown on
 * the UI thread.
 */
package com.priveno.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.priveno.jikor.R;
import com.priveno.manager.ResourcesManager;

public class CookieInfoDialog {

private AlertDialog.Builder builder;
	
	public CookieInfoDialog(final Activity activity) {
		
		final SharedPreferences pref = activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE); 
		boolean isFirstRun = pref.getBoolean("isFirstRun", true); // If the key doesn't exits then it is TRUE
		
		if (isFirstRun) {
			
			final Spanned message = Html.fromHtml(ResourcesManager.getInstance().activity.getString(R.string.cookies_message1)
					+ "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> "
					+ ResourcesManager.getInstance().activity.getString(R.string.cookies_message2) + "</a>");

			builder = new AlertDialog.Builder(activity);

			builder.setTitle(ResourcesManager.getInstance().activity.getString(R.string.cookies_title)); // Title Of the Alert Dialog
			builder.setMessage(message); // Message
			// Back presses and outside touches cannot dismiss the dialog, so the neutral button is
			// the only way out and the only path that writes the flag.
			builder.setCancelable(false);

			builder.setNeutralButton(ResourcesManager.getInstance().activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					pref.edit().putBoolean("isFirstRun", false).commit(); // When clicked the dialog will never be showed again 
				}
			});

			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AlertDialog dialog = builder.create();
					
					dialog.show();
					
					// The message TextView exists only after show(), so this lookup must follow
					// it; the link movement method makes the anchor in the message tappable.
					TextView textView = dialog.findViewById(android.R.id.message);
					textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
					textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});
		}
	}

}
