/*
 * Holds the final state of a step, tagged with the kind it ended in; AbstractStepState builds it
 * as COMPLETED, RETRACTED or OPTEDOUT. The is-methods only compare that tag, and the posted state
 * reads isTerminated when checking parallel siblings.
 */
package laser.littlejil.analysis.trace.states;

import java.util.List;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class FinishedStepState extends AbstractStepState {
    // /////////////////////////////////////////////////////////////////////
    // // Fields

    private StepStateKind stepStateKind_;

    // /////////////////////////////////////////////////////////////////////
    // // Constructors

    protected FinishedStepState(IStepInstance stepInst, StepStateKind kind) {
	super(stepInst);
	// The kind is fixed here and has no setter.
	stepStateKind_ = kind;
    }

    // /////////////////////////////////////////////////////////////////////
    // // Methods

    public boolean isTerminated() {
	if (stepStateKind_ == StepStateKind.TERMINATED) {
	    return true;
	} else {
	    return false;
	}
    }

    public boolean isRetracted() {
	if (stepStateKind_ == StepStateKind.RETRACTED) {
	    return true;
	} else {
	    return false;
	}
    }

    public boolean isCompleted() {
	if (stepStateKind_ == StepStateKind.COMPLETED) {
	    return true;
	} else {
	    return false;
	}

    }

    public boolean isOptedOut() {
	if (stepStateKind_ == StepStateKind.OPTEDOUT) {
	    return true;
	} else {
	    return false;
	}

    }

    @Override
    public List<ProcessState> nextStates(ProcessState currentProcState) {
	// Null means no successors; ProcessState.nextStates skips null results, so a finished step
	// never moves again.
	return null;
    }

    @Override
    public StepStateKind getStepStateKind() {
	return stepStateKind_;
    }

    @Override
    public String toString() {
	return stepInst_.getUID() + " " + stepStateKind_;
    }

}
