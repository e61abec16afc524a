/*
 * Shows the seat availability tab: a spinner picks one of three quotas, and Load asks the service
 * for the trip's availability from its JourneyDate in that quota. The answer is listed day by day
 * through AvailabilityAdapter. Load runs on each resume and whenever the spinner moves to a quota
 * other than the one last asked. The field asked holds the spinner position of the newest request,
 * so an answer for an older choice is dropped and only the newest request updates the list.
 */
package QuabeNo.Fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import in.calmevik.quabeno.R;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.json.JSONArray;
import org.json.JSONObject;

import QuabeNo.JsonListAdapter;
import QuabeNo.RailService;
import QuabeNo.Views;

/** The seat availability tab: the trip's availability from its journey date, in the quota chosen. */
public class SeatAvailFragment extends TripFragment
{
	/**
	 * Names shown in the spinner; QuotaNames and Quotas describe the same quota at each index, so
	 * the spinner position picks the code.
	 */
	static final String[] QuotaNames = { "General", "Tatkal", "Ladies" };
	/**
	 * Codes sent as the quota parameter of the enquiry.
	 */
	static final String[] Quotas = { "GN", "CK", "LD" };

	View view;
	Spinner quota;
	/** The quota of the last availability asked. */
	int asked = -1;

	public SeatAvailFragment (quabeno.fragments.SeatAvailFragment fragment)
	{
		super (fragment);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate (R.layout.seatavailfragment, container, false);
		quota = view.findViewById (R.id.seatAvailFragmentQuotaSpinner);
		ArrayAdapter<String> quotas = new ArrayAdapter<> (activity, android.R.layout.simple_spinner_item, QuotaNames);
		quotas.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		quota.setAdapter (quotas);
		quota.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener () {
			public void onItemSelected (AdapterView<?> parent, View item, int position, long id)
			{
				// Skips a selection of the quota Load has just asked, so the same quota is not
				// requested twice.
				if (position != asked)
					Load ();
			}

			public void onNothingSelected (AdapterView<?> parent)
			{
			}
		});
		return view;
	}

	public void OnResume () throws Throwable
	{
		Runtime.base (fragment, "onResume");
		Load ();
	}

	void Load ()
	{
		View progress = view.findViewById (R.id.seatAvailFragmentProgressView);
		ListView list = view.findViewById (R.id.seatAvailFragmentListView);
		progress.setVisibility (View.VISIBLE);
		list.setVisibility (View.GONE);
		// Both take the spinner position: chosen is fixed for this request, while asked moves with
		// any newer Load. Example: asking General (0) then Tatkal (1) leaves asked at 1, so the
		// General answer is dropped when it comes.
		int chosen = asked = quota.getSelectedItemPosition ();
		// The date is encoded for the URL, and the enquiry ends with &quota=GN, CK or LD.
		String enquiry = "availability?" + RailService.TripQuery (activity.getIntent ()) + "&date=" + Uri.encode (activity.getIntent ().getStringExtra ("JourneyDate"))
			+ "&quota=" + Quotas [chosen];
		RailService.Ask (activity, enquiry, (json, error) -> {
			// A stale answer leaves the progress view alone, since the newer request still owns
			// it.
			if (asked != chosen)
				return;
			progress.setVisibility (View.GONE);
			if (error != null) {
				Toast.makeText (activity, error, Toast.LENGTH_LONG).show ();
				return;
			}
			// The ListView is given the adapter's peer, not the adapter itself.
			list.setAdapter (new AvailabilityAdapter (activity, (JSONArray) json).peer);
			list.setVisibility (View.VISIBLE);
		});
	}

	/**
	 * Builds one row per availability day, from a JSON object with a date and a status.
	 */
	public static class AvailabilityAdapter extends JsonListAdapter
	{
		final quabeno.fragments.SeatAvailFragment_AvailabilityAdapter peer;

		public AvailabilityAdapter (Activity context, JSONArray days) throws Throwable
		{
			super (context, days);
			TypeManager.CreatingPeer (this);
			peer = new quabeno.fragments.SeatAvailFragment_AvailabilityAdapter ();
		}

		public View GetView (int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is passed, and otherwise inflates a new row.
			View row = convertView != null ? convertView : context.getLayoutInflater ().inflate (R.layout.seatavailadapter, parent, false);
			JSONObject day = items.optJSONObject (position);
			// A missing date or status shows as empty text, since optString defaults to an empty
			// string.
			Views.SetText (row, R.id.seatAvailAdapterDateTextView, day.optString ("date"));
			Views.SetText (row, R.id.seatAvailAdapterAvailabilityTextView, day.optString ("status"));
			return row;
		}
	}
}
