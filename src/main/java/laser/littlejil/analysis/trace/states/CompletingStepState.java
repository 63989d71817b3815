/*
 * Models a step whose own work is done but which is not yet completed. Its single successor either
 * completes the step, setting each channel it writes to true, or, when the step has a
 * postrequisite, swaps in a waiting state together with a pre-posting state for that
 * postrequisite.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class CompletingStepState extends AbstractStepState {
    protected CompletingStepState(IStepInstance stepInst) {
	super(stepInst);
    }

    /*
     * COMPLETING::nextStates() waits for the postrequisite to complete if
     * there is one, otherwise just completes.
     */
    @Override
    public List<ProcessState> nextStates(ProcessState currentProcState) {

	List<ProcessState> nexts = new ArrayList<ProcessState>();

	IStepInstance postRequisite = stepInst_.getPostRequisite();
	ProcessState nextProcState = null;

	if (postRequisite == null) {
	    nextProcState = complete(currentProcState);

	} else {
	    nextProcState = waitingForPostRequisite(currentProcState);

	}
	// Exactly one successor results in either case.
	nexts.add(nextProcState);

	return nexts;

    }

    @Override
    public StepStateKind getStepStateKind() {
	return null;
    }

    public String toString() {
	return stepInst_.getUID() + " COMPLETING";
    }

}
