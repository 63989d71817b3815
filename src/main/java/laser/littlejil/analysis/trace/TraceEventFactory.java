/*
 * Hands out shared TraceEvent instances, creating each one once per filtered name and description
 * pair.
 */
package laser.littlejil.analysis.trace;

import java.util.HashMap;
import java.util.Map;

import laser.littlejil.analysis.translation.utils.NameUtils;

public class TraceEventFactory implements ITraceEventFactory {
	private Map<String, TraceEvent> eventMap_;

	public TraceEventFactory() {
		eventMap_ = new HashMap<String, TraceEvent>();
	}

	public ITraceEvent getTraceEvent(String name, String description) {
		String filteredName = NameUtils.filterName(name);

		// The cache key joins filtered name and description with ":"; a null description gives a
		// key ending in ":null".
		String ID = filteredName + ":" + description;
		TraceEvent event = eventMap_.get(ID);
		if (event == null) {
			event = new TraceEvent(filteredName, description);
			eventMap_.put(ID, event);
		}
		return event;
	}

	public ITraceEvent getTraceEvent(String name) {
		return getTraceEvent(name, name);
	}
}
