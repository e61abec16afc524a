// Stand-in for the railway enquiry service that the app asks: a small HTTP server on loopback that
// computes each answer from the data file stubs/railway.txt and the request.
// Start: java -cp target/classes railway.EnquiryService [port, 8642 by default]
package railway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringJoiner;

public final class EnquiryService
{
	/** How many days an availability answer covers, from the date asked. */
	static final int Days = 6;

	final Map<String, String[]> trains = new HashMap<> ();
	final Map<String, List<String[]>> stops = new HashMap<> ();
	final Map<String, String[]> classes = new HashMap<> ();
	final Map<String, Integer> seats = new HashMap<> ();
	final Map<String, Integer> booked = new HashMap<> ();

	EnquiryService (List<String> lines)
	{
		String train = null;
		for (String line : lines) {
			String[] f = line.split ("\\|");
			switch (f [0]) {
			case "train" -> { trains.put (train = f [1], f); stops.put (train, new ArrayList<> ()); }
			case "stop" -> stops.get (train).add (f);
			case "class" -> classes.put (f [1], f);
			case "seats" -> seats.put (f [1] + "|" + f [2], Integer.valueOf (f [3]));
			case "booked" -> booked.put (String.join ("|", f [1], f [2], f [3], f [4]), Integer.valueOf (f [5]));
			default -> { }
			}
		}
	}

	/** Serves the data file on loopback; port 0 takes a free port. */
	public static HttpServer start (int port) throws IOException
	{
		EnquiryService service = new EnquiryService (Files.readAllLines (Path.of ("stubs/railway.txt")));
		HttpServer server = HttpServer.create (new InetSocketAddress (InetAddress.getLoopbackAddress (), port), 0);
		server.createContext ("/", service::handle);
		server.start ();
		return server;
	}

	public static void main (String[] args) throws IOException
	{
		HttpServer server = start (args.length > 0 ? Integer.parseInt (args [0]) : 8642);
		System.out.println ("Railway enquiry service stand-in on http://localhost:" + server.getAddress ().getPort () + "/");
	}

	void handle (HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<> ();
		String raw = exchange.getRequestURI ().getRawQuery ();
		for (String pair : raw == null ? new String[0] : raw.split ("&")) {
			String[] kv = pair.split ("=", 2);
			query.put (kv [0], URLDecoder.decode (kv.length > 1 ? kv [1] : "", StandardCharsets.UTF_8));
		}
		int status = 200;
		String body;
		try {
			body = switch (exchange.getRequestURI ().getPath ()) {
			case "/schedule" -> schedule (query);
			case "/fare" -> fare (query);
			case "/availability" -> availability (query);
			default -> throw new NoSuchElementException ("No enquiry " + exchange.getRequestURI ().getPath ());
			};
		} catch (RuntimeException e) {
			status = e instanceof NoSuchElementException ? 404 : 400;
			body = "{\"error\": " + quote (String.valueOf (e.getMessage ())) + "}";
		}
		byte[] bytes = body.getBytes (StandardCharsets.UTF_8);
		exchange.getResponseHeaders ().set ("Content-Type", "application/json");
		exchange.sendResponseHeaders (status, bytes.length);
		exchange.getResponseBody ().write (bytes);
		exchange.close ();
	}

	String schedule (Map<String, String> query)
	{
		String[] train = train (query);
		StringJoiner json = new StringJoiner (", ", "[", "]");
		for (String[] stop : stops.get (train [1]))
			json.add (String.format ("{\"code\": %s, \"name\": %s, \"arrival\": %s, \"departure\": %s, \"distance\": %s, \"day\": %s}",
				quote (stop [1]), quote (stop [2]), quote (stop [3]), quote (stop [4]), stop [5], stop [6]));
		return String.format ("{\"number\": %s, \"name\": %s, \"source\": %s, \"days\": %s, \"stops\": %s}",
			quote (train [1]), quote (train [2]), quote (stops.get (train [1]).get (0) [2]), quote (train [3]), json);
	}

	String fare (Map<String, String> query)
	{
		String[] train = train (query), rates = travelClass (query);
		long base = Math.round (distance (train, query) * Double.parseDouble (rates [2]));
		long reservation = Long.parseLong (rates [3]), catering = Long.parseLong (rates [5]), other = Long.parseLong (rates [6]);
		long superfast = train [4].equals ("superfast") ? Long.parseLong (rates [4]) : 0;
		long charged = base + reservation + superfast + catering + other;
		long service = Math.round (charged * Double.parseDouble (rates [7]) / 100);
		long tatkal = charged + service + Math.round (base * Double.parseDouble (rates [8]) / 100);
		return String.format ("{\"base\": %d, \"reservation\": %d, \"superfast\": %d, \"catering\": %d, \"other\": %d, \"service\": %d, \"total\": %d, \"tatkal\": %d}",
			base, reservation, superfast, catering, other, service, charged + service, tatkal);
	}

	String availability (Map<String, String> query)
	{
		String[] train = train (query), rates = travelClass (query);
		distance (train, query);
		String quota = query.get ("quota");
		Integer capacity = seats.get (rates [1] + "|" + quota);
		if (capacity == null)
			throw new NoSuchElementException ("No quota " + quota);
		StringJoiner json = new StringJoiner (", ", "[", "]");
		LocalDate date = LocalDate.parse (String.valueOf (query.get ("date")));
		for (int i = 0; i < Days; i++, date = date.plusDays (1)) {
			int free = capacity - booked.getOrDefault (String.join ("|", train [1], rates [1], quota, date.toString ()), 0);
			String status = train [3].charAt (date.getDayOfWeek ().ordinal ()) == '-' ? "NOT RUNNING" : free > 0 ? "AVAILABLE " + free : "WL " + (1 - free);
			json.add (String.format ("{\"date\": %s, \"status\": %s}", quote (date.toString ()), quote (status)));
		}
		return json.toString ();
	}

	String[] train (Map<String, String> query)
	{
		String[] train = trains.get (query.get ("train"));
		if (train == null)
			throw new NoSuchElementException ("No train " + query.get ("train"));
		return train;
	}

	String[] travelClass (Map<String, String> query)
	{
		String[] rates = classes.get (query.get ("class"));
		if (rates == null)
			throw new NoSuchElementException ("No class " + query.get ("class"));
		return rates;
	}

	/** The distance from the stop "from" to a later stop "to" of the train. */
	int distance (String[] train, Map<String, String> query)
	{
		String from = query.get ("from"), to = query.get ("to");
		Integer start = null;
		for (String[] stop : stops.get (train [1]))
			if (stop [1].equals (from))
				start = Integer.valueOf (stop [5]);
			else if (stop [1].equals (to) && start != null)
				return Integer.parseInt (stop [5]) - start;
		throw new NoSuchElementException ("Train " + train [1] + " does not run from " + from + " to " + to);
	}

	static String quote (String text)
	{
		return "\"" + text.replace ("\\", "\\\\").replace ("\"", "\\\"") + "\"";
	}
}
