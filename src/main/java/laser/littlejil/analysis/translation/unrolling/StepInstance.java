/*
 * Holds one step of an unrolled process: its name, UID, kind, place in the step tree, requisites,
 * flags, channels and exception config. The constructor picks the exception config from the kind.
 * Nothing sets the kind again, so a LEAF step keeps its LeafStepExceptionConfig and every other
 * kind keeps a DefaultStepExceptionConfig with handler maps per substep.
 */
package laser.littlejil.analysis.translation.unrolling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.StepKind;

public class StepInstance implements IStepInstance, Serializable {
	private static final long serialVersionUID = 1L;

	private String stepName_;
	private String uid_;
	private StepKind stepKind_;
	/**
	 * Set only by addSubStep on the parent; null for the root and for steps never added.
	 */
	private IStepInstance parent_;
	private List<IStepInstance> subSteps_ = new ArrayList<IStepInstance>();
	private IStepInstance preRequisite_;
	private IStepInstance postRequisite_;
	private boolean isRetractable_;
	private boolean isOptional_;
	private IStepExceptionConfig exceptionConfig_;
	private List<IChannelBindingInstance> channelBindings_ = new ArrayList<IChannelBindingInstance>();
	private List<IChannelInstance> channelInsts_ = new ArrayList<IChannelInstance>();

	public StepInstance(String stepName, String uid, StepKind stepKind) {
		stepName_ = stepName;
		uid_ = uid;
		stepKind_ = stepKind;
		// new StepInstance("Hand over", "1.2.2", LEAF) gets a LeafStepExceptionConfig, whose
		// handler maps are always new and empty.
		if (stepKind == StepKind.LEAF)
			exceptionConfig_ = new LeafStepExceptionConfig();
		else
			exceptionConfig_ = new DefaultStepExceptionConfig();
	}

	@Override
	public String getStepName() {
		return stepName_;
	}

	@Override
	public String getUID() {
		return uid_;
	}

	@Override
	public StepKind getStepKind() {
		return stepKind_;
	}

	@Override
	public IStepInstance getParent() {
		return parent_;
	}

	@Override
	public List<IStepInstance> getSubSteps() {
		// Returns the live list; adding to it directly leaves the child's parent unset, while
		// addSubStep sets it.
		return subSteps_;
	}

	/**
	 * Adds a substep and makes this step its parent.
	 */
	public void addSubStep(StepInstance subStep) {
		// No earlier parent is checked: a step added under two parents appears in both lists but
		// keeps only the last parent.
		subStep.parent_ = this;
		subSteps_.add(subStep);
	}

	@Override
	public IStepInstance getPreRequisite() {
		return preRequisite_;
	}

	public void setPreRequisite(IStepInstance preRequisite) {
		preRequisite_ = preRequisite;
	}

	@Override
	public IStepInstance getPostRequisite() {
		return postRequisite_;
	}

	public void setPostRequisite(IStepInstance postRequisite) {
		postRequisite_ = postRequisite;
	}

	@Override
	public boolean isRetractable() {
		return isRetractable_;
	}

	public void setRetractable(boolean isRetractable) {
		isRetractable_ = isRetractable;
	}

	@Override
	public boolean isOptional() {
		return isOptional_;
	}

	public void setOptional(boolean isOptional) {
		isOptional_ = isOptional;
	}

	@Override
	public IStepExceptionConfig getExceptionConfig() {
		return exceptionConfig_;
	}

	@Override
	public List<IChannelBindingInstance> getChannelBindings() {
		return channelBindings_;
	}

	public void addChannelBinding(IChannelBindingInstance binding) {
		channelBindings_.add(binding);
	}

	@Override
	public List<IChannelInstance> getChannelInsts() {
		return channelInsts_;
	}

	public void addChannelInst(IChannelInstance channel) {
		channelInsts_.add(channel);
	}
}
