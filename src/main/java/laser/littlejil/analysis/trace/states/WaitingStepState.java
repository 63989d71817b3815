/*
 * Base for states in which a step waits on other step states, which are kept in waitingTargets_.
 * Subclasses first check that every target has finished, then read the targets' exceptions to
 * choose a successor.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public abstract class WaitingStepState extends AbstractStepState {

	protected List<IStepState> waitingTargets_ = new ArrayList<IStepState>();
	
	protected WaitingStepState(IStepInstance stepInst) {
		super(stepInst);
	}
	
	/**
	 * An empty target list counts as all finished.
	 */
	protected boolean allWaitedStepsFinished() {
		for(IStepState state : waitingTargets_) {
			if(!(state instanceof FinishedStepState))
				return false;
		}
		return true;
	}
	
	/**
	 * return a list of the exceptions of the terminated waited steps. If the list is empty,
	 * none of the waited steps terminated with exceptions.
	 */
	protected List<ExceptionInstance> getTargetExceptions() {
		// Exceptions are joined in target order and repeats are kept. A terminated target whose
		// exceptions were never set makes addAll throw NullPointerException.
		List<ExceptionInstance> exceptions = new ArrayList<ExceptionInstance>();
		for(IStepState state : waitingTargets_) {
			if(state instanceof TerminatedStepState) {
				exceptions.addAll(((TerminatedStepState)state).getExceptions());
			}
		}
		return exceptions;
	}
	
	public void addWaitingTarget(IStepState state) {
		waitingTargets_.add(state);
	}
	
	/**
	 * Returns the live list, so changes made by callers alter this state.
	 */
	public List<IStepState> getWaitingTargets() {
		return waitingTargets_;
	}
	
	@Override
	public StepStateKind getStepStateKind() {
		return null;
	}
	
	@Override
	public String toString() {
		return stepInst_.getUID() + " WAITING";
	}
	
	protected abstract WaitingStepState clone();
}
