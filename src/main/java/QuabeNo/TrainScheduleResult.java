/*
 * Drives the train schedule screen for its activity peer. On create it sets the layout and asks
 * the service for the schedule of the intent's TrainNumber. On the answer it fills the header, the
 * running days and a stop list through StopListAdapter, then swaps the progress view for the
 * content. An error shows a toast and finishes the screen. Back and the up button both call
 * finish, and Finish adds the slide animation, so every close slides. RunningDays and StopDuration
 * format the service's day mask and stop times.
 */
package QuabeNo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import in.calmevik.quabeno.R;

import java.time.Duration;
import java.time.LocalTime;
import java.util.StringJoiner;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** The train schedule screen: the train of the intent's TrainNumber, with its stops. */
public class TrainScheduleResult
{
	/**
	 * Indexed by position in the days mask, so the mask must start on Monday.
	 */
	static final String[] DayNames = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };

	final quabeno.TrainScheduleResult activity;

	public TrainScheduleResult (quabeno.TrainScheduleResult activity)
	{
		this.activity = activity;
	}

	public void OnCreate (Bundle savedInstanceState) throws Throwable
	{
		Runtime.base (activity, "onCreate", savedInstanceState);
		activity.setContentView (R.layout.trainscheduleresult);
		activity.getActionBar ().setDisplayHomeAsUpEnabled (true);
		String number = activity.getIntent ().getStringExtra ("TrainNumber");
		// The number is encoded so that any character in it survives the query string.
		RailService.Ask (activity, "schedule?train=" + Uri.encode (number), (json, error) -> {
			if (error != null) {
				Toast.makeText (activity, error, Toast.LENGTH_LONG).show ();
				// The screen closes at once, leaving only the toast.
				activity.finish ();
				return;
			}
			JSONObject train = (JSONObject) json;
			View content = activity.findViewById (R.id.trainScheduleResultContentView);
			Views.SetText (content, R.id.trainScheduleResultTrainNumberTextView, train.getString ("number"));
			Views.SetText (content, R.id.trainScheduleResultTrainNameTextView, train.getString ("name"));
			Views.SetText (content, R.id.trainScheduleResultSourceStationNameTextView, train.getString ("source"));
			Views.SetText (content, R.id.trainScheduleResultRunningDaysTextView, RunningDays (train.getString ("days")));
			ListView stops = activity.findViewById (R.id.trainScheduleResultStopsListView);
			// The ListView is given the adapter's peer.
			stops.setAdapter (new StopListAdapter (activity, train.getJSONArray ("stops")).peer);
			// Progress is swapped for the content only after every field is set, so it stays up if
			// a getString above throws.
			activity.findViewById (R.id.trainScheduleResultProgressView).setVisibility (View.GONE);
			content.setVisibility (View.VISIBLE);
		});
	}

	public void OnBackPressed ()
	{
		// Routes back through finish, so the slide set in Finish applies here as well.
		activity.finish ();
	}

	public void Finish () throws Throwable
	{
		Runtime.base (activity, "finish");
		// Set right after the base finish so that the closing screen slides out to the right.
		activity.overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public boolean OnOptionsItemSelected (MenuItem item) throws Throwable
	{
		// The home id is the action bar's up button, which OnCreate enabled.
		if (item.getItemId () == android.R.id.home) {
			activity.finish ();
			return true;
		}
		// Any other item goes to the base handler, whose result is unboxed here.
		return (Boolean) Runtime.base (activity, "onOptionsItemSelected", item);
	}

	/** The days that a train runs, from Mon to Sun with - where it doesn't. */
	static String RunningDays (String days)
	{
		// A mask with no dash means every day. Example: MTWTFSS gives Daily.
		if (days.indexOf ('-') < 0)
			return "Daily";
		StringJoiner names = new StringJoiner (" ");
		// Example: M-W-F-- keeps positions 0, 2 and 4, giving Mon Wed Fri. The position indexes
		// DayNames, so the mask must be at most seven characters long.
		for (int i = 0; i < days.length (); i++)
			if (days.charAt (i) != '-')
				names.add (DayNames [i]);
		return names.toString ();
	}

	/** How long a train stands at a stop: departure less arrival, past midnight too; - where it starts or ends. */
	static String StopDuration (String arrival, String departure)
	{
		// A time without a colon, such as the - at the first or last stop, gives -.
		if (!arrival.contains (":") || !departure.contains (":"))
			return "-";
		// floorMod wraps a negative difference into one day. Example: 23:58 to 00:03 is -1435
		// minutes, and -1435 mod 1440 is 5, shown as 5 min.
		return Math.floorMod (Duration.between (LocalTime.parse (arrival), LocalTime.parse (departure)).toMinutes (), 24 * 60) + " min";
	}

	/**
	 * Builds one row per stop, from a JSON object with a code, name, times, distance and day.
	 */
	public static class StopListAdapter extends JsonListAdapter
	{
		final quabeno.TrainScheduleResult_StopListAdapter peer;

		public StopListAdapter (Activity context, JSONArray stops) throws Throwable
		{
			super (context, stops);
			TypeManager.CreatingPeer (this);
			peer = new quabeno.TrainScheduleResult_StopListAdapter ();
		}

		public View GetView (int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is passed, and otherwise inflates a new row.
			View row = convertView != null ? convertView : context.getLayoutInflater ().inflate (R.layout.trainscheduleresultlistadapter, parent, false);
			JSONObject stop = items.optJSONObject (position);
			// Missing text fields show as empty, and a missing distance or day shows 0, since
			// optInt defaults to 0.
			String arrival = stop.optString ("arrival"), departure = stop.optString ("departure");
			Views.SetText (row, R.id.trainScheduleResultListAdapterStationCodeTextView, stop.optString ("code"));
			Views.SetText (row, R.id.trainScheduleResultListAdapterStationNameTextView, stop.optString ("name"));
			Views.SetText (row, R.id.trainScheduleResultListAdapterArrivalTimeTextView, arrival);
			Views.SetText (row, R.id.trainScheduleResultListAdapterDepartureTimeTextView, departure);
			// The duration comes from the same strings shown in the row, so a row with 01:10 and
			// 01:15 shows 5 min.
			Views.SetText (row, R.id.trainScheduleResultListAdapterStopDurationTextView, StopDuration (arrival, departure));
			Views.SetText (row, R.id.trainScheduleResultListAdapterDistanceTextView, stop.optInt ("distance") + " km");
			Views.SetText (row, R.id.trainScheduleResultListAdapterDayTextView, "Day " + stop.optInt ("day"));
			return row;
		}
	}
}
