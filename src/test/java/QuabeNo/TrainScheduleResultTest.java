/*
 * Tests the train schedule screen against the test enquiry service. Open starts the activity for a
 * train number and waits until it is finishing or its progress view is gone, covering both the
 * error path and the answered path. The tests check the header and a stop row, the duration and
 * running day rules, the error toast and close, and that back and up both finish with the slide
 * animations.
 */
package QuabeNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import in.calmevik.quabeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith (RobolectricTestRunner.class)
public class TrainScheduleResultTest
{
	@Before
	public void setUp () throws Exception
	{
		// Runs before each test so the preference points at the running service.
		Screens.UseService ();
	}

	public static quabeno.TrainScheduleResult Open (String number) throws InterruptedException
	{
		quabeno.TrainScheduleResult activity = Robolectric.buildActivity (quabeno.TrainScheduleResult.class, new Intent ().putExtra ("TrainNumber", number)).setup ().get ();
		// Waiting on isFinishing too lets an unknown train return early instead of using the full
		// ten seconds.
		Screens.Wait (() -> activity.isFinishing () || activity.findViewById (R.id.trainScheduleResultProgressView).getVisibility () == View.GONE);
		return activity;
	}

	@Test
	public void showsTheTrainAndItsStops () throws Exception
	{
		View screen = Open ("16527").getWindow ().getDecorView ();
		assertEquals ("16527", Screens.Text (screen, R.id.trainScheduleResultTrainNumberTextView));
		assertEquals ("Yesvantpur Express", Screens.Text (screen, R.id.trainScheduleResultTrainNameTextView));
		assertEquals ("Yesvantpur Jn", Screens.Text (screen, R.id.trainScheduleResultSourceStationNameTextView));
		assertEquals ("Mon Wed Fri", Screens.Text (screen, R.id.trainScheduleResultRunningDaysTextView));
		ListView stops = screen.findViewById (R.id.trainScheduleResultStopsListView);
		assertEquals (4, stops.getCount ());
		View row = stops.getAdapter ().getView (1, null, stops);
		// Row 1 is the second stop: 01:10 to 01:15 gives 5 min, on day 2.
		assertEquals ("SA Salem Jn 01:10 01:15 5 min 205 km Day 2", String.join (" ", Screens.Text (row, R.id.trainScheduleResultListAdapterStationCodeTextView),
			Screens.Text (row, R.id.trainScheduleResultListAdapterStationNameTextView), Screens.Text (row, R.id.trainScheduleResultListAdapterArrivalTimeTextView),
			Screens.Text (row, R.id.trainScheduleResultListAdapterDepartureTimeTextView), Screens.Text (row, R.id.trainScheduleResultListAdapterStopDurationTextView),
			Screens.Text (row, R.id.trainScheduleResultListAdapterDistanceTextView), Screens.Text (row, R.id.trainScheduleResultListAdapterDayTextView)));
	}

	@Test
	public void stopDurationAndRunningDaysRules ()
	{
		// The wrap past midnight: 23:58 to 00:03 is 5 minutes, not a negative count.
		assertEquals ("5 min", TrainScheduleResult.StopDuration ("23:58", "00:03"));
		assertEquals ("-", TrainScheduleResult.StopDuration ("-", "16:55"));
		assertEquals ("-", TrainScheduleResult.StopDuration ("08:35", "-"));
		assertEquals ("Daily", TrainScheduleResult.RunningDays ("MTWTFSS"));
	}

	@Test
	public void unknownTrainShowsTheServiceMessageAndCloses () throws Exception
	{
		assertTrue (Open ("99999").isFinishing ());
		// The service's message stays as the latest toast after the screen closes.
		assertEquals ("No train 99999", ShadowToast.getTextOfLatestToast ());
	}

	@Test
	public void backAndUpCloseWithTheSlide () throws Exception
	{
		quabeno.TrainScheduleResult activity = Open ("12951");
		activity.onBackPressed ();
		assertTrue (activity.isFinishing ());
		// These are the transitions Finish set right after the base finish.
		assertEquals (R.anim.slide_in_left, shadowOf (activity).getPendingTransitionEnterAnimationResourceId ());
		assertEquals (R.anim.slide_out_right, shadowOf (activity).getPendingTransitionExitAnimationResourceId ());
		// A fresh screen is opened because the first one is already finishing.
		quabeno.TrainScheduleResult other = Open ("12951");
		assertTrue (other.onOptionsItemSelected (new RoboMenuItem (android.R.id.home)));
		assertTrue (other.isFinishing ());
	}
}
