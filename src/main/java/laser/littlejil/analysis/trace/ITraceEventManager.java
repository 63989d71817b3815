/*
 * Computes the trace events produced by one active step state, a collection of them, or a whole
 * process state.
 */
package laser.littlejil.analysis.trace;

import java.util.Collection;

import laser.littlejil.analysis.trace.states.ProcessState;

public interface ITraceEventManager {

	public TraceEventList getEvents(IStepState activeState);

	public TraceEventList getEvents(Collection<IStepState> activeStates);

	public TraceEventList getEvents(ProcessState procState);
}
