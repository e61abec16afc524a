/*
 * Passes a fragment's view creation, resume and attachment callbacks to native methods and keeps
 * objects reachable for the runtime. The static block registers the method table as the class
 * loads. The constructor activates the peer, and each override hands its arguments through
 * unchanged. monodroidAddReference appends to refList, creating it when first needed.
 * monodroidClearReferences empties refList without discarding it.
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

public class SeatAvailFragment extends Fragment implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// Three entries, matching the three overrides; onResume is listed before onAttach, which
		// the registration does not depend on.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\n";
		mono.android.Runtime.register ("QuabeNo.Fragments.SeatAvailFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", SeatAvailFragment.class, __md_methods);
	}

	public SeatAvailFragment () throws Throwable
	{
		// Activation happens only when the runtime class is exactly this one, with an empty
		// argument array.
		if (getClass () == SeatAvailFragment.class)
			TypeManager.Activate ("QuabeNo.Fragments.SeatAvailFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return n_onCreateView(inflater, container, savedInstanceState); }
	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onResume() { n_onResume(); }
	private native void n_onResume();
	
	@Override
	public void onAttach(Activity activity) { n_onAttach(activity); }
	private native void n_onAttach(Activity activity);
	
	ArrayList refList;
	/**
	 * No duplicate check: each call appends, so the same object may be held several times.
	 */
	public void monodroidAddReference(Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		
		refList.add(obj);
	}

	/**
	 * Keeps the list instance, so a later add reuses it instead of allocating again.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
	
}
