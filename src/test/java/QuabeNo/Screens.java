/*
 * Lets the Robolectric tests reach the test enquiry service and wait for its answers. UseService
 * starts the server once per JVM and writes its address into the service preference that
 * RailService reads. Wait drains the main looper in steps of ten milliseconds while the service
 * thread answers, so answers posted with runOnUiThread get to run.
 */
package QuabeNo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import railway.EnquiryService;

/** The railway enquiry service stand-in for the screens, and waiting for their answers. */
public final class Screens
{
	static HttpServer service;

	/** Starts the service stand-in on a free port, once, and points the app at it. */
	public static void UseService () throws IOException
	{
		// The static server is shared by every test class in the JVM, and port 0 lets the system
		// pick a free port.
		if (service == null)
			service = EnquiryService.start (0);
		// commit writes the preference at once, so the next Ask reads the new address.
		PreferenceManager.getDefaultSharedPreferences (RuntimeEnvironment.getApplication ()).edit ()
			.putString ("service", "http://localhost:" + service.getAddress ().getPort () + "/").commit ();
	}

	/** Runs the UI thread's work, frames included, until done, for ten seconds at most. */
	public static void Wait (BooleanSupplier done) throws InterruptedException
	{
		// Gives up silently after 1000 steps, and the caller then sees whatever state the screen
		// is in.
		for (int i = 0; i < 1000 && !done.getAsBoolean (); i++) {
			Thread.sleep (10);
			// The sleep gives the service thread time to work, and the idle then runs what it
			// posted.
			shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (10));
		}
	}

	public static void WaitGone (View view, int id) throws InterruptedException
	{
		Wait (() -> view.findViewById (id).getVisibility () == View.GONE);
	}

	public static String Text (View view, int id)
	{
		return ((TextView) view.findViewById (id)).getText ().toString ();
	}
}
