/*
 * Expands a step that has just started into its possible successor process states. nextStates
 * first clears every channel the step holds in the given process state, then branches on step
 * kind. A leaf yields one completing successor plus one termination for each non-empty exception
 * subset. A non-leaf yields a single successor waiting on its first child or on all of its
 * children.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import laser.littlejil.analysis.translation.adapter.StepKind;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.ExceptionTuple;
import laser.littlejil.analysis.translation.unrolling.IChannelInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;
import laser.littlejil.analysis.translation.unrolling.LeafStepExceptionConfig;

public class StartedStepState extends AbstractStepState {

	protected StartedStepState(IStepInstance stepInst) {
		super(stepInst);
	}
	
	/**
	 * Changes currentProcState itself when clearing the channels, before any successor is built
	 * from it.
	 */
	public List<ProcessState> nextStates(ProcessState currentProcState) {
		// turn off all the channels held here
		for(IChannelInstance channel : stepInst_.getChannelInsts()) {
			currentProcState.setChannelValue(channel, false);
		}
		
		if(stepInst_.getStepKind() == StepKind.LEAF)
			return nextStatesForLeaf(currentProcState);
		else
			return nextStatesForNonLeaf(currentProcState);
	}
	
	/**
	 * The order of results is fixed: the completing successor comes first, then terminations in
	 * subset order. If the subsets are {A}, {B} and {A,B}, the leaf gets four successors.
	 */
	private List<ProcessState> nextStatesForLeaf(ProcessState currentProcState) {
		List<ProcessState> nexts = new ArrayList<ProcessState>();	
		ProcessState nextProcState = completing(currentProcState);
		nexts.add(nextProcState);
		
		List<ExceptionTuple> subsets = allExceptionSubSets();
		for(ExceptionTuple tuple : subsets) {
			if(tuple.isEmpty())
				continue;
			nextProcState = terminate(currentProcState, tuple);
			nexts.add(nextProcState);
		}
		
		return nexts;
		
	}
	
	/**
	 * Casts the exception config to LeafStepExceptionConfig, so a leaf step with another config
	 * type throws ClassCastException. Empty tuples are skipped. Results go into a list, so a
	 * subset reached from two tuples appears once for each tuple.
	 */
	private List<ExceptionTuple> allExceptionSubSets() {
		Set<ExceptionTuple> tuples = ((LeafStepExceptionConfig)stepInst_.getExceptionConfig()).getInitiateExceptionCombination().getTuples();
		List<ExceptionTuple> subsets = new ArrayList<ExceptionTuple>();
		for(ExceptionTuple tuple : tuples) {
			if(tuple.isEmpty())
				continue;
			subsets.addAll(tuple.getSubSets());
		}
		return subsets;
	}

	private List<ProcessState> nextStatesForNonLeaf(ProcessState currentProcState) {
		List<ProcessState> nexts = new ArrayList<ProcessState>();
		ProcessState nextProcState = null;
		
		StepKind stepKind = stepInst_.getStepKind();
		if(stepKind == StepKind.SEQUENTIAL || stepKind == StepKind.TRY) {
			// get(0) throws if a sequential or try step has no children.
			IStepInstance child = stepInst_.getSubSteps().get(0);
			nextProcState = waitingForSubstep(currentProcState, child);	
		} else if (stepKind == StepKind.CHOICE || stepKind == StepKind.PARALLEL) {
			List<IStepInstance> children = stepInst_.getSubSteps();
			nextProcState = waitingForSubsteps(currentProcState, children);		
		}
		
		nexts.add(nextProcState);	
		return nexts;
	}
	
	@Override
	public StepStateKind getStepStateKind() {
		return StepStateKind.STARTED;
	}
	
	@Override
	public String toString() {
		return stepInst_.getUID() + " STARTED";
	}

}
