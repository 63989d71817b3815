/*
 * Checks that TraceEventFactory replaces the space in a name with '_' and returns the same event
 * object for a repeated name and description. A new object is returned when the description
 * differs.
 */
package laser.littlejil.analysis.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TraceEventFactoryTest {

	@Test
	public void filtersNameAndReusesEvents() {
		TraceEventFactory factory = new TraceEventFactory();
		ITraceEvent event = factory.getTraceEvent("Write report", "d");

		assertEquals("Write_report", event.getName());
		assertEquals("d", event.getDescription());
		assertSame(event, factory.getTraceEvent("Write report", "d"));
		assertNotSame(event, factory.getTraceEvent("Write report", "e"));
		factory.getTraceEvent("ab", "c");
		// "ab" with "c" and "a" with "bc" join to the same text, so this shows the factory keeps
		// the two pairs apart.
		assertEquals("bc", factory.getTraceEvent("a", "bc").getDescription());
		// equalsTo compares the filtered name: a different description still matches, but the
		// unfiltered name does not.
		assertTrue(event.equalsTo(new SimpleTraceEvent("Write_report", "x")));
		assertFalse(event.equalsTo(new SimpleTraceEvent("Write report", "d")));
	}
}
