/*
 * Serves a list adapter whose count, items, ids and row views all come from native methods.
 * Registration runs in the static block when the class loads, so the four natives are bound before
 * Android can call any adapter method. The constructor activates the peer for exact instances
 * only. refList holds objects that stay reachable for as long as this adapter keeps them, until
 * monodroidClearReferences empties it.
 */
package quabeno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TrainScheduleResult_StopListAdapter extends BaseAdapter implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// Four entries, one per overridden BaseAdapter method, each giving the native name, its
		// JNI signature and the handler it binds to.
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register ("QuabeNo.TrainScheduleResult/StopListAdapter, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", TrainScheduleResult_StopListAdapter.class, __md_methods);
	}

	public TrainScheduleResult_StopListAdapter () throws Throwable
	{
		if (getClass () == TrainScheduleResult_StopListAdapter.class)
			TypeManager.Activate ("QuabeNo.TrainScheduleResult/StopListAdapter, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}

	@Override
	public Object getItem(int position) { return n_getItem(position); }
	private native Object n_getItem(int position);

	@Override
	public int getCount() { return n_getCount(); }
	private native int n_getCount();
	
	@Override
	public long getItemId(int position) { return n_getItemId(position); }
	private native long n_getItemId(int position);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { return n_getView(position, convertView, parent); }
	private native View n_getView(int position, View convertView, ViewGroup parent);

	ArrayList refList;
	public void monodroidAddReference(Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		
		refList.add(obj);
	}
	
	/**
	 * Empties the list but keeps it for later adds; if nothing was ever added the list is still
	 * null and this does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
