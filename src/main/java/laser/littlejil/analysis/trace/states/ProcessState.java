/*
 * Captures one point of an exploration: step states, the states created by the transition that led
 * here, channel values, a goal state, trace events, a length and the state it came from.
 * nextStates asks every step state for successors; each is a factory clone of this snapshot that
 * the step state then edits through replace and addActiveStepState. ProcessStateFactory sets the
 * UID and factory, and compareTo defers to that factory's comparator.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import laser.littlejil.analysis.trace.IGoalState;
import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.trace.TraceEventList;
import laser.littlejil.analysis.translation.unrolling.IChannelInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class ProcessState implements Comparable<ProcessState> {

    private List<IStepState> stepStates_ = new ArrayList<IStepState>();

    /**
     * Null until the first add; clones do not copy it, so it holds only states added by the
     * transition that produced this snapshot.
     */
    private List<IStepState> actives_;

    /**
     * A channel missing from the map has never been written.
     */
    private Map<IChannelInstance, Object> channels_;

    private IGoalState goalState_;

    private TraceEventList events_ = new TraceEventList();

    /**
     * Zero in the initial state and one more with each clone, counting transitions from the start.
     */
    private int length_;

    private ProcessState previousState_;
    
    private int uid_;
    private ProcessStateFactory factory_;
    
    protected ProcessState() {
	channels_ = new HashMap<IChannelInstance, Object>();
    }

    public ProcessStateFactory getFactory() {
	return factory_;
    }
    
    protected void setFactory(ProcessStateFactory factory) {
	factory_ = factory;
    }
    
    public void setChannelValue(IChannelInstance chInst, Object value) {
	channels_.put(chInst, value);
    }

    public Object getChannelValue(IChannelInstance chInst) {
	return channels_.get(chInst);
    }
    
    public Set<IChannelInstance> getChannelInstances() {
	return channels_.keySet();
    }

    public TraceEventList getTraceEvents() {
	return events_;
    }

    public void addTraceEvents(TraceEventList events) {
	events_.addAll(events);
    }

    public List<IStepState> getStepStates() {
	return stepStates_;
    }

    /**
     * Matches step instances by identity and returns the first active state found, or null.
     */
    public IStepState getActiveStepState(IStepInstance stepInst) {
	for (IStepState state : actives_) {
	    if (state.getStepInstance() == stepInst) {
		return state;
	    }
	}
	return null;
    }

    public void addStepState(IStepState stepState) {
	stepStates_.add(stepState);
    }
    
    public void addStepStates(List<IStepState> stepStates) {
	stepStates_.addAll(stepStates);
    }

    public int getUID() {
	return uid_;
    }

    protected void setUID(int uid) {
	this.uid_ = uid;
    }
    
    public ProcessState getPreviousState() {
	return previousState_;
    }
    
    public void setPreviousState(ProcessState preState) {
	previousState_ = preState;
    }
    
    public IGoalState getGoalState() {
	return goalState_;
    }
    
    public void setGoalState(IGoalState goalState) {
	goalState_ = goalState;
    }
    
    /**
     * Changes only stepStates_, and does nothing when from is absent; callers add the new state to
     * the active list themselves.
     */
    public void replace(IStepState from, IStepState to) {
	int idx = stepStates_.indexOf(from);
	if (idx == -1) {
	    return;
	}
	stepStates_.set(idx, to);

	// Each waiting state listing from is cloned, the clone's target repointed to to, and the clone
	// swapped in by this same method, because the original may still belong to the state this one
	// was cloned from.
	for (int i = 0; i < stepStates_.size(); i++) {
	    if (stepStates_.get(i) instanceof WaitingStepState) {
		WaitingStepState state = (WaitingStepState) stepStates_.get(i);
		List<IStepState> waitingTargets = state.getWaitingTargets();
		if (waitingTargets != null) {

		    idx = waitingTargets.indexOf(from);
		    if (idx != -1) {
			WaitingStepState newWaitingState = state.clone();
			newWaitingState.getWaitingTargets().set(idx, to);
			this.replace(state, newWaitingState);

		    }
		}
	    }
	}
    }

    public List<ProcessState> nextStates() {

        List<ProcessState> nexts = new ArrayList<ProcessState>();

        for (int i = 0; i < stepStates_.size(); i++) {
            // Finished and blocked pre-posting states return null and add nothing.
            AbstractStepState state = (AbstractStepState) stepStates_.get(i);
            List<ProcessState> n = state.nextStates(this);

            if (n != null) {
                nexts.addAll(n);

            }
        }

        return nexts;
    }

    @Override
    public int compareTo(ProcessState procState) {
        return factory_.getComparator().compare(this, procState);
    }

    public List<IStepState> getActiveStepStates() {
        return actives_;
    }

    public void addActiveStepState(IStepState active) {
        if (actives_ == null) {
            actives_ = new ArrayList<IStepState>();
        }
        actives_.add(active);
    }
    
    public void addActiveStepStates(List<IStepState> actives) {
        if (actives_ == null) {
            actives_ = new ArrayList<IStepState>();
        }
        actives_.addAll(actives);
    }
    

    public int getLength() {
        return length_;
    }
    
    public void setLength(int length) {
	length_ = length;
    }
    
    public String toString() {
	return events_ + " : " + stepStates_;
    }
}
