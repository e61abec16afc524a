/*
 * Backs a list with a JSON array: the count is the array's length, an item is the object at a
 * position or null where there is none, and an id is the position itself. Subclasses build their
 * rows from context and items.
 */
package QuabeNo;

import android.app.Activity;

import org.json.JSONArray;

/** What the managed list adapters share: rows from a JSON array. */
public abstract class JsonListAdapter
{
	protected final Activity context;
	protected final JSONArray items;

	protected JsonListAdapter (Activity context, JSONArray items)
	{
		this.context = context;
		this.items = items;
	}

	public Object GetItem (int position)
	{
		return items.optJSONObject (position);
	}

	public int GetCount ()
	{
		return items.length ();
	}

	public long GetItemId (int position)
	{
		return position;
	}
}
