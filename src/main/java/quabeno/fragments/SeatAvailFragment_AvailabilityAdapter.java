/*
 * Provides a list adapter backed entirely by native methods for its count, items, ids and row
 * views. The static block registers the method table when the class loads, binding the natives
 * before Android asks the adapter for any data. The constructor activates the peer for exact
 * instances. Each override returns the native result directly, with no caching or checks on
 * position. refList keeps objects reachable until monodroidClearReferences runs.
 */
package quabeno.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SeatAvailFragment_AvailabilityAdapter extends BaseAdapter implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// One entry per overridden adapter method, giving the native name, the JNI signature and
		// the handler to bind.
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register ("QuabeNo.Fragments.SeatAvailFragment/AvailabilityAdapter, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", SeatAvailFragment_AvailabilityAdapter.class, __md_methods);
	}

	public SeatAvailFragment_AvailabilityAdapter () throws Throwable
	{
		// A subclass instance fails this equality test and so is not activated here.
		if (getClass () == SeatAvailFragment_AvailabilityAdapter.class)
			TypeManager.Activate ("QuabeNo.Fragments.SeatAvailFragment/AvailabilityAdapter, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}

	@Override
	public Object getItem(int position) { return n_getItem(position); }
	private native Object n_getItem(int position);
	
	@Override
	public int getCount() {	return n_getCount(); }
	private native int n_getCount();
	
	@Override
	public long getItemId(int position) { return n_getItemId(position); }
	private native long n_getItemId(int position);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	return n_getView(position, convertView, parent);	}
	private native View n_getView(int position, View convertView, ViewGroup parent);

	ArrayList refList;
	/**
	 * Null on a fresh adapter; the first call creates the list, and every call appends, duplicates
	 * included.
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
