/*
 * Forwards an activity's creation, back-key, finish and menu callbacks to native methods, and
 * keeps objects reachable for the runtime. The static block registers the method table when the
 * class loads, before any instance exists. The constructor then activates the peer. Each override
 * returns whatever its n_ counterpart gives back. refList is the only instance state.
 */
package quabeno;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TrainScheduleResult extends Activity implements IGCUserPeer
{
	static final String __md_methods;
	static {
		// Each newline-terminated entry reads name:JNI signature:handler, so a new override needs
		// both a native method and a matching entry here.
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_finish:()V:GetFinishHandler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
		mono.android.Runtime.register ("QuabeNo.TrainScheduleResult, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", TrainScheduleResult.class, __md_methods);
	}

	public TrainScheduleResult () throws Throwable
	{
		// Only an instance of exactly this class is activated here, with no constructor arguments;
		// an instance of a subclass skips this call.
		if (getClass () == TrainScheduleResult.class)
			TypeManager.Activate ("QuabeNo.TrainScheduleResult, QuabeNo, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { n_onCreate(savedInstanceState); }
	private native void n_onCreate(Bundle savedInstanceState);

	@Override
	public void onBackPressed() { n_onBackPressed(); }
	private native void n_onBackPressed();
	
	@Override
	public void finish() { n_finish(); }
	private native void n_finish();
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { return n_onOptionsItemSelected(item); }
	private native boolean n_onOptionsItemSelected(MenuItem item);
	
	/**
	 * Created on the first add; an object stored here stays reachable from this activity, and
	 * adding it twice stores it twice.
	 */
	ArrayList refList;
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
