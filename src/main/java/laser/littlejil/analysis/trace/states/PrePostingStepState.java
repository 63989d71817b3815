/*
 * Represents a step that is not yet posted. It is blocked while any channel it reads or takes
 * holds no true value; once unblocked, its one successor posts it. Write bindings do not affect
 * blocking.
 */
package laser.littlejil.analysis.trace.states;

import java.util.ArrayList;
import java.util.List;

import laser.littlejil.analysis.translation.adapter.ChannelBindingMode;
import laser.littlejil.analysis.translation.adapter.StepStateKind;
import laser.littlejil.analysis.translation.unrolling.IChannelBindingInstance;
import laser.littlejil.analysis.translation.unrolling.IStepInstance;

public class PrePostingStepState extends AbstractStepState {

    protected PrePostingStepState(IStepInstance stepinst) {
        super(stepinst);
    }

    @Override
    public List<ProcessState> nextStates(ProcessState currentProcState) {

	// Null, not an empty list; the posted state of a choice sibling calls isBlocked too, to decide
	// whether it may proceed.
	if (this.isBlocked(currentProcState)) {
	    return null;
	}
	List<ProcessState> nexts = new ArrayList<ProcessState>();
	ProcessState nextProcState = post(currentProcState);
	nexts.add(nextProcState);
	return nexts;
    }

    public boolean isBlocked(ProcessState currentProcState) {
	// check the channel states

	for (IChannelBindingInstance ch : this.stepInst_.getChannelBindings()) {
	    ChannelBindingMode mode = ch.getMode();
	    if (mode == ChannelBindingMode.READ || mode == ChannelBindingMode.TAKE) {
		// complete() stores Boolean true for each channel a completed step writes.
		Boolean value = (Boolean) currentProcState.getChannelValue(ch.getChannel());
		// a channel that has never been written is treated as empty
		if (value == null || !value) {
		    return true;
		}
	    }
	}
	return false;
    }

    @Override
    public StepStateKind getStepStateKind() {
	return StepStateKind.POSTED;
    }

    public String toString() {
	return stepInst_.getUID() + " PRE-POSTING";
    }

}
