/*
 * Decides what a parent step does after the handlers for its failed substep have finished.
 * WaitingForSubstepState builds this state, then sets the failing substep's index and exceptions.
 * nextStates uses both to look up the handler map, which gives the rethrown exceptions and a
 * control-flow badge. Exceptions raised by the handlers themselves terminate the step. Otherwise
 * the badge picks continue, restart, rethrow or complete, and continue then depends on the step
 * kind.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.ControlFlowBadge;
import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.translation.TranslationException;
import laser.littlejil.analysis.translation.unrolling.DefaultStepExceptionConfig;
import laser.littlejil.analysis.translation.unrolling.ExceptionHandlerMap;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class WaitingForHandlerStepState extends WaitingStepState {
	/**
	 * Index into the step's substeps of the child whose exceptions are being handled; it selects
	 * the handler map.
	 */
	private int subStepIdx_;
	private List<ExceptionInstance> exceptions_;
	
	public WaitingForHandlerStepState(IStepInstance stepInst) {
		super(stepInst);
	}
	
	public List<ProcessState> nextStates(ProcessState currentProcState) {
		if(!allWaitedStepsFinished())
			return null;
		
		List<ProcessState> nexts = new ArrayList<ProcessState>();
		
		List<ExceptionInstance> handlerExceptions = getTargetExceptions();
		// get(subStepIdx_) throws if the index is not a valid child; the int default of 0 points
		// at the first child.
		ExceptionHandlerMap handlerMap = stepInst_.getExceptionConfig().getHandlerMap(stepInst_.getSubSteps().get(subStepIdx_));
		List<ExceptionInstance> rethrowExceptions = handlerMap.getRethrownExceptions(exceptions_);
		ControlFlowBadge badge = handlerMap.getBadge(exceptions_);
		ProcessState nextProcState = null;
		
		if(handlerExceptions.isEmpty()) {
			nextProcState = handleControlFlow(badge, currentProcState, rethrowExceptions);
		}
		else {	
			// exceptions from the handlers terminate the step together with the rethrown ones
			handlerExceptions.addAll(rethrowExceptions);
			nextProcState = terminate(currentProcState, handlerExceptions);
		}
		
		nexts.add(nextProcState);
		
		return nexts;
	}
	
	/**
	 * Any badge outside these four, including null, throws RuntimeException.
	 */
	protected ProcessState handleControlFlow(ControlFlowBadge badge, 
			 
			 								 ProcessState currentProcState, 
			 
			 								 List<ExceptionInstance> rethrowExceptions) {
		// actually do the control flow work here on the current step (continue, restart, retracting
		// siblings, etc)	
		if(badge == ControlFlowBadge.CONTINUE) {
			return continueStep(currentProcState);
		}else if (badge == ControlFlowBadge.RESTART) {
			return start(currentProcState);
		}else if (badge == ControlFlowBadge.RETHROW) {
			return terminate(currentProcState, rethrowExceptions);
		}else if (badge == ControlFlowBadge.COMPLETE) {
			return completing(currentProcState);
		} else {
			throw new RuntimeException("Unknow control flow badge");
		}	
	}
	
	/**
	 * For a sequential step with three substeps, index 1 moves to child 2, while index 2 falls
	 * through to the post-requisite or to completion. A try step moves to its next alternative the
	 * same way, but after the last alternative it terminates with the NoMoreAlternatives
	 * exception.
	 */
	private ProcessState continueStep(ProcessState currentProcState) {
		ProcessState nextProcState = null;
		
		StepKind stepKind = stepInst_.getStepKind();
		if(stepKind == StepKind.SEQUENTIAL) {
			// check if there are some remaining sub-steps
			if(subStepIdx_ + 1 < stepInst_.getSubSteps().size()) {
				IStepInstance child = stepInst_.getSubSteps().get(subStepIdx_ + 1);
				nextProcState = waitingForSubstep(currentProcState, child);
			} else if(stepInst_.getPostRequisite() != null) {
				nextProcState = waitingForPostRequisite(currentProcState);
			} else {
				nextProcState = completing(currentProcState);
			}
		} else if (stepKind == StepKind.TRY) {
			// give next alternative..
			// if this was the last one, throw a NoMoreAlternative exception
			if(subStepIdx_ + 1 < stepInst_.getSubSteps().size()) {
				IStepInstance child = stepInst_.getSubSteps().get(subStepIdx_ + 1);
				nextProcState = waitingForSubstep(currentProcState, child);
			} else {
				// Assumes a try step carries a DefaultStepExceptionConfig. A missing
				// NoMoreAlternatives exception is reported as a TranslationException instead of
				// terminating with an empty list.
				DefaultStepExceptionConfig sec = (DefaultStepExceptionConfig) stepInst_.getExceptionConfig();
				if(sec.getNoMoreAlternatives() == null) {
					throw new TranslationException("Missing NoMoreAlternative Exception for " + stepInst_.getUID());
				}
				List<ExceptionInstance> exceptions = new ArrayList<ExceptionInstance>();
				exceptions.add(sec.getNoMoreAlternatives());
				nextProcState = terminate(currentProcState, exceptions);
			}
		} else if (stepKind == StepKind.CHOICE) {
			// re-do all the first level children
			List<IStepInstance> children = stepInst_.getSubSteps();
			nextProcState = waitingForSubsteps(currentProcState, children);

		} else {
			// look for retracted sub-steps among the waited targets to continue
			List<IStepInstance> retracted = new ArrayList<IStepInstance>();
			// Parallel and any other kinds land here. The cast to FinishedStepState holds because
			// nextStates returns early unless every waited target has finished.
			for(IStepState state : waitingTargets_) {
				FinishedStepState finishedState = (FinishedStepState)state;
				if(finishedState.isRetracted()) {
					retracted.add(finishedState.getStepInstance());
				}
			}
			if(retracted.isEmpty())
				nextProcState = completing(currentProcState);
			else {
				nextProcState = waitingForSubsteps(currentProcState, retracted);
			}
		}
		
		return nextProcState;
	}
	
	public void setExceptions(List<ExceptionInstance> exceptions) {
		exceptions_ = exceptions;
	}
	
	public void setSubStepIndex(int subStepIdx) {
		subStepIdx_ = subStepIdx;
	}
	
	/**
	 * The copy gets its own target list but shares the exceptions list object and the target state
	 * objects with this state.
	 */
	public WaitingForHandlerStepState clone() {
		WaitingForHandlerStepState copy = new WaitingForHandlerStepState(stepInst_);
		copy.waitingTargets_ = new ArrayList<IStepState>(waitingTargets_);
		copy.exceptions_ = exceptions_;
		copy.subStepIdx_ = subStepIdx_;
		return copy;
	}
}
