/*
 * Runs as a Robolectric test that prints screens rather than asserting on them. It opens the
 * schedule of the train property, prints its header and stops, and while walking the stops notes
 * the names and times of the from and to stations. With both stations given, it builds the trip
 * intent the seat availability screen reads, opens that screen and prints the train info, the
 * visible fare rows and the days of each quota in turn. Wherever the service answers with an
 * error, it prints the latest toast instead.
 */
package QuabeNo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import in.calmevik.quabeno.R;

import java.time.LocalDate;
import java.time.LocalTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not run by mvn verify: prints the train schedule screen of -Dtrain and, given a trip
 * on it, the seat availability screen's three tabs, on the railway enquiry service stand-in.
 * mvn test -Dtest=Example -Dtrain=12951 [-Dfrom=NDLS -Dto=BCT -Dclass=3A -Ddate=2026-12-20]
 */
@RunWith (RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run () throws Exception
	{
		// Points the app at the test service before any screen asks it anything.
		Screens.UseService ();
		String train = System.getProperty ("train", "12951"), from = System.getProperty ("from"), to = System.getProperty ("to");
		quabeno.TrainScheduleResult schedule = TrainScheduleResultTest.Open (train);
		// A finishing screen means the service refused the train, and the refusal is the latest
		// toast.
		if (schedule.isFinishing ()) {
			System.out.println (ShadowToast.getTextOfLatestToast ());
			return;
		}
		View screen = schedule.getWindow ().getDecorView ();
		System.out.println ("== Train schedule ==\n" + Line (screen, R.id.trainScheduleResultTrainNumberTextView, R.id.trainScheduleResultTrainNameTextView)
			+ "\nFrom " + Line (screen, R.id.trainScheduleResultSourceStationNameTextView) + ", runs " + Line (screen, R.id.trainScheduleResultRunningDaysTextView));
		ListView stops = screen.findViewById (R.id.trainScheduleResultStopsListView);
		String fromName = "", toName = "";
		// -1 marks a station not found among the stops, which later makes the travel time -.
		int leaves = -1, arrives = -1;
		for (int i = 0; i < stops.getCount (); i++) {
			// Each row is built straight from the adapter, with no recycled view.
			View row = stops.getAdapter ().getView (i, null, stops);
			String code = Screens.Text (row, R.id.trainScheduleResultListAdapterStationCodeTextView);
			System.out.println (Line (row, R.id.trainScheduleResultListAdapterStationCodeTextView, R.id.trainScheduleResultListAdapterStationNameTextView,
				R.id.trainScheduleResultListAdapterArrivalTimeTextView, R.id.trainScheduleResultListAdapterDepartureTimeTextView,
				R.id.trainScheduleResultListAdapterStopDurationTextView, R.id.trainScheduleResultListAdapterDistanceTextView, R.id.trainScheduleResultListAdapterDayTextView));
			// The from station gives its departure and the to station its arrival; because of the
			// else, equal codes record only the from station.
			if (code.equals (from)) {
				fromName = Screens.Text (row, R.id.trainScheduleResultListAdapterStationNameTextView);
				leaves = Minutes (row, R.id.trainScheduleResultListAdapterDepartureTimeTextView);
			} else if (code.equals (to)) {
				toName = Screens.Text (row, R.id.trainScheduleResultListAdapterStationNameTextView);
				arrives = Minutes (row, R.id.trainScheduleResultListAdapterArrivalTimeTextView);
			}
		}
		// Without both stations, only the schedule is printed.
		if (from == null || to == null)
			return;
		Intent trip = new Intent ().putExtra ("TrainNumber", train).putExtra ("TrainName", Screens.Text (screen, R.id.trainScheduleResultTrainNameTextView))
			.putExtra ("FromStationCode", from).putExtra ("FromStationName", fromName).putExtra ("ToStationCode", to).putExtra ("ToStationName", toName)
			.putExtra ("TravelTime", leaves < 0 || arrives < 0 ? "-" : String.format ("%dh %02dm", (arrives - leaves) / 60, (arrives - leaves) % 60))
			.putExtra ("ClassCode", System.getProperty ("class", "3A")).putExtra ("JourneyDate", System.getProperty ("date", LocalDate.now ().toString ()));
		screen = Robolectric.buildActivity (quabeno.SeatAvail.class, trip).setup ().get ().getWindow ().getDecorView ();
		// Only the fare's progress is waited for here; the availability answer may still be
		// pending, and the quota loop waits for it.
		Screens.WaitGone (screen, R.id.fareInfoFragmentProgressView);
		System.out.println ("== Train info ==\n" + Line (screen, R.id.trainInfoFragmentTrainNumberTextView, R.id.trainInfoFragmentTrainNameTextView)
			+ "\nFrom " + Line (screen, R.id.trainInfoFragmentFromStationCodeTextView, R.id.trainInfoFragmentFromStationNameTextView)
			+ "\nTo " + Line (screen, R.id.trainInfoFragmentToStationCodeTextView, R.id.trainInfoFragmentToStationNameTextView)
			+ "\nTravel time " + Line (screen, R.id.trainInfoFragmentTravelTimeTextView) + "\n== Fare, class " + trip.getStringExtra ("ClassCode") + " ==");
		ViewGroup fare = screen.findViewById (R.id.fareInfoFragmentContentLayout);
		if (fare.getVisibility () != View.VISIBLE)
			System.out.println (ShadowToast.getTextOfLatestToast ());
		// Reads each fare row's first child as its label and its second child as its amount,
		// skipping the rows hidden for zero charges.
		for (int i = 0; fare.getVisibility () == View.VISIBLE && i < fare.getChildCount (); i++) {
			ViewGroup row = (ViewGroup) fare.getChildAt (i);
			if (row.getVisibility () == View.VISIBLE)
				System.out.println (((android.widget.TextView) row.getChildAt (0)).getText () + ": " + ((android.widget.TextView) row.getChildAt (1)).getText ());
		}
		Spinner quota = screen.findViewById (R.id.seatAvailFragmentQuotaSpinner);
		ListView days = screen.findViewById (R.id.seatAvailFragmentListView);
		for (int q = 0; q < quota.getCount (); q++) {
			View progress = screen.findViewById (R.id.seatAvailFragmentProgressView);
			// For later quotas it first waits for the progress to show, so the wait below sees the
			// new request and not the finished one.
			if (q > 0) {
				quota.setSelection (q);
				Screens.Wait (() -> progress.getVisibility () == View.VISIBLE);
			}
			Screens.WaitGone (screen, R.id.seatAvailFragmentProgressView);
			System.out.println ("== Seat availability, " + quota.getSelectedItem () + " quota ==");
			// A list still hidden after the wait means the answer was an error, shown as a toast.
			if (days.getVisibility () != View.VISIBLE)
				System.out.println (ShadowToast.getTextOfLatestToast ());
			for (int i = 0; days.getVisibility () == View.VISIBLE && i < days.getCount (); i++)
				System.out.println (Line (days.getAdapter ().getView (i, null, days), R.id.seatAvailAdapterDateTextView, R.id.seatAvailAdapterAvailabilityTextView));
		}
	}

	// Joins the texts of the given views, with two spaces between them.
	static String Line (View view, int... ids)
	{
		StringBuilder line = new StringBuilder ();
		for (int id : ids)
			line.append (line.length () == 0 ? "" : "  ").append (Screens.Text (view, id));
		return line.toString ();
	}

	/** A stop's time in minutes from the train's start. */
	static int Minutes (View row, int time)
	{
		// The day view reads Day n, so substring(4) is n. Example: Day 2 at 01:10 is 2*1440+70 =
		// 2950 minutes.
		return Integer.parseInt (Screens.Text (row, R.id.trainScheduleResultListAdapterDayTextView).substring (4)) * 24 * 60
			+ LocalTime.parse (Screens.Text (row, time)).toSecondOfDay () / 60;
	}
}
