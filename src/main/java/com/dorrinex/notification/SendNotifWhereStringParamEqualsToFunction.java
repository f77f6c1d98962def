/*
 * Sends a Parse push to every installation whose given field equals a given string. It reads the
 * field, value, alert text and utm from args, then builds the installation query and the JSON
 * payload. It starts the send in the background and returns null before the send completes.
 */
package com.dorrinex.notification;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNotifWhereStringParamEqualsToFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String param = null;
		String value = null;
		String message = null;
		String utm = null;

		// A failed read is only printed and leaves that argument and the later ones null. Only a
		// null field name stops the send, so a null value or message still goes out.
		try
		{
			param = args[0].getAsString();
			value = args[1].getAsString();
			message = args[2].getAsString();
			utm = args[3].getAsString();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}

		if (param != null)
		{
			if (Extension.DEBUG)
				Log.d(Extension.TAG, "SendNotifWhereStringParamEqualsToFunction " + param + " = " + value + ", " + message + ", " + utm);
			
			ParseQuery<ParseInstallation> pushQuery = ParseInstallation.getQuery();
			pushQuery.whereEqualTo(param, value);

			ParsePush push = new ParsePush();
			push.setQuery(pushQuery);

			try
			{
				JSONObject dataOb = new JSONObject();
				// The title is the application name that InitializeFunction saved; before that has
				// run, it falls back to an empty string.
				dataOb.put("title", context.getActivity().getSharedPreferences("GCMInfos", Context.MODE_PRIVATE).getString("applicationName", ""));
				dataOb.put("alert", message);
				dataOb.put("badge", "Increment");
				// These payload keys match the ones DorrinexParseReceiver reads: title, alert and
				// notificationID.
				dataOb.put("action", context.getActivity().getPackageName() + ".RECEIVE");
				// A null or empty utm leaves notificationID out of the payload, and the receiver
				// then treats the ID as empty.
				if (utm != null && utm.length() > 0)
				{
					dataOb.put("notificationID", utm);
				}

				push.setData(dataOb);
				push.sendInBackground();
			}
			catch (JSONException e)
			{
				Log.e(Extension.TAG, e.toString());
			}
		}

		return null;
	}
}
