/*
 * Name and description pair for a trace event; equalsTo compares names only, and toString returns
 * the description, which may be null.
 */
package laser.littlejil.analysis.trace;

/**
 * This is a simple implementation of ITraceEvent.
 */
public class SimpleTraceEvent implements ITraceEvent {
	private String name_;
	private String description_;

	public SimpleTraceEvent(String name, String description) {
		name_ = name;
		description_ = description;
	}

	@Override
	public boolean equalsTo(ITraceEvent e) {
		// Throws NullPointerException if this event's name is null.
		return name_.equals(e.getName());
	}

	@Override
	public String getDescription() {
		return description_;
	}

	@Override
	public String getName() {
		return name_;
	}

	@Override
	public String toString() {
		return this.getDescription();
	}
}
