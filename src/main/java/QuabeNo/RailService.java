/*
 * Sends one enquiry to the railway enquiry service on a new thread and hands the parsed JSON, or
 * an error text, back on the activity's UI thread. The address is read from the default
 * preferences on the caller's thread before the thread starts. The enquiry is appended to that
 * address, so the address must end with a slash. TripQuery builds the trip part of the fare and
 * availability enquiries.
 */
package QuabeNo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The app's client of the railway enquiry service, at the address of the default preference
 * "service". It asks off the UI thread and hands the answer to the UI thread.
 */
public final class RailService
{
	/**
	 * Used when the service preference is unset.
	 */
	public static final String DefaultAddress = "http://localhost:8642/";

	public interface Answer
	{
		/** The service's JSON, or null and the service's error. */
		void Run (Object json, String error) throws Throwable;
	}

	public static void Ask (Activity activity, String enquiry, Answer answer)
	{
		String address = PreferenceManager.getDefaultSharedPreferences (activity).getString ("service", DefaultAddress);
		new Thread (() -> {
			Object json = null;
			String error = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL (address + enquiry).openConnection ();
				// A code of 400 or more counts as a failure; its body is read from the error
				// stream and must be an object with an error string.
				boolean ok = connection.getResponseCode () < 400;
				String body = new String ((ok ? connection.getInputStream () : connection.getErrorStream ()).readAllBytes (), StandardCharsets.UTF_8);
				// nextValue yields either an object or an array, so the same path serves the fare
				// object and the availability array.
				Object value = new JSONTokener (body).nextValue ();
				if (ok)
					json = value;
				else
					error = ((JSONObject) value).getString ("error");
			} catch (Exception e) {
				// Any exception, whether from the network, the parsing, a non-object body or a
				// missing error key, becomes this message, and json stays null.
				error = "The railway enquiry service can't be reached: " + e.getMessage ();
			}
			// Final copies are made because the lambda below can't capture json and error, which
			// are reassigned above.
			Object answered = json;
			String message = error;
			activity.runOnUiThread (() -> {
				try {
					answer.Run (answered, message);
				} catch (Throwable e) {
					// A Throwable from the answer is rethrown unchecked on the UI thread.
					throw new RuntimeException (e);
				}
			});
		}).start ();
	}

	/** The query of the trip in a seat availability screen's intent. */
	public static String TripQuery (Intent trip)
	{
		// Every extra is URI-encoded. Example: train 12951 from NDLS to BCT in 3A gives
		// train=12951&from=NDLS&to=BCT&class=3A.
		return "train=" + Uri.encode (trip.getStringExtra ("TrainNumber")) + "&from=" + Uri.encode (trip.getStringExtra ("FromStationCode"))
			+ "&to=" + Uri.encode (trip.getStringExtra ("ToStationCode")) + "&class=" + Uri.encode (trip.getStringExtra ("ClassCode"));
	}
}
