/*
 * Creates trace events from a name, with or without a description.
 */
package laser.littlejil.analysis.trace;

public interface ITraceEventFactory {
	public ITraceEvent getTraceEvent(String name, String description);

	public ITraceEvent getTraceEvent(String name);
}
