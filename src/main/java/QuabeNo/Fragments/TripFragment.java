/*
 * Holds what the managed fragments share: the peer they were made for, set once, and the activity.
 * The activity is set in OnAttach after the peer's base onAttach, and subclasses read it for its
 * intent and as their context.
 */
package QuabeNo.Fragments;

import android.app.Activity;
import android.app.Fragment;

import mono.android.Runtime;

/** What the managed fragments share: their peer, and the activity whose intent holds the trip. */
public abstract class TripFragment
{
	final Fragment fragment;
	Activity activity;

	protected TripFragment (Fragment fragment)
	{
		this.fragment = fragment;
	}

	public void OnAttach (Activity activity) throws Throwable
	{
		Runtime.base (fragment, "onAttach", activity);
		this.activity = activity;
	}
}
