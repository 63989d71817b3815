/*
 * Creates each step-state object through the package's protected constructors and holds no state
 * of its own, so any instance behaves alike. createFinishedStepState sends the TERMINATED kind to
 * createTerminatedStepState, so those steps get the subclass that carries exceptions. Every other
 * kind becomes a plain FinishedStepState.
 */
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

// Make this a singleton?
public class StepStateFactory {
	
	public CompletingStepState createCompletingStepState(IStepInstance stepInst) {
		return new CompletingStepState(stepInst);
	}
	
	public FinishedStepState createFinishedStepState(IStepInstance stepInst, StepStateKind kind) {
		if(kind == StepStateKind.TERMINATED) {
			return createTerminatedStepState(stepInst);
		} else {
			return new FinishedStepState(stepInst, kind);
		}
	}
	
	public TerminatedStepState createTerminatedStepState(IStepInstance stepInst) {
		return new TerminatedStepState(stepInst);
	}
	
	public PrePostingStepState createPrePostingStepState(IStepInstance stepInst) {
		return new PrePostingStepState(stepInst);
	}
	
	public PostedStepState createPostedStepState(IStepInstance stepInst) {
		return new PostedStepState(stepInst);
	}
	
	public StartedStepState createStartedStepState(IStepInstance stepInst) {
		return new StartedStepState(stepInst);
	}
	
	/**
	 * The four waiting creators return the abstract WaitingStepState type. Callers that need
	 * subclass setters, such as the handler state's exceptions and index, must cast.
	 */
	public WaitingStepState createWaitingForSubstepState(IStepInstance stepInst) {
		return new WaitingForSubstepState(stepInst);
	}
	
	public WaitingStepState createWaitingForHandlerStepState(IStepInstance stepInst) {
		return new WaitingForHandlerStepState(stepInst);
	}
	
	public WaitingStepState createWaitingForPreRequisiteStepState(IStepInstance stepInst) {
		return new WaitingForPreRequisiteStepState(stepInst);
	}
	
	public WaitingStepState createWaitingForPostRequisiteStepState(IStepInstance stepInst) {
		return new WaitingForPostRequisiteStepState(stepInst);
	}
	
	
	
	
}
