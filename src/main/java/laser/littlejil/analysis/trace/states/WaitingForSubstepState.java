/*
 * Resolves a parent step after its current child, or its group of children, has finished. If there
 * are any exceptions, it collects their handler steps and moves into the handler-waiting state,
 * passing along the exceptions and the current index. If there are none, it advances a sequential
 * step to its next child, or else goes to the post-requisite or to completion.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionBinding;
import laser.littlejil.analysis.translation.unrolling.ExceptionHandlerMap;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class WaitingForSubstepState extends WaitingStepState {
	
	/**
	 * Starts at 0, the first child. A sequential step reads it to find the next child, and it is
	 * passed on to the handler state.
	 */
	private int subStepIdx_ = 0;
	
	protected WaitingForSubstepState(IStepInstance stepInst) {
		super(stepInst);
	}
	
	public List<ProcessState> nextStates(ProcessState currentProcState) {
		if(!allWaitedStepsFinished())
			return null;
		
		List<ProcessState> nexts = new ArrayList<ProcessState>();
		ProcessState nextProcState = null;
		
		List<ExceptionInstance> substepExceptions = getTargetExceptions();
		if(!substepExceptions.isEmpty()) {
			ExceptionHandlerMap handlerMap = getHandlerMap();
			List<IStepInstance> handlers = new ArrayList<IStepInstance>();
			for(ExceptionInstance e : substepExceptions) {
				// Exceptions with no binding or no handler step add nothing, so the handler list
				// can be empty.
				ExceptionBinding eBinding = handlerMap.get(e);
				if(eBinding != null && eBinding.getHandlerStep() != null)
					handlers.add(eBinding.getHandlerStep());
			}
			nextProcState = waitingForHandlers(currentProcState, handlers);
			// The setters run on the active state taken from the new process state, after
			// waitingForHandlers has built it. The cast assumes that method places a
			// WaitingForHandlerStepState there.
			WaitingForHandlerStepState waitingState = (WaitingForHandlerStepState)nextProcState.getActiveStepState(stepInst_);
			waitingState.setExceptions(substepExceptions);
			waitingState.setSubStepIndex(subStepIdx_);
		} else {
			// check cases of sequential and sub-substeps remaining
			if(stepInst_.getStepKind() == StepKind.SEQUENTIAL 
			   && subStepIdx_ + 1 < stepInst_.getSubSteps().size()) {
				IStepInstance child = stepInst_.getSubSteps().get(subStepIdx_ + 1);
				nextProcState = waitingForSubstep(currentProcState, child);		
			} else if(stepInst_.getPostRequisite() != null) {
				nextProcState = waitingForPostRequisite(currentProcState);
			} else {
				nextProcState = completing(currentProcState);
			}
		}
		
		nexts.add(nextProcState);
		return nexts;

	}
	
	/** 
	 * return the exception handler map that was generated when the substeps terminated with exceptions.
	 * @return the handler map of the first terminated substep, or null if none terminated
	 */
	protected ExceptionHandlerMap getHandlerMap() {
		for(IStepState state : waitingTargets_) {
			if(state instanceof TerminatedStepState) {
				return stepInst_.getExceptionConfig().getHandlerMap(state.getStepInstance());
			}
		}
		return null;
	}
	
	public int getSubStepIndex() {
		return subStepIdx_;
	}
	
	public void setSubStepIndex(int subStepIdx) {
		subStepIdx_ = subStepIdx;
	}
	
	public WaitingForSubstepState clone() {
		WaitingForSubstepState copy = new WaitingForSubstepState(stepInst_);
		copy.waitingTargets_ = new ArrayList<IStepState>(waitingTargets_);
		copy.subStepIdx_ = subStepIdx_;
		return copy;
	}

}
