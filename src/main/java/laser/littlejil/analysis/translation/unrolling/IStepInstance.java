package laser.littlejil.analysis.translation.unrolling;

import java.util.List;

import laser.littlejil.analysis.translation.adapter.StepKind;

/**
 * A step of an unrolled Little-JIL process.
 */
public interface IStepInstance {
	public String getStepName();

	public String getUID();

	public StepKind getStepKind();

	public IStepInstance getParent();

	public List<IStepInstance> getSubSteps();

	public IStepInstance getPreRequisite();

	public IStepInstance getPostRequisite();

	public boolean isRetractable();

	public boolean isOptional();

	public IStepExceptionConfig getExceptionConfig();

	/**
	 * Returns the bindings of the channels that this step reads, writes or
	 * takes.
	 */
	public List<IChannelBindingInstance> getChannelBindings();

	/**
	 * Returns the channels that this step declares.
	 */
	public List<IChannelInstance> getChannelInsts();
}
