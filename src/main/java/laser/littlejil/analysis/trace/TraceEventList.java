package laser.littlejil.analysis.trace;

import java.util.ArrayList;

/**
 * A list of trace events.
 */
public class TraceEventList extends ArrayList<ITraceEvent> {
	private static final long serialVersionUID = 1L;
}
