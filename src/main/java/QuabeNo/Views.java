/*
 * Sets the text of the view with the given id under root; that view must be a TextView, or the
 * cast throws.
 */
package QuabeNo;

import android.view.View;
import android.widget.TextView;

public final class Views
{
	public static void SetText (View root, int id, CharSequence text)
	{
		((TextView) root.findViewById (id)).setText (text);
	}
}
