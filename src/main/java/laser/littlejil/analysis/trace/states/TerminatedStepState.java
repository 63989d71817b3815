package laser.littlejil.analysis.trace.states;

import java.util.Collection;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/** 
 * A finished step state for a step that terminated with exceptions.
 */

public class TerminatedStepState extends FinishedStepState {
	/**
	 * Null until setExceptions is called. This must happen before a waiting parent calls
	 * getTargetExceptions, which adds all of this collection.
	 */
	private Collection<ExceptionInstance> exceptions_;

	
	protected TerminatedStepState(IStepInstance stepInst) {
		super(stepInst, StepStateKind.TERMINATED);
	}
	
	public Collection<ExceptionInstance> getExceptions() {
		return exceptions_;
	}
	
	public void setExceptions(Collection<ExceptionInstance> exceptions) {
		// TODO verify the exceptions are being initiated here?
		exceptions_ = exceptions;
	}

}
