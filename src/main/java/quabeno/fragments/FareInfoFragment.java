/*
 * Routes a fragment's view creation, attachment and resume callbacks to native methods, and holds
 * references on behalf of the runtime. The static block registers the three-entry method table
 * once, when the class loads. The constructor activates the peer, and each override only
 * delegates. If a native method were missing from the table, calling its override would fail with
 * UnsatisfiedLinkError. References accumulate in refList until they are cleared.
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

public class FareInfoFragment extends Fragment implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// Entries are separated by newlines and split into native name, JNI signature and handler
		// by colons; their order does not follow the order of the methods below.
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onResume:()V:GetOnResumeHandler\n";
		mono.android.Runtime.register ("QuabeNo.Fragments.FareInfoFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", FareInfoFragment.class, __md_methods);
	}

	public FareInfoFragment () throws Throwable
	{
		// The exact-class check keeps a subclass instance from being activated through this type
		// name.
		if (getClass () == FareInfoFragment.class)
			TypeManager.Activate ("QuabeNo.Fragments.FareInfoFragment, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return n_onCreateView(inflater, container, savedInstanceState); }
	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onAttach(Activity activity) { n_onAttach(activity); }
	private native void n_onAttach(Activity activity);
	
	@Override
	public void onResume() { n_onResume(); }
	private native void n_onResume();
	
	ArrayList refList;
	/**
	 * Allocates the list lazily, so a fragment that never stores a reference never creates it.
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
