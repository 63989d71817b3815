/*
 * Resolves a step that is waiting on its post-requisite. Once every waited step has finished, no
 * exceptions lead to complete, and any exceptions terminate the step with them.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class WaitingForPostRequisiteStepState extends WaitingStepState {

	protected WaitingForPostRequisiteStepState(IStepInstance stepInst) {
		super(stepInst);
	}

	/**
	 * Returns null, not an empty list, while any waited step is unfinished; otherwise it returns a
	 * single successor.
	 */
	public List<ProcessState> nextStates(ProcessState currentProcState) {
		if(!allWaitedStepsFinished())
			return null;
		
		List<ProcessState> nexts = new ArrayList<ProcessState>();
		ProcessState nextProcState = null;
				
		List<ExceptionInstance> postReqExceptions = getTargetExceptions();
		if(postReqExceptions.isEmpty()) {
			nextProcState = complete(currentProcState);
		} else {
			nextProcState = terminate(currentProcState, postReqExceptions);
		}
		
		nexts.add(nextProcState);
		return nexts;

	}
	
	/**
	 * Only the target list needs copying, since this class adds no fields.
	 */
	public WaitingForPostRequisiteStepState clone() {
		WaitingForPostRequisiteStepState copy = new WaitingForPostRequisiteStepState(stepInst_);
		copy.waitingTargets_ = new ArrayList<IStepState>(waitingTargets_);
		return copy;
	}
}
