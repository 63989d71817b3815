/*
 * Decides how a posted step moves on. A retractable step whose siblings call for it gets
 * retraction as its only successor. Otherwise, under a choice parent it waits until every sibling
 * is posted or a blocked pre-posting state, then starts or first waits for its prerequisite,
 * retracting the other alternatives in that same successor; an optional step also gets an opt-out
 * successor. Siblings are the target list of the waiting state that lists this step state.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class PostedStepState extends AbstractStepState {

    protected PostedStepState(IStepInstance stepInst) {
        super(stepInst);
    }

    /*
     * POSTED::nextStates() first retracts the step state if needed. Otherwise
     * waits for the prerequisite before starting the step if there is one,
     * otherwise just starts the step.
     */
    @Override
    public List<ProcessState> nextStates(ProcessState currentProcState) {

	List<ProcessState> nexts = new ArrayList<ProcessState>();

	if (stepInst_.isRetractable() && shouldBeRetracted(currentProcState)) {
	    nexts.add(retract(currentProcState));
	} else {
	    if (stepInst_.getParent() != null && stepInst_.getParent().getStepKind() == StepKind.CHOICE) {
		// can only proceed when every sibling is either a
		// PostedStepState or a blocked PrePostingStepState
		List<IStepState> siblings = getSiblingStates(currentProcState, this);
		if (siblings != null) {
		    for (IStepState s : siblings) {
			if (s instanceof PostedStepState) {
			    continue;
			} else if (s instanceof PrePostingStepState) {
			    PrePostingStepState prePosting = (PrePostingStepState) s;
			    if (!prePosting.isBlocked(currentProcState)) {
				// Null means this alternative offers no successor yet; a sibling that can still
				// post must move first.
				return null;
			    }
			} else {
			    // A sibling has gone past posting, so this alternative is not taken.
			    return null;
			}
		    }
		}
	    }

	    IStepInstance preRequisite = stepInst_.getPreRequisite();
	    if (preRequisite != null) {
		nexts.add(waitingForPreRequisite(currentProcState));
	    } else {
		nexts.add(start(currentProcState));
	    }

	    // retracts the pre-posting and posted siblings
	    if (stepInst_.getParent() != null && stepInst_.getParent().getStepKind() == StepKind.CHOICE) {
		// The start or wait successor is the only entry so far; the choice is resolved in it
		// alone.
		ProcessState ps = nexts.get(0);
		// replace put the new state into the sibling list in ps, and ps holds as active only
		// states made in this transition, so this finds that new state.
		List<IStepState> siblings = getSiblingStates(ps, ps.getActiveStepState(stepInst_));

		if (siblings != null) {

		    // Replacing siblings can edit waiting-target lists, so the loop walks a snapshot.
		    List<IStepState> siblingsCopy = new ArrayList<IStepState>(siblings);

		    for (IStepState s : siblingsCopy) {

			// Example: choice alternatives A and B both posted; when A starts, B's state becomes a
			// RETRACTED finished state in the same successor.
			if (s instanceof PrePostingStepState || s instanceof PostedStepState) {
			    FinishedStepState retractedState = new FinishedStepState(s.getStepInstance(),
				    StepStateKind.RETRACTED);
			    ps.replace(s, retractedState);
			    ps.addActiveStepState(retractedState);
			} else {
			    if (s != ps.getActiveStepState(stepInst_)) {
				throw new RuntimeException("Should not occur!");
			    }
			}
		    }
		}
	    }

	    // Built from currentProcState, not ps, so opting out is a separate branch where siblings
	    // stay as they were.
	    if (stepInst_.isOptional()) {
		nexts.add(optout(currentProcState));
	    }
	}

	return nexts;
    }

    /**
     * Scans all step states, not only active ones; the returned list includes stepState itself,
     * and null means no waiting state lists it.
     */
    private List<IStepState> getSiblingStates(ProcessState procState, IStepState stepState) {
	for (IStepState state : procState.getStepStates()) {
	    if (state instanceof WaitingStepState) {
		List<IStepState> waitingTargets = ((WaitingStepState) state).getWaitingTargets();
		if (waitingTargets != null) {

		    int idx = waitingTargets.indexOf(stepState);

		    if (idx != -1) {
			return waitingTargets;
		    }
		}
	    }
	}
	return null;
    }

    private boolean existTerminatedSiblings(ProcessState procState, IStepState stepState) {
	List<IStepState> siblings = getSiblingStates(procState, stepState);
	for (IStepState state : siblings) {
	    if (state instanceof FinishedStepState) {
		if (((FinishedStepState) state).isTerminated()) {
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Any sibling other than this one that is neither posted nor pre-posting has moved on.
     */
    private boolean existNonPostedSiblings(ProcessState currentProcState, IStepState stepState) {
	List<IStepState> siblings = getSiblingStates(currentProcState, stepState);
	for (IStepState state : siblings) {
	    if (state == this)
		continue;
	    if (state instanceof PostedStepState) {
		continue;
	    }
	    if (state instanceof PrePostingStepState) {
		continue;
	    }
	    return true;
	}
	return false;
    }

    private boolean shouldBeRetracted(ProcessState currentProcState) {

	// need to be retracted, if current state is
	// parallel step and there are its siblings get terminated.
	if (stepInst_.getParent().getStepKind() == StepKind.PARALLEL) {
	    if (this.existTerminatedSiblings(currentProcState, this)) {
		return true;
	    }
	}

	// need to be retracted, if current state is a choice step
	// and one of its siblings has moved beyond posting
	if (stepInst_.getParent().getStepKind() == StepKind.CHOICE) {
	    if (this.existNonPostedSiblings(currentProcState, this)) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public StepStateKind getStepStateKind() {
	return null;
    }

    public String toString() {
	return stepInst_.getUID() + " POSTED";
    }

}
