// Stand-in for the Mono for Android runtime: registers the managed type of a Java peer, binds the
// peer's native stubs to the managed handlers (through the JNI library stubs/monodroid.c), and
// runs the Android method that a peer overrides, as managed code's base call does.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Runtime
{
	static {
		System.loadLibrary ("monodroid");
	}

	/** The managed handler of each bound stub, by the stub's slot. */
	static final List<Method> handlers = new ArrayList<> ();

	/** Fails with a NoClassDefFoundError where the managed type or one of its handlers is missing. */
	public static synchronized void register (String managedType, Class<?> peer, String methods)
	{
		try {
			bindAll (managedType (managedType, peer), peer, methods);
		} catch (ReflectiveOperationException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError (managedType).initCause (e);
		}
	}

	static void bindAll (Class<?> type, Class<?> peer, String methods) throws NoSuchMethodException
	{
		for (String method : methods.split ("\n")) {
			// stub name, JNI signature, handler getter: Get<Handler>_<signature>Handler
			String[] parts = method.split (":");
			// Takes the handler's name out of the connector name and binds the first public method
			// with that name, unlike Mono for Android, which calls the connector method to get the
			// handler delegate.
			String name = parts [2].substring (3, parts [2].length () - "Handler".length ()).split ("_") [0];
			Method handler = Arrays.stream (type.getMethods ()).filter (m -> m.getName ().equals (name)).findFirst ()
				.orElseThrow (() -> new NoSuchMethodException (type.getName () + "." + name));
			handlers.add (handler);
			bind (peer, parts [0], parts [1], handlers.size () - 1);
		}
	}

	/** The Java class of a managed type's assembly-qualified name; a nested type follows a slash. */
	static Class<?> managedType (String managedType, Class<?> peer) throws ClassNotFoundException
	{
		return Class.forName (managedType.split (",") [0].replace ('/', '$'), true, peer.getClassLoader ());
	}

	/** Registers the native stub as the trampoline of its signature that calls dispatch with the slot. */
	static native void bind (Class<?> peer, String stub, String signature, int slot);

	/** Called by a bound stub: the peer's managed object handles the call. */
	static Object dispatch (int slot, Object peer, Object a, Object b, Object c) throws Throwable
	{
		Method handler = handlers.get (slot);
		try {
			// Only the first three arguments of the native call reach the handler in this stub,
			// while Mono for Android passes on every argument.
			return handler.invoke (TypeManager.managed.get (peer), Arrays.copyOf (new Object[] { a, b, c }, handler.getParameterCount ()));
		} catch (InvocationTargetException e) {
			throw e.getCause ();
		}
	}

	/** Runs the Android method that the peer's override of that name overrides, not the override. */
	public static Object base (Object peer, String name, Object... args) throws Throwable
	{
		Class<?> type = peer.getClass ();
		for (Method override : type.getDeclaredMethods ())
			if (override.getName ().equals (name))
				return MethodHandles.privateLookupIn (type, MethodHandles.lookup ())
					.findSpecial (type.getSuperclass (), name, MethodType.methodType (override.getReturnType (), override.getParameterTypes ()), type)
					.bindTo (peer).invokeWithArguments (args);
		throw new NoSuchMethodException (type.getName () + "." + name);
	}
}
