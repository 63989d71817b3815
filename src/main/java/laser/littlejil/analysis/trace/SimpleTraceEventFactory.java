/*
 * Creates a new SimpleTraceEvent on every call, with no caching; without a description the name is
 * used for it.
 */
package laser.littlejil.analysis.trace;

public class SimpleTraceEventFactory implements ITraceEventFactory {
	public ITraceEvent getTraceEvent(String name, String description) {
		return new SimpleTraceEvent(name, description);
	}

	public ITraceEvent getTraceEvent(String name) {
		return getTraceEvent(name, name);
	}
}
