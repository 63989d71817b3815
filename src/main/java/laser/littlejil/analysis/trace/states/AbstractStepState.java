package laser.littlejil.analysis.trace.states;

import java.util.Collection;
import java.util.List;

import laser.littlejil.analysis.trace.IStepState;
import laser.littlejil.analysis.translation.adapter.ChannelBindingMode;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IChannelBindingInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public abstract class AbstractStepState implements IStepState {


    // /////////////////////////////////////////////////////////////////////
    // // Fields

    protected IStepInstance stepInst_;

    // /////////////////////////////////////////////////////////////////////
    // // Constructor

    protected AbstractStepState(IStepInstance stepInst) {
        stepInst_ = stepInst;
    }

    // /////////////////////////////////////////////////////////////////////
    // // Methods

    @Override
    public IStepInstance getStepInstance() {
        return stepInst_;
    }

    /**
     * Auxiliary method used to create a next step state which is the
     * COMPLETED new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system,
     *            which the next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState complete(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);
	
	FinishedStepState completedState = new FinishedStepState(this.stepInst_, StepStateKind.COMPLETED);

	newProcState.replace(this, completedState);
	newProcState.addActiveStepState(completedState);

	for (IChannelBindingInstance ch : this.stepInst_.getChannelBindings()) {
	    ChannelBindingMode mode = ch.getMode();
	    if (mode == ChannelBindingMode.WRITE) {
		newProcState.setChannelValue(ch.getChannel(), true);
	    }
	}

	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the COMPLETING
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system,
     *            which the next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState completing(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);
	CompletingStepState completingState = new CompletingStepState(this.stepInst_);
	newProcState.replace(this, completingState);
	newProcState.addActiveStepState(completingState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the posted
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState post(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);
	PostedStepState postedState = new PostedStepState(this.stepInst_);
	newProcState.replace(this, postedState);
	newProcState.addActiveStepState(postedState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the started
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState start(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);
	StartedStepState startedState = new StartedStepState(this.stepInst_);
	newProcState.replace(this, startedState);
	newProcState.addActiveStepState(startedState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the TERMINATED
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState terminate(ProcessState currentProcState, Collection<ExceptionInstance> exceptions) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	TerminatedStepState terminatedState = new TerminatedStepState(this.stepInst_);
	terminatedState.setExceptions(exceptions);
	newProcState.replace(this, terminatedState);
	newProcState.addActiveStepState(terminatedState);

	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the RETRACTED
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState retract(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	FinishedStepState retractedState = new FinishedStepState(this.stepInst_, StepStateKind.RETRACTED);
	newProcState.replace(this, retractedState);
	newProcState.addActiveStepState(retractedState);

	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the OPTEDOUT
     * new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState optout(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	FinishedStepState optedOutState = new FinishedStepState(this.stepInst_, StepStateKind.OPTEDOUT);
	newProcState.replace(this, optedOutState);
	newProcState.addActiveStepState(optedOutState);

	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the waiting
     * for handler new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @param handlerSteps
     *            - The handler steps instance that will be posted.
     * @return The next generated process state.
     */
    protected ProcessState waitingForHandlers(ProcessState currentProcState, List<IStepInstance> handlerSteps) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	WaitingStepState waitingState = new WaitingForHandlerStepState(this.stepInst_);
	newProcState.addActiveStepState(waitingState);
	for (IStepInstance step : handlerSteps) {
	    PrePostingStepState prePostingState = new PrePostingStepState(step);
	    waitingState.addWaitingTarget(prePostingState);
	    newProcState.addStepState(prePostingState);
	    newProcState.addActiveStepState(prePostingState);
	}

	newProcState.replace(this, waitingState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the waiting
     * for substep new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @param subSteps
     *            - The substep instances that will be posted.
     * @return The next generated process state.
     */
    protected ProcessState waitingForSubsteps(ProcessState currentProcState, List<IStepInstance> subSteps) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	WaitingStepState waitingState = new WaitingForSubstepState(this.stepInst_);
	newProcState.addActiveStepState(waitingState);
	for (IStepInstance step : subSteps) {
	    PrePostingStepState prePostingState = new PrePostingStepState(step);
	    waitingState.addWaitingTarget(prePostingState);
	    newProcState.addStepState(prePostingState);
	    newProcState.addActiveStepState(prePostingState);
	}

	newProcState.replace(this, waitingState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the waiting
     * for a substep new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @param substep
     *            - The substep instance that will be posted.
     * @return The next generated process state.
     */
    protected ProcessState waitingForSubstep(ProcessState currentProcState, IStepInstance substep) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	// To allow for inspection of whether a given substep has been
	// 'taken'
	WaitingForSubstepState waitingState = new WaitingForSubstepState(this.stepInst_);
	newProcState.addActiveStepState(waitingState);
	waitingState.setSubStepIndex(this.stepInst_.getSubSteps().indexOf(substep));

	PrePostingStepState prePostingState = new PrePostingStepState(substep);
	waitingState.addWaitingTarget(prePostingState);
	newProcState.addStepState(prePostingState);
	newProcState.addActiveStepState(prePostingState);

	newProcState.replace(this, waitingState);
	return newProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the waiting
     * for a prerequisite new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState waitingForPreRequisite(ProcessState currentProcState) {
	ProcessState nextProcState = currentProcState.getFactory().clone(currentProcState);

	IStepState prePostingState = new PrePostingStepState(this.stepInst_.getPreRequisite());
	WaitingStepState waitingState = new WaitingForPreRequisiteStepState(this.stepInst_);
	nextProcState.addActiveStepState(waitingState);
	waitingState.addWaitingTarget(prePostingState);

	nextProcState.addStepState(prePostingState);
	nextProcState.addActiveStepState(prePostingState);

	nextProcState.replace(this, waitingState);

	return nextProcState;
    }

    /**
     * Auxiliary method used to create a next step state which is the waiting
     * for a postrequisite new processstate.
     * 
     * @param currentProcState
     *            - The current process state that exists the system, which the
     *            next state will be created from it.
     * @return The next generated process state.
     */
    protected ProcessState waitingForPostRequisite(ProcessState currentProcState) {
	ProcessState newProcState = currentProcState.getFactory().clone(currentProcState);

	WaitingStepState waitingState = new WaitingForPostRequisiteStepState(this.stepInst_);
	newProcState.addActiveStepState(waitingState);

	PrePostingStepState prePostingState = new PrePostingStepState(this.stepInst_.getPostRequisite());
	newProcState.addActiveStepState(prePostingState);
	waitingState.addWaitingTarget(prePostingState);

	newProcState.addStepState(prePostingState);
	newProcState.replace(this, waitingState);
	return newProcState;
    }

    public abstract List<ProcessState> nextStates(ProcessState currentProcState);

}
