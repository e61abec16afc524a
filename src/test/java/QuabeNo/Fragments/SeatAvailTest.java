/*
 * Tests the seat availability screen against the test enquiry service. Open builds a trip intent
 * with invented names, a fixed travel time and a fixed date, starts the screen, and waits until
 * both the fare and the availability progress views are gone, so each test reads settled tabs. The
 * tests cover the copied trip info, fare rows shown or hidden by their amount, an error toast from
 * each tab, a change of quota reloading the list, and the reference list that every peer keeps.
 */
package QuabeNo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import in.calmevik.quabeno.R;

import java.lang.reflect.Field;
import java.util.List;

import mono.android.IGCUserPeer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import QuabeNo.Screens;
import QuabeNo.TrainScheduleResultTest;

@RunWith (RobolectricTestRunner.class)
public class SeatAvailTest
{
	@Before
	public void setUp () throws Exception
	{
		// Runs before each test so the preference points at the running service.
		Screens.UseService ();
	}

	static View Open (String train, String from, String to, String travelClass) throws InterruptedException
	{
		Intent trip = new Intent ().putExtra ("TrainNumber", train).putExtra ("TrainName", "Train " + train)
			.putExtra ("FromStationCode", from).putExtra ("FromStationName", "From " + from).putExtra ("ToStationCode", to).putExtra ("ToStationName", "To " + to)
			.putExtra ("TravelTime", "15h 40m").putExtra ("ClassCode", travelClass).putExtra ("JourneyDate", "2026-12-20");
		View screen = Robolectric.buildActivity (quabeno.SeatAvail.class, trip).setup ().get ().getWindow ().getDecorView ();
		// Both waits are needed because the two tabs ask separately and their answers may come in
		// either order.
		Screens.WaitGone (screen, R.id.fareInfoFragmentProgressView);
		Screens.WaitGone (screen, R.id.seatAvailFragmentProgressView);
		return screen;
	}

	@Test
	public void trainInfoShowsTheTrip () throws Exception
	{
		View screen = Open ("12951", "NDLS", "BCT", "3A");
		// The expected names are the ones Open invents, such as From NDLS.
		assertEquals ("12951 Train 12951 NDLS From NDLS BCT To BCT 15h 40m", String.join (" ", Screens.Text (screen, R.id.trainInfoFragmentTrainNumberTextView),
			Screens.Text (screen, R.id.trainInfoFragmentTrainNameTextView), Screens.Text (screen, R.id.trainInfoFragmentFromStationCodeTextView),
			Screens.Text (screen, R.id.trainInfoFragmentFromStationNameTextView), Screens.Text (screen, R.id.trainInfoFragmentToStationCodeTextView),
			Screens.Text (screen, R.id.trainInfoFragmentToStationNameTextView), Screens.Text (screen, R.id.trainInfoFragmentTravelTimeTextView)));
	}

	@Test
	public void fareShowsEachChargeAndHidesTheZeroOnes () throws Exception
	{
		View screen = Open ("11077", "PUNE", "BPL", "SL");
		assertEquals (View.VISIBLE, screen.findViewById (R.id.fareInfoFragmentContentLayout).getVisibility ());
		assertEquals ("Rs. 537", Screens.Text (screen, R.id.fareInfoFragmentBaseFareTextView));
		assertEquals ("Rs. 557", Screens.Text (screen, R.id.fareInfoFragmentTotalFareTextView));
		assertEquals ("Rs. 718", Screens.Text (screen, R.id.fareInfoFragmentTatkalFareTextView));
		// A nonzero reservation charge keeps its row visible, while a zero superfast charge hides
		// its row.
		assertEquals (View.VISIBLE, screen.findViewById (R.id.fareInfoFragmentReservationChargesView).getVisibility ());
		assertEquals (View.GONE, screen.findViewById (R.id.fareInfoFragmentSuperfastChargesView).getVisibility ());
	}

	@Test
	public void fareShowsTheServiceError () throws Exception
	{
		View screen = Open ("12951", "PUNE", "BCT", "3A");
		// Both the fare tab and the availability tab get the same error for a trip the train
		// doesn't run.
		assertEquals ("Train 12951 does not run from PUNE to BCT", ShadowToast.getTextOfLatestToast ());
		assertEquals ("one for the fare tab, one for the availability tab", 2, ShadowToast.shownToastCount ());
		assertEquals (View.GONE, screen.findViewById (R.id.fareInfoFragmentContentLayout).getVisibility ());
	}

	@Test
	public void availabilityForEachQuotaChosen () throws Exception
	{
		View screen = Open ("12951", "NDLS", "BCT", "3A");
		ListView days = screen.findViewById (R.id.seatAvailFragmentListView);
		// Six days from the journey date are listed in the General quota, the spinner's first
		// entry.
		assertEquals (6, days.getCount ());
		assertEquals ("2026-12-20 WL 7", Row (days, 0));
		assertEquals ("2026-12-22 AVAILABLE 14", Row (days, 2));
		((Spinner) screen.findViewById (R.id.seatAvailFragmentQuotaSpinner)).setSelection (1);
		// Position 1 is Tatkal; waiting first for the progress to show keeps WaitGone from passing
		// on the old, already hidden progress view.
		Screens.Wait (() -> screen.findViewById (R.id.seatAvailFragmentProgressView).getVisibility () == View.VISIBLE);
		Screens.WaitGone (screen, R.id.seatAvailFragmentProgressView);
		assertEquals ("2026-12-20 WL 1", Row (days, 0));
		assertEquals ("2026-12-21 AVAILABLE 12", Row (days, 1));
	}

	@Test
	public void everyPeerKeepsItsReferencesUntilCleared () throws Throwable
	{
		ListView days = Open ("12951", "NDLS", "BCT", "3A").findViewById (R.id.seatAvailFragmentListView);
		quabeno.TrainScheduleResult schedule = TrainScheduleResultTest.Open ("12951");
		ListView stops = schedule.findViewById (R.id.trainScheduleResultStopsListView);
		// Covers the schedule activity, both list adapters' peers and newly built fragment peers.
		for (IGCUserPeer peer : new IGCUserPeer[] { schedule, (IGCUserPeer) stops.getAdapter (), new quabeno.fragments.TrainInfoFragment (),
			new quabeno.fragments.FareInfoFragment (), new quabeno.fragments.SeatAvailFragment (), (IGCUserPeer) days.getAdapter () }) {
			// refList is read by reflection, so the field name must match the one in the peers.
			Field references = peer.getClass ().getDeclaredField ("refList");
			references.setAccessible (true);
			peer.monodroidAddReference (days);
			peer.monodroidAddReference (days);
			List<?> held = (List<?>) references.get (peer);
			// A duplicate reference is kept twice, not merged.
			assertEquals (List.of (days, days), held);
			peer.monodroidClearReferences ();
			// Clearing empties the same list in place rather than replacing it.
			assertSame (held, references.get (peer));
			assertTrue (held.isEmpty ());
		}
	}

	static String Row (ListView list, int position)
	{
		View row = list.getAdapter ().getView (position, null, list);
		return Screens.Text (row, R.id.seatAvailAdapterDateTextView) + " " + Screens.Text (row, R.id.seatAvailAdapterAvailabilityTextView);
	}
}
