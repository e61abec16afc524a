/*
 * Hosts the seat availability screen by inflating its layout; the train info, fare and
 * availability tabs all read their trip from this activity's intent.
 */
package quabeno;

import android.app.Activity;
import android.os.Bundle;

import in.calmevik.quabeno.R;

/** The seat availability screen: train info, fare and availability of the trip in its intent. */
public class SeatAvail extends Activity
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.seatavail);
	}
}
