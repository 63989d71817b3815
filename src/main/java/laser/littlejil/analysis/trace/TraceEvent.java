/*
 * Trace event with a fixed name and a changeable description, matched by name alone.
 */
package laser.littlejil.analysis.trace;

public class TraceEvent implements ITraceEvent {
	protected String name_;
	protected String description_;

	public TraceEvent(String name, String description) {
		name_ = name;
		description_ = description;
	}

	/**
	 * Leaves the description null, so toString then returns null.
	 */
	public TraceEvent(String name) {
		this(name, null);
	}

	@Override
	public String getDescription() {
		return description_;
	}

	public void setDescription(String description) {
		description_ = description;
	}

	public String getName() {
		return name_;
	}

	/**
	 * Events with different descriptions still match when their names are equal.
	 */
	@Override
	public boolean equalsTo(ITraceEvent e) {
		return name_.equals(e.getName());
	}

	@Override
	public String toString() {
		return this.getDescription();
	}
}
