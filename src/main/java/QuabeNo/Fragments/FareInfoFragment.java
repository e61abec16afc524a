/*
 * Shows the fare tab: on each resume it hides the content behind a progress view and asks the
 * service for the trip's fare, using the query built from the host activity's intent. When the
 * answer arrives on the UI thread, it fills one row per charge. The three arrays are indexed
 * together, so the i-th charge key, row id and amount id must stay in the same order. A charge of
 * zero hides its row. An error hides the progress and shows a toast, and the content stays gone.
 */
package QuabeNo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.calmevik.quabeno.R;

import mono.android.Runtime;

import org.json.JSONObject;

import QuabeNo.RailService;
import QuabeNo.Views;

/** The fare tab: each charge of the trip's fare, its total and the tatkal fare. */
public class FareInfoFragment extends TripFragment
{
	/** Each charge of a fare answer, with its row and the view of its amount. */
	static final String[] Charges = { "base", "reservation", "superfast", "catering", "other", "service", "total", "tatkal" };
	/**
	 * Same length and order as Charges: the row at index i is hidden when the charge at index i is
	 * zero.
	 */
	static final int[] Rows = { R.id.fareInfoFragmentBaseFareView, R.id.fareInfoFragmentReservationChargesView, R.id.fareInfoFragmentSuperfastChargesView,
		R.id.fareInfoFragmentCateringChargesView, R.id.fareInfoFragmentOtherChargesView, R.id.fareInfoFragmentServiceChargesView,
		R.id.fareInfoFragmentTotalFareView, R.id.fareInfoFragmentTatkalFareView };
	/**
	 * Same order again; each amount view gets "Rs. " before the whole amount, so 537 shows as Rs.
	 * 537.
	 */
	static final int[] Amounts = { R.id.fareInfoFragmentBaseFareTextView, R.id.fareInfoFragmentReservationChargesTextView, R.id.fareInfoFragmentSuperfastChargesTextView,
		R.id.fareInfoFragmentCateringChargesTextView, R.id.fareInfoFragmentOtherChargesTextView, R.id.fareInfoFragmentServiceChargesTextView,
		R.id.fareInfoFragmentTotalFareTextView, R.id.fareInfoFragmentTatkalFareTextView };

	/**
	 * Kept from OnCreateView so that OnResume and its later answer can find the progress, content
	 * and row views; OnCreateView must run before OnResume.
	 */
	View view;

	public FareInfoFragment (quabeno.fragments.FareInfoFragment fragment)
	{
		super (fragment);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return view = inflater.inflate (R.layout.fareinfofragment, container, false);
	}

	public void OnResume () throws Throwable
	{
		Runtime.base (fragment, "onResume");
		View progress = view.findViewById (R.id.fareInfoFragmentProgressView), content = view.findViewById (R.id.fareInfoFragmentContentLayout);
		// Resetting both views on every resume means a second resume shows the progress again
		// until its new answer arrives.
		progress.setVisibility (View.VISIBLE);
		content.setVisibility (View.GONE);
		RailService.Ask (activity, "fare?" + RailService.TripQuery (activity.getIntent ()), (json, error) -> {
			progress.setVisibility (View.GONE);
			if (error != null) {
				Toast.makeText (activity, error, Toast.LENGTH_LONG).show ();
				return;
			}
			JSONObject fare = (JSONObject) json;
			for (int i = 0; i < Charges.length; i++) {
				// getLong throws when a key is absent or not a number, which ends the callback
				// before the content is shown; Ask rethrows that unchecked on the UI thread.
				long amount = fare.getLong (Charges [i]);
				// Example: a superfast charge of 0 makes its row GONE, though its amount text is
				// still set to Rs. 0.
				view.findViewById (Rows [i]).setVisibility (amount == 0 ? View.GONE : View.VISIBLE);
				Views.SetText (view, Amounts [i], "Rs. " + amount);
			}
			content.setVisibility (View.VISIBLE);
		});
	}
}
