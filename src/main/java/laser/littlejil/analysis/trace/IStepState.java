package laser.littlejil.analysis.trace;

import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

/**
 * When a trace is built, any active step state whose kind is null is skipped.
 */
public interface IStepState {
	/**
	 * Returns the step instance attached to this step state.
	 * 
	 * @return
	 */
	public IStepInstance getStepInstance();

	/**
	 * Returns StepStateKind attached to this step state.
	 * 
	 * @return
	 */
	public StepStateKind getStepStateKind();
}
