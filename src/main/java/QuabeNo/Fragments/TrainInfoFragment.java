/*
 * Shows the train info tab by copying seven string extras of the host activity's intent into their
 * text views when the view is created: the train, both stations and the travel time. It asks no
 * service, and relies on OnAttach having set the activity before OnCreateView runs.
 */
package QuabeNo.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.calmevik.quabeno.R;

import QuabeNo.Views;

/** The train info tab: the trip of the host's intent. */
public class TrainInfoFragment extends TripFragment
{
	public TrainInfoFragment (quabeno.fragments.TrainInfoFragment fragment)
	{
		super (fragment);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate (R.layout.traininfofragment, container, false);
		// This is the trip intent given to the seat availability screen; getStringExtra gives null
		// for any extra it lacks.
		Intent trip = activity.getIntent ();
		Views.SetText (view, R.id.trainInfoFragmentTrainNumberTextView, trip.getStringExtra ("TrainNumber"));
		Views.SetText (view, R.id.trainInfoFragmentTrainNameTextView, trip.getStringExtra ("TrainName"));
		Views.SetText (view, R.id.trainInfoFragmentFromStationCodeTextView, trip.getStringExtra ("FromStationCode"));
		Views.SetText (view, R.id.trainInfoFragmentFromStationNameTextView, trip.getStringExtra ("FromStationName"));
		Views.SetText (view, R.id.trainInfoFragmentToStationCodeTextView, trip.getStringExtra ("ToStationCode"));
		Views.SetText (view, R.id.trainInfoFragmentToStationNameTextView, trip.getStringExtra ("ToStationName"));
		Views.SetText (view, R.id.trainInfoFragmentTravelTimeTextView, trip.getStringExtra ("TravelTime"));
		return view;
	}
}
