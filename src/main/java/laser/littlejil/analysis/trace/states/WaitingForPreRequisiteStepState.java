/*
 * Resolves a step that is waiting on its pre-requisite. After every waited step has finished, the
 * step starts if none of them terminated with exceptions. Otherwise it terminates with all of
 * their exceptions together.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class WaitingForPreRequisiteStepState extends WaitingStepState {

	protected WaitingForPreRequisiteStepState(IStepInstance stepInst) {
		super(stepInst);
	}

	/**
	 * Returns null while any waited step is unfinished, so callers must tell this apart from a
	 * list of successors. The ready case always gives exactly one successor.
	 */
	public List<ProcessState> nextStates(ProcessState currentProcState) {
		if(!allWaitedStepsFinished())
			return null;
		
		
		List<ProcessState> nexts = new ArrayList<ProcessState>();
		ProcessState nextProcState = null;
				
		// check for any exceptions thrown during pre-requisite finish status
		List<ExceptionInstance> preReqExceptions = getTargetExceptions();
		if(preReqExceptions.isEmpty())
			nextProcState = start(currentProcState);
		else {
			nextProcState = terminate(currentProcState, preReqExceptions);
		}
		
		nexts.add(nextProcState);
		return nexts;
	}
	
	public WaitingForPreRequisiteStepState clone() {
		WaitingForPreRequisiteStepState copy = new WaitingForPreRequisiteStepState(stepInst_);
		copy.waitingTargets_ = new ArrayList<IStepState>(waitingTargets_);
		return copy;
	}
}
