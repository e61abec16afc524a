/*
 * Hands a fragment's view creation and attachment callbacks to native methods. Only these two
 * callbacks are overridden, so other lifecycle calls such as onResume keep the Fragment default
 * behaviour. The static block registers the two-entry method table when the class loads. The
 * constructor activates the peer, and refList keeps objects reachable until they are cleared.
 */
package quabeno.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TrainInfoFragment extends Fragment implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// Two newline-terminated entries, one for each override, each giving the native name, its
		// JNI signature and its handler.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\n";
		mono.android.Runtime.register ("QuabeNo.Fragments.TrainInfoFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", TrainInfoFragment.class, __md_methods);
	}

	public TrainInfoFragment () throws Throwable
	{
		// Only an exact instance is activated here; subclasses skip it.
		if (getClass () == TrainInfoFragment.class)
			TypeManager.Activate ("QuabeNo.Fragments.TrainInfoFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return n_onCreateView(inflater, container, savedInstanceState); }
	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	@Override
	public void onAttach(Activity activity) { n_onAttach(activity); }
	private native void n_onAttach(Activity activity);
	
	ArrayList refList;
	/**
	 * Lazily creates the list and appends without checking for duplicates.
	 */
	public void monodroidAddReference(Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		
		refList.add(obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
