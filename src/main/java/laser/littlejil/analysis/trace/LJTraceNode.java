/*
 * One entry of a trace: a step's name, UID and state kind, its position in the trace, and the
 * trace events recorded with it.
 */
package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.translation.adapter.StepStateKind;

public class LJTraceNode {
	/**
	 * Never null, since every constructor creates it; getTraceEvents returns this same list, so
	 * changes through it alter the node.
	 */
	protected TraceEventList events_;

	protected String stepName_;
	protected String stepUID_;
	protected StepStateKind stateKind_;
	/**
	 * Position in the trace, set by LJSimpleTrace after all nodes are collected; 0 until then.
	 */
	protected int index_;

	public LJTraceNode() {
		this(null, null, null, null);
	}

	public LJTraceNode(String stepName, String stepUID, StepStateKind stateKind) {
		this(stepName, stepUID, stateKind, null);
	}

	public LJTraceNode(String stepName, String stepUID,
			StepStateKind stateKind, ITraceEvent event) {
		stepName_ = stepName;
		stepUID_ = stepUID;
		stateKind_ = stateKind;

		events_ = new TraceEventList();

		// A null event leaves the list empty.
		if (event != null) {
			events_.add(event);
		}
	}

	public String getStepName() {
		return stepName_;
	}

	public void setStepName(String name) {
		stepName_ = name;
	}

	public String getStepUID() {
		return stepUID_;
	}

	public void setStepUID(String stepUID) {
		stepUID_ = stepUID;
	}

	public int getIndex() {
		return index_;
	}

	public void setIndex(int index) {
		index_ = index;
	}

	public StepStateKind getStepStateKind() {
		return stateKind_;
	}

	public void setStepStateKind(StepStateKind kind) {
		stateKind_ = kind;
	}

	public TraceEventList getTraceEvents() {
		return events_;
	}

	public void addTraceEvents(TraceEventList events) {
		events_.addAll(events);
	}

	public void clearAllEvents() {
		events_.clear();
	}

	@Override
	public String toString() {
		return stepName_ + " " + stateKind_;
	}
}
