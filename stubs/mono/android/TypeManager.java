// Stand-in for the Mono for Android runtime: activates the managed object of a Java peer.
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class TypeManager
{
	/** Each peer's managed object. */
	static final Map<Object, Object> managed = Collections.synchronizedMap (new IdentityHashMap<> ());
	/** The managed object whose constructor is making its own peer on this thread. */
	static final ThreadLocal<Object> creating = new ThreadLocal<> ();

	/**
	 * Joins the peer to the managed object that is making it, or makes the managed object for a
	 * peer that Android constructed, through the managed constructor that takes the peer.
	 */
	public static void Activate (String typeName, String signature, Object peer, Object[] args) throws Throwable
	{
		Class<?> type = Runtime.managedType (typeName, peer.getClass ());
		Object made = creating.get ();
		creating.remove ();
		// Ignores signature and args, unlike Mono for Android, which picks the managed constructor
		// by the signature and passes args to it.
		managed.put (peer, type.isInstance (made) ? made : type.getConstructor (peer.getClass ()).newInstance (peer));
	}

	/** Called by a managed constructor before it constructs its own peer. */
	public static void CreatingPeer (Object managedObject)
	{
		creating.set (managedObject);
	}
}
