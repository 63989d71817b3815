/*
 * Builds the initial process state and every clone, numbering each from a counter that starts at
 * 0. The initial state holds one pre-posting state for the root step instance, marked active, at
 * length 0; step states call clone to build each successor.
 */
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.trace.IGoalState;
import laser.littlejil.analysis.trace.IProcessStateComparator;
import laser.littlejil.analysis.translation.unrolling.IChannelInstance;
import laser.littlejil.analysis.translation.unrolling.ILJUnrolledProgram;

public class ProcessStateFactory {

    private int stateNumber_ = 0;
    private IProcessStateComparator comparator_;
    
    public ProcessStateFactory(IProcessStateComparator comparer) {
	this.comparator_ = comparer;
    }
    
    /**
     * Gets initial process state of execution of given program.
     * 
     * @param program
     *            - The unrolled little-jil program to be executed.
     * @param initGoalState
     *            - The goal state of the initial process state.
     */
    public ProcessState getInitState(ILJUnrolledProgram program, IGoalState initGoalState) {
	PrePostingStepState ns = new PrePostingStepState(program.getRootStepInstance());
	ProcessState init = newProcessState();
	init.addStepState(ns);
	init.addActiveStepState(ns);
	init.setGoalState(initGoalState);
	init.setFactory(this);
	return init;
    }

    
    private ProcessState newProcessState() {
	ProcessState ps = new ProcessState();
	ps.setUID(stateNumber_++);
	return ps;
    }
    
    /**
     * The copy gets a fresh UID, length plus one, its own list holding the same step state
     * objects, a cloned goal state, the source's channel entries and the source as previous state;
     * its active list starts empty.
     */
    public ProcessState clone(ProcessState procState) {
	ProcessState copy = newProcessState();
	copy.setPreviousState(procState.getPreviousState());
	copy.setLength(procState.getLength() + 1);
	copy.addStepStates(procState.getStepStates());
	// Source and successor do not share one goal state object.
	copy.setGoalState(procState.getGoalState().clone());
	copy.setFactory(procState.getFactory());	
	
	for (IChannelInstance c : procState.getChannelInstances()) {
	    copy.setChannelValue(c, procState.getChannelValue(c));
	}
	
	copy.setPreviousState(procState);
	return copy;
    }
    
    public IProcessStateComparator getComparator() {
	return comparator_;
    }

}
