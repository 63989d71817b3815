package laser.littlejil.analysis.trace;

/**
 * Both implementations match events by name only, so descriptions play no part in equalsTo.
 */
public interface ITraceEvent {
	/**
	 * Returns the name used to match the event.
	 */
	public String getName();

	/**
	 * Returns the description of this trace.
	 */
	public String getDescription();

	/**
	 * Returns true if this event has the same name as the specified one.
	 * 
	 * @param event
	 * @return
	 */
	public boolean equalsTo(ITraceEvent event);

}
